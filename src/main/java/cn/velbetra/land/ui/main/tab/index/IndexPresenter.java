/*
 * Loads everything the home tab shows and passes it to the view set through onItem. refresh zips
 * the banner, information and first news page requests into one result, and loadMoreNews fetches
 * later news pages. loadDeals and loadTyphoon run on their own. refresh and loadMoreNews share the
 * page counter and the loading flag, so paging restarts at 1 after a refresh and no page is
 * requested while another load is pending. Every subscription joins one CompositeSubscription that
 * onEmpty unsubscribes, and onItem must come before any load call because every callback uses
 * view.
 */
package cn.velbetra.land.ui.main.tab.index;

import hsx.app.rx.RxSchedulers;
import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.RxUtils;
import cn.velbetra.land.api.loader.TyphoonInfoLoader;
import cn.velbetra.land.api.subscriber.ResultSubscriber;
import cn.velbetra.land.model.bean.BannerBean;
import cn.velbetra.land.model.bean.OrderBean;
import cn.velbetra.land.model.bean.InformationBean;
import cn.velbetra.land.model.bean.NewsBean;
import cn.velbetra.land.model.bean.TyphoonInfo;
import cn.velbetra.land.model.db.dao.CacheManager;

import com.google.gson.reflect.TypeToken;
import com.shizhefei.mvc.data.Data3;

import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

import rx.functions.Func1;
import rx.functions.Func3;
import rx.Observable;
import rx.subscriptions.CompositeSubscription;
import rx.Subscriber;
import rx.Subscription;

public class IndexPresenter implements IndexContract.PresenterContract{

    private IndexContract.ViewContract view;
    /**
     * The news page last requested, at 20 items per page. refresh resets it to 1, and loadMoreNews
     * increments it before requesting and decrements it on failure. So after page 1 a failed load
     * goes back to 1, and the next try asks for page 2 again.
     */
    private int page = 1;
    /**
     * Set while refresh or loadMoreNews is waiting for a response; loadMoreNews does nothing while
     * it is true.
     */
    private boolean loading = false;
    private CompositeSubscription subscriptions;

    public IndexPresenter(){
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void onItem(IndexContract.ViewContract view) {
        this.view = view;
    }

    @Override
    public void onEmpty() {
        // A CompositeSubscription stays unsubscribed, so anything added after this call is
        // unsubscribed as soon as it is added.
        subscriptions.unsubscribe();
    }

    @Override
    public void refresh() {
        loading = true;
        page = 1;

        //从缓存中加载banner
        List<BannerBean> cachedBanners = (List<BannerBean>) CacheManager.getInstance().getObject("bannerCache"
                , new TypeToken<List<BannerBean>>(){}.getType());
        // Cached banners are shown before the network request starts; a null result from the cache
        // is skipped.
        if(cachedBanners != null){
            view.showBanners(cachedBanners);
        }

        // NullOnErrorFunc turns each request's error into null, so one failure does not end the
        // zip: the other results still arrive and the failed slot is null in onNext. Example: if
        // only the news request fails, banners and information are shown and setNews is skipped.
        Subscription subscription = RxUtils.subscribeIo(Observable.zip(
                HsxApi.getBannerList().onErrorReturn(new NullOnErrorFunc<List<BannerBean>>()),
                HsxApi.getInformations(0L, 1).onErrorReturn(new NullOnErrorFunc<List<InformationBean>>()),
                HsxApi.getNewsList(page, 20, 1).onErrorReturn(new NullOnErrorFunc<List<NewsBean>>()),
                (Func3<List<BannerBean>, List<InformationBean>, List<NewsBean>, Data3<List<BannerBean>, List<InformationBean>, List<NewsBean>>>) Data3::new
        ), new Subscriber<Data3<List<BannerBean>, List<InformationBean>, List<NewsBean>>>() {

            @Override
            public void onCompleted() {
                // onRefresh is sent from both onCompleted and onError, so the view hears that the
                // refresh ended either way.
                view.onRefresh();
                loading = false;
            }

            @Override
            public void onError(Throwable e) {
                loading = false;
                view.showError();
                view.refreshTabItem();
                view.onRefresh();
            }

            @Override
            public void onNext(Data3<List<BannerBean>, List<InformationBean>, List<NewsBean>> data) {
                loading = false;
                List<BannerBean> banners = data.getValue1();
                List<InformationBean> informations = data.getValue2();
                List<NewsBean> newses = data.getValue3();
                // A null list gets no view call, so only the parts that loaded are updated.
                if(banners != null){
                    view.showBanners(banners);
                }

                if(informations != null){
                    view.showInformation(informations);
                }

                if(newses != null){
                    view.setNews(newses);
                }
            }

        });

        subscriptions.add(subscription);
    }

    @Override
    public void loadDeals() {
        Subscription subscription = RxUtils.subscribeIo(HsxApi.getDeals(0L, 2).onErrorReturn(new NullOnErrorFunc<List<OrderBean>>()), new ResultSubscriber<List<OrderBean>>() {
            @Override
            protected void handleUnexpectedError(Throwable e) {
            }

            @Override
            public void onSuccess2(List<OrderBean> deals) {
                view.showDeals(deals);
            }

            @Override
            public void onHsxError(int code, String message) {

            }

            @Override
            public void onHttpError(int code, HttpException e) {

            }
        });
        subscriptions.add(subscription);
    }

    //加载中时不重复请求
    @Override
    public void loadMoreNews() {
        // loading is set and page incremented before the request goes out, so a second call
        // arriving before the response is dropped.
        if(!loading) {
            view.showLoading();
            loading = true;
            page++;
            Subscription subscription = HsxApi.getNewsList(page, 20, 1).compose(RxSchedulers.<List<NewsBean>>applySchedulers())
                    .subscribe(new ResultSubscriber<List<NewsBean>>() {
                        @Override
                        public void onSuccess2(List<NewsBean> newsBeen) {
                            if (newsBeen != null) {
                                //添加更多item
                                view.addNews(newsBeen);
                                if (newsBeen.size() == 0)  //没加载到更多数据
                                    view.showLoadMoreEnd();
                                else
                                    view.showLoadMoreDone();
                            }
                        }
                        @Override
                        public void onCompleted() {
                            // super runs first to keep ResultSubscriber's completion handling;
                            // loading is cleared here on the success path.
                            super.onCompleted();
                            loading = false;
                        }
                        @Override
                        public void onHsxError(int code, String message) {
                            loading = false;
                            // Rolling page back makes the next loadMoreNews retry this page rather
                            // than skip it.
                            page--;
                            view.showError();
                        }
                        @Override
                        public void onHttpError(int code, HttpException e) {
                            loading = false;
                            page--;
                            view.showError();
                        }
                    });
            subscriptions.add(subscription);
        }
    }

    @Override
    public void loadTyphoon() {
        // Typhoon data comes from TyphoonInfoLoader. onHsxError is empty, so the view is called
        // only from onSuccess2.
        Subscription subscription = new TyphoonInfoLoader().request()
                .compose(RxSchedulers.<TyphoonInfo>applySchedulers())
                .subscribe(new ResultSubscriber<TyphoonInfo>() {
                    @Override
                    public void onSuccess2(TyphoonInfo typhoonBeen) {
                        view.showTyphoon(typhoonBeen);
                    }

                    @Override
                    public void onHsxError(int code, String message) {

                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * Used with onErrorReturn: any Throwable becomes a null item, so the stream emits null and
     * completes instead of failing.
     */
    private class NullOnErrorFunc<T> implements Func1<Throwable, T>{
        @Override
        public T call(Throwable throwable) {
            return null;
        }
    }
}
