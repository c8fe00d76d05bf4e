/*
 * Robolectric tests of LoginActivity. Each test builds the activity, types into its fields through
 * the inherited type helper and taps the login button. It then checks toasts, the inline error,
 * the result code, UserManager's phone and the chat user. One test cancels the first attempt's
 * dialog and logs in again, and one taps third-party sign-in and expects a failure.
 */
package cn.velbetra.land.ui.auth.login;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.velbetra.anshang.R;
import cn.velbetra.land.app.UserManager;
import cn.velbetra.land.ui.auth.AccountTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AccountTest {

    @Test
    public void job12LogInWithPhoneAndPasswordAlsoLogsInToChat() throws Exception {
        String phone = newUser("13800030012");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_edt_phone, "");
        login.findViewById(R.id.login_btn).performClick();
        // An empty phone is rejected with a toast.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        type(login, R.id.login_edt_phone, phone);
        type(login, R.id.login_edt_password, "654321");
        login.findViewById(R.id.login_btn).performClick();
        TextView error = login.findViewById(R.id.login_tv_code_error);
        // A wrong password shows inline text on the screen instead of a toast.
        waitUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("密码错误", error.getText().toString());

        type(login, R.id.login_edt_password, PASSWORD);
        login.findViewById(R.id.login_btn).performClick();
        waitUntil(login::isFinishing);
        assertEquals(6, shadowOf(login).getResultCode());
        assertEquals(phone, UserManager.getInstance().getPhone());
        // The chat session uses the phone as its user id.
        assertEquals(phone, EMChatManager.getInstance().getCurrentUser());
    }

    @Test
    public void job12LogInAgainAfterCancellingTheFirstTry() throws Exception {
        String phone = newUser("13933000012");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_edt_phone, phone);
        type(login, R.id.login_edt_password, PASSWORD);
        login.findViewById(R.id.login_btn).performClick();
        // Back on the progress dialog cancels the first try. Idling runs the queued main-thread
        // work, so the second tap starts afresh.
        ShadowDialog.getLatestDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        login.findViewById(R.id.login_btn).performClick();
        waitUntil(login::isFinishing);
        assertEquals(6, shadowOf(login).getResultCode());
        assertEquals(phone, UserManager.getInstance().getPhone());
    }

    @Test
    public void job13ThirdPartySignInSaysItFailed() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.authWX).performClick();
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }
}
