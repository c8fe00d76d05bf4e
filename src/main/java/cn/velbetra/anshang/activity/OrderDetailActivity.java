/*
 * Shows one order read-only: an OrderBean arrives as an intent extra, and its fields fill text
 * views and a single inflated spec row. onCreate runs its steps in order.
 * startLoginExceptionReceiver finds the views, stopLoginExceptionReceiver reads and renders the
 * order through registerNewMessageReceiver, unregisterNewMessageReceiver attaches the click
 * listeners, and reset registers an OrderChangeReceiver. When that receiver reports a changed
 * order, it replaces the order field and renders again. onDestroy unregisters the receiver.
 */
package cn.velbetra.anshang.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.activity.BaseActivity;
import cn.velbetra.anshang.callbacks.ShareHelper;
import cn.velbetra.anshang.constants.IntentKeys;
import cn.velbetra.anshang.receiver.OrderChangeReceiver;
import cn.velbetra.anshang.util.DateHelper;
import cn.velbetra.anshang.util.StringUtils;
import cn.velbetra.land.model.bean.OrderBean;

/**
 * 我的订单详情页
 */
@Deprecated
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The current order, replaced whole by each change broadcast and read by the render method.
     */
    private OrderBean order;
    /**
     * Created once in reset and registered for the activity's lifetime. It is set back to null
     * when unregistered, so a second unregister does nothing.
     */
    private OrderChangeReceiver orderReceiver;
    private ShareHelper detailHelper;

    //第一标题栏
    private ImageView backButton;
    private TextView titleNameView;
    private ImageView shareButton;
    private Button customerServiceButton;
    private Button phoneButton;
    //标题与时间栏
    private TextView titleView;
    //订单基本信息
    private TextView shipView;
    private TextView timeView;
    private TextView arriveTimeView;
    private TextView fishView;
    private TextView totalWeightView;
    private TextView arrivePlaceView;
    private TextView sailTimeView;

    //鱼类及价格详情
    private LinearLayout typeLayout;
    private LinearLayout typeListLayout;

    //评论
    private LinearLayout commentLayout;
    private RelativeLayout comment1Layout;
    private TextView commentTitleView;
    private TextView commentNameView;
    private TextView commentTimeView;
    private TextView commentContentView;

    private TextView commentExtraView;

    private Button commentButton;
    private Button extraButton;
    private Button confirmButton;

    /**
     * 启动此页面
     */
    public static void startForResult(Activity context, OrderBean order) {
        // Launches with REQUEST_CODE_18, so the caller's onActivityResult can react when this page
        // closes.
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra(IntentKeys.ORDER_INFO, order);
        context.startActivityForResult(intent, IntentKeys.REQUEST_CODE_18);

    }

    /**
     * 启动此页面
     */
    public static void start(Context context, OrderBean order) {
        // Variant for callers that need no result.
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra(IntentKeys.ORDER_INFO, order);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_detail);
        startLoginExceptionReceiver();
        stopLoginExceptionReceiver();
        unregisterNewMessageReceiver();
        reset();
    }

    private void reset() {
        // The null check keeps a single receiver instance.
        if (orderReceiver == null) {
            orderReceiver = new OrderChangeReceiver(new OrderChangeReceiver.OrderChangeListener() {
                @Override
                public void onOrderChanged(OrderBean orderBean) {
                    order = orderBean;
                    // Re-renders with the broadcast's order. Each render rebuilds the spec row, so
                    // repeated updates do not stack rows.
                    registerNewMessageReceiver();
                }
            });
        }
        // Only broadcasts with exactly this action string reach the receiver.
        IntentFilter filter = new IntentFilter("cn.velbetra.anshangorderChange");
        registerReceiver(orderReceiver, filter);

    }

    /**
     * Finds every view. It must run before both the render and the listener wiring, since they use
     * these fields.
     */
    private void startLoginExceptionReceiver() {
        backButton = findView(R.id.detail_back);
        titleNameView = findView(R.id.detail_titleName);
        shareButton = findView(R.id.detail_share);
        customerServiceButton = findView(R.id.detail_customerService);
        phoneButton = findView(R.id.detail_phone);

        titleView = findView(R.id.detail_title);

        shipView = findView(R.id.detail_ship);
        timeView = findView(R.id.detail_time);
        arriveTimeView = findView(R.id.detail_arriveTime);
        fishView = findView(R.id.detail_fish);
        totalWeightView = findView(R.id.detail_totalWeight);
        arrivePlaceView = findView(R.id.detail_arrivePlace);
        sailTimeView = findView(R.id.detail_sailTime);

        typeLayout = findView(R.id.detail_type);
        typeListLayout = findView(R.id.detail_typell);

        commentLayout = findView(R.id.detail_comment_ll);
        comment1Layout = findView(R.id.comment1);
        commentTitleView = findView(R.id.detail_comment_title);

        commentNameView = findView(R.id.comment_name1);
        commentTimeView = findView(R.id.comment_time1);
        commentContentView = findView(R.id.comment_content1);
        commentExtraView = findView(R.id.comment_extra);


        commentButton = findView(R.id.detail_comment_btn_comment);
        extraButton = findView(R.id.detail_comment_btn_extra);
        confirmButton = findView(R.id.detail_comment_btn_confirm);
    }

    private void stopLoginExceptionReceiver() {
        // Expects the intent to carry extras, which both start methods ensure. Without ORDER_INFO,
        // order stays null and nothing renders until a change broadcast supplies one.
        if (getIntent().getExtras().containsKey(IntentKeys.ORDER_INFO)) {
            order = (OrderBean) getIntent().getExtras().get(IntentKeys.ORDER_INFO);
            registerNewMessageReceiver();
        }
    }

    // --------------- 下面订单信息 --------------------------------------------------------

    private void registerNewMessageReceiver() {
        //1.基本信息
        arriveTimeView.setText("");
        //成交时间代替到港时间
        sailTimeView.setText(
                getString(R.string.dealTime_, DateHelper.formatFullDateTime(order.getTradeTime())
                ));

        // Ship, arrival-time and total-weight views are blanked on every render rather than filled
        // from the order.
        shipView.setText("");

        // Publish time goes through DateHelper.formatTime, a different formatter from the deal
        // time's formatFullDateTime.
        timeView.setText(getString(R.string.publishTime, DateHelper.formatTime(order.getCreateTime())));

        arrivePlaceView.setText(getString(R.string.tradePlace, order.getAddress()));

        //2.各种鱼类
        typeListLayout.removeAllViews();
        // Inflated against typeLayout for its layout params but not attached to it. The row goes
        // into typeListLayout, which was just emptied, so only one row shows.
        View view = LayoutInflater.from(this).inflate(R.layout.type_layout, typeLayout, false);

        TextView typeWeightView = (TextView) view.findViewById(R.id.type_weight);
        TextView typeSpecView = (TextView) view.findViewById(R.id.type_Spec);
        TextView typePriceView = (TextView) view.findViewById(R.id.type_price);

        // The weight becomes a string and is placed into the _Jin format resource.
        typeWeightView.setText(getString(R.string._Jin,
                String.valueOf(order.getWeight())));
        // When isNotEmpty fails, the row shows the "other" text joined with the per-tiao text.
        typeSpecView.setText(StringUtils.isNotEmpty(order.getSpec()) ?
                order.getSpec() :
                getString(R.string.other) + getString(R.string._PerTiao));
        // Price is not taken from the order; a dash line fills the cell.
        typePriceView.setText("-----------------");
        typeListLayout.addView(view);

        titleView.setText(order.getTitle());

        fishView.setText(order.getSeafood());

        totalWeightView.setText("");

        // The comment area and all three comment buttons are hidden on every render, even though
        // their listeners are attached.
        commentLayout.setVisibility(View.GONE);
        confirmButton.setVisibility(View.GONE);
        commentButton.setVisibility(View.GONE);
        extraButton.setVisibility(View.GONE);
    }

    private void unregisterNewMessageReceiver() {
        // Every click goes to this activity's onClick, which branches on view id.
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        customerServiceButton.setOnClickListener(this);

        phoneButton.setOnClickListener(this);
        titleNameView.setOnClickListener(this);

        extraButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_back:
                finish();
                break;
            case R.id.detail_comment_btn_comment://评论
                onCommentClicked();
                break;
            case R.id.detail_comment_btn_extra://追评
                redirectToSplash();
                break;
            case R.id.detail_phone://手机直接拨打客服
                // ACTION_DIAL opens the dialer with the service number filled in. The user still
                // places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" +
                        getString(R.string.customer_service_phone)
                ));
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void redirectToSplash() {
    }

    private void onCommentClicked() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver was registered on this activity, so it must be unregistered here or it
        // would leak once the activity is destroyed.
        unregisterOrderReceiver();
    }

    private void unregisterOrderReceiver() {
        if (orderReceiver != null) {
            unregisterReceiver(orderReceiver);
            orderReceiver = null;
        }
    }

}
