/*
 * Checks the detail screen of seeded supply 1, opened the way a shared link or a hall row opens
 * it. openSupply starts the screen and waits for its title, so each test works on a loaded screen.
 * The tests check the shown fields, comments and pictures. They also check what the phone, chat,
 * follow, share and order controls leave behind: intents, clipboard text and server state.
 */
package cn.velbetra.land.ui.pdd.sddetail;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.chat.singlechat.ChatActivity;
import cn.velbetra.anshang.emun.PDType;
import cn.velbetra.land.model.bean.SupplyInfo;
import cn.velbetra.land.ui.pdd.SupplyDemandTest;
import cn.velbetra.land.ui.pdd.order.list.MyOrderListActivity;
import cn.velbetra.land.ui.pdd.order.make.MakeOrderActivity;
import cn.velbetra.land.ui.photo.PhotoViewerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 48-53: the detail of a supply as a list row opens it, with its pictures, comments, call, chat, follow, share
 * and order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SDDetailActivityTest extends SupplyDemandTest {

    /** The seeded supply of 海丰水产 (id 1), as a hall row opens it. */
    private SDDetailActivity openSupply() throws Exception {
        SDDetailActivity.startShareDetail(RuntimeEnvironment.getApplication(), PDType.PROVIDER, 1);
        SDDetailActivity detail = next(SDDetailActivity.class);
        waitFor(root(detail), "供应带鱼500斤");
        return detail;
    }

    @Test
    public void job48DetailShowsTheItemItsAttributesPicturesAndComments() throws Exception {
        String phone = newUser("13815000010");
        logIn(phone);
        // The comment is posted before the screen opens, so the first load already lists it.
        call("supplyAndDemand/comment?supplyId=1&demandId=-1&isAnonymous=true&content=" + enc("规格很齐"));
        SDDetailActivity detail = openSupply();
        String shown = texts(root(detail));
        assertTrue(shown.contains("带鱼|8两以上|500斤|32元/斤|"));
        assertTrue(shown.contains("包装方式：|泡沫箱|"));
        waitFor(root(detail), "品质不错，发货快");
        // The new comment is expected above the seeded one, with its anonymous poster shown under
        // a masked phone number.
        assertTrue(inOrder(texts(root(detail)), "规格很齐", "品质不错，发货快"));
        assertTrue(texts(root(detail)).contains("138****0010"));

        RecyclerView pictures = (RecyclerView) detail.findViewById(R.id.recyclerImgList);
        assertEquals(2, pictures.getAdapter().getItemCount());
        // Tapping the second picture passes its position, 1, and the full url list, whose item 1
        // is that picture.
        tap(pictures.getChildAt(1));
        Intent viewer = started(PhotoViewerActivity.class);
        assertEquals(1, viewer.getIntExtra("position", -1));
        assertEquals(SERVER + "files/banner1.png", ((ArrayList<?>) viewer.getSerializableExtra("urls")).get(1));
    }

    @Test
    public void job49PhoneOpensTheDialerWithThePublishersNumber() throws Exception {
        SDDetailActivity detail = openSupply();
        tap(detail.findViewById(R.id.btnPhone));
        // No login is needed: the dialer intent carries the publisher's number as a tel: uri.
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000002", dial.getDataString());
    }

    @Test
    public void job50ContactOpensTheChatWithTheItem() throws Exception {
        logIn(newUser("13815000011"));
        SDDetailActivity detail = openSupply();
        tap(detail.findViewById(R.id.btnCustomerService));
        Intent chat = started(ChatActivity.class);
        assertEquals(PDType.PROVIDER, chat.getSerializableExtra("pdType"));
        // The chat gets the post's type and the supply object itself, id 1.
        assertEquals(1, ((SupplyInfo) chat.getSerializableExtra("INFO")).getId());
    }

    @Test
    public void job51FollowAndUnfollow() throws Exception {
        logIn(newUser("13815000012"));
        SDDetailActivity detail = openSupply();
        tap(detail.findViewById(R.id.focusLayout));
        // The wait for the label change comes before checking the server's follow list.
        waitFor(detail.findViewById(R.id.focusLayout), "已关注");
        assertTrue(call("supply/getFocusList?pageSize=20").contains("供应带鱼500斤"));

        tap(detail.findViewById(R.id.focusLayout));
        waitFor(detail.findViewById(R.id.focusLayout), "+关注");
        // After the unfollow, the follow list is a success code with an empty datas array.
        assertEquals("{\"code\":1000,\"error\":\"\",\"datas\":[]}", call("supply/getFocusList?pageSize=20"));
    }

    @Test
    public void job52ShareCopiesTheDetailLink() throws Exception {
        SDDetailActivity detail = openSupply();
        tap(detail.findViewById(R.id.imgShare));
        // The copy entry is found by its label in the share dialog's window.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "复制链接");
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(SERVER + "supply/details?id=1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void job53OrderSendsTheIntentionAndOpensMyOrders() throws Exception {
        logIn(newUser("13815000013"));
        SDDetailActivity detail = openSupply();
        tap(detail.findViewById(R.id.btnToOrder));
        MakeOrderActivity order = next(MakeOrderActivity.class);
        assertTrue(texts(root(order)).contains("供应带鱼500斤"));
        ((EditText) order.findViewById(R.id.edtQuantity)).setText("100斤");
        ((EditText) order.findViewById(R.id.edtRemark)).setText("明早提货");
        // Submitting sends the intention, opens my orders and shows a toast. The server then lists
        // the remark among its state-0 intentions.
        tap(order.findViewById(R.id.btnSubmit));
        started(MyOrderListActivity.class);
        assertEquals("下单成功，客服会尽快与您联系", ShadowToast.getTextOfLatestToast());
        assertTrue(call("intention/getSelfList?state=0").contains("明早提货"));
    }
}
