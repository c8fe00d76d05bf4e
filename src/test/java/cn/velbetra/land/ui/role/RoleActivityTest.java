/*
 * Walks the role switch from settings. The settings row starts RoleActivity. Choosing business
 * finishes it and stores both the role and the module type, read back through ModuleHelper.
 * Settings shows the new role once it comes back to the front.
 */
package cn.velbetra.land.ui.role;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.velbetra.anshang.R;
import cn.velbetra.land.ui.module.ModuleHelper;
import cn.velbetra.land.ui.setting.SettingActivity;
import cn.velbetra.test.ServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RoleActivityTest extends ServerTest {

    @Test
    public void job9SwitchRoleFromSettings() throws Exception {
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        settings.get().findViewById(R.id.switchRole).performClick();
        Intent toRole = shadowOf(settings.get()).getNextStartedActivity();
        assertEquals(RoleActivity.class.getName(), toRole.getComponent().getClassName());

        RoleActivity role = Robolectric.buildActivity(RoleActivity.class, toRole).setup().get();
        // No role is selected before the button is pressed, so the true result below comes from
        // this tap.
        assertFalse(ModuleHelper.isRoleSelected(role));
        role.findViewById(R.id.btnBusiness).performClick();
        assertTrue(role.isFinishing());
        assertTrue(ModuleHelper.isRoleSelected(role));
        assertEquals(ModuleHelper.TYPE_SIMPLE, ModuleHelper.getModuleType(role));

        // The role row is read after a pause and resume, the same steps settings goes through when
        // the role screen closes over it.
        settings.pause().resume();
        assertEquals("商户", ((TextView) settings.get().findViewById(R.id.tvCurRole)).getText().toString());
    }
}
