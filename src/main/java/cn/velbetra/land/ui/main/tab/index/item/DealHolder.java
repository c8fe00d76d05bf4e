/*
 * Shows a list of deal orders as a horizontal pager that loops and advances by itself, with a row
 * of tabs above it, one tab per deal labelled with its address. setDeals refills the deals list
 * that the pager adapter reads, rebuilds the tabs and restarts the timer. AutoScrollHandler then
 * calls autoScroll every five seconds; each call moves the shared position on by one and selects
 * the tab at that position modulo the deal count. The adapter reports an endless item count and
 * wraps each position back onto the list, so scrolling forward never reaches an end. The owner can
 * pause the timer with stopAutoScroll and resume it with startAutoScroll.
 */
package cn.velbetra.land.ui.main.tab.index.item;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.widget.AutoResizeTextView;
import cn.velbetra.anshang.widget.slidingTabDeal.DealTabLayout;
import cn.velbetra.land.event.DensityUtil;
import cn.velbetra.land.model.bean.OrderBean;
import cn.velbetra.land.model.bean.SpecBean;
import cn.velbetra.land.model.bean.Unit;
import cn.velbetra.land.view.tool.LoopPagerAdapter;
import cn.velbetra.land.view.tool.RecyclerSnapHelper;
import cn.velbetra.land.view.widget.CannotScrollRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kale.adapter.item.AdapterItem;

public class DealHolder extends RecyclerView.ViewHolder {

    public static final int layoutId = R.layout.item_deal_page;
    /**
     * Delay in milliseconds before each automatic page advance. It is used for the first post in
     * startAutoScroll and for every repost in autoScroll.
     */
    private static final int AUTO_SCROLL_DELAY_MS = 5000;

    @BindView(R.id.recyclerView)
    CannotScrollRecyclerView mRecyclerView;
    @BindView(R.id.tab)
    DealTabLayout mTabLayout;

    /**
     * Adapter position the pager was last sent to. It only grows, by one per autoScroll, and
     * setDeals resets it to 0; the selected tab is this value modulo the deal count.
     */
    private int position = 0;
    /**
     * This same list object is handed to the adapter, and setDeals changes it only in place with
     * clear and addAll.
     */
    private List<OrderBean> deals = new ArrayList<>();
    private List<String> addresses = new ArrayList<>();
    /**
     * Index-aligned with deals: tab i was made for deal i. Deals with equal addresses still get
     * separate tabs.
     */
    private List<DealTabLayout.DealTab> tabs = new ArrayList<>();
    // Reports an endless item count and maps positions back onto the deal list so the pager loops
    private LoopPagerAdapter adapter = new LoopPagerAdapter(deals) {

        @NonNull
        @Override
        public AdapterItem createItem(Object data) {
            return new DealTextItem();
        }

        @Override
        public int getItemCount() {
            // A null or empty list gives zero items, so the pager shows nothing and the modulo in
            // bindPage is never taken with a size of zero.
            if (getItems() == null || getItems().size() == 0) {
                return 0;
            }
            // With at least one deal, the count is effectively unbounded, so the pager can be
            // scrolled forward without reaching an end.
            return Integer.MAX_VALUE;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Routes binding through bindPage so every adapter position is wrapped before the item
            // is bound.
            bindPage((LoopPagerHolder) holder, position);
        }

        @Override
        public void bindPage(LoopPagerHolder holder, int position) {
            int realPosition = 0;
            if (getItems() != null && getItems().size() != 0) {
                // Folds the endless position back into the list. For example, with 4 deals,
                // adapter position 10 gives 10 % 4 = 2, which is the third deal.
                realPosition = position % getItems().size();
            }
            super.bindPage(holder, realPosition);
        }

        @Override
        public int getItemViewType(int position) {
            int realPosition = 0;
            if (getItems() != null && getItems().size() != 0) {
                realPosition = position % getItems().size();
            }
            // The view type is looked up with the same wrapped position, so it matches the item
            // that bindPage binds.
            return super.getItemViewType(realPosition);
        }
    };

    private AutoScrollHandler handler;

    public DealHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Pages are laid out side by side horizontally.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(adapter);
        // The snap helper makes each scroll, manual or from autoScroll, settle on a single page.
        RecyclerSnapHelper snapHelper = new RecyclerSnapHelper(itemView.getContext());
        snapHelper.attachToRecyclerView(mRecyclerView);
        // One handler per holder. Every message it holds is cleared by setDeals, autoScroll and
        // stopAutoScroll.
        handler = new AutoScrollHandler(this);
        // When the tab strip's first child is a LinearLayout, dividers are drawn only between
        // tabs, not before the first or after the last.
        View child = mTabLayout.getChildAt(0);
        if (child instanceof LinearLayout) {
            LinearLayout linearLayout = (LinearLayout) child;
            linearLayout.setDividerDrawable(ContextCompat.getDrawable(mTabLayout.getContext(),
                    R.drawable.divider_linear_horizontal));
            linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        }
    }

    /**
     * 设置交易信息内容
     */
    public void setDeals(List<OrderBean> newDeals) {
        // newDeals must not be null, because size() or addAll is called on it. A refresh whose
        // titles match leaves the pager, tabs and timer as they are.
        if (isSameDeals(newDeals)) {
            return;
        }
        this.deals.clear();
        this.deals.addAll(newDeals);
        // Going back to position 0 and dropping pending messages stops a timer started for the old
        // list from advancing the new one before startAutoScroll below reposts.
        this.position = 0;
        handler.removeCallbacksAndMessages(null);
        adapter.notifyDataSetChanged();
        this.addresses.clear();
        this.tabs.clear();
        mTabLayout.removeAllTabs();
        // Must run after deals is refilled, because collectAddresses reads that field rather than
        // newDeals.
        this.addresses.addAll(collectAddresses());
        for (String address : this.addresses) {
            DealTabLayout.DealTab tab = mTabLayout.newTab().setText(address);
            mTabLayout.addTab(tab);
            this.tabs.add(tab);
        }
        // Position is 0 here, so the first tab is selected. With an empty list no tab is selected,
        // but the timer is still started.
        selectCurrentTab();
        startAutoScroll();
    }

    /**
     * Keeps one address per deal in deal order, including duplicates and null values, so the index
     * lines up with tabs and deals.
     */
    private List<String> collectAddresses() {
        List<String> addresses = new ArrayList<>();
        for (OrderBean deal : deals) {
            addresses.add(deal.getAddress());
        }
        return addresses;
    }

    /**
     * 是否与当前参数一样
     */
    private boolean isSameDeals(final List<OrderBean> newDeals) {
        /**
         * 如果原来都没有值，肯定不是一样的
         */
        if (deals.size() == 0) {
            return false;
        }
        // Lists count as the same only when they have equal size and equal titles at every index;
        // other fields are ignored. For example, two deals titled A and B against new deals A and
        // C gives false at index 1.
        if (newDeals.size() != deals.size()) {
            return false;
        }
        for (int i = 0; i < newDeals.size(); i++) {
            OrderBean old = deals.get(i);
            OrderBean news = newDeals.get(i);
            // The new deal's title must be non-null, because equals is called on it.
            if (!news.getTitle().equals(old.getTitle())) {
                return false;
            }
        }
        return true;
    }

    /**
     * 自动滚动
     */
    public void autoScroll() {
        // The pager is advanced only while the item view is attached. A detached holder still
        // reposts below, so the timer keeps ticking until it is stopped.
        if (itemView.getParent() != null) {
            mRecyclerView.smoothScrollToPosition(++position);
            selectCurrentTab();
            // Clears any other pending message, so only the single repost below stays queued.
            handler.removeCallbacksAndMessages(null);
        }
        handler.sendEmptyMessageDelayed(0, AUTO_SCROLL_DELAY_MS);
    }

    /**
     * 选择当前的标签
     */
    private void selectCurrentTab() {
        if (deals != null && deals.size() > 0) {
            // Maps the ever-growing position onto a tab. For example, with 3 deals, position 7
            // gives 7 % 3 = 1, the second tab.
            int currentPosition = this.position % deals.size();
            tabs.get(currentPosition).select();
        }
    }

    /**
     * Removes every pending message and callback, which also ends the repost cycle until
     * startAutoScroll is called.
     */
    public void stopAutoScroll() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Posts without clearing first, so a second call made while a message is pending queues a
     * second message.
     */
    public void startAutoScroll() {
        handler.sendEmptyMessageDelayed(0, AUTO_SCROLL_DELAY_MS);
    }

    /**
     * Static, and holds the holder only through a weak reference, so a queued message does not
     * keep the holder reachable.
     */
    private static class AutoScrollHandler extends Handler {

        WeakReference<DealHolder> holderRef;

        public AutoScrollHandler(DealHolder holder) {
            holderRef = new WeakReference<>(holder);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DealHolder holder = holderRef.get();
            if (holder != null) {
                // autoScroll is called only while the item view's top is greater than 50 pixels.
                // Otherwise nothing is reposted, and automatic scrolling stays off until
                // startAutoScroll is called again.
                int headerHeight = holder.itemView.getTop();
                if (headerHeight > 50) {
                    holder.autoScroll();
                }
            }
        }
    }

    /**
     * Inner class, so each page item can reach the holder. It binds one deal's type label and
     * title.
     */
    private class DealTextItem implements AdapterItem<OrderBean> {

        private TextView typeView;
        private AutoResizeTextView titleView;

        @Override
        public int getLayoutResId() {
            return R.layout.item_text_scroll;
        }

        @Override
        public void bindViews(View view) {
            typeView = (TextView) view.findViewById(R.id.tvType);
            titleView = (AutoResizeTextView) view.findViewById(R.id.tvTitle);
            titleView.setMaxLines(2);
            // The title fits within two lines and shrinks its text down to no less than 8dp,
            // converted to pixels.
            titleView.setMinTextSize(DensityUtil.dpToPx(8.0F));
        }

        @Override
        public void setViews() {

        }

        @Override
        public void handleData(OrderBean item, int position) {
            // SpecBean combines the deal's spec, weight and price to produce the weight text with
            // its unit.
            SpecBean specBean = new SpecBean(item.getSpec(), item.getWeight(), item.getPrice());
            String title = titleView.getContext().getResources().
                    getString(R.string.indexDealText,
                            item.getTitle(), item.getSeafood(),
                            specBean.getWeightScaleUnit(), Unit.justPrice(item.getRealAccount()));
            titleView.setText(title);
            // Storage modes 0 to 4 map to their own strings. Any other value clears the label, so
            // a recycled page does not keep the previous deal's text.
            switch (item.getStorageMode()) {
                case 0:
                    typeView.setText(R.string.storageMode0);
                    break;
                case 1:
                    typeView.setText(R.string.storageMode1);
                    break;
                case 2:
                    typeView.setText(R.string.storageMode2);
                    break;
                case 3:
                    typeView.setText(R.string.storageMode3);
                    break;
                case 4:
                    typeView.setText(R.string.storageMode4);
                    break;
                default:
                    typeView.setText("");
                    break;
            }
        }
    }
}
