/*
 * Tests the text picker as opened from the signature row of the personal info screen. Text over
 * the limit is cut to fifty characters, the saved signature is offered when the picker opens
 * again, and an empty entry changes nothing. pickSignature does the round trip each test needs:
 * open the picker for a result, type if asked, confirm from the menu, and hand the result back to
 * the info screen. The ShadowUriImageView shadow is installed for the image views of the profile
 * screen.
 */
package cn.velbetra.land.ui.picker.text;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.velbetra.anshang.R;
import cn.velbetra.land.app.UserManager;
import cn.velbetra.land.ui.auth.AccountTest;
import cn.velbetra.land.ui.auth.ShadowUriImageView;
import cn.velbetra.land.ui.auth.information.PersonalInfoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowUriImageView.class)
public class TextPickerTest extends AccountTest {

    /** Opens the text picker from the profile's signature row, types the text and confirms it. */
    private static TextPickerActivity pickSignature(PersonalInfoActivity info, String text) {
        info.findViewById(R.id.rlDesc).performClick();
        Intent toPicker = shadowOf(info).getNextStartedActivityForResult().intent;
        TextPickerActivity picker = Robolectric.buildActivity(TextPickerActivity.class, toPicker).setup().get();
        // A null text leaves the field as the picker filled it, which lets the second edit see the
        // saved signature.
        if (text != null) {
            type(picker, R.id.edt, text);
        }
        shadowOf(picker).clickMenuItem(R.id.menuConfirm);
        shadowOf(info).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return picker;
    }

    private static String text(TextPickerActivity picker, int id) {
        return ((TextView) picker.findViewById(id)).getText().toString();
    }

    @Test
    public void job146SignatureIsCappedAndOfferedAgain() throws Exception {
        logIn(newUser("13819000146"));
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        // The string is exactly fifty characters: 10, then 11, then 5, then again 10 and 11, then
        // 3. The four characters added below must be dropped, and the counter reads 50/50.
        String fifty = "每天凌晨到港的鲜货，带鱼、小黄鱼、梭子蟹，量大从优。每天凌晨到港的鲜货，带鱼、小黄鱼、梭子蟹，量大从";

        TextPickerActivity picker = pickSignature(info, fifty + "多出的字");
        assertEquals("50/50", text(picker, R.id.tvLimit));
        assertEquals(fifty, shadowOf(picker).getResultIntent().getStringExtra(TextPickerActivity.EXTRA_RESULT));
        // The info screen updates only once the save comes back, hence the wait.
        waitUntil(() -> fifty.contentEquals(((TextView) info.findViewById(R.id.tvDesc)).getText()));

        // the next edit starts from the saved signature
        picker = pickSignature(info, null);
        assertEquals(fifty, text(picker, R.id.edt));
    }

    @Test
    public void emptySignatureIsNotSent() throws Exception {
        logIn(newUser("13819000046"));
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        pickSignature(info, "诚信经营");
        waitUntil(() -> "诚信经营".contentEquals(((TextView) info.findViewById(R.id.tvDesc)).getText()));

        // An empty confirm leaves the counter at zero and no dialog showing.
        TextPickerActivity picker = pickSignature(info, "");
        assertEquals("0/50", text(picker, R.id.tvLimit));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Pending main-thread work is run first, so the checks below see anything the empty
        // confirm might have queued.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("诚信经营", ((TextView) info.findViewById(R.id.tvDesc)).getText().toString());
        assertEquals("诚信经营", UserManager.getInstance().getUserInfo().signature);
    }
}
