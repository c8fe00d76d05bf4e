/*
 * Exercises each way into the boat edition: the land app's tile, the boat login screen,
 * registration, password reset and LoginService's background login. Tests that need the land
 * account first call landLogin, which drives the land LoginActivity until UserManager reports a
 * login; onTerminalWifi then puts the device on the terminal's network. The @After logout ends
 * that land login after every test. Codes made on the server side, such as SMS codes and captcha
 * text, are read back from stub endpoints with get. Dialog messages are read through dialogText.
 */
package hsx.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.FileNotFoundException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.velbetra.api.auth.LoginManager;
import cn.velbetra.api.db.dao.LoginRecordDao;
import cn.velbetra.api.db.table.User;
import cn.velbetra.land.app.UserManager;
import hsx.app.BoatTest;
import hsx.app.R;
import hsx.app.service.LoginService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 118-121 and 134: entering the boat edition, its login screen, registration, password reset, the background
 * login with the land account.
 */
@RunWith(RobolectricTestRunner.class)
public class BoatLoginTest extends BoatTest {

    @After
    public void leaveLand() {
        // The tile, auto-login and background-login tests depend on whether a land user is logged
        // in, so each test ends with none.
        UserManager.getInstance().logout();
    }

    /** Logs into the land app as its login screen does, with the demo user that has a boat account too. */
    private static void landLogin() throws Exception {
        // Built and driven like the user's screen, so the land login goes through its normal
        // request path.
        cn.velbetra.land.ui.auth.login.LoginActivity login =
                Robolectric.buildActivity(cn.velbetra.land.ui.auth.login.LoginActivity.class).setup().get();
        ((EditText) login.findViewById(cn.velbetra.anshang.R.id.login_edt_phone)).setText("13900000001");
        ((EditText) login.findViewById(cn.velbetra.anshang.R.id.login_edt_password)).setText("123456");
        login.findViewById(cn.velbetra.anshang.R.id.login_btn).performClick();
        // The login request completes asynchronously; the helper returns only once the land user
        // is logged in.
        runUntil(() -> UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void job118TheTileLogsInWithTheLandAccountOnTheTerminalWifi() throws Exception {
        landLogin();
        onTerminalWifi();
        cn.velbetra.land.ui.main.MainActivity home = Robolectric.buildActivity(cn.velbetra.land.ui.main.MainActivity.class).setup().get();
        // The tile is found by its label, and the click goes to its parent, the view that handles
        // the tap.
        View tile = runUntil(() -> findText(home.getWindow().getDecorView(), "渔船版"));
        ((View) tile.getParent()).performClick();

        // With a land login and the terminal's Wi-Fi, LoginInvisibleActivity goes straight on to
        // MainActivity without showing the boat login. The boat user is then the land phone
        // number.
        next(next(home, LoginInvisibleActivity.class), MainActivity.class);
        assertEquals("13900000001", LoginManager.getInstance().getCurrentUser().getUsername());
    }

    @Test
    public void job119AutoLoginButtonUsesTheLandAccount() throws Exception {
        landLogin();
        onTerminalWifi();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The auto-login button uses the land account instead of the typed fields.
        login.findViewById(R.id.o_btnAutoLogin).performClick();
        next(login, MainActivity.class);
        assertEquals("13900000001", LoginManager.getInstance().getCurrentUser().getUsername());
    }

    @Test
    public void job118OffTheTerminalWifiTheEntryAsksForIt() throws Exception {
        // Without onTerminalWifi the entry screen finishes itself and leaves a toast asking for
        // the terminal's network.
        LoginInvisibleActivity entry = Robolectric.buildActivity(LoginInvisibleActivity.class).setup().get();
        runUntil(entry::isFinishing);
        assertEquals(entry.getString(R.string.o_plsConnectHsxWifi), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job134TheBackgroundLoginUsesTheLandAccount() throws Exception {
        landLogin();
        onTerminalWifi();
        // Only onCreate runs, and that is enough to start the background login.
        Robolectric.buildService(LoginService.class).create();
        runUntil(() -> LoginManager.getInstance().isLoggedIn());
        assertEquals("13900000001", LoginManager.getInstance().getCurrentUser().getUsername());
        // The static flag is cleared once the login has finished, so a later start is not blocked.
        assertFalse(LoginService.sLoggingIn);
    }

    @Test
    public void job120RegisterWithTheCodeTheServerSent() throws Exception {
        String phone = "13817000004";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.o_tvRegister).performClick();
        // Registration is opened for a result. The same intent builds RegisterActivity and later
        // carries the result back to the login screen.
        Intent open = shadowOf(login).getNextStartedActivityForResult().intent;
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, open).setup().get();
        ((EditText) register.findViewById(R.id.o_edtPhone)).setText(phone);
        register.findViewById(R.id.o_tvGetCode).performClick();
        // The success toast means the stub now holds the SMS code for that phone, which is read
        // back below.
        runUntil(() -> "获取成功".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) register.findViewById(R.id.o_edtNickName)).setText("老张");
        ((EditText) register.findViewById(R.id.o_edtCode)).setText(get("_stub/sms?phone=" + phone));
        ((EditText) register.findViewById(R.id.o_edtPassword)).setText("123456");
        ((EditText) register.findViewById(R.id.o_edtPassword2)).setText("123456");
        register.findViewById(R.id.o_btnRegister).performClick();
        // The account dialog appears after the server replies; runUntil waits for its message.
        assertTrue(runUntil(BoatLoginTest::dialogText).startsWith("您的账号为:"));
        ShadowDialog.getLatestDialog().findViewById(R.id.o_positive).performClick();

        assertEquals(102, shadowOf(register).getResultCode());
        // The result is handed to the login screen by hand, and that screen puts the new phone
        // number into its account field.
        shadowOf(login).receiveResult(open, 102, shadowOf(register).getResultIntent());
        assertEquals(phone, ((EditText) login.findViewById(R.id.o_edtAccount)).getText().toString());
        // Asking for a registration code again is refused as already registered, which shows the
        // account exists on the server.
        assertTrue(get("regservice/reg/sendSmsCaptcha?type=1&voice=0&phone=" + phone).contains("该手机号已注册"));
    }

    @Test
    public void job120TheNewAccountIsRecordedUnderItsOwnId() throws Exception {
        String phone = "13855000001";
        Intent open = new Intent(app(), RegisterActivity.class);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, open).setup().get();
        ((EditText) register.findViewById(R.id.o_edtPhone)).setText(phone);
        register.findViewById(R.id.o_tvGetCode).performClick();
        runUntil(() -> "获取成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) register.findViewById(R.id.o_edtNickName)).setText("老李");
        ((EditText) register.findViewById(R.id.o_edtCode)).setText(get("_stub/sms?phone=" + phone));
        ((EditText) register.findViewById(R.id.o_edtPassword)).setText("123456");
        ((EditText) register.findViewById(R.id.o_edtPassword2)).setText("123456");
        register.findViewById(R.id.o_btnRegister).performClick();

        String shown = runUntil(BoatLoginTest::dialogText);
        // The user id lies between the prefix and "或者": "您的账号为:100234或者…" gives 100234.
        int userId = Integer.parseInt(shown.substring("您的账号为:".length(), shown.indexOf("或者")));
        // The local login record is keyed by that id and must name the registered phone.
        User record = LoginRecordDao.getInstance().getLoginRecordByUser(userId);
        assertEquals(phone, record == null ? null : record.getUsername());
    }

    @Test
    public void job121ResetThePasswordPassingTheImageCaptcha() throws Exception {
        String phone = boatAccount("13817000005");
        // a code was asked for already, so the next one needs the image captcha
        get("regservice/reg/sendSmsCaptcha?type=2&voice=0&imgCode=&phone=" + phone);
        // A fresh boat login screen, with no land login, is the start of the reset path.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.o_tvForget).performClick();
        ForgetPWDActivity forget = next(login, ForgetPWDActivity.class);
        ((EditText) forget.findViewById(R.id.o_edtPhone)).setText(phone);
        forget.findViewById(R.id.o_tvGetCode).performClick();
        // Waits until the latest dialog is the captcha dialog rather than any other dialog.
        Dialog captcha = runUntil(() -> ShadowDialog.getLatestDialog() instanceof hsx.app.dialog.CaptchaDialog ? ShadowDialog.getLatestDialog() : null);
        // the dialog shows before its picture has been fetched, and the captcha is made with the picture
        String text = runUntil(() -> {
            // get throws FileNotFoundException while the stub has no captcha for the phone yet.
            // Returning null keeps runUntil polling.
            try {
                return get("_stub/captcha?phone=" + phone);
            } catch (FileNotFoundException e) {
                return null;
            }
        });
        ((EditText) captcha.findViewById(R.id.o_edtCaptcha)).setText(text);
        // Confirming with the right captcha lets the SMS code request go through.
        captcha.findViewById(R.id.o_positive).performClick();
        runUntil(() -> "获取成功".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) forget.findViewById(R.id.o_edtCode)).setText(get("_stub/sms?phone=" + phone));
        ((EditText) forget.findViewById(R.id.o_edtPassword)).setText("6543210");
        ((EditText) forget.findViewById(R.id.o_edtPassword2)).setText("6543210");
        forget.findViewById(R.id.o_btnSubmit).performClick();
        runUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful reset closes the screen.
        assertTrue(forget.isFinishing());
    }

    /** The boat login screen, as the 渔船版 tile reaches it on the terminal's Wi-Fi with no land login. */
    private static LoginActivity loginScreen() throws Exception {
        onTerminalWifi();
        // With no land login the entry screen forwards to the boat LoginActivity instead of
        // MainActivity.
        return next(Robolectric.buildActivity(LoginInvisibleActivity.class).setup().get(), LoginActivity.class);
    }

    private static void typeAndLogin(LoginActivity login, String account, String password) {
        ((EditText) login.findViewById(R.id.o_edtAccount)).setText(account);
        ((EditText) login.findViewById(R.id.o_edtPassword)).setText(password);
        login.findViewById(R.id.o_btnLogin).performClick();
    }

    /** The message of the message dialog on screen, or null. */
    static String dialogText() {
        // Only a dialog that is still showing and has a message view counts. Dismissed dialogs
        // stay in getShownDialogs and are skipped, and the first match in that list wins.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.o_tvContent) != null) {
                return ((TextView) dialog.findViewById(R.id.o_tvContent)).getText().toString();
            }
        }
        // Returning null lets runUntil keep waiting for a message dialog.
        return null;
    }

    @Test
    public void job119LoginButtonLogsInWithTheTypedAccount() throws Exception {
        String phone = boatAccount("13817000001");
        LoginActivity login = loginScreen();
        typeAndLogin(login, phone, "123456");

        // The typed boat account, not a land account, becomes the current user.
        next(login, MainActivity.class);
        assertTrue(LoginManager.getInstance().isLoggedIn());
        assertEquals(phone, LoginManager.getInstance().getCurrentUser().getUsername());
    }

    @Test
    public void job119AnEmptyFieldIsRefusedBeforeAnyRequest() throws Exception {
        LoginActivity login = loginScreen();
        typeAndLogin(login, "13817000002", "");
        // An empty password is refused at once with a dialog, before any request, so no wait is
        // needed.
        assertEquals(login.getString(R.string.o_acctPwdNotEmpty), dialogText());
        assertFalse(LoginManager.getInstance().isLoggedIn());
    }

    @Test
    public void job119AWrongPasswordIsReportedByTheTerminal() throws Exception {
        String phone = boatAccount("13817000003");
        LoginActivity login = loginScreen();
        typeAndLogin(login, phone, "654321");
        // The terminal's refusal text is shown as it is sent, and nobody is logged in.
        assertEquals("账号密码错误", runUntil(BoatLoginTest::dialogText));
        assertFalse(LoginManager.getInstance().isLoggedIn());
    }
}
