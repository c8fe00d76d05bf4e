/*
 * Loads an existing provider or demand record for the publish screen and sends new or edited
 * records to the server, reporting each outcome to the view. Each load first fetches the record,
 * then on the main thread zips two more requests: the storage modes, used to fill in the record's
 * storage name, and the province list, searched for the city whose id matches the record's town
 * id. The record, the provinces and the matched city then reach the view together. Each submit
 * method serializes its bean with Gson, nulls included, and posts the JSON through one API call
 * whose result goes to a PublishSubscriber. Every subscription is collected in one
 * CompositeSubscription that onStop releases.
 */
package cn.velbetra.land.ui.pdd.published.publish.publish.activity;

import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.subscriber.ResultSubscriber;
import hsx.app.rx.RxSchedulers;
import cn.velbetra.land.model.bean.AreaBase;
import cn.velbetra.land.model.bean.AreaCity;
import cn.velbetra.land.model.bean.AreaProv;
import cn.velbetra.land.model.bean.DemandBean;
import cn.velbetra.land.model.bean.DynamicAttr;
import cn.velbetra.land.model.bean.PDBean;
import cn.velbetra.land.model.bean.ProviderBean;
import cn.velbetra.land.model.bean.PublishInfo;
import cn.velbetra.land.model.bean.PushDemandBean;
import cn.velbetra.land.model.bean.PushProviderBean;
import cn.velbetra.land.model.bean.StorageMode;

import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ExclusionStrategy;
import com.orhanobut.logger.Logger;
import com.shizhefei.mvc.data.Data3;

import java.util.Iterator;
import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * {@link PublishActivityContract.PublishPresenter}实现
 *
 */

public class PublishPresenterImpl implements PublishActivityContract.PublishPresenter{
    /**
     * Receives every load result, load error and submit outcome; shared by all callbacks here,
     * including the inner PublishSubscriber class.
     */
    private PublishActivityContract.PublishView view;
    /**
     * Holds every request started here, including the zip started inside a load's success
     * callback, so onStop can cancel them all at once.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public PublishPresenterImpl(PublishActivityContract.PublishView view) {
        this.view = view;
    }

    @Override
    public void loadProvider(long providerId) {
        // Works in two stages. The record request runs on an IO thread and is observed on the main
        // thread, and the storage-mode and province requests start only after it succeeds, so a
        // failed first request shows one error and starts nothing else.
        subscriptions.add(HsxApi.getProviderStatus(providerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<ProviderBean>() {
                    @Override
                    protected void handleUnexpectedError(Throwable e) {
                        // -1 marks a failure that carries no server code, and the user sees a
                        // generic network message.
                        view.showLoadError(-1, "网络不好请稍后再试");
                    }

                    @Override
                    public void onSuccess2(ProviderBean providerBean) {
                        // Both observables are only assembled here; neither request runs until the
                        // zip below is subscribed.
                        Observable<List<AreaProv>> areaProvObservable = loadAreas(providerBean);
                        Observable<ProviderBean> storageObservable = attachStorageName(providerBean);
                        // zip waits for one item from each source and passes them in argument
                        // order, storage result first then provinces. If either source fails or
                        // emits nothing, onProviderLoaded is not called.
                        subscriptions.add(Observable.zip(storageObservable, areaProvObservable
                                , new Func2<ProviderBean, List<AreaProv>, Data3<ProviderBean, List<AreaProv>, AreaBase>>() {
                                    @Override
                                    public Data3<ProviderBean, List<AreaProv>, AreaBase> call(ProviderBean providerBean, List<AreaProv> areaProvs) {
                                        // Scans every city of every province and keeps the last
                                        // one whose id equals the record's townId. With no match
                                        // the third value stays null, so the view must accept a
                                        // null city. Example: if a province has cities 5 and 7 and
                                        // townId is 7, city 7 is returned.
                                        AreaCity areaBase = null;
                                        Iterator<AreaProv> areaProvIterator = areaProvs.iterator();
                                        while (areaProvIterator.hasNext()) {
                                            AreaProv areaProv = areaProvIterator.next();
                                            Iterator<AreaCity> areaCityIterator = areaProv.getChild().iterator();
                                            while (areaCityIterator.hasNext()) {
                                                AreaCity areaCity = areaCityIterator.next();
                                                if (areaCity.getId() == providerBean.getTownId()) {
                                                    areaBase = areaCity;
                                                }
                                            }
                                        }
                                        return new Data3<ProviderBean, List<AreaProv>, AreaBase>(providerBean, areaProvs, areaBase);
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ResultSubscriber<Data3<ProviderBean, List<AreaProv>, AreaBase>>() {
                                    @Override
                                    protected void handleUnexpectedError(Throwable e) {
                                        view.showLoadError(-1, "网络不好请稍后再试");
                                    }

                                    @Override
                                    public void onSuccess2(Data3<ProviderBean, List<AreaProv>, AreaBase> data) {
                                        // Passes the record with its storage name filled in, the
                                        // full province list and the matched city, or null if no
                                        // city matched.
                                        view.onProviderLoaded(data.getValue1(), data.getValue2(), data.getValue3());
                                    }

                                    @Override
                                    public void onHsxError(int errorCode, String msg) {
                                        // Server-reported failure: its code and message are shown
                                        // as given.
                                        view.showLoadError(errorCode, msg);
                                    }

                                    @Override
                                    public void onHttpError(int errorCode, HttpException e) {
                                        // HTTP failure: the status code is kept, but its message
                                        // is replaced with a fixed network text.
                                        view.showLoadError(errorCode, "网络不好请稍后再试");
                                    }
                                }));
                    }

                    @Override
                    public void onHsxError(int errorCode, String msg) {
                        view.showLoadError(errorCode, msg);
                    }

                    @Override
                    public void onHttpError(int errorCode, HttpException e) {
                        view.showLoadError(errorCode, "网络不好请稍后再试");
                    }
                }));
    }

    /**
     * 获取该水产的放置方式列表，添加对应名称到参数中
     */
    private Observable<ProviderBean> attachStorageName(final ProviderBean item) {
        // Fetches the storage modes for the record's seafood id and copies the name of the mode
        // whose id equals the record's storageMode onto the same object, which is then re-emitted.
        // The bean is changed in place and the last match wins. With no match or an empty list,
        // the storage name keeps whatever value it already had.
        return HsxApi.getStorageModes(item.getSeafoodId())
                .flatMap(new Func1<List<StorageMode>, Observable<ProviderBean>>() {
                    @Override
                    public Observable<ProviderBean> call(List<StorageMode> storageModes) {
                        for (StorageMode storageMode : storageModes) {
                            if (item.getStorageMode() == storageMode.getStorageId()) {
                                item.setStorageName(storageMode.getStorageName());
                            }
                        }
                        return Observable.just(item);
                    }
                });
    }

    @Override
    public void loadDemand(long demandId) {
        // Same two-stage flow as loadProvider, applied to a demand record and ending in
        // onDemandLoaded.
        subscriptions.add(HsxApi.getDemandInfo(demandId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<DemandBean>() {
                    @Override
                    protected void handleUnexpectedError(Throwable e) {
                        view.showLoadError(-1, "网络不好请稍后再试");
                    }

                    @Override
                    public void onSuccess2(DemandBean demandBean) {
                        Observable<List<AreaProv>> areaProvObservable = loadAreas(demandBean);
                        Observable<DemandBean> storageObservable = attachStorageName(demandBean);
                        subscriptions.add(Observable.zip(storageObservable, areaProvObservable
                                , new Func2<DemandBean, List<AreaProv>, Data3<DemandBean, List<AreaProv>, AreaBase>>() {
                                    @Override
                                    public Data3<DemandBean, List<AreaProv>, AreaBase> call(DemandBean demandBean, List<AreaProv> areaProvs) {
                                        // Same city lookup as for providers: the last city
                                        // matching townId wins, and the value is null when none
                                        // matches.
                                        AreaCity areaBase = null;
                                        Iterator<AreaProv> areaProvIterator = areaProvs.iterator();
                                        while (areaProvIterator.hasNext()) {
                                            AreaProv areaProv = areaProvIterator.next();
                                            Iterator<AreaCity> areaCityIterator = areaProv.getChild().iterator();
                                            while (areaCityIterator.hasNext()) {
                                                AreaCity areaCity = areaCityIterator.next();
                                                if (areaCity.getId() == demandBean.getTownId()) {
                                                    areaBase = areaCity;
                                                }
                                            }
                                        }
                                        return new Data3<DemandBean, List<AreaProv>, AreaBase>(demandBean, areaProvs, areaBase);
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ResultSubscriber<Data3<DemandBean, List<AreaProv>, AreaBase>>() {
                                    @Override
                                    protected void handleUnexpectedError(Throwable e) {
                                        view.showLoadError(-1, "网络不好请稍后再试");
                                    }

                                    @Override
                                    public void onSuccess2(Data3<DemandBean, List<AreaProv>, AreaBase> data) {
                                        // The demand record, province list and matched city (or
                                        // null) go to the view in one call.
                                        view.onDemandLoaded(data.getValue1(), data.getValue2(), data.getValue3());
                                    }

                                    @Override
                                    public void onHsxError(int errorCode, String msg) {
                                        view.showLoadError(errorCode, msg);
                                    }

                                    @Override
                                    public void onHttpError(int errorCode, HttpException e) {
                                        view.showLoadError(errorCode, "网络不好请稍后再试");
                                    }
                                }));
                    }

                    @Override
                    public void onHsxError(int errorCode, String msg) {
                        view.showLoadError(errorCode, msg);
                    }

                    @Override
                    public void onHttpError(int errorCode, HttpException e) {
                        view.showLoadError(errorCode, "网络不好请稍后再试");
                    }
                }));
    }

    /**
     * 获取该水产的放置方式列表，添加对应名称到参数中
     */
    private Observable<DemandBean> attachStorageName(final DemandBean item) {
        // Demand counterpart of the provider version: the same lookup by seafood id and the same
        // in-place update of the bean.
        return HsxApi.getStorageModes(item.getSeafoodId())
                .flatMap(new Func1<List<StorageMode>, Observable<DemandBean>>() {
                    @Override
                    public Observable<DemandBean> call(List<StorageMode> storageModes) {
                        for (StorageMode storageMode : storageModes) {
                            if (item.getStorageMode() == storageMode.getStorageId()) {
                                item.setStorageName(storageMode.getStorageName());
                            }
                        }
                        return Observable.just(item);
                    }
                });
    }

    /**
     * 获取对应的地区列表
     */
    private Observable<List<AreaProv>> loadAreas(PDBean publishInfo) {
        // Returns the province list from the API. Each province carries its cities through
        // getChild, which the zip functions search.
        return HsxApi.getProvinces();
    }

    /**
     * Nothing is started here; requests begin only when a load or submit method is called.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        // Cancels every request still running so no callback reaches the view afterwards. A
        // CompositeSubscription stays unsubscribed once this is called, and any subscription added
        // to it later is unsubscribed at once, so requests made after onStop deliver nothing.
        subscriptions.unsubscribe();
    }

    @Override
    public void submitProviderBean(PushProviderBean pushProviderBean) {
        // Logs the bean's toString before it is sent.
        Logger.i(pushProviderBean.toString(), new Object[0]);
        GsonBuilder gson = new GsonBuilder();
        // Fields named isCreateOrder, businessId or businessName are left out of the JSON wherever
        // they appear. The check is by field name only, so it applies to the bean and to any
        // nested object.
        gson.setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                return f.getName().equals("isCreateOrder") || f.getName().equals("businessId") || f.getName().equals("businessName");
            }
            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        });
        // serializeNulls writes unset fields as JSON null instead of dropping them, so the server
        // receives every field that is not excluded.
        String content = gson.serializeNulls().create().toJson(pushProviderBean);
        // The JSON is posted through getArticleDetail and the outcome goes to PublishSubscriber.
        // The request is kept in subscriptions so that onStop cancels it.
        subscriptions.add(HsxApi.getArticleDetail(content)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new PublishSubscriber()));
    }

    @Override
    public void submitDemandBean(PushDemandBean pushDemandBean) {
        Logger.i(pushDemandBean.toString(), new Object[0]);
        GsonBuilder gson = new GsonBuilder();
        // Excludes the same three field names as submitProviderBean.
        gson.setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                return f.getName().equals("isCreateOrder") || f.getName().equals("businessId") || f.getName().equals("businessName");
            }
            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        });
        String content = gson.serializeNulls().create().toJson(pushDemandBean);
        // Posted through getPrivacyText; success or failure reaches the view via
        // PublishSubscriber.
        subscriptions.add(HsxApi.getPrivacyText(content)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new PublishSubscriber()));
    }

    @Override
    public void submitProvider(PublishInfo publishInfo, List<DynamicAttr> dynamicAttrs) {
        // One Gson instance with nulls serialized encodes both arguments into two separate JSON
        // strings, the publish info and the dynamic attribute list, and submitFeedback sends them
        // together. No fields are excluded here.
        Gson gson = new GsonBuilder().serializeNulls().create();
        String content = gson.toJson(publishInfo);
        String dynamic = gson.toJson(dynamicAttrs);
        subscriptions.add(HsxApi.submitFeedback(content, dynamic)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new PublishSubscriber()));
    }

    @Override
    public void submitDemand(PublishInfo publishInfo) {
        // Only the publish info is sent; there are no dynamic attributes and no excluded fields.
        String content = new GsonBuilder().serializeNulls().create().toJson(publishInfo);
        subscriptions.add(HsxApi.submitReport(content)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new PublishSubscriber()));
    }

    @Deprecated
    @Override
    public void updateProviderBean(PushProviderBean pushProviderBean) {
        Logger.i(pushProviderBean.toString(), new Object[0]);
        // Unlike the submit variants, no field is excluded, so isCreateOrder, businessId and
        // businessName are all sent, nulls included.
        String content = new GsonBuilder().serializeNulls().create().toJson(pushProviderBean);
        subscriptions.add(HsxApi.getNoticeDetail(content)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new PublishSubscriber()));
    }

    @Deprecated
    @Override
    public void updateDemandBean(PushDemandBean pushDemandBean) {
        Logger.i(pushDemandBean.toString(), new Object[0]);
        // Like updateProviderBean, every field of the demand bean is sent, nulls included, here
        // through getAgreementText.
        String content = new GsonBuilder().serializeNulls().create().toJson(pushDemandBean);
        subscriptions.add(HsxApi.getAgreementText(content)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new PublishSubscriber()));
    }

    @Deprecated
    @Override
    public void fetchProviderBean(PushProviderBean pushProviderBean) {
        GsonBuilder gson = new GsonBuilder();
        // Only isCreateOrder is excluded here, so businessId and businessName are kept in the
        // JSON.
        gson.setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                return f.getName().equals("isCreateOrder");
            }
            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        });
        String content = gson.serializeNulls().create().toJson(pushProviderBean);
        // Posted through getHelpText, with the result handled by a fresh PublishSubscriber.
        subscriptions.add(HsxApi.getHelpText(content)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new PublishSubscriber()));
    }

    @Deprecated
    @Override
    public void fetchDemandBean(PushDemandBean pushDemandBean) {
        GsonBuilder gson = new GsonBuilder();
        // Same single exclusion as fetchProviderBean: only isCreateOrder is dropped.
        gson.setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                return f.getName().equals("isCreateOrder");
            }
            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        });
        String content = gson.serializeNulls().create().toJson(pushDemandBean);
        // Posted through getAboutText and tracked in subscriptions like every other request.
        subscriptions.add(HsxApi.getAboutText(content)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new PublishSubscriber()));
    }

    @Deprecated
    @Override
    public void removeProviderBean(PushProviderBean pushProviderBean) {
        GsonBuilder gson = new GsonBuilder();
        // Only isCreateOrder is excluded; nulls are still written for every other field.
        gson.setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                return f.getName().equals("isCreateOrder");
            }
            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        });
        String content = gson.serializeNulls().create().toJson(pushProviderBean);
        // Posted through getServiceText; the view learns the outcome through PublishSubscriber.
        subscriptions.add(HsxApi.getServiceText(content)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new PublishSubscriber()));
    }

    @Deprecated
    @Override
    public void removeDemandBean(PushDemandBean pushDemandBean) {
        GsonBuilder gson = new GsonBuilder();
        // Same exclusion as removeProviderBean, applied to the demand bean.
        gson.setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                return f.getName().equals("isCreateOrder");
            }
            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        });
        String content = gson.serializeNulls().create().toJson(pushDemandBean);
        // Posted through getContactText and tracked in subscriptions so that onStop cancels it.
        subscriptions.add(HsxApi.getContactText(content)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new PublishSubscriber()));
    }

    /**
     * Shared result handler for every submit, update, fetch and remove call. Any success tells the
     * view to register its new-message receiver, and every failure goes to showSubmitError. A new
     * instance is created per request, and each instance reads the outer view field.
     */
    private class PublishSubscriber extends ResultSubscriber<String> {
        @Override
        protected void handleUnexpectedError(Throwable e) {
            // -1 marks a failure that carries no server code, shown with a generic publish-failed
            // text.
            view.showSubmitError(-1, "发布失败");
        }

        @Override
        public void onSuccess2(String s) {
            // Only success itself matters here; the view is told to register its receiver.
            view.registerNewMessageReceiver();
        }

        @Override
        public void onHsxError(int errorCode, String errorMsg) {
            // Server-reported failure: its code and message reach the view unchanged.
            view.showSubmitError(errorCode, errorMsg);
        }

        @Override
        public void onHttpError(int errorCode, HttpException e) {
            // HTTP failure: the status code is kept, and the message becomes a fixed network-error
            // text.
            view.showSubmitError(errorCode, "网络错误");
        }
    }
}
