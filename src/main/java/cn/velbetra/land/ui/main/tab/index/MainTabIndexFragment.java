/*
 * Drives the home tab: a pull-to-refresh list whose content IndexPresenter supplies through the
 * ViewContract callbacks (banners, news, information, deals, load states, typhoon warning), which
 * pass it on to IndexAdapter. refreshData asks the presenter for page data, deals and typhoon
 * info; it runs once when the view is created and again on each pull. The fragment posts
 * VISIBLE_STATUS values on the RxBus when it is shown, hidden, resumed, paused, scrolled, or
 * covered by the publish dialog or refresh header. Its own subscription maps those values onto the
 * adapter's deal animation. Scrolling also fades in the top bar over the banner and shows a
 * go-to-top button far down the list.
 */
package cn.velbetra.land.ui.main.tab.index;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.page.LazyFragment;
import cn.velbetra.land.events.RxBus;
import cn.velbetra.land.model.bean.BannerBean;
import cn.velbetra.land.model.bean.OrderBean;
import cn.velbetra.land.ui.capture.CaptureActivity;
import cn.velbetra.land.ui.pdd.search.SearchPDActivity;
import cn.velbetra.land.model.bean.InformationBean;
import cn.velbetra.land.model.bean.NewsBean;
import cn.velbetra.land.model.bean.TyphoonInfo;
import cn.velbetra.land.ui.main.MainActivity;
import cn.velbetra.land.ui.main.tab.index.adapter.IndexAdapter;
import cn.velbetra.land.ui.main.tab.index.item.BannerViewHolder;
import cn.velbetra.land.ui.web.WebActivity;
import cn.velbetra.land.view.dialog.PublishBlurDialog;
import cn.velbetra.land.view.widget.PullToRefreshView;
import cn.velbetra.land.view.widget.util.PtrUtils;
import cn.xuzhijun.refresh.header.DefaultHeader;


import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import rx.functions.Action1;
import rxbus.annotation.Keep;
import rxbus.annotation.Subscribe;

@Keep
public class MainTabIndexFragment extends LazyFragment implements IndexContract.ViewContract, DefaultHeader.HeaderListener {

    /**
     * Static, so once the user closes the typhoon strip it stays closed for every instance of this
     * fragment in the process.
     */
    private static boolean typhoonEnabled = true;
    /**
     * Visibility signals posted on the app RxBus; the subscription set up in onViewCreated turns
     * them into deal-animation pause or resume calls.
     */
    public enum VISIBLE_STATUS {
        visible,
        invisible
    }

    @BindView(R.id.ptrFLayout)
    PullToRefreshView mPtrLayout;

    @BindView(R.id.search)
    TextView search;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.btnGoTop)
    FloatingActionButton btnGoTop;

    @BindView(R.id.llRoot)
    LinearLayout llRoot;

    @BindView(R.id.llTyphoon)
    LinearLayout llTyphoon;

    @BindView(R.id.tvMarquee)
    TextView tvMarquee;

    private IndexPresenter presenter;
    private IndexAdapter adapter;
    private LinearLayoutManager layoutManager;

    private Unbinder viewCreatedUnbinder;

    Unbinder createViewUnbinder;

    PublishBlurDialog publishDialog;


    private MainActivity mainActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host is not a MainActivity, the cast throws ClassCastException, which is caught,
        // so mainActivity stays null; onViewCreated checks for that.
        try{
            mainActivity = (MainActivity) getActivity();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new IndexPresenter();
        // Registers with the annotation-based rxbus so @Subscribe methods such as onRefreshEvent
        // receive events; onDestroy unregisters.
        rxbus.RxBus.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.tab_index, container, false);

        createViewUnbinder = ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewCreatedUnbinder = ButterKnife.bind(this, view);

        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new ScrollListener());

        adapter = new IndexAdapter(mPtrLayout, mRecyclerView, presenter, getChildFragmentManager());

        // Passes this fragment to the presenter, whose answers come back through the ViewContract
        // methods.
        presenter.onItem(this);

        if (mainActivity != null) {
            // Adds the status bar height to the top bar's existing top padding so its content sits
            // below the status bar; left, right and bottom padding become 0.
            llRoot.setPadding(0, mainActivity.getStatusBarHeight() + llRoot.getPaddingTop(), 0, 0);
        }

        mPtrLayout.setPtrHandler(ptrHandler);

        DefaultHeader mHeader = new DefaultHeader(getContext());
        // This fragment listens to header show and hide to fade the top bar out and back in.
        mHeader.setHeaderListener(this);
        mPtrLayout.setHeaderView(mHeader);
        mPtrLayout.attachHeader(mHeader);

        mPtrLayout.setAutoRefreshEnabled(true);

        // First load of the page, before any pull.
        refreshData();


        // Receives every VISIBLE_STATUS on the app bus, including the ones this fragment posts
        // itself; it is kept through addSubscription, apart from the rxbus registration.
        addSubscription(RxBus.getInstance().observeEvents(VISIBLE_STATUS.class)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onVisibilityChanged((VISIBLE_STATUS)o);
                    }

                    public void onVisibilityChanged(VISIBLE_STATUS state) {
                        switch (state) {
                            case visible:
                                if(adapter != null){
                                    adapter.pauseDealAnimation();
                                }
                                break;
                            case invisible:
                                if(adapter != null){
                                    adapter.resumeDealAnimation();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }));
    }

    private void refreshData() {
        presenter.refresh();
        presenter.loadDeals();
        presenter.loadTyphoon();
    }

    /**
     * Any event with code 1001 refreshes the tab item; the payload is ignored.
     */
    @Subscribe(code = 1001)
    public void onRefreshEvent(Object event) {
        adapter.refreshTabItem();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        viewCreatedUnbinder.unbind();
    }

    /**
     * A pull starts a refresh only when the list cannot scroll further up and the adapter reports
     * its holders ready; each refresh reloads all three presenter requests.
     */
    private final PtrHandler ptrHandler = new PtrHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            refreshData();
        }

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            return !PtrUtils.canScrollUp(content) && adapter.areHoldersReady();
        }
    };

    @Override
    public void showBanners(List<BannerBean> banners) {
        adapter.setBanners(banners);
    }

    @Override
    public void setNews(List<NewsBean> news) {
        adapter.setNews(news);
    }

    @Override
    public void showInformation(List<InformationBean> information) {
        adapter.setInformation(information);
    }

    @Override
    public void showDeals(List<OrderBean> deals) {
        adapter.setDeals(deals);
    }

    @Override
    public void addNews(List<NewsBean> news) {
        adapter.addNews(news);
    }


    @Override
    public void onRefresh() {
        adapter.stopRefresh();
    }

    @Override
    public void refreshTabItem() {
        adapter.showToast();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        rxbus.RxBus.getInstance().unregister(this);

        presenter.onEmpty();
    }

    @Override
    public void showError() {
        adapter.showEmpty();
    }

    @Override
    public void showLoading() {
        adapter.showLoading();
    }

    @Override
    public void showLoadMoreEnd() {
        adapter.showLoadMoreError();
    }

    @Override
    public void showLoadMoreDone() {
        adapter.hideLoading();
    }

    @Override
    public void showTyphoon(TyphoonInfo info) {
        showTyphoon2(info);
    }
    @OnClick(R.id.tvCloseWeather)
    public void onCloseTyphoon(View v) {
        llTyphoon.setVisibility(View.GONE);
        typhoonEnabled = false;
    }

    private void showTyphoon2(final TyphoonInfo info) {

        // Three cases: if the user closed the strip, it is GONE and takes no space. If the message
        // is empty, it is INVISIBLE and keeps its space. Otherwise it shows the message as a
        // marquee.
        if(!typhoonEnabled){
            llTyphoon.setVisibility(View.GONE);
        }else if (TextUtils.isEmpty(info.getMsg())) {
            llTyphoon.setVisibility(View.INVISIBLE);
        } else {
            llTyphoon.setVisibility(View.VISIBLE);
            tvMarquee.setText(info.getMsg());
            // A TextView marquee scrolls only while selected or focused, hence the focus and
            // select calls.
            tvMarquee.requestFocusFromTouch();
            tvMarquee.setSelected(true);
            tvMarquee.requestFocus();

            tvMarquee.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click opens the URL only when one is present; without one the click does
                    // nothing.
                    if (!TextUtils.isEmpty(info.getUrl())) {
                        WebActivity.start(v.getContext(), info.getUrl());
                    }

                }
            });
        }
    }


    @OnClick(R.id.search)
    public void clickSearch(View v) {
        SearchPDActivity.start(getActivity());
    }

    @OnClick(R.id.indexBannerPublish)
    public void clickPublish(View v) {
        // The dialog is created once and reused; while it is shown, invisible is posted, and
        // visible is posted when it is dismissed.
        if(publishDialog == null){
            publishDialog = new PublishBlurDialog(getContext(), new PublishBlurDialog.VisibilityListener() {
                @Override
                public void onShown() {
                    RxBus.getInstance().postEvent(VISIBLE_STATUS.invisible);
                }

                @Override
                public void onDismissed() {
                    RxBus.getInstance().postEvent(VISIBLE_STATUS.visible);
                }
            });
        }

        publishDialog.showWithBlur(getHostActivity().getWindow());
    }

    @OnClick(R.id.indexBannerScan)
    public void clickScan(View v) {

        // The capture screen opens only after camera permission is granted; a denial shows a
        // message instead.
        helper.request(Manifest.permission.CAMERA).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                onPermissionResult((Boolean)o);
            }

            public void onPermissionResult(Boolean o) {
                if (o) {
                    CaptureActivity.start(getActivity());

                } else {
                    showMessage("拍照权限被禁");
                }
            }
        });
    }

    @OnClick(R.id.btnGoTop)
    public void clickGoTop(View v) {
        mRecyclerView.scrollToPosition(0);
    }


    private class ScrollListener extends RecyclerView.OnScrollListener {
        /**
         * Starts true. It turns false and posts invisible once the first visible item passes index
         * 2, and it turns true and posts visible on return, so events fire only on these changes.
         */
        boolean headerHidden = true;
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Top bar becomes opaque as the banner scrolls out of view
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(0);
            int noAlphaColor = ContextCompat.getColor(getContext(), R.color.hsxNewBlue);
            if (viewHolder != null && viewHolder instanceof BannerViewHolder) {
                BannerViewHolder bannerViewHolder = (BannerViewHolder) viewHolder;
                int top = bannerViewHolder.itemView.getTop();
                float bHeight = bannerViewHolder.itemView.getHeight();
                // Alpha is |top| / height × 255. Example: a 400 px banner with top = -100 gives
                // 0.25 × 255 = 63; at top ≤ -400 the value reaches 255 or more and Math.min caps
                // it at 255. A positive top, or no banner holder at position 0, gives the opaque
                // color.
                int currentAlpha = (int) ((Math.abs(top) / bHeight) * 255f);

                if (top <= 0) {
                    llRoot.setBackgroundColor(ColorUtils.setAlphaComponent(noAlphaColor, Math.min(255, currentAlpha)));
                }else{
                    llRoot.setBackgroundColor(noAlphaColor);
                }
            }else{
                llRoot.setBackgroundColor(noAlphaColor);
            }

            if(layoutManager.findFirstVisibleItemPosition() > 2){
                if(headerHidden){
                    RxBus.getInstance().postEvent(VISIBLE_STATUS.invisible);
                    headerHidden = false;
                }
            }else if(!headerHidden){
                RxBus.getInstance().postEvent(VISIBLE_STATUS.visible);
                headerHidden = true;
            }

            // This local shadows the field; both refer to the same LinearLayoutManager.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int position = layoutManager.findFirstCompletelyVisibleItemPosition();


            // The button shows once the first fully visible item is past index 20 and hides at 20
            // or below; the isShown checks stop it from replaying show or hide on every scroll.
            if (position > 20) {
                if(!btnGoTop.isShown()) btnGoTop.show();
            } else {
                if(btnGoTop.isShown()) btnGoTop.hide();
            }
        }
    }

    @Override
    public void onHeaderShow() {
        // Clearing first cancels a fade still running from onHeaderHide.
        llRoot.clearAnimation();
        RxBus.getInstance().postEvent(VISIBLE_STATUS.invisible);
        AlphaAnimation anim = new AlphaAnimation(1, 0);
        anim.setDuration(150);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llRoot.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        llRoot.setAnimation(anim);
    }

    @Override
    public void onHeaderHide() {
        RxBus.getInstance().postEvent(VISIBLE_STATUS.visible);
        // Clears any running fade-out before the 150 ms fade-in that makes the top bar VISIBLE
        // again.
        llRoot.clearAnimation();
        AlphaAnimation anim = new AlphaAnimation(0, 1);
        anim.setDuration(150);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llRoot.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        llRoot.setAnimation(anim);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // onVisible and onResume post visible, while onHidden and onPause post invisible, so the
        // deal animation follows the tab's lifecycle.
        RxBus.getInstance().postEvent(VISIBLE_STATUS.visible);
    }

    @Override
    protected void onHidden() {
        super.onHidden();
        RxBus.getInstance().postEvent(VISIBLE_STATUS.invisible);
    }

    @Override
    public void onResume() {
        super.onResume();
        RxBus.getInstance().postEvent(VISIBLE_STATUS.visible);
    }

    @Override
    public void onPause() {
        super.onPause();
        RxBus.getInstance().postEvent(VISIBLE_STATUS.invisible);
    }
}
