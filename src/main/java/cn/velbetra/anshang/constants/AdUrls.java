package cn.velbetra.anshang.constants;

/**
 * The address is compiled into the app, so changing it needs a new build.
 */
public class AdUrls {
    /** 申请广告 */
    public static final String APPLY_URL = "http://app.fishmarket.example:8080/html/mobile/ad/apply.html";
}
