/*
 * Central table of server addresses and request paths for the HTTP client. Every base address
 * reads the system property app.server once, when the class is initialized, and each base has its
 * own fallback. Setting that property therefore routes all bases to one server, and changing it
 * later has no effect. The first four bases append a suffix with no leading slash, so an
 * app.server value must end in a slash to form a valid path. The last two bases strip one trailing
 * slash instead, so the path constants, which all start with a slash, can be appended directly.
 */
package cn.velbetra.api.net;

/**
 * Holds only public static final strings, and callers join a base and a path themselves, for
 * example serverBaseUrl plus oceanListPath. When the value ends in a slash, replaceAll with the
 * pattern "/$" removes just that last character. The joined result then has exactly one slash
 * before orders. Several retry and alternate message paths hold the same text as sendMessagePath
 * or getMessagePath, so requests built from either name reach the same endpoint. The deprecated
 * registration paths sit under users, while the current ones sit under reg.
 */
public class ApiUrls {

    /**
     * 版本更新链接
     */
    public static final String checkUpdateUrl = System.getProperty("app.server", "http://vendor-cn.example/") + "mobileapp/index/check_update";

    /**
     * Rxvolley post服务器地址
     */
    public static final String sendDataUrl = System.getProperty("app.server", "http://www.vendor.example:50001/") + "appbd/info/sendData";

    /* 北斗设备本地网络 */
    public static final String bdsLocalUrl = System.getProperty("app.server", "http://192.168.5.1:8080/") + "bds";

    /* 北斗远程网络 */
    public static final String bdsUrl = System.getProperty("app.server", "https://bd.vendor.example:443/") + "bds";

    // ========================================================================

    /**
     * 获取读取新闻的intent 路径
     */
    public static final String newsPath = "/info/getNews";

    /**
     * 获取 我要海鲜 &我要卖 的intent 路径
     */
    public static final String demandsPath = "/info/getDemands";
    // ========================================================================

    /**
     * 获取 指定ID的GPS 的intent 路径
     */
    public static final String gpsPath = "/beidouinfo/getGPS";

    /**
     * 获取 指定ID的地址消息 的intent 路径
     */
    public static final String addressPath = "/beidouinfo/getAddress";
    /**
     * 获取 指定ID的详细信号 的intent 路径
     */
    public static final String signalDetailsPath = "/beidouinfo/getSignalDetails";
    /**
     * 获取 指定ID的等待时间 的intent 路径
     */
    public static final String waitTimePath = "/beidouinfo/getWaitTime";
    /**
     * 获取 指定ID的发送队列状态 的intent 路径
     */
    public static final String sendQueueStatusPath = "/beidouinfo/getSendQueueStatus";
    // ========================================================================

    /**
     * 登录的intent 路径
     */
    public static final String loginRequestPath = "/auth/sendLoginRequest";

    /**
     * 获取登录认证结果的intent 路径
     */
    public static final String authResponsePath = "/auth/getAuthResponse";

    /**
     * 获取注销的intent 路径
     */
    public static final String logoutRequestPath = "/auth/sendLogoutRequest";

    /**
     * 检查认证结果的intent 路径
     */
    public static final String checkAuthResponsePath = "/auth/checkAuthResponse";

    /**
     * 发送消息的intent 路径
     */
    public static final String sendMessagePath = "/messages/sendMessage";

    /**
     * 获取消息的intent 路径
     */
    public static final String getMessagePath = "/messages/getMessage";
    // ========================================================================

    /**
     * 获取 消息的intent 路径
     */
    public static final String getMessageRetryPath = "/messages/getMessage";

    /**
     * 发送消息的intent 路径
     */
    public static final String sendMessageRetryPath = "/messages/sendMessage";

    /**
     * 再次发送消息的intent 路径
     */
    public static final String sendMessageAltPath = "/messages/sendMessage";
    // ========================================================================

    /**
     * 获取云服务器地址
     */
    public static final String serverBaseUrl = System.getProperty("app.server", "http://app.vendor.example:8080/").replaceAll("/$", "");
    /**
     * 获取云服务器地址
     */
    public static final String serverUrl8088 = System.getProperty("app.server", "http://www.vendor.example:8088/").replaceAll("/$", "");
    /**
     * 获取海洋列表的intent 路径
     */
    public static final String oceanListPath = "/orders/getOceanList";
    // ========================================================================

    /**
     * 用户注册接口
     */
    public static final String regUserPath = "/regservice/reg/regUser";

    /**
     * 新的获取图形验证码的接口
     */
    public static final String imgCaptchaPath = "/regservice/reg/getImgCaptcha";
    /**
     * 新的发送验证码的接口
     */
    public static final String smsCaptchaPath = "/regservice/reg/sendSmsCaptcha";
    /**
     * 修改密码的接口
     */
    public static final String updatePasswordPath = "/regservice/reg/updatePassword";
    // ========================================================================

    /**
     * @deprecated 请使用新接口
     * 注册用户
     */
    @Deprecated
    public static final String regUserDeprecatedPath = "/regservice/users/regUser";

    /**
     * @deprecated 请使用新接口
     * 发送短信验证码
     */
    @Deprecated
    public static final String sendCaptchaDeprecatedPath = "/regservice/users/sendCaptchaCode";

    /**
     * @deprecated 请使用新接口
     * 发送短信修改密码验证码
     */
    @Deprecated
    public static final String sendPwCaptchaDeprecatedPath = "/regservice/users/sendPwCaptchaCode";

    /**
     * @deprecated 请使用新接口
     * 更改密码
     */
    @Deprecated
    public static final String changePwDeprecatedPath = "/regservice/users/changePw";
    // ========================================================================

}
