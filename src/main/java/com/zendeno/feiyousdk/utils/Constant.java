/*
 * Holds the SDK version, the test switch and every server endpoint as static strings, each formed
 * by appending a path to a base host. A non-null zendeno.server system property replaces every
 * base host; otherwise a development or production host is chosen. The URLs are computed once when
 * the class initialises, so setting IS_TEST or the property afterwards does not change them.
 */
package com.zendeno.feiyousdk.utils;

public class Constant {
    //sdk版本
    public static final String SDK_VERSION = "1.0.0";
    //测试环境设置true
    public static boolean IS_TEST = false;

    //zendeno.server (scheme://host[:port]) replaces the host of BASE_URL, BASE_GAME_URL, REPORTROLE and TRACK
    private static final String SERVER = System.getProperty("zendeno.server");

    /**
     * The property value is used verbatim as a prefix, so a trailing slash in it would produce a
     * double slash before every path.
     */
    public static final String BASE_URL = SERVER != null ? SERVER : false ? "http://sdk.devhost.example" : "https://sdk.gamehost.example";

    /**
     * When set, SERVER replaces the game host as well, so the one property points both base hosts
     * and the log endpoints at the same server.
     */
    public static final String BASE_GAME_URL = SERVER != null ? SERVER : IS_TEST ? "http://game.devhost.example" : "https://game.gamehost.example";

    //激活设备
    public static final String ACTIVATE_URL = BASE_GAME_URL + "/device/active";
    //获取远程配置文件
    public static final String GETCONFIG_URL = BASE_GAME_URL + "/device/init";
    //账号登录接口
    public static final String LOGIN_URL = BASE_URL + "/v1/user.login/verify";
    //获取验证码接口
    public static final String GET_MOBILE_CODE = BASE_URL + "/v1/user.login/getCode";

    //退出
    public static final String LOGOUT_URL = BASE_URL + "/v1/user.login/out";

    //游戏登录接口
    public static final String LOGINCHECK_URL = BASE_GAME_URL + "/user/checkUser";

    //获取用户状态接口
    public static final String GET_USERINFO_URL = BASE_URL + "/v1/user/info";

    //实名认证
    public static final String REALNAME_URL = BASE_GAME_URL + "/user.certification/verify";

    //心跳
    public static final String HEART_URL = BASE_GAME_URL + "/user/heartbeat";

    //获取支付弹框
    public static final String PAY_DIALOG = BASE_URL + "/v1/pay";

    //上报角色
    public static final String REPORTROLE = SERVER != null ? SERVER + "/gameLog" : IS_TEST ? "http://log.devhost.example/gameLog" : "https://log.gamehost.example/gameLog";

    //第三方上报
    public static final String TRACK = SERVER != null ? SERVER + "/gameLog/track" : IS_TEST ? "http://log.devhost.example/gameLog/track" : "https://log.gamehost.example/gameLog/track";

    //轮询支付
    public static final String PAY_CHECK = BASE_URL + "/v1/pay.order/lists";

    //支付上报
    public static final String PAY_REPORT = BASE_URL + "/v1/api/pay.order/report";

    //客服链接
    public static final String KEFUURL = BASE_GAME_URL + "/assistant";

    //一键登录
    public static final String ONEKEYURL = BASE_URL + "/v1/user.login/quick";


}
