/*
 * Checks that an account with a verified company shows it on the me tab. MainActivity is started
 * with main_tab set to 3 so that tab opens directly. The test then waits on the whole window for
 * the company's name and expects the 企业认证 label.
 */
package cn.velbetra.land.ui.main.tab.setting;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.velbetra.land.ui.auth.AccountTest;
import cn.velbetra.land.ui.main.MainActivity;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class MeTabVerificationTest extends AccountTest {

    @Test
    public void job20MeTabShowsTheVerifiedCompany() throws Exception {
        logIn("13800030020");
        Intent toMe = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("main_tab", 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMe).setup().get();
        View screen = main.getWindow().getDecorView();
        waitUntil(() -> findText(screen, "舟山海丰冷链有限公司") != null);
        assertNotNull(findText(screen, "企业认证"));
    }
}
