/*
 * Registers an account through the real screens. From the login screen's register link it opens
 * the register screen and requests the SMS code. It submits mismatched passwords first to see the
 * local error, then matching ones. Finally it hands the screen's result back to the login screen
 * and checks the result there and on the server.
 */
package cn.velbetra.anshang.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.velbetra.anshang.R;
import cn.velbetra.land.ui.auth.AccountTest;
import cn.velbetra.land.ui.auth.login.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends AccountTest {

    @Test
    public void job15RegisterWithTheCodeTheServerSent() throws Exception {
        String phone = "13800030015";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_tv_register).performClick();
        // Started for a result; the same intent is later passed to receiveResult so the login
        // screen matches it to its request.
        Intent toRegister = shadowOf(login).getNextStartedActivityForResult().intent;
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();

        type(register, R.id.register_edt_phone, phone);
        register.findViewById(R.id.register_tv_get_code).performClick();
        waitUntil(() -> "获取成功，请等待短信".equals(ShadowToast.getTextOfLatestToast()));
        type(register, R.id.register_edt_code, sms(phone));
        type(register, R.id.register_edt_password, PASSWORD);
        // A value unequal to PASSWORD, so the two fields disagree.
        type(register, R.id.register_edt_password2, "123465");
        register.findViewById(R.id.register_btn).performClick();
        // Asserted at once without waitUntil, so the error must appear synchronously within the
        // click.
        assertEquals(View.VISIBLE, register.findViewById(R.id.register_tv_password_error).getVisibility());

        type(register, R.id.register_edt_password2, PASSWORD);
        register.findViewById(R.id.register_btn).performClick();
        waitUntil(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // Robolectric delivers no result by itself; this hands the register screen's result to the
        // login screen, which then shows the phone.
        shadowOf(login).receiveResult(toRegister, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        assertEquals(phone, ((EditText) login.findViewById(R.id.login_edt_phone)).getText().toString());
        // The server must accept a login with the new account's credentials.
        assertTrue(get("user/login?password=" + PASSWORD + "&phone=" + phone).contains("\"code\":1000"));
    }
}
