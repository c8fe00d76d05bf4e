package hsx.app;

/**
 * ButterKnife's R2 of the library module, written by hand: each name is an alias of {@link R}.
 */
public final class R2 {
    public static final class id {
        public static final int o_inputText = R.id.o_inputText;
        public static final int o_tvLimit = R.id.o_tvLimit;
        public static final int o_menu_confirm = R.id.o_menu_confirm;
        public static final int o_btnSubmit = R.id.o_btnSubmit;
        public static final int o_container = R.id.o_container;
        public static final int o_edtCode = R.id.o_edtCode;
        public static final int o_edtPassword = R.id.o_edtPassword;
        public static final int o_edtPassword2 = R.id.o_edtPassword2;
        public static final int o_edtPhone = R.id.o_edtPhone;
        public static final int o_progressBar = R.id.o_progressBar;
        public static final int o_register_img_back = R.id.o_register_img_back;
        public static final int o_toolbar = R.id.o_toolbar;
        public static final int o_tvGetCode = R.id.o_tvGetCode;
        public static final int o_tvText = R.id.o_tvText;
        public static final int o_tvVoiceCode = R.id.o_tvVoiceCode;
    }

    public static final class IdRes {
        public static final int o_tvAsk = R.id.o_tvAsk;
        public static final int o_listView = R.id.o_listView;
        public static final int o_conversationInfo = R.id.o_conversationInfo;
        public static final int o_tvMessages = R.id.o_tvMessages;
        public static final int o_tvWeather = R.id.o_tvWeather;
        public static final int o_tvNews = R.id.o_tvNews;
        public static final int o_tvPriceLevel = R.id.o_tvPriceLevel;
        public static final int o_tvJoke = R.id.o_tvJoke;
        public static final int o_tvPublish = R.id.o_tvPublish;
        public static final int o_tvCustomPublish = R.id.o_tvCustomPublish;
        public static final int o_btn = R.id.o_btn;
        public static final int o_btnAsk = R.id.o_btnAsk;
        public static final int o_btnToDay = R.id.o_btnToDay;
        public static final int o_btnUpdateRemark = R.id.o_btnUpdateRemark;
        public static final int o_button1 = R.id.o_button1;
        public static final int o_drawerLayout = R.id.o_drawerLayout;
        public static final int o_fail_txv = R.id.o_fail_txv;
        public static final int o_flAsk = R.id.o_flAsk;
        public static final int o_llContainer = R.id.o_llContainer;
        public static final int o_llEnableNotify = R.id.o_llEnableNotify;
        public static final int o_navigationView = R.id.o_navigationView;
        public static final int o_tvAfter = R.id.o_tvAfter;
        public static final int o_tvContact = R.id.o_tvContact;
        public static final int o_tvDay = R.id.o_tvDay;
        public static final int o_tvEmpty = R.id.o_tvEmpty;
        public static final int o_tvEnableNotifyText = R.id.o_tvEnableNotifyText;
        public static final int o_tvPort = R.id.o_tvPort;
        public static final int o_tvRemark = R.id.o_tvRemark;
        public static final int o_tvTitle = R.id.o_tvTitle;
        public static final int o_tvTotalWeight = R.id.o_tvTotalWeight;
        public static final int o_tvWave = R.id.o_tvWave;
        public static final int o_tvWind = R.id.o_tvWind;
        public static final int o_weatherID_1 = R.id.o_weatherID_1;
        public static final int o_weatherID_2 = R.id.o_weatherID_2;
        public static final int o_weatherID_3 = R.id.o_weatherID_3;
        public static final int o_weatherID_4 = R.id.o_weatherID_4;
        public static final int o_weatherID_5 = R.id.o_weatherID_5;
        public static final int o_weatherID_6 = R.id.o_weatherID_6;
        public static final int o_weatherID_7 = R.id.o_weatherID_7;
        public static final int o_weatherID_8 = R.id.o_weatherID_8;
        public static final int o_weatherID_9 = R.id.o_weatherID_9;
        public static final int o_weatherID_10 = R.id.o_weatherID_10;
        public static final int o_weatherID_11 = R.id.o_weatherID_11;
        public static final int o_weatherID_12 = R.id.o_weatherID_12;
        public static final int o_weatherID_13 = R.id.o_weatherID_13;
        public static final int o_weather_open = R.id.o_weather_open;
        public static final int o_bottomTab = R.id.o_bottomTab;
        public static final int o_btnAutoLogin = R.id.o_btnAutoLogin;
        public static final int o_btnLogin = R.id.o_btnLogin;
        public static final int o_btnSend = R.id.o_btnSend;
        public static final int o_cbSavePwd = R.id.o_cbSavePwd;
        public static final int o_container = R.id.o_container;
        public static final int o_edtAccount = R.id.o_edtAccount;
        public static final int o_edtContent = R.id.o_edtContent;
        public static final int o_edtPassword = R.id.o_edtPassword;
        public static final int o_imgCheck = R.id.o_imgCheck;
        public static final int o_imgSilence = R.id.o_imgSilence;
        public static final int o_inputAccount = R.id.o_inputAccount;
        public static final int o_inputPassword = R.id.o_inputPassword;
        public static final int o_ivHead = R.id.o_ivHead;
        public static final int o_loading = R.id.o_loading;
        public static final int o_main_bottom_tab_icon = R.id.o_main_bottom_tab_icon;
        public static final int o_main_bottom_tab_text = R.id.o_main_bottom_tab_text;
        public static final int o_ptrFLayout = R.id.o_ptrFLayout;
        public static final int o_recyclerView = R.id.o_recyclerView;
        public static final int o_text = R.id.o_text;
        public static final int o_toolbar = R.id.o_toolbar;
        public static final int o_tvAccountUpdateTime = R.id.o_tvAccountUpdateTime;
        public static final int o_tvAutoLogin = R.id.o_tvAutoLogin;
        public static final int o_tvBalance = R.id.o_tvBalance;
        public static final int o_tvCheckUpdateTime = R.id.o_tvCheckUpdateTime;
        public static final int o_tvContent = R.id.o_tvContent;
        public static final int o_tvDemandCode = R.id.o_tvDemandCode;
        public static final int o_tvFavourable = R.id.o_tvFavourable;
        public static final int o_tvForget = R.id.o_tvForget;
        public static final int o_tvJump = R.id.o_tvJump;
        public static final int o_tvName = R.id.o_tvName;
        public static final int o_tvPhone = R.id.o_tvPhone;
        public static final int o_tvPrice = R.id.o_tvPrice;
        public static final int o_tvRegister = R.id.o_tvRegister;
        public static final int o_tvSeafood = R.id.o_tvSeafood;
        public static final int o_tvSpec = R.id.o_tvSpec;
        public static final int o_tvTime = R.id.o_tvTime;
        public static final int o_tvTown = R.id.o_tvTown;
        public static final int o_tvUnread = R.id.o_tvUnread;
        public static final int o_tvWeight = R.id.o_tvWeight;
        public static final int o_viewPager = R.id.o_viewPager;
        public static final int o_view_webview_flay = R.id.o_view_webview_flay;
        public static final int o_view_webview_web = R.id.o_view_webview_web;
        public static final int o_webContent = R.id.o_webContent;
        public static final int o_webView = R.id.o_webView;
    }

    public static final class layout {
        public static final int o_activity_custom_publish = R.layout.o_activity_custom_publish;
        public static final int o_activity_joke_catalog = R.layout.o_activity_joke_catalog;
        public static final int o_activity_launch = R.layout.o_activity_launch;
        public static final int o_activity_forget_password = R.layout.o_activity_forget_password;
        public static final int o_activity_login_invisible = R.layout.o_activity_login_invisible;
        public static final int o_activity_main = R.layout.o_activity_main;
    }

    public static final class LayoutIds {
        public static final int o_activity_weather_home = R.layout.o_activity_weather_home;
        public static final int o_activity_test_home = R.layout.o_activity_test_home;
        public static final int o_activity_test_database = R.layout.o_activity_test_database;
        public static final int o_layout_test_tv = R.layout.o_layout_test_tv;
        public static final int o_item_weather_catalog = R.layout.o_item_weather_catalog;
        public static final int o_page_main_tab1 = R.layout.o_page_main_tab1;
        public static final int o_activity_conversation_info = R.layout.o_activity_conversation_info;
        public static final int o_activity_news = R.layout.o_activity_news;
        public static final int o_activity_news_catalog = R.layout.o_activity_news_catalog;
        public static final int o_activity_news_price_catalog = R.layout.o_activity_news_price_catalog;
        public static final int o_activity_publish_detail = R.layout.o_activity_publish_detail;
        public static final int o_activity_weather_home_v2 = R.layout.o_activity_weather_home_v2;
        public static final int o_item_joke_catalog = R.layout.o_item_joke_catalog;
        public static final int o_item_menu = R.layout.o_item_menu;
        public static final int o_item_news_catalog = R.layout.o_item_news_catalog;
        public static final int o_item_sort = R.layout.o_item_sort;
        public static final int o_item_weather = R.layout.o_item_weather;
        public static final int o_layout_list_fail = R.layout.o_layout_list_fail;
        public static final int o_layout_list_loading_normal = R.layout.o_layout_list_loading_normal;
        public static final int o_layout_popup_menu = R.layout.o_layout_popup_menu;
        public static final int o_layout_type = R.layout.o_layout_type;
        public static final int o_layout_typhoon_empty = R.layout.o_layout_typhoon_empty;
        public static final int o_activity_about_us = R.layout.o_activity_about_us;
        public static final int o_activity_login = R.layout.o_activity_login;
        public static final int o_activity_msg_catalog = R.layout.o_activity_msg_catalog;
        public static final int o_activity_msg_conversation = R.layout.o_activity_msg_conversation;
        public static final int o_activity_my_account = R.layout.o_activity_my_account;
        public static final int o_activity_order_catalog = R.layout.o_activity_order_catalog;
        public static final int o_activity_typhoon = R.layout.o_activity_typhoon;
        public static final int o_activity_webview = R.layout.o_activity_webview;
        public static final int o_fragment_main = R.layout.o_fragment_main;
        public static final int o_item_demand = R.layout.o_item_demand;
        public static final int o_item_message_catalog = R.layout.o_item_message_catalog;
        public static final int o_item_order = R.layout.o_item_order;
        public static final int o_item_sms = R.layout.o_item_sms;
        public static final int o_layout_main_bottom_tab = R.layout.o_layout_main_bottom_tab;
        public static final int o_layout_ptr_recycler = R.layout.o_layout_ptr_recycler;
        public static final int o_webview_view = R.layout.o_webview_view;
    }

    public static final class string {
        public static final int o_netError_ = R.string.o_netError_;
        public static final int o_DeviceBusy = R.string.o_DeviceBusy;
        public static final int o_brackets = R.string.o_brackets;
        public static final int o_connect_bd = R.string.o_connect_bd;
        public static final int o_doNotGetCode = R.string.o_doNotGetCode;
        public static final int o_getSmsCode = R.string.o_getSmsCode;
        public static final int o_loginWaiting = R.string.o_loginWaiting;
        public static final int o_plsConnectHsxWifi = R.string.o_plsConnectHsxWifi;
        public static final int o_signalNotEnoughTryLater_ = R.string.o_signalNotEnoughTryLater_;
        public static final int o_smsOverMax = R.string.o_smsOverMax;
        public static final int o_waitSecond2 = R.string.o_waitSecond2;
    }

    public static final class StringRes {
        public static final int o__jin = R.string.o__jin;
        public static final int o_arrivePort = R.string.o_arrivePort;
        public static final int o_arriveTown = R.string.o_arriveTown;
        public static final int o_askForWeather = R.string.o_askForWeather;
        public static final int o_content2Space = R.string.o_content2Space;
        public static final int o_loadFail = R.string.o_loadFail;
        public static final int o_none = R.string.o_none;
        public static final int o_priceLevel = R.string.o_priceLevel;
        public static final int o_productWeight = R.string.o_productWeight;
        public static final int o_publishAfterTime = R.string.o_publishAfterTime;
        public static final int o_publishTime = R.string.o_publishTime;
        public static final int o_sendSuccess = R.string.o_sendSuccess;
        public static final int o_DeviceBusy = R.string.o_DeviceBusy;
        public static final int o__yuanPerJin = R.string.o__yuanPerJin;
        public static final int o_acctPwdNotEmpty = R.string.o_acctPwdNotEmpty;
        public static final int o_balance_Yuan = R.string.o_balance_Yuan;
        public static final int o_checkingAccount = R.string.o_checkingAccount;
        public static final int o_checkingSignal = R.string.o_checkingSignal;
        public static final int o_connectOutWifi = R.string.o_connectOutWifi;
        public static final int o_demandTime_ = R.string.o_demandTime_;
        public static final int o_demandTown_ = R.string.o_demandTown_;
        public static final int o_login = R.string.o_login;
        public static final int o_loginWaiting = R.string.o_loginWaiting;
        public static final int o_orderContent = R.string.o_orderContent;
        public static final int o_plsConnectHsxWifi = R.string.o_plsConnectHsxWifi;
        public static final int o_plsLogin = R.string.o_plsLogin;
        public static final int o_pwdLessSix = R.string.o_pwdLessSix;
        public static final int o_rightAccountOrPhoneNum = R.string.o_rightAccountOrPhoneNum;
        public static final int o_sendError = R.string.o_sendError;
        public static final int o_serviceError = R.string.o_serviceError;
        public static final int o_signalNotEnoughTryLater_ = R.string.o_signalNotEnoughTryLater_;
        public static final int o_smsOverMax = R.string.o_smsOverMax;
        public static final int o_spec_ = R.string.o_spec_;
        public static final int o_tab1 = R.string.o_tab1;
        public static final int o_tab2 = R.string.o_tab2;
        public static final int o_tab3 = R.string.o_tab3;
        public static final int o_tab4 = R.string.o_tab4;
        public static final int o_underLine = R.string.o_underLine;
        public static final int o_weight_ = R.string.o_weight_;
    }

    public static final class menu {
        public static final int o_menu_confirm = R.menu.o_menu_confirm;
    }

    public static final class MenuIds {
        public static final int o_weather_open = R.menu.o_weather_open;
    }

    public static final class MenuRes {
        public static final int o_weather_open = R.menu.o_weather_open;
        public static final int o_menu_conversation = R.menu.o_menu_conversation;
    }

    public static final class DrawableRes2 {
        public static final int o_fish_0 = R.drawable.o_fish_0;
        public static final int o_fish_1 = R.drawable.o_fish_1;
        public static final int o_fish_10 = R.drawable.o_fish_10;
        public static final int o_fish_11 = R.drawable.o_fish_11;
        public static final int o_fish_12 = R.drawable.o_fish_12;
        public static final int o_fish_13 = R.drawable.o_fish_13;
        public static final int o_fish_14 = R.drawable.o_fish_14;
        public static final int o_fish_15 = R.drawable.o_fish_15;
        public static final int o_fish_16 = R.drawable.o_fish_16;
        public static final int o_fish_17 = R.drawable.o_fish_17;
        public static final int o_fish_18 = R.drawable.o_fish_18;
        public static final int o_fish_19 = R.drawable.o_fish_19;
        public static final int o_fish_2 = R.drawable.o_fish_2;
        public static final int o_fish_20 = R.drawable.o_fish_20;
        public static final int o_fish_21 = R.drawable.o_fish_21;
        public static final int o_fish_22 = R.drawable.o_fish_22;
        public static final int o_fish_23 = R.drawable.o_fish_23;
        public static final int o_fish_24 = R.drawable.o_fish_24;
        public static final int o_fish_25 = R.drawable.o_fish_25;
        public static final int o_fish_26 = R.drawable.o_fish_26;
        public static final int o_fish_27 = R.drawable.o_fish_27;
        public static final int o_fish_28 = R.drawable.o_fish_28;
        public static final int o_fish_29 = R.drawable.o_fish_29;
        public static final int o_fish_3 = R.drawable.o_fish_3;
        public static final int o_fish_30 = R.drawable.o_fish_30;
        public static final int o_fish_31 = R.drawable.o_fish_31;
        public static final int o_fish_32 = R.drawable.o_fish_32;
        public static final int o_fish_33 = R.drawable.o_fish_33;
        public static final int o_fish_34 = R.drawable.o_fish_34;
        public static final int o_fish_35 = R.drawable.o_fish_35;
        public static final int o_fish_36 = R.drawable.o_fish_36;
        public static final int o_fish_37 = R.drawable.o_fish_37;
        public static final int o_fish_38 = R.drawable.o_fish_38;
        public static final int o_fish_39 = R.drawable.o_fish_39;
        public static final int o_fish_4 = R.drawable.o_fish_4;
        public static final int o_fish_40 = R.drawable.o_fish_40;
        public static final int o_fish_41 = R.drawable.o_fish_41;
        public static final int o_fish_42 = R.drawable.o_fish_42;
        public static final int o_fish_5 = R.drawable.o_fish_5;
        public static final int o_fish_6 = R.drawable.o_fish_6;
        public static final int o_fish_7 = R.drawable.o_fish_7;
        public static final int o_fish_8 = R.drawable.o_fish_8;
        public static final int o_fish_9 = R.drawable.o_fish_9;
        public static final int o_main_tab1_normal = R.drawable.o_main_tab1_normal;
        public static final int o_main_tab1_selected = R.drawable.o_main_tab1_selected;
        public static final int o_main_tab2_normal = R.drawable.o_main_tab2_normal;
        public static final int o_main_tab2_selected = R.drawable.o_main_tab2_selected;
        public static final int o_main_tab3_normal = R.drawable.o_main_tab3_normal;
        public static final int o_main_tab3_selected = R.drawable.o_main_tab3_selected;
        public static final int o_main_tab4_normal = R.drawable.o_main_tab4_normal;
        public static final int o_main_tab4_selected = R.drawable.o_main_tab4_selected;
        public static final int o_notification = R.drawable.o_notification;
    }

    public static final class ColorRes2 {
        public static final int o_color_ddd = R.color.o_color_ddd;
        public static final int o_jokeBg = R.color.o_jokeBg;
        public static final int o_color_eee = R.color.o_color_eee;
        public static final int o_tabColorNormal = R.color.o_tabColorNormal;
        public static final int o_tabColorSelected = R.color.o_tabColorSelected;
    }
}
