/*
 * Builds the two window layouts for the ShanYan one-key login authorization page: a portrait
 * dialog sized from the screen width and a landscape dialog sized from the screen height, both
 * keeping a 324:267 width-to-height ratio. Each builder inflates custom layouts by resource name,
 * attaches click handlers that forward to the supplied OneKeyLoginCallBack, loads the background,
 * button and checkbox drawables, and hands the two agreement texts to the config builder. Resource
 * ids are resolved at run time with getIdentifier against the context's package, through the four
 * public lookup helpers at the end.
 */
package com.zendeno.feiyousdk.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class ConfigUtils {
    /**
     * Portrait variant. protocal becomes the first agreement entry and privacy the second, and
     * callBack receives the other-login and customer-service clicks.
     */
    public static ShanYanUIConfig getDialogUiConfig(Context context, String privacy, String protocal, boolean showWechat, OneKeyLoginCallBack callBack) {

        //自定义loading布局
        LayoutInflater inflaterOther = LayoutInflater.from(context);
        // Inflated without a parent, so the match-parent params set below are what size it. It
        // starts hidden and is handed to the builder as the loading view.
        RelativeLayout view_dialog = (RelativeLayout) inflaterOther.inflate(getLayoutId(context, "shanyan_demo_dialog_layout"), null);
        //loading布局大小
        RelativeLayout.LayoutParams mLayoutParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        view_dialog.setLayoutParams(mLayoutParams3);
        view_dialog.setVisibility(View.GONE);

        //授权页其他方式登录布局
        LayoutInflater inflaterDialogOther = LayoutInflater.from(context);
        LinearLayout layout = (LinearLayout) inflaterDialogOther.inflate(getLayoutId(context, "shanyan_demo_other_login_item"), null);
        //修改其他方式登录布局自定义控件
        LinearLayout.LayoutParams layoutParamsOther = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are converted from dp to px so the offsets stay the same across screen
        // densities.
        layoutParamsOther.setMargins(CommonUtil.dip2px(context, 30), CommonUtil.dip2px(context, 180), CommonUtil.dip2px(context, 30), 0);
        layout.setLayoutParams(layoutParamsOther);

        // Wires the row's click before the row goes to the builder; a null callBack surfaces only
        // as a NullPointerException when the row is tapped.
        otherLogin(context, layout, showWechat, callBack);

        //添加自定义logo
        LayoutInflater inflat2 = LayoutInflater.from(context);
        LinearLayout fy_include_logo = (LinearLayout) inflat2.inflate(getLayoutId(context, "fy_include_logo"), null);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(CommonUtil.dip2px(context, 10), CommonUtil.dip2px(context, 10), CommonUtil.dip2px(context, 10), CommonUtil.dip2px(context, 10));
        fy_include_logo.setLayoutParams(layoutParams);

        // Wires the iv_login_kefu icon inside the inflated logo layout to callBack.onKefuClick.
        logo(context, fy_include_logo, context, callBack);


        //dialog窗体背景
        Drawable authNavHiddenDrawable = context.getResources().getDrawable(getDrawableId(context, "fy_login_dialog_backgroud"));
        //按钮背景
        Drawable logBtnImgPath = context.getResources().getDrawable(getDrawableId(context, "fy_btn_red"));
        //单选按钮背景
        Drawable uncheckedImgPath = context.getResources().getDrawable(getDrawableId(context, "fy_cb_unchecked"));
        Drawable checkedImgPath = context.getResources().getDrawable(getDrawableId(context, "fy_cb_checked"));


        // getDimension returns pixels for the current density, so the dialog size below is in px,
        // as setDialogTheme receives it.
        float width = context.getResources().getDimension(getDimenId(context, "dp_420"));
        float width380 = context.getResources().getDimension(getDimenId(context, "dp_380"));

        //获取屏幕宽(px)
        int screenWidth = CommonUtil.getScreenWidth(context);
        //按屏幕宽选择弹窗宽度
        int dialogWidth = screenWidth >= 720 ? (int) (0.85 * width) : screenWidth >= 480 ? (int) (0.85 * width380) : screenWidth * 9 / 10;
        // Screens at least 720px wide use 85% of dp_420, those at least 480px use 85% of dp_380,
        // and smaller ones use 90% of the screen. A 400px screen gives a width of 360 and a height
        // of 360*267/324 = 296 after truncation; if dp_420 resolves to 1260px, a 1080px screen
        // gives 1071 by 882.
        int dialogHeight = dialogWidth * 267 / 324;



        //设置授权页-小窗模式
        ShanYanUIConfig uiConfig = new ShanYanUIConfig.Builder()
                .setDialogTheme(true, dialogWidth, dialogHeight, 0, 0, false)//授权页窗口是否为对话框模式
                .setAuthBGImgPath(authNavHiddenDrawable)//设置背景图片
                .setDialogDimAmount(0.6f)//设置授权页背景阴影透明度
                .setAuthNavHidden(true)//隐藏导航栏
                .setLogoHidden(true)
                .setNumberColor(0xFF000000)//设置号码栏字体颜色
                .setNumFieldOffsetY(73)
                .setNumberSize(19)//设置号码栏字体大小
                .setNumberBold(true)//设置号码栏中的字体为粗体
                .setLogBtnText("本机号码一键登录")//设置登录按钮文字
                .setLogBtnTextColor(0xFFFFFFFF)//设置登录按钮字体颜色
                .setLogBtnImgPath(logBtnImgPath)//设置登录按钮图片
                .setLogBtnOffsetY(128)
                .setLogBtnTextSize(13)//设置登录按钮字体大小
                .setLogBtnWidth(267)
                .setLogBtnHeight(37)
                .setAppPrivacyOne("星辰互娱用户协议", protocal)//设置开发者隐私条款1名称和内容
                .setAppPrivacyTwo("星辰互娱隐私协议", privacy)//设置开发者隐私条款2名称和内容
                .setAppPrivacyColor(0xFF999999, 0xFFEB4F43)//分别设置协议1和2字体颜色
                .setPrivacyOffsetBottomY(15)
                .setPrivacyTextSize(9)//设置协议栏字体大小
                .setUncheckedImgPath(uncheckedImgPath)//设置复选框未选中时图片
                .setCheckedImgPath(checkedImgPath)//设置复选框选中时图片
                .setcheckBoxOffsetXY(5, 5)//checkBox偏移量
                .setCheckBoxMargin(0, 0, 0, 0)//设置CheckBox Margin值
                .setCheckBoxWH(25, 25)//设置checkBox 宽高
                .setPrivacyOffsetX(12)//设置协议栏x偏移量
                .setCheckBoxHidden(false)//设置checkBox是否隐藏
                .setPrivacyState(true)//设置协议栏checkBox是否默认勾选
                .setSloganTextColor(0xFF999999)//设置slogan字体颜色
                .setSloganOffsetY(103)
                .setSloganTextSize(10)//设置slogan字体大小
                .setLoadingView(view_dialog)//自定义loading
                .setRelativeCustomView(layout, false, 30, 15, 30, 5, null)//自定义其他登录方式布局
                .addCustomView(fy_include_logo, false, false, null)//自定义logo
                .build();
        // Each call inflates fresh views and attaches new listeners, so the returned config
        // carries its own copies of the custom layouts.
        return uiConfig;

    }


    /**
     * Landscape variant with the same views, drawables and texts, but sized from the screen
     * height, with no custom loading view and with narrower side offsets for the other-login row.
     */
    public static ShanYanUIConfig getLandscapeUi(Context context, String privacy, String protocal, boolean showWechat, OneKeyLoginCallBack callBack) {
        //授权页其他方式登录布局
        LayoutInflater inflaterDialogOther = LayoutInflater.from(context);
        LinearLayout layout = (LinearLayout) inflaterDialogOther.inflate(getLayoutId(context, "shanyan_demo_other_login_item"), null);
        LinearLayout.LayoutParams layoutParamsOther = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        otherLogin(context, layout, showWechat, callBack);

        //添加自定义logo
        LayoutInflater inflat2 = LayoutInflater.from(context);
        LinearLayout fy_include_logo = (LinearLayout) inflat2.inflate(getLayoutId(context, "fy_include_logo"), null);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(CommonUtil.dip2px(context, 10), CommonUtil.dip2px(context, 10), CommonUtil.dip2px(context, 10), CommonUtil.dip2px(context, 10));
        fy_include_logo.setLayoutParams(layoutParams);

        logo(context, fy_include_logo, context, callBack);

        //dialog窗体背景
        Drawable authNavHiddenDrawable = context.getResources().getDrawable(getDrawableId(context, "fy_login_dialog_backgroud"));
        //按钮背景
        Drawable logBtnImgPath = context.getResources().getDrawable(getDrawableId(context, "fy_btn_red"));
        //单选按钮背景
        Drawable uncheckedImgPath = context.getResources().getDrawable(getDrawableId(context, "fy_cb_unchecked"));
        Drawable checkedImgPath = context.getResources().getDrawable(getDrawableId(context, "fy_cb_checked"));


        //获取屏幕高(px)
        int height = CommonUtil.getScreenHeight(context);
        // The dialog takes 267/360 of the screen height, and the width follows the 324:267 ratio.
        // A 1080px height gives 801 by 972; multiplying before dividing keeps the integer
        // truncation small.
        int dialogHeight = height * 267 / 360;
        int dialogWidth = dialogHeight * 324 / 267;

        //设置授权页-小窗模式
        ShanYanUIConfig uiConfig = new ShanYanUIConfig.Builder()
                .setDialogTheme(true, dialogWidth, dialogHeight, 0, 0, false)//授权页窗口是否为对话框模式
                .setAuthBGImgPath(authNavHiddenDrawable)//设置背景图片
                .setDialogDimAmount(0.6f)//设置授权页背景阴影透明度
                .setAuthNavHidden(true)//隐藏导航栏
                .setNumberColor(0xFF000000)//设置号码栏字体颜色
                .setNumFieldOffsetY(73)
                .setNumberSize(19)
                .setNumberBold(true)//设置号码栏中的字体为粗体
                .setLogBtnText("本机号码一键登录")//设置登录按钮文字
                .setLogBtnTextColor(0xFFFFFFFF)//设置登录按钮字体颜色
                .setLogBtnImgPath(logBtnImgPath)//设置登录按钮图片
                .setLogBtnOffsetY(128)
                .setLogBtnTextSize(13)//设置登录按钮字体大小
                .setLogBtnWidth(267)
                .setLogBtnHeight(37)
                .setLogoHidden(true)
                .setAppPrivacyOne("星辰互娱用户协议", protocal)//设置开发者隐私条款1名称和内容
                .setAppPrivacyTwo("星辰互娱隐私协议", privacy)//设置开发者隐私条款2名称和内容
                .setAppPrivacyColor(0xFF999999, 0xFFEB4F43)//分别设置协议1和2字体颜色
                .setPrivacyOffsetBottomY(15)
                .setPrivacyOffsetX(2)
                .setPrivacyTextSize(9)//设置协议栏字体大小
                .setUncheckedImgPath(uncheckedImgPath)//设置复选框未选中时图片
                .setCheckedImgPath(checkedImgPath)//设置复选框选中时图片
                .setcheckBoxOffsetXY(10, 5)//checkBox偏移量
                .setCheckBoxMargin(2, 0, 0, 5)//设置CheckBox Margin值
                .setCheckBoxWH(25, 25)//设置checkBox 宽高
                .setCheckBoxHidden(false)//设置checkBox是否隐藏
                .setPrivacyState(true)//设置协议栏checkBox是否默认勾选
                .setSloganTextColor(0xFF999999)//设置slogan字体颜色
                .setSloganOffsetY(103)
                .setSloganTextSize(10)//设置slogan字体大小
                .setRelativeCustomView(layout, false, 15, 15, 15, 5, null)//自定义其他登录方式布局
                .addCustomView(fy_include_logo, false, false, null)//自定义logo
                .build();
        return uiConfig;

    }

    /**
     * 其他登录方式
     */

    private static void otherLogin(Context context, LinearLayout linearLayout, boolean showWechat, OneKeyLoginCallBack callBack) {
        //其他登录方式点击事件
        LinearLayout ll_login_mobile_other = linearLayout.findViewById(getId(context, "ll_login_mobile_other"));
        // Closes the authorization page before asking the callback for the alternative login.
        // findViewById returns null if the id is missing from the inflated layout, which would
        // make this call throw.
        ll_login_mobile_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OneKeyLoginManager.getInstance().finishAuthActivity();
                callBack.onOtherClick();
            }
        });
    }

    /**
     * 客服按钮
     */
    private static void logo(Context context, LinearLayout linearLayout, Context mContext, OneKeyLoginCallBack callBack) {
        // Same lookup rule as in otherLogin: a missing iv_login_kefu id leaves kefu null and the
        // next line throws.
        ImageView kefu = linearLayout.findViewById(getId(context, "iv_login_kefu"));
        kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //按钮事件
                callBack.onKefuClick();

            }
        });
    }


    /**
     * getIdentifier returns 0 when no resource of that name and type exists in the context's
     * package; the four helpers differ only in the type string, and a 0 fails only where it is
     * later used.
     */
    public static int getId(Context context, String idString) {
        return context.getResources().getIdentifier(idString, "id", context.getPackageName());
    }


    public static int getLayoutId(Context context, String layoutString) {
        return context.getResources().getIdentifier(layoutString, "layout", context.getPackageName());
    }

    public static int getDrawableId(Context context, String dString) {
        return context.getResources().getIdentifier(dString, "drawable", context.getPackageName());
    }

    public static int getDimenId(Context context, String dString) {
        return context.getResources().getIdentifier(dString, "dimen", context.getPackageName());
    }
}
