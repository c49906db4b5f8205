/*
 * Serializable type with no fields of its own, so its instances carry no order data.
 */
package com.lib.feiyou.sdk.pay;

import java.io.Serializable;

/**
 * 申请订单返回的订单信息。只出现在 TeltaDexApi.onGotOrderInfo 的回调类型中，没有渠道填充它。
 */
public class TeltaDexGotPayInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
