/*
 * Checks what happens when a login from another device ends this device's session. The next screen
 * that reaches the server must notice it, show a re-login message and drop the local login.
 * Dismissing that message must then start two screens.
 */
package cn.velbetra.land.view.dialog;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.dialog.MessageDialog;
import cn.velbetra.land.app.UserManager;
import cn.velbetra.land.ui.auth.AccountTest;
import cn.velbetra.land.ui.auth.authentication.AuthenticationActivity;
import cn.velbetra.land.ui.auth.login.LoginActivity;
import cn.velbetra.land.ui.main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReLoginHelperTest extends AccountTest {

    @Test
    public void job22LoggedInElsewhereAsksToLogInAgain() throws Exception {
        String phone = newUser("13800030022");
        logIn(phone);
        // the same account logs in on another phone, which ends this phone's session
        get("user/login?deviceNo=other&password=" + PASSWORD + "&phone=" + phone);

        // The test relies on this screen using the old session. The answer comes back through the
        // main looper, which waitUntil keeps running until the message dialog is the latest one
        // shown.
        AuthenticationActivity auth = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        Dialog relogin = ShadowDialog.getLatestDialog();
        assertNotNull(findText(relogin.getWindow().getDecorView(), "登录已失效，请重新登录"));
        assertFalse(UserManager.getInstance().isLoggedIn());

        // This button is expected to lead to logging in again. Both resulting starts are popped
        // from this activity's shadow.
        relogin.findViewById(R.id.negative).performClick();
        // the most recent start first: the login screen over the main screen
        assertEquals(LoginActivity.class.getName(), shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
    }
}
