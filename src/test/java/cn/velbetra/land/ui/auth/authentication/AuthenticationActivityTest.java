/*
 * Drives identity verification end to end. A new user logs in, fills the three photo slots through
 * the chooser and cropper, and submits. The server must then record a pending personal
 * verification. The Uri image shadow lets the slots show the cropped files.
 */
package cn.velbetra.land.ui.auth.authentication;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.velbetra.anshang.R;
import cn.velbetra.land.app.UserManager;
import cn.velbetra.land.ui.auth.AccountTest;
import cn.velbetra.land.ui.auth.ShadowUriImageView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowUriImageView.class)
public class AuthenticationActivityTest extends AccountTest {

    @Test
    public void job19SubmitPersonalVerificationWithThreePhotos() throws Exception {
        logIn(newUser("13800030019"));
        AuthenticationActivity auth = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        // The screen loads the current verification state behind a progress dialog; clicking
        // before that ends would race it.
        waitUntil(() -> !auth.getProgressDialog().isShowing());
        View submit = auth.findViewById(R.id.btnSubmit);
        // Submit stays off until all three photos are in.
        assertFalse(submit.isEnabled());

        for (int slot : new int[]{R.id.imgUpload1, R.id.imgUpload2, R.id.imgUpload3}) {
            // Lets the previous slot's cropped result settle before the next slot is tapped.
            shadowOf(Looper.getMainLooper()).idle();
            auth.findViewById(slot).performClick();
            // The view id goes into each file name, so the three slots get different files.
            pickAndCrop(auth, picture(auth, "id" + slot));
        }
        assertTrue(submit.isEnabled());
        submit.performClick();
        waitUntil(auth::isFinishing);
        assertEquals("审核已提交，请静候1-3天", ShadowToast.getTextOfLatestToast());
        String state = get("user/getAuthenticationInfo?key=" + UserManager.getInstance().getKey());
        // The state is embedded as an escaped JSON string, hence the backslashed quotes; a third
        // id-card file must be stored too.
        assertTrue(state.contains("\\\"personalAuth\\\":1") && state.contains("idcard3-"));
    }
}
