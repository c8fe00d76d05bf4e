/*
 * Covers my orders. The order helper places an intention on the server for a supply or demand and
 * returns its id. deal and assigned move an order on through the back-office stub and the confirm
 * call, and confirmBill fills the confirm screen. The list test seeds orders in several states and
 * reads the list's tabs. The other tests open an order's detail and step it from confirming the
 * bill to uploading the voucher, checking the server at the end. An order must be assigned before
 * its bill is confirmed.
 */
package cn.velbetra.land.ui.pdd.order;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.chat.singlechat.ChatActivity;
import cn.velbetra.land.ui.pdd.SupplyDemandTest;
import cn.velbetra.land.ui.pdd.confirm.ConfirmActivity;
import cn.velbetra.land.ui.pdd.order.detail.OrderDetailActivity;
import cn.velbetra.land.ui.pdd.order.list.MyOrderListActivity;

import me.iwf.photopicker.PhotoPickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 56-58: my orders by state from the me tab, an order's detail, and confirming its bill and uploading the voucher.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class OrderTest extends SupplyDemandTest {

    /** Places an order for a supply or demand on the server and returns its id. */
    private static long order(String kind, int postId, String remark) throws Exception {
        // The kind gives both the id field name (supplyId or demandId) and the endpoint. The
        // remark is spliced into the JSON unescaped, so it must hold no quote or backslash.
        String data = "{\"" + kind + "Id\":" + postId + ",\"intentionQuantity\":\"50斤\",\"remark\":\"" + remark + "\"}";
        return JsonParser.parseString(call(kind + "/intent?data=" + enc(data))).getAsJsonObject()
                .getAsJsonObject("datas").get("id").getAsLong();
    }

    /** The back office assigns the order, then its deal is confirmed (and, with a picture, its voucher uploaded). */
    private static void deal(long id, String imgPath) throws Exception {
        get("_stub/assignIntention?id=" + id);
        // The first confirm, with no picture, records the deal at 100 jin. A second call with a
        // picture path adds the voucher, so an empty imgPath leaves the order dealt without one.
        call("orders/confirm?id=" + id + "&tradeTime=1717400000000&quantity=100&imgPath=");
        if (!imgPath.isEmpty()) {
            call("orders/confirm?id=" + id + "&tradeTime=1717400000000&quantity=100&imgPath=" + enc(imgPath));
        }
    }

    @Test
    public void job56MyOrdersListedByStateWithVoucheredOnesAmongTheSuccessful() throws Exception {
        logIn(newUser("13815000030"));
        order("supply", 1, "订单甲");
        order("supply", 2, "订单乙");
        // Of the four orders, two stay in follow-up and one is dealt without a voucher. The last
        // is dealt with a voucher whose path is written as a comma-ended list.
        deal(order("demand", 1, "订单丙"), "");
        deal(order("supply", 1, "订单丁"), SERVER + "files/news.png,");

        fromMeTab(R.id.setting_MyOrder);
        MyOrderListActivity orders = next(MyOrderListActivity.class);
        View following = tab(orders, 0);
        waitFor(following, "梭子蟹");
        assertTrue(texts(following).contains("带鱼"));
        // The dealt demand must have left the follow-up tab.
        assertFalse(texts(following).contains("小黄鱼"));

        View done = tab(orders, 2);
        waitFor(done, "小黄鱼");
        String dealt = texts(done);
        assertTrue(dealt.contains("带鱼"));
        // Counts the success labels. Splitting with limit -1 keeps trailing empty pieces, so n
        // labels always give n+1 pieces: "A交易成功B交易成功" gives 3 pieces and a count of 2.
        assertEquals(2, dealt.split("交易成功", -1).length - 1);
        // The middle tab must show neither ribbonfish order, whether in follow-up or dealt.
        assertFalse(texts(tab(orders, 1)).contains("带鱼"));
    }

    @Test
    public void job57OrderRowOpensItsDetailWithTheCustomerService() throws Exception {
        logIn(newUser("13815000031"));
        order("supply", 2, "订单乙");
        // This order's remark is what the detail must show under its special notes.
        order("supply", 1, "当天发货");
        MyOrderListActivity orders = Robolectric.buildActivity(MyOrderListActivity.class).setup().get();
        View following = tab(orders, 0);
        waitFor(following, "带鱼");
        tap(following, "带鱼");
        OrderDetailActivity detail = next(OrderDetailActivity.class);
        waitFor(root(detail), "特殊说明|当天发货|");
        assertTrue(texts(root(detail)).contains("来源：我下单的供应|"));
        assertTrue(texts(root(detail)).contains("意向求购/供应量|50斤|"));
        assertTrue(texts(root(detail)).contains("客服跟进中"));

        tap(detail.findViewById(R.id.btnCustomerService));
        started(ChatActivity.class);
    }

    @Test
    public void job58ConfirmTheBillThenUploadTheVoucher() throws Exception {
        // Granting storage and camera up front lets the photo picker start without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        logIn(newUser("13815000032"));
        OrderDetailActivity detail = assigned(order("supply", 2, "要活蟹"));
        // The confirm screen is answered back to the detail, which then offers the voucher upload.
        answer(detail, confirmBill(detail, "90", "9000"));
        waitFor(root(detail), "上传单据");

        // The same button now opens the confirm screen for the voucher, prefilled with the deal
        // money entered before.
        tap(detail.findViewById(R.id.btnToOrder));
        ConfirmActivity voucher = next(ConfirmActivity.class);
        waitFor(() -> voucher.findViewById(R.id.edtDealMoney) != null
                && "9000".equals(((EditText) voucher.findViewById(R.id.edtDealMoney)).getText().toString()), () -> "no bill");
        tap(voucher.findViewById(R.id.img));
        Intent picker = started(PhotoPickerActivity.class);
        // The picker's result is faked as one local picture in the SELECTED_PHOTOS list the screen
        // reads.
        shadowOf(voucher).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS",
                new ArrayList<>(Collections.singletonList(picture(voucher, "voucher").getAbsolutePath()))));
        ViewGroup pictures = voucher.findViewById(R.id.recyclerView);
        // Two children and no text are taken as the picture having uploaded and been shown.
        waitFor(() -> pictures.getChildCount() == 2 && texts(pictures).isEmpty(), () -> "not uploaded: " + texts(pictures));
        tap(voucher.findViewById(R.id.btnEnsure));
        waitFor(() -> voucher.isFinishing(), () -> "voucher not sent");
        answer(detail, voucher);
        waitFor(root(detail), "查看单据");
        // Once the voucher is in, the server's state-2 list reports the order with state 3.
        assertTrue(call("intention/getSelfList?state=2").contains("\"state\":3"));
    }

    @Test
    public void job58BillKeepsTheCentsOfItsPrice() throws Exception {
        logIn(newUser("13844000001"));
        long id = order("supply", 2, "按斤算");
        confirmBill(assigned(id), "19.99", "1999");
        String bill = call("orders/getEvidenceInfo?id=" + id);
        // 19.99 yuan per jin is kept as 1999 cents. The deal money of 1999 yuan becomes 199900
        // cents, the same as 1999 cents times 100 jin.
        assertTrue(bill, bill.contains("\"price\":1999,") && bill.contains("\"tradeMoney\":199900,"));
    }

    /** The order once the server has assigned it, open at its detail screen. */
    private OrderDetailActivity assigned(long id) throws Exception {
        get("_stub/assignIntention?id=" + id);
        // Starts the detail only after assignment, then waits for its confirm label so the button
        // opens the bill screen.
        OrderDetailActivity.start(RuntimeEnvironment.getApplication(), id);
        OrderDetailActivity detail = next(OrderDetailActivity.class);
        waitFor(root(detail), "确认订单");
        return detail;
    }

    /** Confirms the order's bill for 100 jin at the given price and deal money. */
    private ConfirmActivity confirmBill(OrderDetailActivity detail, String price, String money) throws Exception {
        tap(detail.findViewById(R.id.btnToOrder));
        ConfirmActivity confirm = next(ConfirmActivity.class);
        ((EditText) confirm.findViewById(R.id.edtPrice)).setText(price);
        ((EditText) confirm.findViewById(R.id.edtWeight)).setText("100");
        ((EditText) confirm.findViewById(R.id.edtDealMoney)).setText(money);
        tap(confirm.findViewById(R.id.btnTime));
        // Accepting the date dialog sets the trade time to the date the dialog opens on.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        tap(confirm.findViewById(R.id.btnEnsure));
        // The screen finishes only once the bill has gone through, so the caller can then hand it
        // back to the detail.
        waitFor(() -> confirm.isFinishing(), () -> "bill not confirmed");
        return confirm;
    }
}
