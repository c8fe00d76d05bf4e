/*
 * Receives Baidu push callbacks for the app. Most callbacks only log their arguments under the
 * Push logger tag. A notification click is the one path that navigates: it parses the
 * notification's custom content JSON and routes by its hsx_tag number to a supply or demand detail
 * screen, an in-app web page, the external browser, or the app's home. Results of setting and
 * deleting tags are rebroadcast through BroadcastSender, with a flag saying which of the two
 * operations finished.
 */
package cn.velbetra.anshang.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import cn.velbetra.anshang.emun.PDType;
import cn.velbetra.anshang.receiver.BroadcastSender;
import cn.velbetra.anshang.util.PackageHelper;
import cn.velbetra.land.ui.pdd.sddetail.SDDetailActivity;
import cn.velbetra.land.ui.web.WebActivity;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.orhanobut.logger.Logger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HsxPushMessageReceiver extends PushMessageReceiver {
    public static final String TAG = "Push";

    /**
     * Keys read from the custom content JSON: hsx_tag selects the action, and hsx_value carries
     * its argument, either a record id or a URL.
     */
    public static final String TAG_FIELD = "hsx_tag";
    public static final String VALUE_FIELD = "hsx_value";

    @Override
    public void onBind(Context context, int i, String s, String s1, String s2, String s3) {
        String responseStr = "onBind errorCode=" + i
                + " appid=" + s + " userId=" + s1
                + " channelId=" + s2 + " requestId=" + s3;

        Logger.t(TAG).d(responseStr);
        // Error code 0 is treated as success; any other code is only logged by the line above.
        if (i == 0) {
            Logger.t(TAG).d("onBind 绑定成功");
        }
    }

    @Override
    public void onMessage(Context context, String message, String customContentString) {
        String messageStr = "透传消息 message=\"" + message
                + "\" customContentString=" + customContentString;
        Logger.t(TAG).d(messageStr);
    }

    @Override
    public void onNotificationClicked(Context context, String title, String description, String customContentString) {
        String messageStr = "通知点击 title=\"" + title + "\" description=\""
                + description + "\" customContent=" + customContentString;
        Logger.t(TAG).d(messageStr);

        // Only clicks navigate; onNotificationArrived and onMessage just log.
        this.handleCustomContent(context, customContentString);
    }

    //处理通知内容点击跳转
    private void handleCustomContent(Context context, String customContentStr) {
        // A null or empty payload goes to the else branch and opens home, while a JSON payload
        // without hsx_tag opens nothing at all.
        if (!TextUtils.isEmpty(customContentStr)) {
            try {
                JSONObject customContent = new JSONObject(customContentStr);
                if (!customContent.isNull(TAG_FIELD)) {
                    // Tags 0 and 1 match the PDType indices of PROVIDER and DEMAND; for example
                    // {"hsx_tag":1,"hsx_value":42} opens the demand detail for id 42. A missing
                    // hsx_value makes each tag case do nothing.
                    int tag = customContent.getInt(TAG_FIELD);
                    switch (tag) {
                        case 0:
                            if (!customContent.isNull(VALUE_FIELD)) {
                                // The id is read as an int and widened to long for the detail
                                // screen's id parameter.
                                long id = customContent.getInt(VALUE_FIELD);
                                openPendingDetail(context, PDType.PROVIDER, id);
                            }
                            break;
                        case 1:
                            if (!customContent.isNull(VALUE_FIELD)) {
                                long id = customContent.getInt(VALUE_FIELD);
                                openPendingDetail(context, PDType.DEMAND, id);
                            }
                            break;
                        case 2:
                            if (!customContent.isNull(VALUE_FIELD)) {
                                this.handleTagTwo(context, customContent.getString(VALUE_FIELD));
                            }
                            break;
                        case 3:
                            if (!customContent.isNull(VALUE_FIELD)) {
                                openWeb(context, customContent.getString(VALUE_FIELD));
                            }
                            break;
                        case 4:
                            if (!customContent.isNull(VALUE_FIELD)) {
                                openUrl(context, customContent.getString(VALUE_FIELD));
                            }
                            break;
                        // Any unrecognised tag, such as 9, falls back to home.
                        default:
                            goHome(context);
                            break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            goHome(context);
        }

    }

    //打开供求详情
    private void openPendingDetail(Context context, PDType type, long id) {
        SDDetailActivity.startShareDetail(context, type, id);
    }

    //目前直接打开Home
    private void handleTagTwo(Context context, String s) {
        goHome(context);
    }

    //打开外部浏览器
    private void openUrl(Context context, String url) {
        // Only http or https URLs are opened; anything else makes the click do nothing.
        if (URLUtil.isNetworkUrl(url)) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // A receiver's context is not an Activity, so starting an activity from it needs a new
            // task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    //打开内部url
    public static void openWeb(Context context, String url) {
        WebActivity.startWithShare(context, url, true);
    }

    //打开Home
    private void goHome(Context context) {
        PackageHelper.startApp(context);
    }

    @Override
    public void onNotificationArrived(Context context, String title, String description, String customContentString) {
        String messageStr = "onNotificationArrived  title=\"" + title + "\" description=\"" + description + "\" customContent=" + customContentString;
        Logger.t(TAG).d(messageStr);
    }

    @Override
    public void onSetTags(Context context, int i, List<String> successTags, List<String> failTags, String requestId) {
        String responseStr = "onSetTags errorCode=" + i + " successTags=" + successTags + " failTags=" + failTags + " requestId=" + requestId;
        Logger.t(TAG).d(responseStr);

        // The broadcast is sent whatever the error code; true marks a set operation, and onDelTags
        // sends false for deletions.
        BroadcastSender.sendTagChange(true, successTags, failTags);
    }

    @Override
    public void onDelTags(Context context, int i, List<String> successTags, List<String> failTags, String requestId) {
        String responseStr = "onDelTags errorCode=" + i + " successTags=" + successTags + " failTags=" + failTags + " requestId=" + requestId;
        Logger.t(TAG).d(responseStr);

        BroadcastSender.sendTagChange(false, successTags, failTags);
    }

    @Override
    public void onListTags(Context context, int i, List<String> tags, String s3) {
        String responseStr = "onListTags errorCode=" + i + " tags=" + tags;
        Logger.t(TAG).d(responseStr);
    }

    @Override
    public void onUnbind(Context context, int i, String s) {
        String responseStr = "onUnbind errorCode=" + i + " requestId = " + s;
        Logger.t(TAG).d(responseStr);

        if (i == 0) {
            Logger.t(TAG).d("解绑定成功");
        }
    }
}
