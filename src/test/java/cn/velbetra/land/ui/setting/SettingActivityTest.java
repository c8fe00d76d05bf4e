/*
 * Logs a new user in, opens settings, confirms logout in its dialog, and checks that the session
 * ends both in memory and in the stored user row. The account row shows the logged-in phone, which
 * proves the right user is being logged out.
 */
package cn.velbetra.land.ui.setting;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.velbetra.anshang.R;
import cn.velbetra.land.app.UserManager;
import cn.velbetra.land.model.db.dao.UserDao;
import cn.velbetra.land.model.db.table.UserInfo;
import cn.velbetra.land.ui.auth.AccountTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends AccountTest {

    @Test
    public void job21LogOutEndsTheSession() throws Exception {
        logIn(newUser("13800030021"));
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("13800030021", ((TextView) setting.findViewById(R.id.setting_logout_account)).getText().toString());

        setting.findViewById(R.id.setting_logout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The latest dialog is the logout confirmation; its positive button carries out the
        // logout.
        assertNotNull(findText(confirm.getWindow().getDecorView(), "确定要退出当前账号吗？"));
        confirm.findViewById(R.id.positive).performClick();

        // Logout finishes settings with result code 8. It also marks the stored user as logged
        // out, not only the session held in memory.
        assertTrue(setting.isFinishing());
        assertEquals(8, shadowOf(setting).getResultCode());
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertEquals(UserInfo.STATUS_LOGGED_OUT, UserDao.getInstance().getByPhone("13800030021").loginStatus);
    }
}
