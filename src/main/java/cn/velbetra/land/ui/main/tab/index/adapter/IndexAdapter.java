/*
 * Feeds the home tab's RecyclerView with three fixed header rows (banner, tab, deals) followed by
 * one row per news item. It also serves as the data adapter for the MVC helper that drives the
 * load-more footer. Each list arrives through a setter that copies it into the adapter's own list
 * and redraws everything; news is replaced on refresh and appended on load-more. Reaching the
 * bottom or clicking the footer calls the presenter's loadMoreNews. Created holders that implement
 * LoadReadiness are remembered so areHoldersReady can report on them.
 */
package cn.velbetra.land.ui.main.tab.index.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.util.StringUtils;
import cn.velbetra.land.model.bean.BannerBean;
import cn.velbetra.land.model.bean.OrderBean;
import cn.velbetra.land.model.bean.InformationBean;
import cn.velbetra.land.model.bean.NewsBean;
import cn.velbetra.land.model.bean.NewsType;
import cn.velbetra.land.ui.main.tab.index.IndexContract;
import cn.velbetra.land.ui.main.tab.index.item.BannerViewHolder;
import cn.velbetra.land.ui.main.tab.index.item.DealHolder;
import cn.velbetra.land.ui.main.tab.index.item.MarketHolder;
import cn.velbetra.land.ui.main.tab.index.item.TabViewHolder;
import cn.velbetra.land.view.tool.ItemViewHolder;

import com.shizhefei.mvc.ILoadViewFactory;
import com.shizhefei.mvc.MVCHelper;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class IndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements com.shizhefei.mvc.IDataAdapter {

    // 头部视图
    public static final int TYPE_BANNER = 0;
    public static final int TYPE_TAB = 1;
    public static final int TYPE_DEAL = 2;
    public static final int TYPE_MARKET = 3;

    // 内容
    public static final int TYPE_TOOL_BASE = 4;

    /**
     * Each list is owned by the adapter and filled by copying, so later changes to a caller's list
     * do not show until the matching setter runs again.
     */
    private List<BannerBean> banners = new ArrayList<>();
    private List<InformationBean> informations = new ArrayList<>();
    private List<NewsBean> news = new ArrayList<>();
    private List<OrderBean> deals = new ArrayList<>();
    /**
     * Every created holder that implements LoadReadiness, in creation order; areHoldersReady walks
     * it.
     */
    private List<RecyclerView.ViewHolder> holders = new ArrayList<>();

    private ILoadViewFactory.ILoadMoreView loader;
    private PtrFrameLayout refreshLayout;

    private IndexContract.PresenterContract presenter;
    private LayoutInflater inflater;
    private com.shizhefei.mvc.viewhandler.RecyclerViewHandler mvcHelper;

    //deal holder暂停动画需要引用
    private DealHolder dealHolder;

    //fragment manager
    private FragmentManager fragmentManager;

    /**
     * getData and notifyDataChanged let the MVC helper read and update the news list;
     * requstRefresh true replaces it, false appends.
     */
    @Override
    public Object getData() {
        return getNews();
    }

    @Override
    public void notifyDataChanged(Object data, boolean requstRefresh) {
        updateNews((List<NewsBean>) data, requstRefresh);
    }

    @Override
    public boolean isEmpty() {
        // Reports never empty; the three header rows are present even with no news.
        return false;
    }

    public IndexAdapter(PtrFrameLayout refreshLayout, RecyclerView recyclerView
            , IndexContract.PresenterContract presenter, FragmentManager fragmentManager) {
        loader = new cn.xuzhijun.refresh.view.LoadMoreViewHolder();
        this.refreshLayout = refreshLayout;
        this.presenter = presenter;
        this.fragmentManager = fragmentManager;

        mvcHelper = new com.shizhefei.mvc.viewhandler.RecyclerViewHandler();
        // Both the footer click and the scroll-to-bottom listener call loadMoreNews, so one page
        // may be asked for twice; the presenter's loading flag drops the duplicate.
        mvcHelper.handleSetAdapter(recyclerView, this, loader, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //上拉加载
                presenter.loadMoreNews();
            }
        });

        mvcHelper.setOnScrollBottomListener(recyclerView, new MVCHelper.OnScrollBottomListener() {
            @Override
            public void onScorllBootom() {
                presenter.loadMoreNews();
            }
        });
    }

    /**
     * Rows 0, 1 and 2 are the banner, tab and deal headers. Every later row maps to news[position
     * - 3] and takes TYPE_TOOL_BASE plus that item's display type. Example: with display type 2 at
     * position 5, news.get(2) gives 4 + 2 = 6, which onCreateViewHolder turns into a
     * NewsType2Holder.
     */
    @Override
    public int getItemViewType(int position) {
        int type = TYPE_TOOL_BASE;
        switch (position){
            case 0:
                type = TYPE_BANNER;
                break;
            case 1:
                type = TYPE_TAB;
                break;
            case 2:
                type = TYPE_DEAL;
                break;
            default:
                type = TYPE_TOOL_BASE + news.get(position - 3).getDisplayType();
                break;
        }

        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(inflater == null){
            inflater = LayoutInflater.from(parent.getContext());
        }
        RecyclerView.ViewHolder holder = null;

        switch (viewType){
            case TYPE_BANNER:
                holder = new BannerViewHolder(inflater.inflate(R.layout.layout_index_banner, parent, false));
                break;
            case TYPE_TAB:
                holder = new TabViewHolder(inflater.inflate(R.layout.layout_index_tab, parent, false));
                break;
            case TYPE_MARKET:
                holder = new MarketHolder(inflater.inflate(R.layout.layout_index_market, parent, false));
                break;
            case TYPE_DEAL:
                holder = new DealHolder(inflater.inflate(R.layout.item_deal_page, parent, false));
                // Only the latest DealHolder is kept, for the animation methods below.
                dealHolder= ((DealHolder) holder);
                break;
            case TYPE_TOOL_BASE + 1:
                // Both news layouts get a holder with no listener, so a tap opens the news URL in
                // WebActivity.
                holder = new ItemViewHolder<>(parent.getContext(), parent, new NewsType1Holder(new NewsType("", 1)));
                break;
            case TYPE_TOOL_BASE + 2:
                holder = new ItemViewHolder<>(parent.getContext(), parent, new NewsType2Holder(new NewsType("", 1)));
                break;
        }

        if(holder instanceof LoadReadiness){
            holders.add(holder);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each holder is bound only when its list has data, so an empty list makes no bind call
        // for that row. News rows pass position - 3 as the index, so the first news item gets 0
        // and shows its heading.
        if(holder instanceof BannerViewHolder && !banners.isEmpty()){
            ((BannerViewHolder) holder).setBanners(banners);
        }else if (holder instanceof TabViewHolder){
            ((TabViewHolder) holder).refresh();
        }else if(holder instanceof MarketHolder && !informations.isEmpty()){
            ((MarketHolder) holder).setInformation(informations.get(0));
        }else if(holder instanceof ItemViewHolder && !news.isEmpty()){
            ((ItemViewHolder) holder).bindData(news.get(position - 3), position - 3);
        }else if(holder instanceof DealHolder && !deals.isEmpty()){
            ((DealHolder) holder).setDeals(deals);
        }
    }

    @Override
    public int getItemCount() {
        // Three header rows plus one per news item; with no news there are 3 rows.
        return news.size() + 3;
    }

    /**
     * bannerList must not be null, as addAll rejects null; the same holds for setInformation,
     * setDeals and updateNews.
     */
    public void setBanners(List<BannerBean> bannerList) {
        banners.clear();
        banners.addAll(bannerList);
        notifyDataSetChanged();
    }

    public void setNews(List<NewsBean> list) {
        updateNews(list, true);
        loader.showNormal();
    }

    public void setInformation(List<InformationBean> information) {
        informations.clear();
        informations.addAll(information);
        notifyDataSetChanged();
    }

    public void setDeals(List<OrderBean> deals){
        this.deals.clear();
        this.deals.addAll(deals);
        notifyDataSetChanged();
    }

    public void refreshTabItem(){
        // Position 1 is always the tab row, so only it is rebound.
        notifyItemChanged(1);
    }

    public void addNews(List<NewsBean> list) {
        updateNews(list, false);
    }

    public void stopRefresh(){
        refreshLayout.refreshComplete();
    }

    public void showToast(){
        StringUtils.showToast(refreshLayout.getContext(), "");
    }

    public void showEmpty(){
        loader.showFail(null);
    }

    public void showLoading(){
        loader.showLoading();
    }

    public void showLoadMoreError(){
        loader.showNomore();
    }

    public void hideLoading(){
        loader.showNormal();
    }

    public void pauseDealAnimation() {
        if(dealHolder != null){
            dealHolder.startAutoScroll();
        }
    }

    public void resumeDealAnimation(){
        if (dealHolder != null){
            dealHolder.stopAutoScroll();
        }
    }

    /**
     * Returns true when no tracked holder is unready, including when none has been created yet;
     * one unready holder stops the scan.
     */
    public boolean areHoldersReady(){
        boolean isReady = true;
        for(int i = 0; i < holders.size(); i++){
            if(holders.get(i) instanceof LoadReadiness){
                if(holders.get(i) != null){
                    if(!((LoadReadiness) holders.get(i)).isReady()){  //只要有一个未加载，都未完成
                        isReady = false;
                        break;
                    }
                }
            }
        }

        return isReady;
    }

    /**
     * @param list 待更新数据
     */
    public void updateNews(List<NewsBean> list, boolean requestRefresh){
        if(requestRefresh) {
            news.clear();
        }

        news.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so callers see and can change the adapter's data.
     */
    public List<NewsBean> getNews() {
        return news;
    }
}
