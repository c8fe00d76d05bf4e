/*
 * Builds socialize ShareAction objects for fixed SHARE_MEDIA targets and returns them; no method
 * here starts a share, so the caller decides when the action is used. initPlatforms() stores app
 * keys in PlatformConfig. The helpers for QQ, QZONE, WEIXIN_CIRCLE, WEIXIN and SINA come in
 * image-resource and image-URL forms, each with and without a listener, and delegate to one of the
 * two shareToPlatform overloads; the SMS helpers go through shareTextToPlatform.
 */
package cn.velbetra.share;

import android.app.Activity;

import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareHelper {

    /**
     * Keys go through the static setWeixin, setSinaWeibo and setQQZone setters of PlatformConfig
     * rather than into any one ShareAction.
     */
    public static void initPlatforms() {
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    /**
     * Puts five targets in the display list instead of setting one platform; the image is built
     * from a URL string.
     */
    public static ShareAction shareToAll(Activity activity, String title, String text, String imageUrl, String targetUrl, UMShareListener listener) {
        ShareAction shareAction = new ShareAction(activity)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withTitle(title).withText(text).withMedia(new UMImage(activity, imageUrl)).withTargetUrl(targetUrl).setCallback(listener);
        return shareAction;
    }

    /**
     * Same display list as the overload above, with the image taken from a resource id instead.
     */
    public static ShareAction shareToAll(Activity activity, String title, String text, int imageId, String targetUrl, UMShareListener listener) {
        ShareAction shareAction = new ShareAction(activity)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withTitle(title).withText(text).withMedia(new UMImage(activity, imageId)).withTargetUrl(targetUrl).setCallback(listener);
        return shareAction;
    }

    /**
     * Targets exactly one platform through setPlatform(); the resource-id forms of the QQ, QZONE,
     * WEIXIN_CIRCLE, WEIXIN and SINA helpers all land here.
     */
    public static ShareAction shareToPlatform(Activity activity, SHARE_MEDIA platform, String title, String text, int imageId, String targetUrl, UMShareListener listener) {
        ShareAction shareAction = new ShareAction(activity).setPlatform(platform)
                .withTitle(title).withText(text).withMedia(new UMImage(activity, imageId)).withTargetUrl(targetUrl).setCallback(listener);
        return shareAction;
    }

    /**
     * Text-only action whose body joins text, a colon and targetUrl into one string; no title or
     * media is set. Example: text "Hello" and targetUrl "u" give "Hello:u".
     */
    public static ShareAction shareTextToPlatform(Activity activity, SHARE_MEDIA platform, String text, String info, String targetUrl, UMShareListener listener) {
        ShareAction shareAction = new ShareAction(activity).setPlatform(platform)
                .withText(text + ":" + targetUrl).setCallback(listener);
        return shareAction;
    }

    /**
     * Image-URL counterpart reached by the URL forms of the per-target helpers; the given platform
     * is passed to setDisplayList() as a one-entry list.
     */
    public static ShareAction shareToPlatform(Activity activity, SHARE_MEDIA platform, String title, String text, String imageUrl, String targetUrl, UMShareListener listener) {
        ShareAction shareAction = new ShareAction(activity).setDisplayList(platform)
                .withTitle(title).withText(text).withMedia(new UMImage(activity, imageUrl)).withTargetUrl(targetUrl).setCallback(listener);
        return shareAction;
    }

    /**
     * Forms without a listener pass null as the callback; the listener forms forward theirs
     * unchanged.
     */
    public static ShareAction shareToQQ(Activity activity, String title, String text, int imageId, String targetUrl) {
        return shareToPlatform(activity, SHARE_MEDIA.QQ, title, text, imageId, targetUrl, null);
    }

    /**
     * URL form, reaching the shareToPlatform overload that takes an image URL string.
     */
    public static ShareAction shareToQQ(Activity activity, String title, String text, String imageUrl, String targetUrl) {
        return shareToPlatform(activity, SHARE_MEDIA.QQ, title, text, imageUrl, targetUrl, null);
    }

    public static ShareAction shareToQQ(Activity activity, String title, String text, int imageId, String targetUrl, UMShareListener listener) {
        return shareToPlatform(activity, SHARE_MEDIA.QQ, title, text, imageId, targetUrl, listener);
    }

    public static ShareAction shareToQQ(Activity activity, String title, String text, String imageUrl, String targetUrl, UMShareListener listener) {
        return shareToPlatform(activity, SHARE_MEDIA.QQ, title, text, imageUrl, targetUrl, listener);
    }

    /**
     * QZONE helpers mirror the QQ ones, differing only in the SHARE_MEDIA value.
     */
    public static ShareAction shareToQZone(Activity activity, String title, String text, int imageId, String targetUrl) {
        return shareToPlatform(activity, SHARE_MEDIA.QZONE, title, text, imageId, targetUrl, null);
    }

    public static ShareAction shareToQZone(Activity activity, String title, String text, String imageUrl, String targetUrl) {
        return shareToPlatform(activity, SHARE_MEDIA.QZONE, title, text, imageUrl, targetUrl, null);
    }

    public static ShareAction shareToQZone(Activity activity, String title, String text, int imageId, String targetUrl, UMShareListener listener) {
        return shareToPlatform(activity, SHARE_MEDIA.QZONE, title, text, imageId, targetUrl, listener);
    }

    public static ShareAction shareToQZone(Activity activity, String title, String text, String imageUrl, String targetUrl, UMShareListener listener) {
        return shareToPlatform(activity, SHARE_MEDIA.QZONE, title, text, imageUrl, targetUrl, listener);
    }

    /**
     * WEIXIN_CIRCLE helpers, in the same four shapes as the QQ group.
     */
    public static ShareAction shareToWeixinCircle(Activity activity, String title, String text, int imageId, String targetUrl) {
        return shareToPlatform(activity, SHARE_MEDIA.WEIXIN_CIRCLE, title, text, imageId, targetUrl, null);
    }

    public static ShareAction shareToWeixinCircle(Activity activity, String title, String text, String imageUrl, String targetUrl) {
        return shareToPlatform(activity, SHARE_MEDIA.WEIXIN_CIRCLE, title, text, imageUrl, targetUrl, null);
    }

    public static ShareAction shareToWeixinCircle(Activity activity, String title, String text, int imageId, String targetUrl, UMShareListener listener) {
        return shareToPlatform(activity, SHARE_MEDIA.WEIXIN_CIRCLE, title, text, imageId, targetUrl, listener);
    }

    public static ShareAction shareToWeixinCircle(Activity activity, String title, String text, String imageUrl, String targetUrl, UMShareListener listener) {
        return shareToPlatform(activity, SHARE_MEDIA.WEIXIN_CIRCLE, title, text, imageUrl, targetUrl, listener);
    }

    /**
     * WEIXIN helpers, in the same four shapes.
     */
    public static ShareAction shareToWeixin(Activity activity, String title, String text, int imageId, String targetUrl) {
        return shareToPlatform(activity, SHARE_MEDIA.WEIXIN, title, text, imageId, targetUrl, null);
    }

    public static ShareAction shareToWeixin(Activity activity, String title, String text, String imageUrl, String targetUrl) {
        return shareToPlatform(activity, SHARE_MEDIA.WEIXIN, title, text, imageUrl, targetUrl, null);
    }

    public static ShareAction shareToWeixin(Activity activity, String title, String text, int imageId, String targetUrl, UMShareListener listener) {
        return shareToPlatform(activity, SHARE_MEDIA.WEIXIN, title, text, imageId, targetUrl, listener);
    }

    public static ShareAction shareToWeixin(Activity activity, String title, String text, String imageUrl, String targetUrl, UMShareListener listener) {
        return shareToPlatform(activity, SHARE_MEDIA.WEIXIN, title, text, imageUrl, targetUrl, listener);
    }

    /**
     * SINA helpers, in the same four shapes.
     */
    public static ShareAction shareToSina(Activity activity, String title, String text, int imageId, String targetUrl) {
        return shareToPlatform(activity, SHARE_MEDIA.SINA, title, text, imageId, targetUrl, null);
    }

    public static ShareAction shareToSina(Activity activity, String title, String text, String imageUrl, String targetUrl) {
        return shareToPlatform(activity, SHARE_MEDIA.SINA, title, text, imageUrl, targetUrl, null);
    }

    public static ShareAction shareToSina(Activity activity, String title, String text, int imageId, String targetUrl, UMShareListener listener) {
        return shareToPlatform(activity, SHARE_MEDIA.SINA, title, text, imageId, targetUrl, listener);
    }

    public static ShareAction shareToSina(Activity activity, String title, String text, String imageUrl, String targetUrl, UMShareListener listener) {
        return shareToPlatform(activity, SHARE_MEDIA.SINA, title, text, imageUrl, targetUrl, listener);
    }

    /**
     * The title fills the text slot of shareTextToPlatform, so the SMS body is the title, a colon
     * and targetUrl.
     */
    public static ShareAction shareToSms(Activity activity, String title, String text, String targetUrl) {
        return shareTextToPlatform(activity, SHARE_MEDIA.SMS, title, text, targetUrl, null);
    }

    /**
     * Listener form of the SMS helper, building the same body.
     */
    public static ShareAction shareToSms(Activity activity, String title, String text, String targetUrl, UMShareListener listener) {
        return shareTextToPlatform(activity, SHARE_MEDIA.SMS, title, text, targetUrl, listener);
    }
}
