/*
 * Collects shared string keys for Intent extras and broadcast actions, plus integer request codes
 * for startActivityForResult. Sender and receiver must use the same constant, because extras are
 * looked up by exact, case-sensitive text. ChangePWDActivity and OrderDetailActivity, for
 * instance, write and read TITLE and ORDER_INFO through these names. Request codes only need to
 * differ within one calling activity, since its onActivityResult compares them by value.
 */
package cn.velbetra.anshang.constants;

public class IntentKeys {

    /**
     * A broadcast action name, not an extra key. An IntentFilter must match it exactly.
     */
    public static final String LOGIN_EXCEPTION_ACTION = "cn.velbetra.anshang.LoginException";
    public static final String LOGIN_EXCEPTION_MESSAGE = "login_exception_message";
    public static final String DIALOG_EXCEPTION_TO_LOGIN = "dialogExceptionTOLogin";
    public final static String CITY = "city";
    public final static String FISH_TYPE = "fishType";


    public static final String URL = "url";
    public static final String URLS = "urls";
    public static final String URL_CONTENT = "url_content";//带跳转链接时的内容
    public static final String URL_TOOLBAR_CONTENT = "url_toolbar_content";//带跳转链接时标题栏的内容
    public static final String URL_IS_SHARE = "url_isShare";
    public static final String ORDER_STATUS = "order_status";
    public static final String FOCUS_TYPE = "focusType";
    public static final String FOCUS_ID = "focusId";
    public static final String FOCUS_IS = "focusIs";
    public static final String MAIN_TAB = "main_tab";
    public static final String CHANGED_FRIEND_INFO = "changedFriendInfo";
    public static final String IMG_PATH = "imgPath";
    public static final String IMG_LIST = "imgList";
    public static final String MESSAGES = "msgs";

    public static final String POSITION = "position";

    //推送相关
    public static final String CATEGORY_VERSION = "categoryVersion";
    public static final String NOTIFICATIONS_VERSION = "notificationsVersion";
    public static final String PUSH_TAGS_CHANGE = "pushTagsChange";
    public static final String PUSH_SUCCESS_TAGS = "pushSuccessTags";
    public static final String PUSH_FAIL_TAGS = "pushFailTags";
    public static final String LOCATION_INFO = "locationInfo";
    public static final String OCEAN_PACKAGE = "cn.velbetra.ocean";

    /**
     * Codes 20 to 32 continue the numbered series that starts at REQUEST_CODE_1 further down.
     * Values 9 to 14 have no constant.
     */
    public final static int REQUEST_CODE_20 = 20;
    public final static int REQUEST_CODE_21 = 21;
    public final static int REQUEST_CODE_22 = 22;
    public final static int REQUEST_CODE_23 = 23;
    public final static int REQUEST_CODE_24 = 24;
    public final static int REQUEST_CODE_25 = 25;
    public final static int REQUEST_CODE_26 = 26;
    public final static int REQUEST_CODE_27 = 27;
    public final static int REQUEST_CODE_28 = 28;
    public final static int REQUEST_CODE_29 = 29;
    public final static int REQUEST_CODE_30 = 30;
    public final static int REQUEST_CODE_31 = 31;
    public final static int REQUEST_CODE_32 = 32;
    /**
     * Same value as REQUEST_CODE_20. A result carrying 20 matches both, so one caller cannot tell
     * them apart.
     */
    public final static int REQUEST_CODE_20_ALIAS = 20;


    public static final String LOCATION_INFO_LIST = "locationInfoList";

    /**
     * 需要绑定新手机号的标识
     */
    public static final String BINDING_TYPE = "bindingType";

    public static final String BINDING_INFO = "bindingInfo";

    /**
     * 是否显示分享箭头视图的标识
     */
    public static final String SHARE_ENABLE = "shareEnable";

    /**
     * These three keys begin with a capital S, and that exact case is part of the key.
     */
    public static final String SPEC = "Spec";
    public static final String SPEC_SELECTED = "SpecSelected";
    public static final String SPEC_STORAGE_MODE = "SpecStorageMode";
    /**
     * 是否为结果跳转
     */
    public static final String FOR_RESULT = "forResult";

    /**
     * 城市Chinese Name
     */
    public static final String CITY_NAME = "cityName";


    public static final String CAN_MODIFY = "canModify";
    public static final String JUMP_TAG = "jumpTag";
    public static final String JUMP_URI = "jumpURI";
    public static final String NEED_REFRESH = "needRefresh";

    /**
     * 请求码
     */
    public final static int REQUEST_CODE_1 = 1;
    public final static int REQUEST_CODE_2 = 2;
    public final static int REQUEST_CODE_3 = 3;
    public final static int REQUEST_CODE_4 = 4;
    public final static int REQUEST_CODE_5 = 5;
    public final static int REQUEST_CODE_6 = 6;
    public final static int REQUEST_CODE_7 = 7;
    public final static int REQUEST_CODE_8 = 8;

    /**
     * ChangePWDActivity.start uses REQUEST_CODE_15 and OrderDetailActivity.startForResult uses
     * REQUEST_CODE_18.
     */
    public final static int REQUEST_CODE_15 = 15;
    public final static int REQUEST_CODE_16 = 16;
    public final static int REQUEST_CODE_17 = 17;
    public final static int REQUEST_CODE_18 = 18;
    public final static int REQUEST_CODE_19 = 19;

    @Deprecated
    public static final String DATABASE_NAME = "hsx.db";

    /**
     * 是供应还是求购
     */
    public static final String PROVIDER_OR_DEMAND = "provider_or_demand";

    /**
     * A different string from PROVIDER_OR_DEMAND, so a value stored under one is not found under
     * the other.
     */
    public static final String SUPPLY_OR_DEMAND = "supply_or_demand";

    /**
     * OrderDetailActivity reads this key and casts the extra to OrderBean. ORDER_INFO_NEW is a
     * separate key, and that read never sees it.
     */
    public static final String ORDER_INFO = "orderInfo";
    public static final String ORDER_INFO_NEW = "orderInfoNew";
    public static final String DEAL = "deal";
    public static final String PD_ID = "pd_ID";
    public static final String PD_TYPE = "pdType";
    /**
     * 详情页类型
     */
    public static final String CENTER_TYPE = "centerType";
    /**
     * 详情页详细内容
     */
    public static final String CENTER_INFO = "centerInfo";

    /**
     * 详情页ID
     */
    public static final String CENTER_ID = "centerId";
    public static final String INFO = "INFO";
    public static final String INFORMATION_TYPE = "informationType";
    /**
     * 用户评论相关信息
     */
    public static final String COMMENT_ID = "commentID";
    public static final String COMMENT_TYPE = "commentType";
    /**
     * 评论
     */
    public static final String COMMENT_TYPE_COMMENT = "commentType_comment";
    /**
     * 评价交易字段
     */
    public static final String COMMENT_TYPE_EXTRA = "commentType_extra";
    public static final String ORDER_ID = "orderId";

    /**
     * 单聊目标
     */
    public static final String CHAT_TARGET = "chat_target";

    /**
     * 聊天页面标题
     */
    public static final String CHAT_TARGET_NAME = "chat_target_name";

    public final static String FRIEND_BEAN = "friendBean";
    public final static String ACCOUNT = "account";
    /**
     * ChangePWDActivity.start writes this key, and its reset reads it to title the toolbar. When
     * it is absent, the layout's title stays.
     */
    public final static String TITLE = "title";
    public final static String FRIEND_PHONE = "friendPhone";
    public static final String IS_MY_PD = "isMyPd";
}
