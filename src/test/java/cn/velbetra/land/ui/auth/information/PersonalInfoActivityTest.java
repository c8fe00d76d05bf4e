/*
 * Changes a logged-in user's profile through the personal info screen. The avatar goes through the
 * chooser and cropper and is uploaded to the server. The signature goes through the text picker,
 * whose result is passed back by hand. The nickname screen is opened and confirmed, and the info
 * screen shows the new name after it resumes.
 */
package cn.velbetra.land.ui.auth.information;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.velbetra.anshang.R;
import cn.velbetra.land.app.UserManager;
import cn.velbetra.land.ui.auth.AccountTest;
import cn.velbetra.land.ui.auth.ShadowUriImageView;
import cn.velbetra.land.ui.picker.text.TextPickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowUriImageView.class)
public class PersonalInfoActivityTest extends AccountTest {

    @Test
    public void job17ChangeAvatarAndSignature() throws Exception {
        logIn(newUser("13800030017"));
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();

        info.findViewById(R.id.rlHeadImg).performClick();
        pickAndCrop(info, picture(info, "me"));
        // String.valueOf turns a null avatar into "null", so the wait simply goes on until the
        // uploaded URL arrives.
        waitUntil(() -> String.valueOf(UserManager.getInstance().getUserInfo().avatar).startsWith(SERVER + "files/avatar-"));
        // The avatar URL is made relative to the test server and fetched, to prove the file was
        // stored.
        assertFalse(get(UserManager.getInstance().getUserInfo().avatar.substring(SERVER.length())).isEmpty());

        info.findViewById(R.id.rlDesc).performClick();
        // The signature editor is opened for a result, so its result must be handed back to the
        // info screen below.
        Intent toPicker = shadowOf(info).getNextStartedActivityForResult().intent;
        TextPickerActivity picker = Robolectric.buildActivity(TextPickerActivity.class, toPicker).setup().get();
        type(picker, R.id.edt, "只卖当天的鲜货");
        shadowOf(picker).clickMenuItem(R.id.menuConfirm);
        shadowOf(info).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        TextView signature = info.findViewById(R.id.tvDesc);
        waitUntil(() -> "只卖当天的鲜货".contentEquals(signature.getText()));
    }

    @Test
    public void job18ChangeNickname() throws Exception {
        logIn(newUser("13800030018"));
        ActivityController<PersonalInfoActivity> info = Robolectric.buildActivity(PersonalInfoActivity.class).setup();
        info.get().findViewById(R.id.rlNickname).performClick();
        // The nickname screen is found on the application's queue, not the info screen's.
        Intent toNickname = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChangeNicknameActivity nickname = Robolectric.buildActivity(ChangeNicknameActivity.class, toNickname).setup().get();
        type(nickname, R.id.edtNickname, "海风");
        shadowOf(nickname).clickMenuItem(R.id.menuConfirm);
        waitUntil(nickname::isFinishing);

        // Pausing and resuming the info screen, as when the user comes back to it, lets it show
        // the changed name.
        info.pause().resume();
        assertEquals("海风", ((TextView) info.get().findViewById(R.id.tvNickname)).getText().toString());
    }
}
