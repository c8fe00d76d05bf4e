/*
 * Binds a QQ sign-in to a phone. The login screen's binding start is captured and opened. The user
 * asks for an SMS code after solving the image captcha, is refused with a wrong code, then
 * succeeds with the real one. The test checks both the app session and the server's record of the
 * QQ uid.
 */
package cn.velbetra.land.ui.auth.binding;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.velbetra.anshang.R;
import cn.velbetra.land.app.UserManager;
import cn.velbetra.land.model.bean.QQInfo;
import cn.velbetra.land.ui.auth.AccountTest;
import cn.velbetra.land.ui.auth.login.LoginActivity;
import cn.velbetra.land.view.dialog.CaptchaDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BindingActivityTest extends AccountTest {

    @Test
    public void job14BindQQSignInToAPhoneWithTheSmsCode() throws Exception {
        String phone = "13800030014";
        // A QQ account with an empty avatar URL, so no picture is fetched.
        QQInfo qq = new QQInfo();
        qq.uid = "qq30014";
        qq.screen_name = "海风";
        qq.profile_image_url = "";
        // what the login screen opens when the server knows no phone for the QQ account
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Started from the login screen, so the binding intent lands in that activity's started
        // queue.
        BindingActivity.startWithQQ(login, qq);
        Intent toBinding = shadowOf(login).getNextStartedActivity();
        BindingActivity binding = Robolectric.buildActivity(BindingActivity.class, toBinding).setup().get();

        type(binding, R.id.edtAccount, phone);
        binding.findViewById(R.id.tvSmsCode).performClick();
        // Asking for an SMS code first opens the image-captcha dialog.
        CaptchaDialog captcha = (CaptchaDialog) ShadowDialog.getLatestDialog();
        ((EditText) captcha.findViewById(R.id.edtCaptcha)).setText(captchaShown(phone));
        captcha.findViewById(R.id.positive).performClick();
        TextView smsCode = binding.findViewById(R.id.tvSmsCode);
        // The resend countdown text appears only once the code has been sent.
        waitUntil(() -> smsCode.getText().toString().endsWith("秒后重发"));

        // Chooses a code sure to be wrong: if the real code is 000000 it types 111111, otherwise
        // 000000.
        type(binding, R.id.edtCode, "000000".equals(sms(phone)) ? "111111" : "000000");
        shadowOf(binding).clickMenuItem(R.id.menuConfirm);
        waitUntil(() -> "验证码错误:1201".equals(ShadowToast.getTextOfLatestToast()));

        type(binding, R.id.edtCode, sms(phone));
        shadowOf(binding).clickMenuItem(R.id.menuConfirm);
        waitUntil(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(phone, UserManager.getInstance().getPhone());
        // Code 1000 from the uid lookup shows the server now links the QQ uid to an account.
        assertTrue(get("user/thirdPartyVerifyUid?thirdParty=qq&uid=qq30014").contains("\"code\":1000"));
    }
}
