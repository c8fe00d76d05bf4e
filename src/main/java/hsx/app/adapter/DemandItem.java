/*
 * Renders one Demand record as a list row and turns a tap on its phone number into either an
 * in-app conversation or the system dialer. The adapter calls getLayoutResId and then bindViews,
 * which lets ButterKnife run DemandItem_ViewBinding; that binding fills the TextView fields and
 * wires tvPhone's click to clickPhone. handleData then fills those fields for each record.
 * clickPhone reads back the number that handleData wrote into tvPhone, so the row must be bound to
 * data before it is clicked.
 */
package hsx.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.api.db.table.Demand;
import cn.velbetra.api.net.NetworkState;

import hsx.app.R2;
import hsx.app.activity.MsgConversationActivity;
import app.util.DateUtils;
import app.util.FormUtils;

import kale.adapter.item.AdapterItem;

public class DemandItem implements AdapterItem<Demand> {

    /**
     * Used to resolve string resources and to start activities, so handleData and both click paths
     * need it non-null.
     */
    private Context context;
    @BindView(R2.id.o_tvSeafood) TextView tvSeafood;
    @BindView(R2.id.o_tvDemandCode) TextView tvDemandCode;
    @BindView(R2.id.o_tvSpec) TextView tvSpec;
    @BindView(R2.id.o_tvWeight) TextView tvWeight;
    @BindView(R2.id.o_tvPrice) TextView tvPrice;
    @BindView(R2.id.o_tvTown) TextView tvTown;
    @BindView(R2.id.o_tvTime) TextView tvTime;
    @BindView(R2.id.o_tvPhone) TextView tvPhone;

    public DemandItem(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutResId() {
        return R2.layout.o_item_demand;
    }

    @Override
    public void bindViews(View root) {
        ButterKnife.bind(this, root);
    }

    @Override
    public void setViews() {

    }

    /**
     * Asks NetworkState for an address asynchronously. On success the number opens
     * MsgConversationActivity, and on failure it goes to the dialer. The number is read from
     * tvPhone's text when the result arrives, not when the tap happens. That text is the plain
     * text of the HTML set in handleData.
     */
    @OnClick(R2.id.o_tvPhone)
    public void clickPhone(View view) {
        NetworkState.getInstance().requestAddress(new NetworkState.AddressResultCallback() {
            @Override
            public void onResult(boolean isSuccess, String address) {
                if (isSuccess) {
                    // 打开会话界面
                    MsgConversationActivity.start(context, tvPhone.getText().toString());
                }else{
                    // 拨打电话
                    dialPhone(tvPhone.getText().toString());
                }
            }
        });
    }

    private void dialPhone(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call is placed by
        // this line; the tel: URI carries the number exactly as shown in the row.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }

    @Override
    public void handleData(Demand demand, int position) {
        tvSeafood.setText(demand.getSeafood());
        tvDemandCode.setText(String.valueOf(demand.getDemandCode()));
        tvSpec.setText(context.getString(R2.string.o_spec_, demand.getSpec()));
        tvWeight.setText(context.getString(R2.string.o_weight_, String.valueOf(demand.getWeight())));
        tvPrice.setText(context.getString(R2.string.o__yuanPerJin, FormUtils.formatPrice(demand.getPrice())));
        tvTown.setText(context.getString(R2.string.o_demandTown_, demand.getPlace()));
        // demandTime is scaled from days to milliseconds and added to saveTime before formatting.
        // For example, a demandTime of 3 adds 3 × 86,400,000 = 259,200,000 ms.
        tvTime.setText(context.getString(R2.string.o_demandTime_,
                DateUtils.formatDate(demand.getSaveTime() + demand.getDemandTime() * 1000 * 3600 * 24)));
        // The fromHtml overload that takes a mode flag exists only from API 24 (N), so older
        // devices use the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvPhone.setText(Html.fromHtml(context.getString(R2.string.o_underLine, demand.getPhone()), Html.FROM_HTML_MODE_LEGACY));
        }else {
            tvPhone.setText(Html.fromHtml(context.getString(R2.string.o_underLine, demand.getPhone())));
        }
    }
}
