/*
 * Holds the server roots and the relative endpoint paths that requests append to a base URL. Each
 * server root reads the system property app.server first and falls back to its own literal. The
 * path constants group the supply, demand, order, user, message and friend endpoints, and a few of
 * them carry a v2 or v3 version prefix.
 */
package cn.velbetra.land.api;

/**
 * Api的host与path
 */
public class ApiUrls {
    /**
     * All four roots read the same property, so when app.server is set they are identical and only
     * the fallback literals differ.
     */
    public static final String LOCAL_SERVER = System.getProperty("app.server", "http://192.168.1.100:9011/");
    public static final String PROD_SERVER = System.getProperty("app.server", "http://app.example:8080/");
    public static final String TEST_SERVER = System.getProperty("app.server", "http://app.example:8070/");
    public static final String BACKUP_SERVER = System.getProperty("app.server", "http://203.0.113.100:8070/");

    /**
     * Path fields are static but not final, so any code can reassign them at runtime. They have no
     * leading slash, so they append to a root ending in a slash.
     */
    public static String BANNER_PATH = "v2/banner";//滚动广告
    public static String SUPPLY_LIST_PATH = "supplyAndDemand/getSupplyList";//供应列表
    public static String DEMAND_LIST_PATH = "supplyAndDemand/getDemandList";//采购列表
    public static String ORDER_LIST_PATH = "orders/getList";//订单列表

    public static String SUPPLY_COMMENT_PATH = "supplyAndDemand/getSupplyComment";//供应评论列表
    public static String DEMAND_COMMENT_PATH = "supplyAndDemand/getDemandComment";//采购评论列表
    public static String COMMENT_PATH = "supplyAndDemand/comment";//评论
    public static String NEWS_LIST_PATH = "v2/news/getList"; //码头快讯
    public static String QUOTATION_LIST_PATH = "v2/quotation/getList";//报价列表

    public static String LOGIN_PATH = "user/login";//登陆
    public static String SMS_CAPTCHA_PATH = "v2/getSMSCaptcha";//获取短信验证码
    /**
     * Same captcha endpoint name without the v2 prefix; both paths are kept side by side.
     */
    public static String SMS_CAPTCHA_LEGACY_PATH = "getSMSCaptcha";//获取短信验证码
    public static String REGISTER_PATH = "user/registers";//注册
    public static String PUSH_SUPPLY_PATH = "supplyAndDemand/pushSupply";//发布供应
    public static String PUSH_DEMAND_PATH = "supplyAndDemand/pushDemand";//发布采购
    public static String SEARCH_SUPPLY_PATH = "supplyAndDemand/searchSupply";//供应查找
    public static String SEARCH_DEMAND_PATH = "supplyAndDemand/searchDemand";//求购查找
    public static String RESET_PWD_PATH = "user/resetPwd";//重新设置密码

    /**
     * This is the only path with the v3 prefix; the unversioned orders/getList serves the general
     * order list.
     */
    public static String ORDER_LIST_BY_USER_PATH = "v3/orders/getListByUserId";//通过用户id获取交易列表
    public static String SUPPLY_BY_USER_PATH = "supplyAndDemand/getSupplyByUserId";//通过用户id获取供应
    public static String DEMAND_BY_USER_PATH = "supplyAndDemand/getDemandByUserId";//通过用户id获取采购
    public static String SUPPLY_FOCUS_BY_USER_PATH = "supplyAndDemand/getSupplyFocusByUserId";//通过用户id获取供应关注
    public static String DEMAND_FOCUS_BY_USER_PATH = "supplyAndDemand/getDemandFocusByUserId";//通过用户id获取采购关注

    public static String ORDER_COMMENT_PATH = "orders/comment";//发表交易评论
    public static String ORDER_EXTRA_COMMENT_PATH = "orders/extraComment";//再次评论
    public static String FOCUS_SUPPLY_PATH = "supplyAndDemand/focusSupply";//关注供应
    public static String FOCUS_DEMAND_PATH = "supplyAndDemand/focusDemand";//关注求购

    /**
     * Detail paths sit under supply, demand and orders rather than the supplyAndDemand prefix used
     * by the list and search paths.
     */
    public static String SUPPLY_DETAILS_PATH = "supply/details";//供应详情
    public static String DEMAND_DETAILS_PATH = "demand/details";//求购详情
    public static String ORDER_DETAILS_PATH = "orders/details";//交易详情

    public static String SELLER_CONFIRM_PATH = "orders/sellerConfirm";//卖方确认交易
    public static String BUYER_CONFIRM_PATH = "orders/buyerConfirm";//买方确认交易

    /**
     * These are single-record lookups by id, separate from the details paths above.
     */
    public static String SUPPLY_BY_ID_PATH = "supplyAndDemand/getSupplyById";
    public static String DEMAND_BY_ID_PATH = "supplyAndDemand/getDemandById";
    public static String ORDER_BY_ID_PATH = "orders/getById";//交易id获取交易

    public static String SHARE_WEIXIN_PATH = "user/shareWeixin";//分享微信成功记录
    public static String SHARE_PARAM_PATH = "user/getShareParam";//生成分享链接

    /**
     * These paths sit at the root of the base URL, with no module prefix.
     */
    public static String INFO_PATH = "getInfo";//消息列表
    public static String SPEC_CATEGORY_PATH = "getSpecCate";//产品检索列表
    public static String SPEC_PATH = "getSpec";//产品
    public static String AREA_DOCK_PATH = "getAreaDock";//地区与码头
    public static String VOICE_CAPTCHA_PATH = "getVoiceCaptcha";//获取语音验证码
    public static String SEARCH_HOT_PATH = "getSearchHot";//检索热度

    public static String NOTIFICATIONS_PATH = "getNotifications";//系统公告

    /**
     * Social and messaging paths live under the user, message and friend prefixes.
     */
    public static String THIRD_PARTY_VERIFY_PATH = "user/thirdPartyVerifyUid";//第三方登陆绑定
    public static String MESSAGE_JUDGE_PATH = "message/judgePath";//消息跳转
    public static String FRIEND_ADD_PATH = "friend/add";//添加好友
    public static String FRIEND_LIST_PATH = "friend/getList";//好友列表
    public static String FRIEND_UPDATE_REMARK_PATH = "friend/updateRemarkName";//更新昵称备注
    public static String FRIEND_DELETE_PATH = "friend/delete";//删除好友
    public static String MESSAGE_HISTORY_PATH = "message/getHistory";//聊天记录


}
