/*
 * Exercises sharing end to end. A web page and a supply detail open the share sheet, a target is
 * tapped, and the result is read from the started SMS intent, from the clipboard, or from no start
 * at all. Other tests check that the two platform callback screens are declared and close at once,
 * that ShareHelper's listener form reports its events, and that the red packet dialog opens a
 * chat. The sheet is always found as the latest dialog, so each share must open a new one before
 * tapTarget.
 */
package cn.velbetra.land.view.dialog;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.WBShareActivity;
import cn.velbetra.anshang.callbacks.ShareHelper;
import cn.velbetra.anshang.chat.singlechat.ChatActivity;
import cn.velbetra.anshang.wxapi.WXEntryActivity;
import cn.velbetra.land.event.AppPreferences;
import cn.velbetra.anshang.emun.PDType;
import cn.velbetra.land.ui.auth.AccountTest;
import cn.velbetra.land.ui.main.MainActivity;
import cn.velbetra.land.ui.pdd.sddetail.SDDetailActivity;
import cn.velbetra.land.ui.web.WebActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ShareTest extends AccountTest {

    /** Taps the sheet's target with that name; the sheet closes. */
    private static void tapTarget(Activity activity, String name) {
        // Idling first runs whatever the menu tap or button click posted, so the latest dialog is
        // the sheet it opened.
        shadowOf(Looper.getMainLooper()).idle();
        ShareDialog sheet = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        ((View) findText(sheet.findViewById(R.id.recyclerView), name).getParent()).performClick();
        assertFalse(sheet.isShowing());
        // Idling again runs work the tap posted, so the caller can read the started intent or the
        // clipboard straight after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the current clip as text. Both copy tests compare it with the
        // whole shared URL.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void job138ShareAWebPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> findText(main.findViewById(R.id.recyclerView), "保险服务") != null);
        ((View) findText(main.findViewById(R.id.recyclerView), "保险服务").getParent()).performClick();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        String url = SERVER + "m/service/insuranceServicesPage?client=android&visible=3";
        WebView page = find(web.findViewById(R.id.rootContainer), WebView.class);
        // Passing the title to the chrome client gives the share a title, which the SMS body puts
        // before the URL with a colon.
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "保险服务");

        shadowOf(web).clickMenuItem(R.id.menuShare);
        tapTarget(web, "短信");
        Intent sms = shadowOf(web).getNextStartedActivity();
        // The SMS target starts an ACTION_SENDTO intent whose sms_body extra is title, colon, URL.
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("保险服务:" + url, sms.getStringExtra("sms_body"));

        shadowOf(web).clickMenuItem(R.id.menuShare);
        tapTarget(web, "复制链接");
        assertEquals(url, clipboard());

        // QQ is not on this phone: the stand-in answers so, and the page stays
        shadowOf(web).clickMenuItem(R.id.menuShare);
        // Emptying the queue of started activities makes the null check below depend only on what
        // this tap starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tapTarget(web, "QQ");
        assertNull(shadowOf(web).getNextStartedActivity());
        assertFalse(web.isFinishing());
    }

    @Test
    public void job138ShareASupplyDetail() throws Exception {
        // The detail screen is reached through its share entry point with PROVIDER and id 1. The
        // intent that call starts is then built into the screen.
        SDDetailActivity.startShareDetail(RuntimeEnvironment.getApplication(), PDType.PROVIDER, 1);
        Intent toDetail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SDDetailActivity detail = Robolectric.buildActivity(SDDetailActivity.class, toDetail).setup().get();
        waitUntil(() -> findText(detail.findViewById(R.id.recyclerView), "供应带鱼500斤") != null);
        // The shared link is the server's supply detail address for id 1, and the SMS body uses
        // the item's title.
        String url = SERVER + "supply/details?id=1";

        detail.findViewById(R.id.imgShare).performClick();
        tapTarget(detail, "复制链接");
        assertEquals(url, clipboard());

        detail.findViewById(R.id.imgShare).performClick();
        tapTarget(detail, "短信");
        assertEquals("供应带鱼500斤:" + url, shadowOf(detail).getNextStartedActivity().getStringExtra("sms_body"));
    }

    @Test
    public void job139PlatformsReturnToDeclaredScreens() {
        Context app = RuntimeEnvironment.getApplication();
        // WeChat calls back <package>.wxapi.WXEntryActivity by name, from outside the app
        ComponentName weixin = new ComponentName(app.getPackageName(), app.getPackageName() + ".wxapi.WXEntryActivity");
        // resolveActivity finds the screen by explicit component in the manifest. Its exported
        // flag is what allows another app to start it.
        assertTrue(app.getPackageManager().resolveActivity(new Intent().setComponent(weixin), 0).activityInfo.exported);
        assertNotNull(app.getPackageManager().resolveActivity(new Intent(app, WBShareActivity.class), 0));
        // Both callback screens are expected to be finishing as soon as setup returns.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(WBShareActivity.class).setup().get().isFinishing());
    }

    @Test
    public void job140ShareWithListenerReportsThePlatformsAnswer() {
        AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        // The title and URL are stored in preferences before the call, which is where this form of
        // sharing is expected to read them from.
        prefs.setShareTitle("鱼市通");
        prefs.setShareUrl(SERVER + "m/business/joinPage?client=android");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> heard = new ArrayList<>();
        ShareHelper.shareWithListener(activity, new ShareHelper.ShareListener() {
            public void onStart() {
                heard.add("start");
            }

            public void onSuccess(SHARE_MEDIA type) {
                heard.add("shared " + type);
            }

            public void onFailure(SHARE_MEDIA type) {
                heard.add("failed " + type);
            }
        }).share();
        // The recorded order is onStart then onFailure for WEIXIN; onSuccess is never heard.
        assertEquals("[start, failed WEIXIN]", heard.toString());
    }

    @Test
    public void job141RedPacketOpensTheServiceChat() throws Exception {
        logIn(newUser("13819000141"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RedPacketDialog packet = new RedPacketDialog(activity);
        packet.show();
        // Tapping the image must close the dialog. The chat start arrives later, so it is peeked
        // for without being consumed, then popped.
        packet.findViewById(R.id.img_red_packet).performClick();
        assertFalse(packet.isShowing());
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("13900000000", chat.getStringExtra("chat_target"));
    }
}
