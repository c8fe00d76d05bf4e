/*
 * Drives the forgotten-password flow through the real screens against the test server. It opens
 * the reset screen from the login screen's link and asks for an SMS code twice, the second time
 * through the picture captcha. Next it checks that a wrong code is refused, then resets with the
 * right code and confirms by logging in with the new password. newUser, type, sms, captchaShown,
 * waitUntil and get come from AccountTest.
 */
package cn.velbetra.anshang.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.velbetra.anshang.R;
import cn.velbetra.land.ui.auth.AccountTest;
import cn.velbetra.land.ui.auth.login.LoginActivity;
import cn.velbetra.land.view.dialog.CaptchaDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChangePWDActivityTest extends AccountTest {

    @Test
    public void job16ResetForgottenPasswordWithTheSmsCode() throws Exception {
        String phone = newUser("13800030016");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_tv_forget).performClick();
        // The login screen starts the reset screen for a result; building the screen from that
        // same intent gives it the login screen's extras.
        Intent toReset = shadowOf(login).getNextStartedActivityForResult().intent;
        ChangePWDActivity reset = Robolectric.buildActivity(ChangePWDActivity.class, toReset).setup().get();
        assertEquals("忘记密码", reset.getSupportActionBar().getTitle().toString());

        type(reset, R.id.register_edt_phone, phone);
        reset.findViewById(R.id.register_tv_get_code).performClick();
        waitUntil(() -> "获取成功，请等待短信".equals(ShadowToast.getTextOfLatestToast()));
        // a second code a minute later needs the picture captcha first
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        reset.findViewById(R.id.register_tv_get_code).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CaptchaDialog);
        CaptchaDialog captcha = (CaptchaDialog) ShadowDialog.getLatestDialog();
        ((EditText) captcha.findViewById(R.id.edtCaptcha)).setText(captchaShown(phone));
        // The success toast from the first request is still the latest, so without this reset the
        // next wait would pass at once.
        ShadowToast.reset();
        captcha.findViewById(R.id.positive).performClick();
        waitUntil(() -> "获取成功，请等待短信".equals(ShadowToast.getTextOfLatestToast()));

        String code = sms(phone);
        // Picks a code certain to differ from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        type(reset, R.id.register_edt_code, "000000".equals(code) ? "111111" : "000000");
        type(reset, R.id.register_edt_password, "654321");
        type(reset, R.id.register_edt_password2, "654321");
        reset.findViewById(R.id.register_btn).performClick();
        // The screen stays open after the refusal, so the same fields are reused with the right
        // code.
        waitUntil(() -> "修改失败：验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(reset, R.id.register_edt_code, code);
        reset.findViewById(R.id.register_btn).performClick();
        // Success is seen as the screen closing itself.
        waitUntil(reset::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The assertion expects code 1000 in the server's reply to a login with the new password.
        assertTrue(get("user/login?password=654321&phone=" + phone).contains("\"code\":1000"));
    }
}
