/*
 * Checks that the blacklist screen, reached from the settings row, lists numbers blocked through
 * the server and removes one after a confirm dialog. Both entries are added by direct server calls
 * with the logged-in key, so only listing and removal go through the UI. A final server query
 * shows the removal reached the backend and not just the adapter.
 */
package cn.velbetra.land.ui.chat.black;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.chat.ChatTest;
import cn.velbetra.land.app.UserManager;
import cn.velbetra.land.ui.setting.SettingActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 104: the blacklist, opened from the settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class BlackListActivityTest extends ChatTest {

    @Test
    public void job104BlacklistShowsAndRemovesNumbers() throws Exception {
        // A second registered user gives a row that must survive the removal, next to friend's.
        String other = newUser(phone());
        // The login must come before the add calls, because they read the current user's key.
        logIn(me);
        get("blacklist/add?key=" + UserManager.getInstance().getKey() + "&phone=" + friend);
        get("blacklist/add?key=" + UserManager.getInstance().getKey() + "&phone=" + other);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.rlBlackList).performClick();
        Intent intent = shadowOf(setting).getNextStartedActivity();
        BlackListActivity blacklist = Robolectric.buildActivity(BlackListActivity.class, intent).setup().get();
        View screen = blacklist.getWindow().getDecorView();
        // The wait needs both numbers, so the list is fully loaded before any row is touched.
        waitFor(() -> findText(screen, friend) != null && findText(screen, other) != null);
        RecyclerView list = blacklist.findViewById(R.id.recyclerView); // out of the screen while the list loads

        // findContainingItemView maps the matched text to its own row, so the button pressed is
        // the one in friend's row and not simply the first row.
        View row = list.findContainingItemView(findText(list, friend));
        row.findViewById(R.id.btnRemove).performClick();
        // Nothing is removed until the dialog's positive button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        waitFor(() -> findText(list, friend) == null);
        // Exactly one row is left, the one for other.
        assertEquals(1, list.getAdapter().getItemCount());
        String left = get("blacklist/getList?key=" + UserManager.getInstance().getKey());
        assertTrue(left.contains(other));
        assertFalse(left.contains(friend));
    }
}
