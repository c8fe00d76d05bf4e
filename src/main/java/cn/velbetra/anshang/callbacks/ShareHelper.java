/*
 * Builds share actions for posts and links by handing a title, the bundled logo drawable and a URL
 * to the share package's class of the same name. shareByType turns a PDType and an id into a
 * details-page URL under the API base, and shareLink passes a given URL through unchanged.
 * shareWithListener instead reads title, content, URL and image path from AppPreferences and
 * reports progress through ShareListener.
 */
package cn.velbetra.anshang.callbacks;

import android.app.Activity;
import android.text.TextUtils;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.emun.PDType;
import cn.velbetra.land.api.ApiUrls;
import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.event.AppPreferences;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareHelper {

  public interface ShareListener {
    void onStart();

    void onSuccess(SHARE_MEDIA type);

    void onFailure(SHARE_MEDIA type);
  }

  /**
   * Only PROVIDER and DEMAND get a URL, built as API base plus path plus "?id=" plus the uuid; any
   * other type leaves url null and passes it on, and a null noteType throws NullPointerException
   * at the switch. The title doubles as the content text.
   */
  public static ShareAction shareByType(Activity activity, PDType noteType, String uuid, String title) {
    String url = null;
    switch (noteType) {
      case PROVIDER:
        url = HsxApi.getApiUrl() + ApiUrls.SUPPLY_DETAILS_PATH + "?id=" + uuid;
        break;
      case DEMAND:
        url = HsxApi.getApiUrl() + ApiUrls.DEMAND_DETAILS_PATH + "?id=" + uuid;
        break;
    }
    return cn.velbetra.share.ShareHelper.shareToAll(activity, title, title, R.drawable.logo_xxhdpi, url, null);
  }

  public static ShareAction shareLink(Activity activity, String url, String title) {
    return cn.velbetra.share.ShareHelper.shareToAll(activity, title, title, R.drawable.logo_xxhdpi, url, null);
  }

  public static ShareAction shareWithListener(Activity activity, final ShareListener listener) {
    String title = AppPreferences.getInstance(activity).getShareTitle();
    String content = AppPreferences.getInstance(activity).getShareContent();
    String url = AppPreferences.getInstance(activity).getShareUrl();
    String path = AppPreferences.getInstance(activity).getShareImgPath();
    // onStart fires before the share action is built, and every listener call is guarded, so a
    // null listener is allowed.
    if (listener != null) {
      listener.onStart();
    }
    UMShareListener shareListener = new UMShareListener() {
      @Override
      public void onResult(SHARE_MEDIA share_media) {
        if (listener != null) {
          listener.onSuccess(share_media);
        }
      }

      @Override
      public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        if (listener != null) {
          listener.onFailure(share_media);
        }
      }

      // A cancelled share reaches neither onSuccess nor onFailure.
      @Override
      public void onCancel(SHARE_MEDIA share_media) {
      }
    };
    // An empty or null saved image path falls back to the logo drawable; otherwise the overload
    // taking the path string is used.
    return TextUtils.isEmpty(path) ?
      cn.velbetra.share.ShareHelper.shareToWeixin(activity, title, content, R.drawable.logo_xxhdpi, url, shareListener) :
      cn.velbetra.share.ShareHelper.shareToWeixin(activity, title, content, path, url, shareListener);
  }
}
