package cn.velbetra.anshang.constants;

/**
 * The system property app.server, when set, replaces the host the app names here.
 */
public class AdUrls {
    /** 申请广告 */
    public static final String APPLY_URL = System.getProperty("app.server", "http://app.fishmarket.example:8080/") + "html/mobile/ad/apply.html";
}
