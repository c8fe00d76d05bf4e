/*
 * Defines the two-way contract for the home tab. The view side receives banner, information, deal,
 * news and typhoon data, plus refresh, load-more and error signals. The presenter side exposes the
 * load operations and gets its view through the ItemCallback it extends. Each presenter result is
 * delivered back by calling the matching view method.
 */
package cn.velbetra.land.ui.main.tab.index;

import cn.velbetra.land.events.Event;
import cn.velbetra.land.events.ItemCallback;
import cn.velbetra.land.model.bean.BannerBean;
import cn.velbetra.land.model.bean.OrderBean;
import cn.velbetra.land.model.bean.InformationBean;
import cn.velbetra.land.model.bean.NewsBean;
import cn.velbetra.land.model.bean.TyphoonInfo;

import java.util.List;

/**
 *首页Presenter接口契约
 */
public interface IndexContract {

    /**
     * IndexPresenter's requests finish independently, so these calls can arrive in any order. It
     * sends setNews for page one from refresh and addNews for each later page from loadMoreNews.
     */
    interface ViewContract extends Event {

        /**
         * 刷新完成
         */
        void onRefresh();

        /**
         * 展示Banner
         */
        void showBanners(List<BannerBean> banners);

        /**
         * 展示资讯
         */
        void showInformation(List<InformationBean> information);

        /**
         * 展示交易动态
         */
        void showDeals(List<OrderBean> deals);

        /**
         * 设置新闻信息
         */
        void setNews(List<NewsBean> news);

        /**
         * 加载更多信息完成
         */
        void addNews(List<NewsBean> news);

        /**
         * 刷新TabItem
         */
        void refreshTabItem();

        /**
         * 展示台风信息
         */
        void showTyphoon(TyphoonInfo typhoonBeen);

        /**
         * 展示加载更多
         */
        void showLoading();

        /**
         * 展示加载更多完成
         */
        void showLoadMoreDone();

        /**
         * 展示加载更多结束
         */
        void showLoadMoreEnd();

        /**
         * 展示错误提示
         */
        void showError();

        /**
         * destroy操作
         */
        void onDestroy();
    }

    /**
     * In IndexPresenter, loadMoreNews ignores calls while a refresh or another page is pending, so
     * callers may trigger it repeatedly.
     */
    interface PresenterContract extends ItemCallback<ViewContract> {

        /**
         * 刷新操作，加载Banner、最新资讯等
         */
        void refresh();

        /**
         * 获取交易动态
         */
        void loadDeals();

        /**
         * 加载更多信息
         */
        void loadMoreNews();

        /**
         * 加载台风信息
         */
        void loadTyphoon();
    }
}
