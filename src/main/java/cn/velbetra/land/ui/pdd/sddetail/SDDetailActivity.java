/*
 * Shows one supply (PROVIDER) or demand item with its comment list. The item is either taken whole
 * from the intent extra "provider_or_demand" or fetched by the "pd_ID" extra through
 * SDDetailPresenterImpl. Either way it arrives in showSupply or showDemand, which store it in
 * detailInfo, set up the focus layout and build a fresh adapter whose comments MVCNormalHelper
 * pages in. The share, phone, chat and order handlers all read detailInfo, so they act on
 * whichever item was shown last. The isMyPd extra switches loading to the presenter's own-item
 * calls and hides the contact bar.
 */
package cn.velbetra.land.ui.pdd.sddetail;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import mvp.base.BaseMvpActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.chat.singlechat.ChatActivity;
import cn.velbetra.anshang.emun.PDType;
import cn.velbetra.anshang.util.StringUtils;
import cn.velbetra.anshang.widget.FocusLayout;
import cn.velbetra.anshang.widget.LoadingView;
import cn.xuzhijun.refresh.view.RefreshViewHolder;
import cn.xuzhijun.refresh.view.LoadMoreViewHolder;
import cn.velbetra.land.api.ErrorMessages;
import cn.velbetra.land.event.AppPreferences;
import cn.velbetra.land.model.bean.BaseSDInfo;
import cn.velbetra.land.model.bean.CommentBean;
import cn.velbetra.land.model.bean.DemandInfo;
import cn.velbetra.land.model.bean.SupplyInfo;
import cn.velbetra.land.ui.pdd.detail.datasource.CommentDataSource;
import cn.velbetra.land.ui.pdd.order.make.MakeOrderActivity;
import cn.velbetra.land.ui.pdd.sddetail.adapter.PDDetailAdapter;
import cn.velbetra.land.view.dialog.ImageDialog;
import cn.velbetra.land.view.dialog.ShareDialog;

import com.shizhefei.mvc.MVCNormalHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class SDDetailActivity extends BaseMvpActivity<SDDetailContract.SDDetailView, SDDetailPresenterImpl> implements SDDetailContract.SDDetailView {

    @BindView(R.id.imgShare)
    ImageView mImgShare;
    @BindView(R.id.focusLayout)
    FocusLayout mFocusLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.btnCustomerService)
    ImageView mBtnCustomerService;
    @BindView(R.id.btnPhone)
    ImageView mBtnPhone;
    @BindView(R.id.llContact)
    LinearLayout mLlContact;
    @BindView(R.id.loadingView)
    LoadingView mLoadingView;
    @BindView(R.id.imgToBusiness)
    ImageView imgToBusiness;
    @BindView(R.id.btnToOrder)
    Button btnToOrder;

    /**
     * Pages the comment list into the RecyclerView. It is created in onCreate before initPageData
     * because an item bound straight from the intent reaches initCommentList, which uses it,
     * during that call.
     */
    private MVCNormalHelper<List<CommentBean>> commentManager;
    /**
     * Id of the shown item. It is 0 until requestDetail or bindDetailInfo sets it, and the reload
     * listener reuses it to retry the same request.
     */
    private long pdId;
    /**
     * Read from the "pdType" extra; it picks supply or demand handling in every switch below.
     */
    private PDType pdType;
    /**
     * Built lazily on the first share click once detailInfo exists, then reused, so it keeps the
     * item it was built with.
     */
    private ShareDialog shareDialog;
    /**
     * True only when the screen is started through startMyDetail; it selects the presenter's
     * own-item loaders and hides the contact bar.
     */
    private boolean isMyPd=false;

    /**
     * The extra keys set here are the ones initPageData and updateShareVisibility read back.
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start the screen.
     */
    public static void startDetail(Context context, PDType pdType, long pdId,boolean shareEnable) {
        Intent intent = new Intent(context, SDDetailActivity.class);
        intent.putExtra("pdType", pdType);
        intent.putExtra("pd_ID", pdId);
        intent.putExtra("shareEnable",shareEnable);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    /**
     * Opens one of the user's own items: isMyPd makes loading use the own-item calls, and
     * shareEnable false hides the focus layout.
     */
    public static void startMyDetail(Context context, PDType pdType, long pdId) {
        Intent intent = new Intent(context, SDDetailActivity.class);
        intent.putExtra("pdType", pdType);
        intent.putExtra("pd_ID", pdId);
        intent.putExtra("isMyPd",true);
        intent.putExtra("shareEnable",false);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startShareDetail(Context context, PDType pdType, long pdId) {
        startDetail(context,pdType,pdId,true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pd_detail);
        // Views must be bound before any step below touches them.
        ButterKnife.bind(this);
        //init recyclerView
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        commentManager = new MVCNormalHelper<List<CommentBean>>(mRecyclerView, new RefreshViewHolder(),
                new LoadMoreViewHolder());
        initPageData();
        updateShareVisibility();
        setSupportActionBar(mToolbar);
    }

    private void showGuideDialog() {
        // The guide is marked as shown only in the dismiss listener, so it appears again on a
        // later visit if it was never dismissed.
        if (AppPreferences.getInstance().isGuidePddDetailFirstRun()) {
            ImageDialog imgDialog = new ImageDialog(getContext(), R.drawable.pdd_detail_guide);
            imgDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    AppPreferences.getInstance().markGuidePddDetailShown();
                }
            });
            imgDialog.show();
        }
    }

    /**
     * Changes the focus layout only when the "shareEnable" extra exists; without it the layout
     * keeps its default visibility.
     */
    private void updateShareVisibility() {
        if(getIntent()!=null&&getIntent().getExtras()!=null&&getIntent().getExtras().containsKey("shareEnable")){
            if(getIntent().getExtras().getBoolean("shareEnable")){
                mFocusLayout.setVisibility(View.VISIBLE);
            }else{
                mFocusLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Null until an item is bound or loaded; showSupply and showDemand replace it with the latest
     * item.
     */
    private BaseSDInfo detailInfo;
    private void initPageData() {

        // Both branches can run. With both extras present, the passed item is shown first, then
        // the loading view switches to loading and a copy fetched by id replaces the item when it
        // arrives.
        if (getIntent() != null && getIntent().getExtras() != null) {
            isMyPd=getIntent().getBooleanExtra("isMyPd",false);
            if (getIntent().getExtras().containsKey("provider_or_demand") && getIntent().getExtras().containsKey("pdType")) {
                mLoadingView.showContent();
                pdType = (PDType) getIntent().getExtras().get("pdType");
                if (pdType != null) {
                    bindDetailInfo();
                }
            }
            if (getIntent().getExtras().containsKey("pd_ID") && getIntent().getExtras().containsKey("pdType")) {
                mLoadingView.showLoading();
                pdType = (PDType) getIntent().getExtras().get("pdType");
                if (pdType != null) {
                    requestDetail();
                }
                // The retry repeats the same choice that requestDetail makes, using the pdId that
                // call stored.
                mLoadingView.setOnReloadListener(new LoadingView.OnReloadListener() {
                    @Override
                    public void onReload() {
                        switch (pdType) {
                            case PROVIDER:
                                if (isMyPd){
                                    presenter.loadMySupply(pdId);
                                }else{
                                    presenter.loadSupply(pdId);
                                }
                                break;
                            case DEMAND:
                                if (isMyPd){
                                    presenter.loadMyDemand(pdId);
                                }else{
                                    presenter.loadDemand(pdId);
                                }
                                break;
                        }
                    }
                });
            }
        }
        // The title depends on pdType, so one of the two extra branches above must have set it.
        switch (pdType) {
            case PROVIDER:
                mToolbar.setTitle(R.string.providerDetail);
                break;
            case DEMAND:
                mToolbar.setTitle(R.string.demandDetail);
                break;
        }
        if(isMyPd){
            mLlContact.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the id from the intent in pdId before asking the presenter. The result comes back in
     * showSupply, showDemand or showError.
     */
    private void requestDetail() {
        switch (pdType) {
            case PROVIDER:
                pdId = getIntent().getExtras().getLong("pd_ID");
                mLoadingView.showLoading();
                if (isMyPd){
                    presenter.loadMySupply(pdId);
                }else{
                    presenter.loadSupply(pdId);
                }
                break;
            case DEMAND:
                pdId = getIntent().getExtras().getLong("pd_ID");
                mLoadingView.showLoading();
                if (isMyPd){
                    presenter.loadMyDemand(pdId);
                }else{
                    presenter.loadDemand(pdId);
                }
                break;
        }
    }

    /**
     * The "provider_or_demand" extra must be a SupplyInfo for PROVIDER and a DemandInfo for
     * DEMAND, or the cast throws. The item's own id becomes pdId.
     */
    private void bindDetailInfo() {
        switch (pdType) {
            case PROVIDER:
                detailInfo = (BaseSDInfo)getIntent().getExtras().get("provider_or_demand");
                if (detailInfo != null) {
                    pdId = detailInfo.getId();
                    showSupply((SupplyInfo) detailInfo);
                }
                break;
            case DEMAND:
                detailInfo = (BaseSDInfo) getIntent().getExtras().get("provider_or_demand");
                if (detailInfo != null) {
                    pdId = detailInfo.getId();
                    showDemand((DemandInfo) detailInfo);
                }
                break;
        }
    }

    @Override
    public void showDemand(DemandInfo demandInfo) {
        // The presenter also calls this after a fetch, so later clicks act on the newest item.
        detailInfo=demandInfo;
        mLoadingView.showContent();
        // The focus layout is keyed by pdType and the item's id, and it starts in the item's focus
        // state.
        mFocusLayout.setTarget(pdType,demandInfo.getId());
        mFocusLayout.setFocusSelected(demandInfo.isFocus());
        hideBusinessImage(demandInfo);
        initCommentList(demandInfo);
    }
    @Override
    public void showSupply(SupplyInfo supplyInfo) {
        detailInfo=supplyInfo;
        mLoadingView.showContent();
        mFocusLayout.setTarget(pdType,supplyInfo.getId());
        mFocusLayout.setFocusSelected(supplyInfo.isFocus());
        hideBusinessImage(supplyInfo);
        initCommentList(supplyInfo);
    }

    private void hideBusinessImage(BaseSDInfo detailInfo){
        // INVISIBLE keeps the image's layout space, unlike GONE.
        imgToBusiness.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showError(int code, String message) {
        // The fail state is always shown; only its text and the toast depend on the code. For 1601
        // and 1602 both come from ErrorMessages. Any other code shows the server message as a
        // toast under the generic loadFail text.
        mLoadingView.showFail();
        if (code == 1601) {
            StringUtils.showToast(this, ErrorMessages.getMessage(1601));
            mLoadingView.setFailText(ErrorMessages.getMessage(1601));
        } else if (code == 1602) {
            StringUtils.showToast(this, ErrorMessages.getMessage(1602));
            mLoadingView.setFailText(ErrorMessages.getMessage(1602));
        } else {
            mLoadingView.setFailText(getString(R.string.loadFail));
            StringUtils.showToast(this, message);
        }

    }

    /**
     * A new adapter is built on every show, so it always carries the current item and the isMyPd
     * flag. Comments are keyed by pdType and the item's id; their first page is asked for at once.
     */
    private void initCommentList(BaseSDInfo info) {
        PDDetailAdapter adapter = new PDDetailAdapter(pdType, info,isMyPd);
        // The same adapter goes to the RecyclerView and to the helper, so comment pages the helper
        // loads land in the list on screen.
        mRecyclerView.setAdapter(adapter);
        commentManager.setDataSource(new CommentDataSource(pdType, info.getId()));
        commentManager.setAdapter(adapter);
        commentManager.refresh();
    }

    @OnClick(R.id.imgToBusiness)
    void openBusiness(View view) {
        // Does nothing until both pdType and a positive pdId are known.
        if (pdType == null || pdId <= 0) {
            return;
        }
    }

    @OnClick(R.id.btnToOrder)
    void clickToOrder(View view) {
        // Passes detailInfo as it is at click time, which is null if no item has been shown yet.
        MakeOrderActivity.start(this, detailInfo);
    }

    @OnClick(R.id.imgShare)
    void openShare(View view) {
        // A null detailInfo leaves shareDialog null, so a click before loading finishes shows
        // nothing and a later click builds the dialog.
        if (shareDialog == null && detailInfo != null) {
            switch (pdType) {
                case PROVIDER:
                    shareDialog = new ShareDialog(this, (SupplyInfo) detailInfo);
                    break;
                case DEMAND:
                    shareDialog = new ShareDialog(this, (DemandInfo) detailInfo);
                    break;
            }
        }
        if (shareDialog != null) {
            shareDialog.show();
        }
    }

    @OnClick(R.id.btnPhone)
    void clickPhone(View view) {
        if (detailInfo != null&& !TextUtils.isEmpty(detailInfo.getContactNumber()) ) {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + detailInfo.getContactNumber()));
            startActivity(intent);
            switch (pdType){//记录拨打电话的统计数据
                case PROVIDER:
                    MobclickAgent.onEvent(view.getContext(), "calSupply");
                    break;
                case DEMAND:
                    MobclickAgent.onEvent(view.getContext(), "calDemand");
                    break;
            }
        }
    }

    @OnClick(R.id.btnCustomerService)
    void clickCustomService(View view) {
        // Chat needs both the type and a shown item; otherwise the click is ignored.
        if (pdType == null) {
            return;
        }
        if (detailInfo != null) {
            ChatActivity.startWithInfo(this, pdType, detailInfo);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result pair reloads the comments from their first page.
        if(requestCode== 110&&resultCode==111){
            commentManager.refresh();
        }
    }
}
