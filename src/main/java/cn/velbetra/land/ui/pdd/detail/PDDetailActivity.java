/*
 * Shows one provider or demand entry with its comment list. The static starters put pdType into
 * the intent together with either a full bean under "provider_or_demand" or an id under "pd_ID".
 * onCreate reads these extras: a bean is shown at once, while an id makes the presenter load the
 * entry, using the own-entry call when isMyPd is set. Results come back through showProvider,
 * showDemand or showError. Both show methods store pdBean and set up the focus and business views,
 * then bindDetail attaches a fresh adapter and comment pager. The stored pdType and pdBean are
 * also used by the share, business and phone click handlers.
 */
package cn.velbetra.land.ui.pdd.detail;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.activity.BaseActivity;
import cn.velbetra.anshang.util.StringUtils;
import cn.velbetra.anshang.emun.PDStatus;
import cn.velbetra.anshang.emun.PDType;
import cn.velbetra.anshang.widget.FocusLayout;
import cn.velbetra.anshang.widget.LoadingView;
import cn.velbetra.anshang.widget.mvc.refresh.RefreshViewFactory;
import cn.velbetra.anshang.widget.mvc.loadmore.LoadMoreViewFactory;
import cn.velbetra.land.api.ErrorMessages;
import cn.velbetra.land.event.AppPreferences;
import cn.velbetra.land.model.bean.CommentBean;
import cn.velbetra.land.model.bean.DemandBean;
import cn.velbetra.land.model.bean.PDBean;
import cn.velbetra.land.model.bean.ProviderBean;
import cn.velbetra.land.ui.business.detail.BusinessDetailListActivity;
import cn.velbetra.land.ui.pdd.detail.datasource.CommentDataSource;
import cn.velbetra.land.ui.pdd.detail.adapter.PDDetailAdapter;
import cn.velbetra.land.view.dialog.ImageDialog;
import cn.velbetra.land.view.dialog.ShareDialog;

import com.shizhefei.mvc.MVCNormalHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

@Deprecated
public class PDDetailActivity extends BaseActivity implements PDDetailContract.View {

    @BindView(R.id.imgShare)
    ImageView mImgShare;

    @BindView(R.id.focusLayout)
    FocusLayout mFocusLayout;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.imgToBusiness)
    ImageView imgToBusiness;

    @BindView(R.id.btnCustomerService)
    Button mBtnCustomerService;

    @BindView(R.id.btnPhone)
    Button mBtnPhone;

    @BindView(R.id.llContact)
    LinearLayout mLlContact;

    @BindView(R.id.loadingView)
    LoadingView mLoadingView;

    @Deprecated
    public static void startWithBean(Context context, PDType pdType, PDBean pdBean) {
        startWithBeanAndShare(context, pdType, pdBean, true);
    }

    @Deprecated
    public static void startWithBeanAndShare(Context context, PDType pdType, PDBean pdBean,
                                             boolean shareEnable) {
        Intent intent = new Intent(context, PDDetailActivity.class);
        intent.putExtra("pdType", pdType);
        intent.putExtra("provider_or_demand", pdBean);
        // NEW_TASK allows these starters to be called with a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("shareEnable", shareEnable);

        context.startActivity(intent);
    }

    @Deprecated
    public static void startWithIdAndShare(Context context, PDType pdType, long pdID, boolean shareEnable) {
        Intent intent = new Intent(context, PDDetailActivity.class);
        intent.putExtra("pdType", pdType);
        intent.putExtra("pd_ID", pdID);
        intent.putExtra("shareEnable", shareEnable);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Deprecated
    public static void startMyPd(Context context, PDType pdType, long pdID) {
        Intent intent = new Intent(context, PDDetailActivity.class);
        intent.putExtra("pdType", pdType);
        intent.putExtra("pd_ID", pdID);
        intent.putExtra("isMyPd", true);
        intent.putExtra("shareEnable", false);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Deprecated
    public static void startWithId(Context context, PDType pdType, long pdID) {
        startWithIdAndShare(context, pdType, pdID, true);
    }


    /**
     * Set from the intent. It decides the title, which load runs, which bean class is cast to, and
     * which share dialog is built.
     */
    private PDType pdType;
    /**
     * Taken from "pd_ID" or from the passed bean's id. It is reused by the retry listener, and
     * openBusiness requires it to be positive.
     */
    private long pdId;

    /**
     * Created once in onCreate, with its data source and adapter replaced on each bindDetail.
     */
    private MVCNormalHelper<List<CommentBean>> commentPager;

    private boolean isMyPd = false;
    /**
     * The entry currently shown. It stays null until a bean extra is read or a load succeeds, and
     * the click handlers check for that.
     */
    private PDBean pdBean;
    private ShareDialog shareDialog;
    private PDDetailContract.Presenter presenter = new PDDetailPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pd_detail);
        ButterKnife.bind(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The view is attached before the extras are read, because reading them may already issue
        // a load whose callbacks use it.
        presenter.attachView(this);
        // Must exist before the extras are read, because the bean path calls bindDetail right away
        // and that uses commentPager.
        commentPager = new MVCNormalHelper<>(mRecyclerView,
                new RefreshViewFactory(),
                new LoadMoreViewFactory());
        // Reads the extras and either shows the passed bean or starts a load. The next call then
        // sets focus-layout visibility from "shareEnable".
        stopLoginExceptionReceiver();
        startLoginExceptionReceiver();
        setSupportActionBar(mToolbar);
        reset();
    }

    /**
     * Shows the guide image while the first-run flag is set. The flag is cleared only when the
     * dialog is dismissed, so the guide appears again until that happens.
     */
    private void reset() {
        if (AppPreferences.getInstance().isGuidePddDetailFirstRun()) {
            ImageDialog guideDialog = new ImageDialog(activity,
                    R.drawable.pdd_detail_guide);
            guideDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    AppPreferences.getInstance().markGuidePddDetailShown();
                }
            });
            guideDialog.show();
        }
    }

    private void startLoginExceptionReceiver() {
        // Without a "shareEnable" extra, the focus layout keeps the visibility from the layout
        // file.
        if (getIntent() == null || getIntent().getExtras() == null
                || !getIntent().getExtras().containsKey("shareEnable")) return;
        if (getIntent().getExtras().getBoolean("shareEnable")) {
            mFocusLayout.setVisibility(View.VISIBLE);
        } else {
            mFocusLayout.setVisibility(View.GONE);
        }
    }

    private void stopLoginExceptionReceiver() {
        if (getIntent() != null && getIntent().getExtras() != null) {

            isMyPd = getIntent().getBooleanExtra("isMyPd", false);

            // Bean path: loading is hidden and the entry is drawn from the intent without a
            // network request. If "pd_ID" is also present, the id branch below runs as well and
            // issues a load.
            if (getIntent().getExtras().containsKey("provider_or_demand")
                    && getIntent().getExtras().containsKey("pdType")) {
                mLoadingView.hide();
                pdType = (PDType) getIntent().getExtras().get("pdType");
                if (pdType != null) {
                    unregisterNewMessageReceiver();
                }
            }
            if (getIntent().getExtras().containsKey("pd_ID")
                    && getIntent().getExtras().containsKey("pdType")) {
                mLoadingView.showLoading();
                pdType = (PDType) getIntent().getExtras().get("pdType");
                if (pdType != null) {
                    registerNewMessageReceiver();
                }
                // Retry repeats the same choice as registerNewMessageReceiver, based on pdType and
                // isMyPd, using the pdId stored on the first attempt.
                mLoadingView.setOnRetryListener(new LoadingView.OnRetryListener() {
                    @Override
                    public void onRetry() {
                        switch (pdType) {
                            case PROVIDER:
                                if (isMyPd) {
                                    presenter.loadMyProvider(pdId);
                                } else {
                                    presenter.loadProvider(pdId);
                                }
                                break;
                            case DEMAND:
                                if (isMyPd) {
                                    presenter.loadMyDemand(pdId);
                                } else {
                                    presenter.loadDemand(pdId);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        }
        switch (pdType) {
            case PROVIDER:
                mToolbar.setTitle(R.string.providerDetail);
                break;
            case DEMAND:
                mToolbar.setTitle(R.string.demandDetail);
                break;
            default:
                break;
        }
    }

    private void registerNewMessageReceiver() {
        switch (pdType) {
            case PROVIDER:
                // Reading pd_ID here also stores it for retry and openBusiness. The result arrives
                // later through showProvider or showError.
                pdId = getIntent().getExtras().getLong("pd_ID");
                mLoadingView.showLoading();
                if (isMyPd) {
                    presenter.loadMyProvider(pdId);
                } else {
                    presenter.loadProvider(pdId);
                }
                break;
            case DEMAND:
                pdId = getIntent().getExtras().getLong("pd_ID");
                mLoadingView.showLoading();
                if (isMyPd) {
                    presenter.loadMyDemand(pdId);
                } else {
                    presenter.loadDemand(pdId);
                }
                break;
            default:
                break;
        }
    }

    private void unregisterNewMessageReceiver() {
        switch (pdType) {
            case PROVIDER:
                // The extra must be of the bean class that matches pdType, otherwise the cast
                // throws ClassCastException.
                pdBean = (ProviderBean) getIntent().getExtras().get("provider_or_demand");
                if (pdBean != null) {
                    pdId = pdBean.getId();
                    showProvider((ProviderBean) pdBean);
                }
                break;
            case DEMAND:
                pdBean = (DemandBean) getIntent().getExtras().get("provider_or_demand");
                if (pdBean != null) {
                    pdId = pdBean.getId();
                    showDemand((DemandBean) pdBean);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reached both from the bean path and from a presenter result. Either way it replaces pdBean
     * and rebuilds the list.
     */
    @Override
    public void showDemand(DemandBean demandBean) {
        this.pdBean = demandBean;
        mLoadingView.hide();
        mFocusLayout.bindTarget(pdType, demandBean.getId());
        mFocusLayout.setFocusSelected(demandBean.isFocus());
        updateBusinessEntry(demandBean);
        bindDetail(demandBean);
    }

    @Override
    public void showProvider(ProviderBean providerBean) {
        this.pdBean = providerBean;
        mLoadingView.hide();
        mFocusLayout.bindTarget(pdType, providerBean.getId());
        mFocusLayout.setFocusSelected(providerBean.isFocus());
        updateBusinessEntry(providerBean);
        bindDetail(providerBean);
    }

    /**
     * The business entry shows only for tag 0 on an entry that is not the user's own. INVISIBLE
     * keeps its space in the layout.
     */
    private void updateBusinessEntry(PDBean pdBean) {
        if (pdBean.getTag() == 0 && !isMyPd) {
            imgToBusiness.setVisibility(View.VISIBLE);
        } else {
            imgToBusiness.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Codes 1601 and 1602 take their text from ErrorMessages for both the toast and the fail text.
     * Any other code shows the generic loadFail text, and the server description goes to the
     * toast.
     */
    @Override
    public void showError(int resultStatus, String description) {
        mLoadingView.showFail();
        if (resultStatus == 1601) {
            StringUtils.showToast(this, ErrorMessages.getMessage(1601));
            mLoadingView.setFailText(ErrorMessages.getMessage(1601));
        } else if (resultStatus == 1602) {
            StringUtils.showToast(this, ErrorMessages.getMessage(1602));
            mLoadingView.setFailText(ErrorMessages.getMessage(1602));
        } else {
            mLoadingView.setFailText(getString(R.string.loadFail));
            StringUtils.showToast(this, description);
        }
    }

    private void bindDetail(PDBean pdBean) {
        // A new adapter is made each time and shared by the RecyclerView and the comment pager.
        // Comments are fetched for this entry's type and id.
        PDDetailAdapter adapter = new PDDetailAdapter(
                pdType,
                pdBean,
                isMyPd);
        mRecyclerView.setAdapter(adapter);
        commentPager.setDataSource(new CommentDataSource(pdType, pdBean.getId()));
        commentPager.setAdapter(adapter);
        //加载评论
        PDStatus status = PDStatus.getPDStatus(pdBean.getStatus());
        // Entries in AUDIT_ING or AUDIT_FAIL skip loading comments. A status that PDStatus does
        // not map, giving null, still loads them.
        if (status != null) {
            switch (status) {
                case AUDIT_ING:
                case AUDIT_FAIL:
                    break;
                default:
                    commentPager.refresh();
                    break;
            }
        } else {
            commentPager.refresh();
        }
    }

    @OnClick(R.id.imgToBusiness)
    void openBusiness(View view) {
        // Requires a known type and a positive id, then passes the whole bean on.
        if (pdType != null && pdId > 0) {
            BusinessDetailListActivity.start(this, pdBean);
        }
    }

    @OnClick(R.id.imgShare)
    void openShare(View view) {
        // The dialog is built once, from the first non-null pdBean, and keeps that bean even if a
        // later load replaces pdBean.
        if (shareDialog == null && pdBean != null) {
            switch (pdType) {
                case PROVIDER:
                    shareDialog = new ShareDialog(this, (ProviderBean) pdBean);
                    break;
                case DEMAND:
                    shareDialog = new ShareDialog(this, (DemandBean) pdBean);
                    break;
                default:
                    break;
            }
        }
        if (shareDialog != null) {
            shareDialog.show();
        }
    }

    @OnClick(R.id.btnPhone)
    void clickPhone(View view) {
        if (pdBean == null) return;
        // Without a stored bean or a contact number there is nothing to dial, so the handler
        // returns before the analytics event.
        if (TextUtils.isEmpty(pdBean.getContactNumber())) return;
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + pdBean.getContactNumber())));
        // The analytics event name depends on whether a provider or a demand was called.
        switch (pdType) {
            case PROVIDER:
                MobclickAgent.onEvent(view.getContext(), "calSupply");
                break;
            case DEMAND:
                MobclickAgent.onEvent(view.getContext(), "calDemand");
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.btnCustomerService)
    void clickCustomService(View view) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Comments are refreshed only when both request code 110 and result code 111 match.
        if (requestCode == 110
                && resultCode == 111) {
            //刷新评论列表
            commentPager.refresh();
        }
    }
}
