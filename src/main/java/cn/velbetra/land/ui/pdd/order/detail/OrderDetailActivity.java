/*
 * Shows one order's details and the action that fits its state. start sends the user to login
 * instead when nobody is logged in. Otherwise onCreate binds the views, attaches the loading
 * helper with a retry action, reads orderId from the intent and asks the presenter to load it. The
 * presenter answers through showIntention or showError. showIntention stores the order, chooses
 * its supply or demand side, fills the title and base info, and then sets the bottom button. Any
 * RESULT_OK coming back to onActivityResult reloads the order.
 */
package cn.velbetra.land.ui.pdd.order.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mvp.base.MvpActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.chat.singlechat.ChatActivity;
import cn.velbetra.anshang.util.DateHelper;
import cn.velbetra.land.app.UserManager;
import cn.velbetra.land.model.bean.BaseSDInfo;
import cn.velbetra.land.model.bean.DynamicSDAttr;
import cn.velbetra.land.model.bean.IntentionInfo;
import cn.velbetra.land.ui.auth.login.LoginActivity;
import cn.velbetra.land.ui.pdd.confirm.ConfirmActivity;
import cn.velbetra.land.ui.pdd.order.OrderState;
import cn.velbetra.land.ui.pdd.sddetail.adapter.DynamicAttrView;
import cn.velbetra.land.ui.pdd.sddetail.adapter.ItemSpec;
import cn.velbetra.land.view.tool.FullyLinearLayoutManager;
import cn.xuzhijun.refresh.helper.LoadingHelper;

import kale.adapter.CommonRcvAdapter;
import kale.adapter.item.AdapterItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <pre>
 *     desc  : 订单详细
 * </pre>
 */
public class OrderDetailActivity extends MvpActivity<OrderDetailContract.OrderDetailView, OrderDetailPresenter>
        implements OrderDetailContract.OrderDetailView {
    /**
     * Set only by readIntent. It keeps its default of 0 when the intent has no orderId extra.
     */
    private long orderId;
    @BindView(R.id.toolbar)
    Toolbar toolbar;


    @BindView(R.id.btnCustomerService)
    ImageView btnCustomerService;
    @BindView(R.id.llContact)
    LinearLayout llContact;
    @BindView(R.id.content)
    ViewGroup content;
    @BindView(R.id.extraContent)
    ViewGroup extraView;

    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvId)
    TextView tvId;
    //储存方式
    @BindView(R.id.imgSubscript)
    ImageView imgSubscript;
    @BindView(R.id.tvTime)
    TextView mTvTime;
    //船编
    @BindView(R.id.tvShipCode)
    TextView mTvShipCode;
    //鱼种名称
    @BindView(R.id.tvFish)
    TextView mTvFish;
    //规格
    @BindView(R.id.recyclerSpec)
    RecyclerView mRecyclerSpec;
    @BindView(R.id.llType)
    LinearLayout mLlType;
    //图文说明
    @BindView(R.id.tvDetailPictureText)
    TextView mTvDetailPictureText;
    //图片列表
    @BindView(R.id.recyclerImgList)
    RecyclerView recyclerImgList;
    @BindView(R.id.llImgs)
    LinearLayout llImgs;
    //额外信息
    @BindView(R.id.llExtraAll)
    LinearLayout llExtraAll;
    @BindView(R.id.llPlaceTime)
    LinearLayout llPlaceTime;
    @BindView(R.id.btnToOrder)
    Button btnToOrder;


    /**
     * The most recently loaded order. showBaseInfo reads its create time, quantity and remark, so
     * showIntention assigns it before calling showBaseInfo.
     */
    private IntentionInfo intentionInfo;
    /**
     * Switches the content container between loading, error and content states. Its retry click
     * calls loadOrder again with the same orderId.
     */
    private LoadingHelper progressHelper = new LoadingHelper();

    /**
     * When the user is not logged in, orderId is dropped and only the login screen opens.
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity context, such as an application
     * context.
     */
    public static void start(Context context, long orderId){
        if (!UserManager.getInstance().isLogin()){
            LoginActivity.startLoginFromContext(context);
        }else {
            Intent intent = new Intent(context, OrderDetailActivity.class);
            intent.putExtra("orderId", orderId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // Attached before readIntent, because loadOrder calls showLoading on this helper straight
        // away.
        progressHelper.attach(content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadOrder();
            }
        });
        readIntent();
    }

    private void readIntent(){
        // Without an orderId extra, no request is sent.
        if (getIntent() == null || getIntent().getExtras() == null || !getIntent().getExtras().containsKey("orderId")){
            return;
        }
        orderId = getIntent().getExtras().getLong("orderId");
        loadOrder();
    }

    /**
     * Called from three places: at start, from the helper's retry and after a RESULT_OK result.
     * Each call shows loading until the presenter calls back.
     */
    public void loadOrder(){
        progressHelper.showLoading();
        presenter.loadDetail(orderId);
    }


    @OnClick(R.id.btnCustomerService)
    void clickCustomService(View view) {
        ChatActivity.startCustomerService(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any sub-screen that returns RESULT_OK triggers a
        // fresh load.
        if (resultCode == RESULT_OK){
            loadOrder();
        }
    }

    @Override
    public void showIntention(final IntentionInfo intention) {
        progressHelper.showContent();
        intentionInfo = intention;
        tvId.setText(tvId.getContext().getString(R.string.pdDetailId, intention.getSerialNum()));
        switch (intention.getType()){
            case 0:
                if (intention.getSupplyInfo() != null && intention.getSupplyInfo().getUserId() == UserManager.getInstance().getUserId()){
                    mTvTitle.setText(mTvTitle.getContext().getString(R.string.source_, "我的供应"));
                }else {
                    mTvTitle.setText(mTvTitle.getContext().getString(R.string.source_, "我下单的供应"));
                }
                showBaseInfo(intention.getSupplyInfo());
                break;
            case 1:
                showBaseInfo(intention.getDemandInfo());
                if (intention.getDemandInfo() != null && intention.getDemandInfo().getUserId() == UserManager.getInstance().getUserId()){
                    mTvTitle.setText(mTvTitle.getContext().getString(R.string.source_, "我的求购"));
                }else {
                    mTvTitle.setText(mTvTitle.getContext().getString(R.string.source_, "我下单的求购"));
                }
                break;
            default:
                if (intention.getSupplyInfo() != null && intention.getSupplyInfo().getUserId() == UserManager.getInstance().getUserId()){
                    mTvTitle.setText(mTvTitle.getContext().getString(R.string.source_, "我的供应"));
                    showBaseInfo(intention.getSupplyInfo());
                }else {
                    showBaseInfo(intention.getDemandInfo());
                    mTvTitle.setText(mTvTitle.getContext().getString(R.string.source_, "我的求购"));
                }
                break;
        }

        // Canceled (-1) and following (0) only set text and attach no listener. Confirm (1) opens
        // ConfirmActivity plainly. States 2 and 3 pass true and differ only in the label. Any
        // other value leaves the button's text and listener as they were.
        switch (intention.getState()){
            case OrderState.STATE_CANCELED:
                btnToOrder.setText(R.string.canceled);
                break;
            case OrderState.STATE_FOLLOWING:
                btnToOrder.setText(R.string.serviceFollowing);
                break;
            case OrderState.STATE_CONFIRM:
                btnToOrder.setText(R.string.confirmOrder);
                btnToOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ConfirmActivity.start(OrderDetailActivity.this, intention);
                    }
                });
                break;
            case OrderState.STATE_UPLOAD_BILL:
                btnToOrder.setText(R.string.uploadForBill);
                btnToOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ConfirmActivity.start(OrderDetailActivity.this, intention, true);
                    }
                });
                break;
            case 3:
                btnToOrder.setText(R.string.seBill);
                btnToOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ConfirmActivity.start(OrderDetailActivity.this, intention, true);
                    }
                });
                break;
        }
    }

    @Override
    public void showError(String msg) {
        // The helper gets a null message, and the text reaches the user only through the toast.
        progressHelper.showError(null);
        toast.show(msg);
    }

    /**
     * Storage codes 0 to 4 map to their own drawables. Any other code sets resource 0, which
     * clears the image.
     */
    private void showBaseInfo(BaseSDInfo baseSDInfo){
        switch (baseSDInfo.getStorage()){
            case 0:
                imgSubscript.setImageResource(R.drawable.storage_mode_0);
                break;
            case 1:
                imgSubscript.setImageResource(R.drawable.storage_mode_1);
                break;
            case 2:
                imgSubscript.setImageResource(R.drawable.storage_mode_2);
                break;
            case 3:
                imgSubscript.setImageResource(R.drawable.storage_mode_3);
                break;
            case 4:
                imgSubscript.setImageResource(R.drawable.storage_mode_4);
                break;
            default:
                imgSubscript.setImageResource(0);
                break;
        }

        // Both containers are emptied before they are filled, so a reload replaces the rows
        // instead of appending a second copy.
        extraView.removeAllViews();
        // The fixed rows come first: trade place, built by joining the province name and town name
        // with no separator, and then the expiry date. The item's own dynamic attributes follow in
        // list order.
        extraView.addView(new DynamicAttrView(extraView.getContext(),
                new DynamicSDAttr("交易地点：", baseSDInfo.parseTradePlaceInfo().getProvinceName() + baseSDInfo.parseTradePlaceInfo().getTownName())));
        extraView.addView(new DynamicAttrView(extraView.getContext(),
                new DynamicSDAttr("截止时间：", DateHelper.formatDateMillis(baseSDInfo.getExpireTime()))));

        List<DynamicSDAttr> extraAttrs = baseSDInfo.parseDynamicAttr();
        for (DynamicSDAttr attr : extraAttrs) {
            DynamicAttrView attrView = new DynamicAttrView(llPlaceTime.getContext(), attr);
            extraView.addView(attrView);
        }

        // These rows come from the order itself, not from the supply or demand info. There are
        // always three rows: order time, quantity and remark.
        llPlaceTime.removeAllViews();
        List<DynamicSDAttr> attrs = new ArrayList<>();
        attrs.add(new DynamicSDAttr("下单时间", DateHelper.formatDateTimeMillis(intentionInfo.getCreateTime())));
        // TextUtils.isEmpty is true for both null and "", so either case shows "no requirement".
        if (TextUtils.isEmpty(intentionInfo.getIntentionQuantity())){
            attrs.add(new DynamicSDAttr("意向求购/供应量", "无要求"));
        }else {
            attrs.add(new DynamicSDAttr("意向求购/供应量", intentionInfo.getIntentionQuantity()));
        }
        // A null or empty remark shows "none".
        if (!TextUtils.isEmpty(intentionInfo.getRemark())){
            attrs.add(new DynamicSDAttr("特殊说明", intentionInfo.getRemark()));
        }else {
            attrs.add(new DynamicSDAttr("特殊说明", "无"));
        }

        for (DynamicSDAttr attr : attrs) {
            DynamicAttrView attrView = new DynamicAttrView(llPlaceTime.getContext(), attr);
            llPlaceTime.addView(attrView);
        }


        mTvFish.setText(baseSDInfo.parseFishInfo().getFishName());
        mTvTime.setText(DateHelper.formatDateTimeMillis(baseSDInfo.getDisplayTime()));


        // The spec list always holds exactly one item: the same info shown above.
        showSpecs(Collections.singletonList(baseSDInfo));
        showImages(baseSDInfo.getImages());
    }

    private void showSpecs(List<BaseSDInfo> items){
        // A new layout manager and adapter are built on every load. Every item is rendered by
        // ItemSpec, whatever the object passed to createItem.
        mRecyclerSpec.setLayoutManager(new FullyLinearLayoutManager(mRecyclerSpec.getContext()));
        mRecyclerSpec.setAdapter(new CommonRcvAdapter<BaseSDInfo>(items) {
            @NonNull
            @Override
            public AdapterItem createItem(Object o) {
                return new ItemSpec();
            }
        });
    }

    private void showImages(String imgs){
        llImgs.setVisibility(View.GONE);
    }
}
