/*
 * Posts a comment on demand listing 1 and checks that it shows up in the listing's detail. The
 * comment screen is started from the detail activity, so the detail is its caller. When sent, the
 * comment screen finishes with RESULT_SENT, and answer passes that result back to the detail,
 * which must then show the new text.
 */
package cn.velbetra.land.ui.comment;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.emun.PDType;
import cn.velbetra.land.ui.pdd.SupplyDemandTest;
import cn.velbetra.land.ui.pdd.sddetail.SDDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 59: commenting on a listing. Nothing in the app opens the comment screen, so the test opens it from the detail
 * that still takes its result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CommentActivityTest extends SupplyDemandTest {

    @Test
    public void job59CommentIsPostedAndShownInTheDetail() throws Exception {
        logIn(newUser("13815000059"));
        SDDetailActivity.startShareDetail(RuntimeEnvironment.getApplication(), PDType.DEMAND, 1);
        SDDetailActivity detail = next(SDDetailActivity.class);
        // The listing title marks a loaded detail. Only after that is the comment screen started
        // from it.
        waitFor(root(detail), "求购小黄鱼1000斤");
        CommentActivity.start(detail, PDType.DEMAND, 1);
        CommentActivity comment = next(CommentActivity.class);
        ((EditText) comment.findViewById(R.id.edtComment)).setText("量大可谈");
        tap(comment.findViewById(R.id.btnSend));
        // Sending finishes the comment screen, and the supplier text is the message shown if that
        // never happens.
        waitFor(comment::isFinishing, () -> "not sent");
        assertEquals(CommentActivity.RESULT_SENT, shadowOf(comment).getResultCode());

        answer(detail, comment);
        waitFor(root(detail), "量大可谈");
    }
}
