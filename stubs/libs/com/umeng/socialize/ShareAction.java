// Stand-in for Umeng Social 6.0.x (com.umeng.socialize.ShareAction). SMS is shared as the SDK does it, through the
// phone's messaging app; the WeChat, QQ and Weibo apps and SDKs are not present here, so sharing to them reports
// through the listener that the platform is not available.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private SHARE_MEDIA platform;
    private String text;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    /** Title, media and link only go to the platforms that are not available here. */
    public ShareAction withTitle(String title) {
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /** Shares to the set platform, or to the first of the display list when none is set. */
    public void share() {
        // Falling back to the display list's first entry is this stub's own rule; in the SDK that
        // list only fills the share board.
        SHARE_MEDIA target = platform != null ? platform : displayList.length > 0 ? displayList[0] : null;
        if (target == SHARE_MEDIA.SMS) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            intent.putExtra("sms_body", text);
            activity.startActivity(intent);
            if (callback != null) {
                callback.onResult(target);
            }
        } else if (callback != null) {
            callback.onError(target, new UnsupportedOperationException(target + " is not available here"));
        }
    }
}
