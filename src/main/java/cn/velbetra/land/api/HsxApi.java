/*
 * Builds the RxJava Observables the app uses for every server request, with one static method per
 * call. Each method fills a fresh String map with device fields (the cached IMEI, client and
 * versionName) and usually the user's key and userId. It hands that map and its own arguments to a
 * service object from ApiClient (main, secondary or plain), then flatMaps the reply through a
 * transformer into beans, strings, JSON objects or a Boolean. A few chains add doOnNext steps that
 * copy results into UserManager or FriendStore, send a friends-change broadcast, cache banner
 * data, or link parsed trees to their parents. The only shared state is the static cachedImei:
 * most methods read their parameters as soon as they are called, but the image-upload chains build
 * theirs only once subscribed, and nothing here subscribes except uploadAvatarFromUri, which moves
 * its work to the io scheduler.
 */
package cn.velbetra.land.api;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.text.TextUtils;

import cn.velbetra.anshang.emun.PDType;
import cn.velbetra.anshang.receiver.BroadcastSender;
import cn.velbetra.land.api.transformer.BooleanResultTransformer;
import cn.velbetra.land.api.transformer.GsonTransformer;
import cn.velbetra.land.api.transformer.HsxResultTransformer;
import cn.velbetra.land.api.transformer.JsonObjectTransformer;
import cn.velbetra.land.api.transformer.StringTransformer;
import cn.velbetra.land.app.HsxApp;
import cn.velbetra.land.app.UserManager;
import cn.velbetra.land.event.DeviceIdProvider;
import cn.velbetra.land.callback.ImageCompressor;
import cn.velbetra.land.model.bean.AddressLevel_A;
import cn.velbetra.land.model.bean.AreaCity;
import cn.velbetra.land.model.bean.AreaDock;
import cn.velbetra.land.model.bean.AreaProv;
import cn.velbetra.land.model.bean.AuthenticationInfo;
import cn.velbetra.land.model.bean.BannerBean;
import cn.velbetra.land.model.bean.BlackBean;
import cn.velbetra.land.model.bean.BusinessCompanyInfo;
import cn.velbetra.land.model.bean.BusinessPersonalInfo;
import cn.velbetra.land.model.bean.BusinessTraderInfo;
import cn.velbetra.land.model.bean.CommentBean;
import cn.velbetra.land.model.bean.CompanyInfo;
import cn.velbetra.land.model.bean.DemandBean;
import cn.velbetra.land.model.bean.HsxResultString;
import cn.velbetra.land.model.bean.IceFillingInfo;
import cn.velbetra.land.model.bean.ImageInfo;
import cn.velbetra.land.model.bean.InformationBean;
import cn.velbetra.land.model.bean.LaunchInfo;
import cn.velbetra.land.model.bean.LoginBean;
import cn.velbetra.land.model.bean.LogisticsInfo;
import cn.velbetra.land.model.bean.NewsBean;
import cn.velbetra.land.model.bean.NewsType;
import cn.velbetra.land.model.bean.OilChargeInfo;
import cn.velbetra.land.model.bean.OrderBean;
import cn.velbetra.land.model.bean.PDBean;
import cn.velbetra.land.model.bean.ProviderBean;
import cn.velbetra.land.model.bean.SearchInfo;
import cn.velbetra.land.model.bean.ShareParamsBean;
import cn.velbetra.land.model.bean.SpecInfo;
import cn.velbetra.land.model.bean.StorageAttr;
import cn.velbetra.land.model.bean.StorageInfo;
import cn.velbetra.land.model.bean.StorageMode;
import cn.velbetra.land.model.db.dao.CacheManager;
import cn.velbetra.land.model.db.dao.FriendStore;
import cn.velbetra.land.model.db.table.Contact;
import cn.velbetra.land.model.db.table.Friends;
import cn.velbetra.land.model.db.table.SpecChild;
import cn.velbetra.land.model.db.table.SpecParent;
import cn.velbetra.land.model.db.table.SysNotifyInfo;

import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Every member is static, and each request method creates its own parameter map, so requests share
 * nothing except cachedImei and whatever UserManager returns when the map is filled.
 */
public class HsxApi {

    /**
     * A value set for the system property app.server overrides the built-in default base address.
     */
    public static String getApiUrl() {
        return System.getProperty("app.server", "http://app.trade-portal.example:8080/");
    }

    /**
     * Reads the same app.server property as getApiUrl, so when that property is set both methods
     * return the identical string; only their fallback defaults differ.
     */
    public static String getFileApiUrl() {
        return System.getProperty("app.server", "http://app.trade-portal.example:8070/");
    }

    /**
     * Starts null, is filled from DeviceIdProvider on first need and is reused by addDeviceParams
     * and buildCommonParams. It is looked up again on any later call while it is still null or
     * empty.
     */
    private static String cachedImei;

    /**
     * Adds the three device fields every request in this class carries: IMEI, client fixed to
     * android, and a fixed versionName. Map.put overwrites, so any earlier entries with these keys
     * are replaced.
     */
    public static void addDeviceParams(Map<String, String> params) {
        // TextUtils.isEmpty treats null and the empty string alike, so if the provider returns an
        // empty id, a new lookup happens on every call instead of the value being kept.
        if (TextUtils.isEmpty(cachedImei)) {
            // HsxApp.getInstance() supplies the context for DeviceIdProvider, so the application
            // object must exist before the first request is built.
            DeviceIdProvider idProvider = new DeviceIdProvider(HsxApp.getInstance());
            cachedImei = idProvider.getImei();
        }
        params.put("IMEI", cachedImei);
        params.put("client", "android");
        params.put("versionName", "2.3.3");
    }


    /**
     * Adds the signed-in user's key and numeric userId from UserManager. The values are read when
     * the request is built, so an Observable created before login and subscribed afterwards still
     * carries the earlier values.
     */
    public static void addUserParams(Map<String, String> params) {
        params.put("key", UserManager.getInstance().getKey());
        // String.valueOf turns the numeric id into text, so 42 is sent as 42; whatever UserManager
        // reports while nobody is signed in is sent unchanged.
        params.put("userId", String.valueOf(UserManager.getInstance().getUserId()));
    }

    /**
     * Sends userId as the text 0 and adds no key. Because it writes the same map key as
     * addUserParams, whichever of the two runs last decides the userId.
     */
    public static void addGuestUserId(Map<String, String> params) {
        params.put("userId", String.valueOf(0));
    }

    /**
     * Does the work of addDeviceParams and addUserParams in one step, but returns a new map
     * instead of filling one the caller passes in. It repeats the same lazy IMEI lookup, so both
     * paths share and fill the same cachedImei.
     */
    public static Map<String, String> buildCommonParams() {
        final Map<String, String> params = new HashMap<>();

        if (TextUtils.isEmpty(cachedImei)) {
            DeviceIdProvider idProvider = new DeviceIdProvider(HsxApp.getInstance());
            cachedImei = idProvider.getImei();
        }

        params.put("IMEI", cachedImei);
        params.put("client", "android");
        params.put("versionName", "2.3.3");

        params.put("key", UserManager.getInstance().getKey());
        params.put("userId", String.valueOf(UserManager.getInstance().getUserId()));
        return params;
    }


    /**
     * Requests banners with device parameters only. The anonymous TypeToken subclass captures the
     * full generic type, which lets Gson build a List of BannerBean instead of an erased raw List.
     */
    public static Observable<List<BannerBean>> getBannerList() {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        return ApiClient.getInstance().getMainService().getBanners(params)
                .flatMap(new GsonTransformer<List<BannerBean>>(
                        new TypeToken<List<BannerBean>>() {
                        }.getType(),
                        new GsonTransformer.RawStringListener() {
                            // The listener receives the raw response text rather than the
                            // converted objects. Because it is stored under bannerCache, any code
                            // that reads this cache must use exactly that key.
                            @Override
                            public void onRawString(String data) {
                                // CacheManager.getInstance() is used here as a process-wide store;
                                // the debug log that follows only records that the save call ran.
                                CacheManager.getInstance().save("bannerCache", data);
                                com.orhanobut.logger.Logger.d("Banner已缓存");
                            }
                        }
                ));
    }

    /**
     * Sends account, password and device id with device parameters only, since no user key exists
     * before login, and converts the reply into a LoginBean.
     */
    public static Observable<LoginBean> login(String accountId, String pwd, String deviceId) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        return ApiClient.getInstance().getMainService().login(params, accountId, pwd, deviceId)
                .flatMap(new GsonTransformer<LoginBean>(
                        new TypeToken<LoginBean>() {
                        }.getType()
                ));
    }

    /**
     * Pages through supplies via getSupplyListByTimestamp, passing mRows and then mPage, with both
     * device and user parameters attached.
     */
    @Deprecated
    public static Observable<List<ProviderBean>> getProviderList(long mRows, int mPage) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);

        return ApiClient.getInstance().getMainService().getSupplyListByTimestamp(params, mRows, mPage)
                .flatMap(new GsonTransformer<List<ProviderBean>>(
                        new TypeToken<List<ProviderBean>>() {
                        }.getType()
                ));
    }

    /**
     * Demand counterpart of getProviderList, sending mRows then mPage to getDemandListByTimestamp.
     */
    @Deprecated
    public static Observable<List<DemandBean>> getDemandList(long mRows, int mPage) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);

        return ApiClient.getInstance().getMainService().getDemandListByTimestamp(params, mRows, mPage)
                .flatMap(new GsonTransformer<List<DemandBean>>(
                        new TypeToken<List<DemandBean>>() {
                        }.getType()
                ));
    }

    /**
     * Forwards twelve filters positionally to getSupplyListFiltered, in exactly the order of this
     * signature, with index last. Most of them are long, so swapping two arguments still compiles
     * but silently changes the query.
     */
    public static Observable<List<ProviderBean>> searchProviders(long areaId, long cityId, long dockId, long productId, long specId, int orderType, long minPrice, long maxPrice, long minVolume, int status, long publishTypeId, int index) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);
        return ApiClient.getInstance().getMainService().getSupplyListFiltered(params, areaId, cityId, dockId, productId, specId, orderType, minPrice, maxPrice, minVolume, status, publishTypeId, index)
                .flatMap(new GsonTransformer<List<ProviderBean>>(
                        new TypeToken<List<ProviderBean>>() {
                        }.getType()
                ));
    }

    /**
     * Demand counterpart of searchProviders; the same twelve filters go to getDemandListFiltered
     * in the same order.
     */
    public static Observable<List<DemandBean>> searchDemands(long areaId, long cityId, long dockId, long productId, long specId, int orderType, long minPrice, long maxPrice, long minVolume, int status, long publishTypeId, int index) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);
        return ApiClient.getInstance().getMainService().getDemandListFiltered(params, areaId, cityId, dockId, productId, specId, orderType, minPrice, maxPrice, minVolume, status, publishTypeId, index)
                .flatMap(new GsonTransformer<List<DemandBean>>(
                        new TypeToken<List<DemandBean>>() {
                        }.getType()
                ));
    }

    /**
     * Calls getSupplyFocusByUserId, which receives the user only through the userId added by
     * addUserParams, not through an argument.
     */
    @Deprecated
    public static Observable<List<ProviderBean>> getProviderPage(long mRows, int mPage) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);

        return ApiClient.getInstance().getMainService().getSupplyFocusByUserId(params, mRows, mPage)
                .flatMap(new GsonTransformer<List<ProviderBean>>(
                        new TypeToken<List<ProviderBean>>() {
                        }.getType()
                ));
    }

    /**
     * Demand counterpart of getProviderPage; the user again comes only from the userId parameter.
     */
    public static Observable<List<DemandBean>> getDemandPage(long mRows, int mPage) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);

        return ApiClient.getInstance().getMainService().getDemandFocusByUserId(params, mRows, mPage)
                .flatMap(new GsonTransformer<List<DemandBean>>(
                        new TypeToken<List<DemandBean>>() {
                        }.getType()
                ));
    }

    /**
     * Legacy paged oil-charge query; mOrder is passed through unchanged as the ordering string,
     * after rows and page.
     */
    @Deprecated
    public static Observable<List<OilChargeInfo>> getOilChargeRecords(int mRows, int mPage, String mOrder) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);

        return ApiClient.getInstance().getMainService().getOilChargesLegacy(params, mRows, mPage, mOrder)
                .flatMap(new GsonTransformer<List<OilChargeInfo>>(
                        new TypeToken<List<OilChargeInfo>>() {
                        }.getType()
                ));
    }

    /**
     * Legacy paged ice-filling query with the same rows, page and order layout as
     * getOilChargeRecords.
     */
    @Deprecated
    public static Observable<List<IceFillingInfo>> getIceFillingRecords(int mRows, int mPage, String mOrder) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);

        return ApiClient.getInstance().getMainService().getIceFillingsLegacy(params, mRows, mPage, mOrder)
                .flatMap(new GsonTransformer<List<IceFillingInfo>>(
                        new TypeToken<List<IceFillingInfo>>() {
                        }.getType()
                ));
    }

    /**
     * Legacy paged storage query with the same rows, page and order layout.
     */
    @Deprecated
    public static Observable<List<StorageInfo>> getStorageRecords(int mRows, int mPage, String mOrder) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);

        return ApiClient.getInstance().getMainService().getStoragesLegacy(params, mRows, mPage, mOrder)
                .flatMap(new GsonTransformer<List<StorageInfo>>(
                        new TypeToken<List<StorageInfo>>() {
                        }.getType()
                ));
    }

    /**
     * Storage list for one area through searchStoragesLegacy, sending areaUid before rows, page
     * and order. Unlike its neighbours, it carries no Deprecated mark.
     */
    public static Observable<List<StorageInfo>> getStorageList(String areaUid, int mRows, int mPage, String order) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);

        return ApiClient.getInstance().getMainService().searchStoragesLegacy(params, areaUid, mRows, mPage, order)
                .flatMap(new GsonTransformer<List<StorageInfo>>(
                        new TypeToken<List<StorageInfo>>() {
                        }.getType()
                ));
    }

    /**
     * Area-scoped ice-filling list; areaUid comes first, then rows, page and order.
     */
    @Deprecated
    public static Observable<List<IceFillingInfo>> getIceFillingList(String areaUid, int mRows, int mPage, String order) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);

        return ApiClient.getInstance().getMainService().searchIceFillingsLegacy(params, areaUid, mRows, mPage, order)
                .flatMap(new GsonTransformer<List<IceFillingInfo>>(
                        new TypeToken<List<IceFillingInfo>>() {
                        }.getType()
                ));
    }

    /**
     * Area-scoped oil-charge list, laid out like getIceFillingList.
     */
    @Deprecated
    public static Observable<List<OilChargeInfo>> getOilChargeList(String areaUid, int mRows, int mPage, String order) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);

        return ApiClient.getInstance().getMainService().searchOilChargesLegacy(params, areaUid, mRows, mPage, order)
                .flatMap(new GsonTransformer<List<OilChargeInfo>>(
                        new TypeToken<List<OilChargeInfo>>() {
                        }.getType()
                ));
    }

    /**
     * Paged logistics list, sending rows before page.
     */
    public static Observable<List<LogisticsInfo>> getLogistics(int mRows, int mPage) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);

        return ApiClient.getInstance().getMainService().getLogistics(params, mRows, mPage)
                .flatMap(new GsonTransformer<List<LogisticsInfo>>(
                        new TypeToken<List<LogisticsInfo>>() {
                        }.getType()
                ));
    }

    /**
     * Legacy route query that sends the free-text from and to values before rows and page.
     */
    @Deprecated
    public static Observable<List<LogisticsInfo>> getLogisticsByQuery(String from, String to, int mRows, int mPage) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);

        return ApiClient.getInstance().getMainService().searchLogisticsLegacy(params, from, to, mRows, mPage)
                .flatMap(new GsonTransformer<List<LogisticsInfo>>(
                        new TypeToken<List<LogisticsInfo>>() {
                        }.getType()
                ));
    }

    /**
     * Sends six text filters, then rows and page, to searchLogistics in signature order.
     */
    public static Observable<List<LogisticsInfo>> searchLogistics(String fromAreaUid, String toAreaUid, String carCompanyUid, String carNo, String prouduct, String ensure, int mRows, int mPage) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);

        return ApiClient.getInstance().getMainService().searchLogistics(params, fromAreaUid, toAreaUid, carCompanyUid, carNo, prouduct, ensure, mRows, mPage)
                .flatMap(new GsonTransformer<List<LogisticsInfo>>(
                        new TypeToken<List<LogisticsInfo>>() {
                        }.getType()
                ));
    }

    /**
     * Calls getQuotations with a news type id and page; getInformationFeed returns the same bean
     * type but from getNews.
     */
    public static Observable<List<InformationBean>> getInformations(long mNewsTypeId, int mPage) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);

        return ApiClient.getInstance().getMainService().getQuotations(params, mNewsTypeId, mPage)
                .flatMap(new GsonTransformer<List<InformationBean>>(
                        new TypeToken<List<InformationBean>>() {
                        }.getType()
                ));
    }

    /**
     * Same arguments and result type as getInformations, but served by getNews.
     */
    public static Observable<List<InformationBean>> getInformationFeed(long newsTypeId, int mPage) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);

        return ApiClient.getInstance().getMainService().getNews(params, newsTypeId, mPage)
                .flatMap(new GsonTransformer<List<InformationBean>>(
                        new TypeToken<List<InformationBean>>() {
                        }.getType()
                ));
    }

    /**
     * Uses addGuestUserId instead of addUserParams, so the request always carries userId 0 and no
     * key, whoever is signed in.
     */
    public static Observable<List<OrderBean>> getDeals(long mRows, int mPage) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addGuestUserId(params);

        return ApiClient.getInstance().getMainService().getOrders(params, mRows, mPage)
                .flatMap(new GsonTransformer<List<OrderBean>>(
                        new TypeToken<List<OrderBean>>() {
                        }.getType()
                ));
    }

    /**
     * Sends the seven registration values to thirdPartyLogin. User parameters are attached too;
     * before any login they are whatever UserManager holds.
     */
    public static Observable<LoginBean> registerAccount(String accountId, String pwd, String authCode, String avatar, String nickname, String company, String dockUid) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);

        return ApiClient.getInstance().getMainService().thirdPartyLogin(params, accountId, pwd, authCode, avatar, nickname, company, dockUid)
                .flatMap(new GsonTransformer<LoginBean>(
                        new TypeToken<LoginBean>() {
                        }.getType()
                ));
    }

    /**
     * Requests an SMS captcha through getSmsCaptcha with device parameters only and converts the
     * reply into a single String.
     */
    @Deprecated
    public static Observable<String> sendSmsCode(String accountId) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);

        return ApiClient.getInstance().getMainService().getSmsCaptcha(params, accountId)
                .flatMap(new GsonTransformer<String>(
                        new TypeToken<String>() {
                        }.getType()
                ));
    }

    /**
     * Passes smsToken to getVoiceCaptcha with device parameters only, yielding a String.
     */
    public static Observable<String> checkSmsCode(String smsToken) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);

        return ApiClient.getInstance().getMainService().getVoiceCaptcha(params, smsToken)
                .flatMap(new GsonTransformer<String>(
                        new TypeToken<String>() {
                        }.getType()
                ));
    }

    /**
     * Calls verifyThirdPartyUid with account, code, device id and two app-version strings, and
     * converts the reply into a LoginBean.
     */
    public static Observable<LoginBean> loginWithCode(String accountId, String code, String deviceId, String appVersionCode, String appVersionClient) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);

        return ApiClient.getInstance().getMainService().verifyThirdPartyUid(params, accountId, code, deviceId, appVersionCode, appVersionClient)
                .flatMap(new GsonTransformer<LoginBean>(
                        new TypeToken<LoginBean>() {
                        }.getType()
                ));
    }

    /**
     * Fetches one supply by id through getSupplyById.
     */
    public static Observable<ProviderBean> getProvider(long mId) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);

        return ApiClient.getInstance().getMainService().getSupplyById(params, mId)
                .flatMap(new GsonTransformer<ProviderBean>(
                        new TypeToken<ProviderBean>() {
                        }.getType()
                ));
    }

    /**
     * Fetches one demand by id through getDemandById.
     */
    public static Observable<DemandBean> getDemand(long mId) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);

        return ApiClient.getInstance().getMainService().getDemandById(params, mId)
                .flatMap(new GsonTransformer<DemandBean>(
                        new TypeToken<DemandBean>() {
                        }.getType()
                ));
    }

    /**
     * Cursor-style comment paging: mLastId, then the supply id, then the number of rows. The
     * starting cursor value is decided by callers, not here.
     */
    public static Observable<List<CommentBean>> getProviderComments(long mLastId, long mId, int mRows) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);

        return ApiClient.getInstance().getMainService().getSupplyComment(params, mLastId, mId, mRows)
                .flatMap(new GsonTransformer<List<CommentBean>>(
                        new TypeToken<List<CommentBean>>() {
                        }.getType()
                ));
    }

    /**
     * Demand counterpart of getProviderComments, with the same argument order sent to
     * getDemandComment.
     */
    public static Observable<List<CommentBean>> getDemandComments(long mLastId, long mId, int mRows) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);

        return ApiClient.getInstance().getMainService().getDemandComment(params, mLastId, mId, mRows)
                .flatMap(new GsonTransformer<List<CommentBean>>(
                        new TypeToken<List<CommentBean>>() {
                        }.getType()
                ));
    }

    /**
     * Posts a remark and praise flag through addComment, signed with the current account id. The
     * id goes in the first of the two id arguments and -1L in the second; setDemandStatus swaps
     * these two positions.
     */
    public static Observable<String> setProviderStatus(long id, String remark, boolean praise) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);

        return ApiClient.getInstance().getMainService().addComment(params, UserManager.getInstance().getAccountId(), id, -1L, remark, praise)
                .flatMap(new StringTransformer());
    }

    /**
     * Same addComment call as setProviderStatus, but with -1L first and the id second.
     */
    public static Observable<String> setDemandStatus(long id, String remark, boolean praise) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);

        return ApiClient.getInstance().getMainService().addComment(params, UserManager.getInstance().getAccountId(), -1L, id, remark, praise)
                .flatMap(new StringTransformer());
    }

    /**
     * Encodes the bitmap and uploads it as the avatar, then stores the returned avatar address in
     * UserManager. The encoding runs on the calling thread as soon as this method is called,
     * before anything subscribes.
     */
    public static Observable<JSONObject> uploadAvatar(Bitmap bitmap) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality argument of 100; the whole encoded image
        // is held in memory as a byte array for the request body.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes = baos.toByteArray();
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), bytes);
        // The upload is tied to the current account id, which is read when this line runs.
        return ApiClient.getInstance().getMainService().updateAvatar(params, UserManager.getInstance().getAccountId(), requestFile)
                .flatMap(new JsonObjectTransformer())
                .doOnNext(new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject jsonObject) {
                        handleResult(jsonObject);
                    }

                    // Returns quietly when the reply is null or its avatar field is missing or
                    // JSON null. A JSONException is only printed, and the JSONObject still reaches
                    // the subscriber unchanged because doOnNext cannot replace it.
                    protected void handleResult(JSONObject jsonObject) {
                        if (jsonObject == null || jsonObject.isNull("avatar")) {
                            return;
                        }
                        try {
                            String imgUrl = jsonObject.getString("avatar");
                            UserManager.getInstance().setAvatar(imgUrl);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Same avatar upload as uploadAvatar, except the image is decoded, shrunk and encoded lazily
     * once subscribed, and it is sent as a JPEG instead of a PNG.
     */
    public static Observable<JSONObject> uploadAvatarFromUri(Uri imageUri) {
        // observeOn moves everything after the just emission onto the io scheduler, so decoding
        // and compression stay off the thread that subscribes.
        return Observable.just(imageUri)
                .observeOn(Schedulers.io())
                .flatMap(new Func1<Uri, Observable<HsxResultString>>() {
                    @Override
                    public Observable<HsxResultString> call(Uri uri) {
                        // Only the file path of the uri is used. A null uri, or one whose getPath
                        // is empty, ends the stream with an error before any decoding.
                        if (uri == null || TextUtils.isEmpty(uri.getPath())) {
                            return Observable.error(new Exception("获取图片错误"));
                        } else {
                            try {
                                Bitmap bitmap = com.umeng.socialize.utils.BitmapUtils.getBitmapFromFile(uri.getPath());
                                // extractThumbnail scales and then centre-crops to exactly 200 by
                                // 200. For example, an 800 by 600 image is scaled to about 267 by
                                // 200, and the middle 200 by 200 square is kept.
                                Bitmap zoomBitmap = ThumbnailUtils.extractThumbnail(bitmap, 200, 200);
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                // Quality 100 keeps the most JPEG detail; the request body is
                                // labelled image/jpg.
                                zoomBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                                byte[] bytes = baos.toByteArray();
                                RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), bytes);
                                // Parameters are built inside the flatMap, so key and userId are
                                // read at subscription time, unlike in methods that fill the map
                                // immediately.
                                HashMap<String, String> params = new HashMap<>();
                                addDeviceParams(params);
                                addUserParams(params);
                                return ApiClient.getInstance().getMainService().updateAvatar(params, UserManager.getInstance().getAccountId(), requestFile);

                            } catch (Exception ex) {
                                // Any exception from decoding, scaling, encoding or building the
                                // call is replaced by a generic error, so the original cause is
                                // not passed downstream.
                                return Observable.error(new Exception("获取解析错误"));
                            }
                        }
                    }
                })
                .flatMap(new JsonObjectTransformer())
                .doOnNext(new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject jsonObject) {
                        handleResult(jsonObject);
                    }

                    // Same handling as in uploadAvatar: a missing avatar is ignored, parse errors
                    // are only printed, and the JSONObject flows on unchanged.
                    protected void handleResult(JSONObject jsonObject) {
                        if (jsonObject == null || jsonObject.isNull("avatar")) {
                            return;
                        }
                        try {
                            String imgUrl = jsonObject.getString("avatar");
                            UserManager.getInstance().setAvatar(imgUrl);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends the new nickname using the map from buildCommonParams. After the transformed result is
     * emitted, the local nickname is set to the argument, not to anything read back from the
     * reply; name is final so the anonymous handler can capture it.
     */
    public static Observable<String> updateUserInfo(final String name) {
        return ApiClient.getInstance().getMainService().updateNickname(buildCommonParams(), name, UserManager.getInstance().getAccountId())
                .flatMap(new StringTransformer())
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        handleResult(s);
                    }

                    protected void handleResult(String str) {
                        UserManager.getInstance().setNickname(name);
                    }
                });
    }

    /**
     * Uploads a file through uploadSupplyImage with a MIME type chosen from its extension and
     * returns the reply as a JSONObject. OkHttp reads the file body when the request is written,
     * so the file must still exist at that time.
     */
    public static Observable<JSONObject> uploadImage(File file) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);

        // The extension check is case-insensitive and falls back to image/jpg. For example,
        // photo.PNG maps to image/png, while photo.jpeg, photo.webp or a name with no dot all
        // become image/jpg.
        String mediaType = "image/jpg";
        if (file.getName().toLowerCase().endsWith(".png")) {
            mediaType = "image/png";
        } else if (file.getName().toLowerCase().endsWith(".bmp")) {
            mediaType = "image/bmp";
        } else if (file.getName().toLowerCase().endsWith(".gif")) {
            mediaType = "image/gif";
        }

        RequestBody requestFile = RequestBody.create(MediaType.parse(mediaType), file);
        return ApiClient.getInstance().getMainService().uploadSupplyImage(params, requestFile)
                .flatMap(new JsonObjectTransformer());
    }

    /**
     * Uses the same MIME selection as uploadImage, but posts to uploadOrderImage and converts the
     * reply into an ImageInfo through HsxResultTransformer.
     */
    public static Observable<ImageInfo> uploadImageInfo(File file) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);

        // The same extension checks as in uploadImage, repeated here, so a new image type has to
        // be added in both places.
        String mediaType = "image/jpg";
        if (file.getName().toLowerCase().endsWith(".png")) {
            mediaType = "image/png";
        } else if (file.getName().toLowerCase().endsWith(".bmp")) {
            mediaType = "image/bmp";
        } else if (file.getName().toLowerCase().endsWith(".gif")) {
            mediaType = "image/gif";
        }

        RequestBody requestFile = RequestBody.create(MediaType.parse(mediaType), file);
        return ApiClient.getInstance().getMainService().uploadOrderImage(params, requestFile)
                .flatMap(new HsxResultTransformer<ImageInfo>());
    }


    /**
     * Sends the id to pushSupply on the main service and yields the transformed String.
     */
    @Deprecated
    public static Observable<String> getArticleDetail(String id) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);

        return ApiClient.getInstance().getMainService().pushSupply(params, id)
                .flatMap(new StringTransformer());
    }


    /**
     * Goes through ApiClient.getService() rather than getMainService(), forwarding content and
     * contact to saveSupply.
     */
    public static Observable<String> submitFeedback(String content, String contact) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);

        return ApiClient.getInstance().getService().saveSupply(params, content, contact)
                .flatMap(new StringTransformer());
    }

    /**
     * Sends type to pushDemand on the main service and yields a String.
     */
    @Deprecated
    public static Observable<String> getPrivacyText(String type) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);

        return ApiClient.getInstance().getMainService().pushDemand(params, type)
                .flatMap(new StringTransformer());
    }

    /**
     * Also uses getService(), passing the message to saveDemand.
     */
    public static Observable<String> submitReport(String message) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);

        return ApiClient.getInstance().getService().saveDemand(params, message)
                .flatMap(new StringTransformer());
    }

    /**
     * Sends the id to updateSupply and yields a String.
     */
    @Deprecated
    public static Observable<String> getNoticeDetail(String id) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);

        return ApiClient.getInstance().getMainService().updateSupply(params, id)
                .flatMap(new StringTransformer());
    }

    /**
     * Sends type to updateDemand and yields a String.
     */
    @Deprecated
    public static Observable<String> getAgreementText(String type) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);

        return ApiClient.getInstance().getMainService().updateDemand(params, type)
                .flatMap(new StringTransformer());
    }

    /**
     * Sends type to pushSupplyByTrader and yields a String.
     */
    @Deprecated
    public static Observable<String> getHelpText(String type) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);

        return ApiClient.getInstance().getMainService().pushSupplyByTrader(params, type)
                .flatMap(new StringTransformer());
    }

    /**
     * Sends type to pushDemandByTrader and yields a String.
     */
    @Deprecated
    public static Observable<String> getAboutText(String type) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);

        return ApiClient.getInstance().getMainService().pushDemandByTrader(params, type)
                .flatMap(new StringTransformer());
    }

    /**
     * Sends type to updateSupplyByTrader and yields a String.
     */
    @Deprecated
    public static Observable<String> getServiceText(String type) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);

        return ApiClient.getInstance().getMainService().updateSupplyByTrader(params, type)
                .flatMap(new StringTransformer());
    }

    /**
     * Sends type to updateDemandByTrader and yields a String.
     */
    @Deprecated
    public static Observable<String> getContactText(String type) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);

        return ApiClient.getInstance().getMainService().updateDemandByTrader(params, type)
                .flatMap(new StringTransformer());
    }

    /**
     * Fetches one supply through getSingleSupplyById; getProvider reaches the same bean type
     * through getSupplyById.
     */
    public static Observable<ProviderBean> getProviderStatus(long id) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);

        return ApiClient.getInstance().getMainService().getSingleSupplyById(params, id)
                .flatMap(new GsonTransformer<ProviderBean>(
                        new TypeToken<ProviderBean>() {
                        }.getType()));
    }

    /**
     * Fetches one demand through getSingleDemandById.
     */
    public static Observable<DemandBean> getDemandInfo(long id) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);

        return ApiClient.getInstance().getMainService().getSingleDemandById(params, id)
                .flatMap(new GsonTransformer<DemandBean>(
                        new TypeToken<DemandBean>() {
                        }.getType()));
    }

    /**
     * Fetches the storage modes belonging to the given id.
     */
    public static Observable<List<StorageMode>> getStorageModes(long id) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);

        return ApiClient.getInstance().getMainService().getStorageModes(params, id)
                .flatMap(new GsonTransformer<List<StorageMode>>(
                        new TypeToken<List<StorageMode>>() {
                        }.getType()));
    }

    /**
     * Fetches the specs for one category id.
     */
    public static Observable<List<SpecInfo>> getSpecs(long categoryId) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);

        return ApiClient.getInstance().getMainService().getSpecs(params, categoryId)
                .flatMap(new GsonTransformer<List<SpecInfo>>(
                        new TypeToken<List<SpecInfo>>() {
                        }.getType()));
    }

    /**
     * Fetches a three-level address tree with device parameters only, then links each level to its
     * parent in place and re-emits the same list object.
     */
    public static Observable<List<AddressLevel_A>> getAddressLevels() {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);

        return ApiClient.getInstance().getMainService().getEffectiveAddress(params)
                .flatMap(new GsonTransformer<List<AddressLevel_A>>(
                        new TypeToken<List<AddressLevel_A>>() {
                        }.getType()))
                .flatMap(new Func1<List<AddressLevel_A>, Observable<List<AddressLevel_A>>>() {
                    // A null child list at any level is skipped. For example, a top entry with two
                    // children, one of which has three children of its own, gets two setParent
                    // calls at the second level and three at the third; top-level entries are
                    // never given a parent.
                    @Override
                    public Observable<List<AddressLevel_A>> call(List<AddressLevel_A> addressLevel_AList) {
                        // Link every child level back to its parent
                        for (int i = 0; i < addressLevel_AList.size(); i++) {
                            if (addressLevel_AList.get(i).getChild() == null) {
                                continue;
                            }
                            for (int j = 0; j < addressLevel_AList.get(i).getChild().size(); j++) {
                                addressLevel_AList.get(i).getChild().get(j).setParent(addressLevel_AList.get(i));
                                if (addressLevel_AList.get(i).getChild().get(j).getChild() == null) {
                                    continue;
                                }
                                for (int k = 0; k < addressLevel_AList.get(i).getChild().get(j).getChild().size(); k++) {
                                    addressLevel_AList.get(i).getChild().get(j).getChild().get(k).setParent(addressLevel_AList.get(i).getChild().get(j));
                                }
                            }
                        }
                        // Wrapping the list in Observable.just inside flatMap emits the same list
                        // exactly once, as map would.
                        return Observable.just(addressLevel_AList);
                    }
                });
    }

    /**
     * Area-filtered oil-charge list: int province, city and dock ids, then rows and page.
     */
    public static Observable<List<OilChargeInfo>> searchOilCharges(int provinceId, int cityId, int dockId, int mRows, int mPage) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);

        return ApiClient.getInstance().getMainService().getOilCharges(params, provinceId, cityId, dockId, mRows, mPage)
                .flatMap(new GsonTransformer<List<OilChargeInfo>>(
                        new TypeToken<List<OilChargeInfo>>() {
                        }.getType()));
    }

    /**
     * Area-filtered ice-filling list with the same argument layout as searchOilCharges.
     */
    public static Observable<List<IceFillingInfo>> searchIceFillings(int provinceId, int cityId, int dockId, int mRows, int mPage) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);

        return ApiClient.getInstance().getMainService().getIceFillings(params, provinceId, cityId, dockId, mRows, mPage)
                .flatMap(new GsonTransformer<List<IceFillingInfo>>(
                        new TypeToken<List<IceFillingInfo>>() {
                        }.getType()));
    }

    /**
     * Area-filtered storage list with the same argument layout.
     */
    public static Observable<List<StorageInfo>> searchStorages(int provinceId, int cityId, int dockId, int mRows, int mPage) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);

        return ApiClient.getInstance().getMainService().getStorages(params, provinceId, cityId, dockId, mRows, mPage)
                .flatMap(new GsonTransformer<List<StorageInfo>>(
                        new TypeToken<List<StorageInfo>>() {
                        }.getType()));
    }

    /**
     * The keyword is this method's first argument, but it is sent to searchStorages after the
     * three area ids and before rows and page.
     */
    public static Observable<List<StorageInfo>> searchStoragesByKeyword(String keyword, int provinceId, int cityId, int dockId, int mRows, int mPage) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);

        return ApiClient.getInstance().getMainService().searchStorages(params, provinceId, cityId, dockId, keyword, mRows, mPage)
                .flatMap(new GsonTransformer<List<StorageInfo>>(
                        new TypeToken<List<StorageInfo>>() {
                        }.getType()));
    }

    /**
     * Keyword ice-filling search; the keyword is again moved behind the area ids for
     * searchIceFillings.
     */
    public static Observable<List<IceFillingInfo>> searchIceFillingsByKeyword(String keyword, int provinceId, int cityId, int dockId, int mRows, int mPage) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);

        return ApiClient.getInstance().getMainService().searchIceFillings(params, provinceId, cityId, dockId, keyword, mRows, mPage)
                .flatMap(new GsonTransformer<List<IceFillingInfo>>(
                        new TypeToken<List<IceFillingInfo>>() {
                        }.getType()));
    }

    /**
     * Keyword oil-charge search with the same reordering for searchOilCharges.
     */
    public static Observable<List<OilChargeInfo>> searchOilChargesByKeyword(String keyword, int provinceId, int cityId, int dockId, int mRows, int mPage) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);

        return ApiClient.getInstance().getMainService().searchOilCharges(params, provinceId, cityId, dockId, keyword, mRows, mPage)
                .flatMap(new GsonTransformer<List<OilChargeInfo>>(
                        new TypeToken<List<OilChargeInfo>>() {
                        }.getType()));
    }

    /**
     * Passes top to checkContacts and converts the reply into a list of strings.
     */
    public static Observable<List<String>> getSearchHistory(String top) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);

        return ApiClient.getInstance().getMainService().checkContacts(params, top)
                .flatMap(new GsonTransformer<List<String>>(
                        new TypeToken<List<String>>() {
                        }.getType()));
    }


    /**
     * Adds the contact's phone and name through the secondary service. After success, the caller's
     * Contact object itself is marked isFriend, stored in FriendStore and then announced by
     * broadcast, so listeners see the stored row.
     */
    public static Observable<String> addFriend(final Contact contact) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);
        return ApiClient.getInstance().getSecondaryService().addFriend(params, contact.phone, contact.name)
                .flatMap(new StringTransformer())
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        handleResult(s);
                    }

                    protected void handleResult(String str) {
                        // The flag is set before insert, so the stored row already records the
                        // friendship.
                        contact.isFriend = true;
                        FriendStore.getInstance().insert(contact);
                        BroadcastSender.sendFriendsChange();
                    }
                });
    }

    /**
     * Sends the id through the same addFriend call, with an empty name. On success it only
     * broadcasts a friends change and leaves FriendStore untouched.
     */
    public static Observable<String> removeFriend(String id) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);
        return ApiClient.getInstance().getSecondaryService().addFriend(params, id, "")
                .flatMap(new StringTransformer())
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        handleResult(s);
                    }

                    protected void handleResult(String str) {
                        BroadcastSender.sendFriendsChange();
                    }
                });
    }

    /**
     * Sends the id through deleteFriend; apart from the String reaching the caller, nothing
     * changes locally.
     */
    public static Observable<String> acceptFriend(String id) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);
        return ApiClient.getInstance().getSecondaryService().deleteFriend(params, id)
                .flatMap(new StringTransformer())
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        handleResult(s);
                    }

                    protected void handleResult(String str) {

                    }
                });
    }

    /**
     * Sends the id to deleteSupply and yields the transformed String.
     */
    public static Observable<String> cancelOrder(long id) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);
        return ApiClient.getInstance().getMainService().deleteSupply(params, id).flatMap(new StringTransformer());
    }

    /**
     * Sends the id to deleteDemand and yields the transformed String.
     */
    public static Observable<String> confirmOrder(long id) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);
        return ApiClient.getInstance().getMainService().deleteDemand(params, id).flatMap(new StringTransformer());
    }

    /**
     * Fetches provinces with their cities and docks, then links each city to its province and each
     * dock to its city. map changes the list in place and returns the same instance.
     */
    public static Observable<List<AreaProv>> getProvinces() {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);
        return ApiClient.getInstance().getMainService().getProvinces(params)
                .flatMap(new GsonTransformer<List<AreaProv>>(
                        new TypeToken<List<AreaProv>>() {
                        }.getType()))
                .map(new Func1<List<AreaProv>, List<AreaProv>>() {
                    @Override
                    public List<AreaProv> call(List<AreaProv> provList) {
                        // Link cities to their province and docks to their city
                        for (AreaProv prov : provList) {
                            // For example, with cities X and Y where only Y has docks, both cities
                            // get this province, each of Y's docks gets Y, and X's null dock list
                            // is skipped.
                            if (prov.getChild() == null) continue;
                            for (AreaCity city : prov.getChild()) {
                                city.setProv(prov);
                                if (city.getChild() == null) continue;
                                for (AreaDock dock : city.getChild()) {
                                    dock.setCity(city);
                                }
                            }
                        }
                        return provList;
                    }
                });
    }

    /**
     * Two-level version of the same linking: each SpecChild gets its SpecParent. Parents with a
     * null child list are skipped, and an empty list passes through unchanged.
     */
    public static Observable<List<SpecParent>> getSpecTree() {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        return ApiClient.getInstance().getMainService().getSpecCategories(params)
                .flatMap(new GsonTransformer<List<SpecParent>>(
                        new TypeToken<List<SpecParent>>() {
                        }.getType()))
                .map(new Func1<List<SpecParent>, List<SpecParent>>() {
                    @Override
                    public List<SpecParent> call(List<SpecParent> specParentList) {
                        for (SpecParent specParent : specParentList) {
                            if (specParent.getChild() == null) continue;
                            for (SpecChild specChild : specParent.getChild()) {
                                specChild.setParent(specParent);
                            }
                        }
                        return specParentList;
                    }
                });
    }

    /**
     * The keyword comes first, followed by the same twelve positional filters as in
     * searchProviders, sent to searchSupplies.
     */
    public static Observable<List<ProviderBean>> searchProvidersByKeyword(String keyword, long areaId, long cityId, long dockId, long productId, long specId, int orderType, long minPrice, long maxPrice, long minVolume, int status, long publishTypeId, int index) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);
        return ApiClient.getInstance().getMainService().searchSupplies(params, keyword, areaId, cityId, dockId, productId, specId, orderType, minPrice, maxPrice, minVolume, status, publishTypeId, index)
                .flatMap(new GsonTransformer<List<ProviderBean>>(
                        new TypeToken<List<ProviderBean>>() {
                        }.getType()));
    }

    /**
     * Demand counterpart of searchProvidersByKeyword, calling searchDemands with the same order.
     */
    public static Observable<List<DemandBean>> searchDemandsByKeyword(String keyword, long areaId, long cityId, long dockId, long productId, long specId, int orderType, long minPrice, long maxPrice, long minVolume, int status, long publishTypeId, int index) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);
        return ApiClient.getInstance().getMainService().searchDemands(params, keyword, areaId, cityId, dockId, productId, specId, orderType, minPrice, maxPrice, minVolume, status, publishTypeId, index)
                .flatMap(new GsonTransformer<List<DemandBean>>(
                        new TypeToken<List<DemandBean>>() {
                        }.getType()));
    }

    /**
     * Calls shareWeixin with the current account id and returns the reply as a JSONObject.
     */
    public static Observable<JSONObject> getMyProfile() {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);
        return ApiClient.getInstance().getMainService().shareWeixin(params, UserManager.getInstance().getAccountId())
                .flatMap(new JsonObjectTransformer());
    }

    /**
     * Fetches the current account's friends through getFriendList on the secondary service.
     */
    public static Observable<List<Friends>> getFriends() {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);
        return ApiClient.getInstance().getSecondaryService().getFriendList(params, UserManager.getInstance().getAccountId())
                .flatMap(new GsonTransformer<List<Friends>>(
                        new TypeToken<List<Friends>>() {
                        }.getType()));
    }

    /**
     * Lists supplies for the userId argument, which may differ from the signed-in user whose key
     * and userId are also sent.
     */
    public static Observable<List<ProviderBean>> getMyProviders(long userId, int page) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);
        return ApiClient.getInstance().getMainService().getSupplyByUserIdLegacy(params, userId, page)
                .flatMap(new GsonTransformer<List<ProviderBean>>(
                        new TypeToken<List<ProviderBean>>() {
                        }.getType()));
    }

    /**
     * Demand counterpart of getMyProviders, calling getDemandByUserId.
     */
    public static Observable<List<DemandBean>> getMyDemands(long userId, int page) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);
        return ApiClient.getInstance().getMainService().getDemandByUserId(params, userId, page)
                .flatMap(new GsonTransformer<List<DemandBean>>(
                        new TypeToken<List<DemandBean>>() {
                        }.getType()));
    }

    /**
     * status is sent before userId and page to getOrdersByUserId.
     */
    public static Observable<List<OrderBean>> getOrders(int status, long userId, int page) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);
        return ApiClient.getInstance().getMainService().getOrdersByUserId(params, status, userId, page)
                .flatMap(new GsonTransformer<List<OrderBean>>(
                        new TypeToken<List<OrderBean>>() {
                        }.getType()));
    }

    /**
     * Same friend bean list as getFriends, but from getFriendListCompact.
     */
    public static Observable<List<Friends>> getFriendRequests() {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);
        return ApiClient.getInstance().getSecondaryService().getFriendListCompact(params, UserManager.getInstance().getAccountId())
                .flatMap(new GsonTransformer<List<Friends>>(
                        new TypeToken<List<Friends>>() {
                        }.getType()));
    }

    /**
     * Sends type, text, image URL, account id and a millisecond timestamp to judgeMessage. The
     * timestamp is taken when this method runs, so a later or repeated subscription reuses the
     * same value.
     */
    public static Observable<JSONObject> logEvent(int type, String text, String imageUrl) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);
        return ApiClient.getInstance().getSecondaryService().judgeMessage(params, type, text, imageUrl, UserManager.getInstance().getAccountId(), System.currentTimeMillis())
                .flatMap(new JsonObjectTransformer());
    }

    /**
     * Sends username, oldPassword and type to getVerificationCode with device parameters only, so
     * no key or userId goes out.
     */
    public static Observable<String> updatePassword(String username, String oldPassword, int type) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        return ApiClient.getInstance().getMainService().getVerificationCode(params, username, oldPassword, type)
                .flatMap(new StringTransformer());
    }

    /**
     * Sends phone, code and device id to resetPassword with device parameters only.
     */
    public static Observable<String> bindPhone(String phone, String code, String deviceId) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        return ApiClient.getInstance().getMainService().resetPassword(params, phone, code, deviceId)
                .flatMap(new StringTransformer());
    }

    /**
     * Sends phone and type to sendVoiceCaptcha with device parameters only.
     */
    public static Observable<String> checkCode(String phone, int type) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        return ApiClient.getInstance().getMainService().sendVoiceCaptcha(params, phone, type)
                .flatMap(new StringTransformer());
    }

    /**
     * Sends phone, code and password to register with device parameters only.
     */
    public static Observable<String> resetPassword(String phone, String code, String password) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        return ApiClient.getInstance().getMainService().register(params, phone, code, password)
                .flatMap(new StringTransformer());
    }

    /**
     * Fetches share parameters with device parameters only and converts them into a
     * ShareParamsBean.
     */
    public static Observable<ShareParamsBean> getShareParams() {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        return ApiClient.getInstance().getMainService().getShareParams(params)
                .flatMap(new GsonTransformer<ShareParamsBean>(
                        new TypeToken<ShareParamsBean>() {
                        }.getType()));
    }

    /**
     * Calls getInfo and returns the raw JSONObject.
     */
    public static Observable<JSONObject> getAppConfig() {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        return ApiClient.getInstance().getMainService().getInfo(params)
                .flatMap(new JsonObjectTransformer());
    }

    /**
     * Sends the id and isOnline flag to focusSupply.
     */
    public static Observable<String> setProviderOnline(long id, boolean isOnline) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);
        return ApiClient.getInstance().getMainService().focusSupply(params, id, isOnline)
                .flatMap(new StringTransformer());
    }

    /**
     * Sends the id and isOnline flag to focusDemand.
     */
    public static Observable<String> setDemandOnline(long id, boolean isOnline) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);
        return ApiClient.getInstance().getMainService().focusDemand(params, id, isOnline)
                .flatMap(new StringTransformer());
    }

    /**
     * Sends msgType and msgRefer to updateRemarkName on the secondary service.
     */
    public static Observable<String> cancelFavorite(String msgType, String msgRefer) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);
        return ApiClient.getInstance().getSecondaryService().updateRemarkName(params, msgType, msgRefer)
                .flatMap(new StringTransformer());
    }

    /**
     * Fetches hot-search data into a SearchInfo with device parameters only.
     */
    public static Observable<SearchInfo> getSearchInfo() {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        return ApiClient.getInstance().getMainService().getHotSearch(params)
                .flatMap(new GsonTransformer<SearchInfo>(
                        new TypeToken<SearchInfo>() {
                        }.getType()));
    }

    /**
     * Fetches system notifications as SysNotifyInfo rows, again without user parameters.
     */
    public static Observable<List<SysNotifyInfo>> getSysNotices() {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        return ApiClient.getInstance().getMainService().getNotifications(params)
                .flatMap(new GsonTransformer<List<SysNotifyInfo>>(
                        new TypeToken<List<SysNotifyInfo>>() {
                        }.getType()));
    }

    /**
     * Fetches launch data into a LaunchInfo with device parameters only.
     */
    public static Observable<LaunchInfo> getLaunchInfo() {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        return ApiClient.getInstance().getMainService().getLaunch(params)
                .flatMap(new GsonTransformer<LaunchInfo>(
                        new TypeToken<LaunchInfo>() {
                        }.getType()));
    }

    /**
     * Fetches one ice-filling record by id.
     */
    public static Observable<IceFillingInfo> getIceFillingDetail(long id) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);

        return ApiClient.getInstance().getMainService().getIceFillingById(params, id)
                .flatMap(new GsonTransformer<IceFillingInfo>(
                        new TypeToken<IceFillingInfo>() {
                        }.getType()
                ));
    }


    /**
     * Fetches one oil-charge record by id.
     */
    public static Observable<OilChargeInfo> getOilChargeDetail(long id) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);

        return ApiClient.getInstance().getMainService().getOilChargeById(params, id)
                .flatMap(new GsonTransformer<OilChargeInfo>(
                        new TypeToken<OilChargeInfo>() {
                        }.getType()
                ));
    }

    /**
     * Fetches one storage record by id.
     */
    public static Observable<StorageInfo> getStorageDetail(long id) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);

        return ApiClient.getInstance().getMainService().getStorageById(params, id)
                .flatMap(new GsonTransformer<StorageInfo>(
                        new TypeToken<StorageInfo>() {
                        }.getType()
                ));
    }

    /**
     * Fetches one logistics record by id.
     */
    public static Observable<LogisticsInfo> getLogisticsDetail(long id) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);

        return ApiClient.getInstance().getMainService().getLogisticsById(params, id)
                .flatMap(new GsonTransformer<LogisticsInfo>(
                        new TypeToken<LogisticsInfo>() {
                        }.getType()
                ));
    }

    /**
     * The arguments are reordered for getTraderBusinesses: page, rows, then type.
     */
    public static Observable<List<CompanyInfo>> getCompanies(int type, int mPage, int mRows) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);
        return ApiClient.getInstance().getMainService().getTraderBusinesses(params, mPage, mRows, type)
                .flatMap(new GsonTransformer<List<CompanyInfo>>(
                        new TypeToken<List<CompanyInfo>>() {
                        }.getType()
                ));
    }

    /**
     * The arguments are sent as page, rows, companyType and then keyword, not in signature order.
     */
    public static Observable<List<CompanyInfo>> searchCompanies(String keyword, int mPage, int mRows, int companyType) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);
        return ApiClient.getInstance().getMainService().searchTraderBusinesses(params, mPage, mRows, companyType, keyword)
                .flatMap(new GsonTransformer<List<CompanyInfo>>(
                        new TypeToken<List<CompanyInfo>>() {
                        }.getType()));
    }

    /**
     * This and the next three methods share getBusinessById and differ only in the fixed code: 1
     * here, 2 for company, 3 for trader and 4 for getTraderBusinessExt. Each converts the reply
     * into a different bean.
     */
    public static Observable<BusinessPersonalInfo> getPersonalBusiness(long id) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);
        return ApiClient.getInstance().getMainService().getBusinessById(params, id, 1)
                .flatMap(new GsonTransformer<BusinessPersonalInfo>(
                        new TypeToken<BusinessPersonalInfo>() {
                        }.getType()));
    }

    /**
     * Same getBusinessById call with code 2, read as a BusinessCompanyInfo.
     */
    public static Observable<BusinessCompanyInfo> getCompanyBusiness(long id) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);
        return ApiClient.getInstance().getMainService().getBusinessById(params, id, 2)
                .flatMap(new GsonTransformer<BusinessCompanyInfo>(
                        new TypeToken<BusinessCompanyInfo>() {
                        }.getType()));
    }

    /**
     * Same getBusinessById call with code 3, read as a BusinessTraderInfo.
     */
    public static Observable<BusinessTraderInfo> getTraderBusiness(long id) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);
        return ApiClient.getInstance().getMainService().getBusinessById(params, id, 3)
                .flatMap(new GsonTransformer<BusinessTraderInfo>(
                        new TypeToken<BusinessTraderInfo>() {
                        }.getType()));
    }

    /**
     * Same getBusinessById call with code 4, read as a BusinessTraderInfo.
     */
    public static Observable<BusinessTraderInfo> getTraderBusinessExt(long id) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);
        return ApiClient.getInstance().getMainService().getBusinessById(params, id, 4)
                .flatMap(new GsonTransformer<BusinessTraderInfo>(
                        new TypeToken<BusinessTraderInfo>() {
                        }.getType()));
    }

    /**
     * Maps PROVIDER to 3 and DEMAND to 4; any other PDType keeps the starting 3. For example,
     * DEMAND with id 7 sends the same request as getTraderBusinessExt(7), and a null type throws
     * NullPointerException at the switch.
     */
    public static Observable<BusinessTraderInfo> getBusinessByType(long id, PDType type) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);

        int remoteType = 3;
        switch (type) {
            case PROVIDER:
                remoteType = 3;
                break;
            case DEMAND:
                remoteType = 4;
                break;
        }
        return ApiClient.getInstance().getMainService().getBusinessById(params, id, remoteType)
                .flatMap(new GsonTransformer<BusinessTraderInfo>(
                        new TypeToken<BusinessTraderInfo>() {
                        }.getType()));
    }

    /**
     * Sent to getHistoryByBusiness as targetId, type, row and then page, so row comes before page,
     * the reverse of this signature.
     */
    public static Observable<List<PDBean>> getPDList(int type, long targetId, int page, int row) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);

        return ApiClient.getInstance().getMainService().getHistoryByBusiness(params, targetId, type, row, page)
                .flatMap(new GsonTransformer<List<PDBean>>(
                        new TypeToken<List<PDBean>>() {
                        }.getType()
                ));
    }

    /**
     * Sends the address through updateSignature and, once the result is emitted, stores the
     * argument with UserManager.setAddress.
     */
    public static Observable<String> updateUserAddress(final String address) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);
        return ApiClient.getInstance().getMainService().updateSignature(params, address)
                .flatMap(new StringTransformer())
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        handleResult(s);
                    }

                    protected void handleResult(String str) {
                        UserManager.getInstance().setAddress(address);
                    }
                });
    }


    /**
     * Compresses three files, gathers them into one list and uploads them in a single
     * submitPersonalAuth request. An error from any compression ends the stream before anything is
     * uploaded.
     */
    public static Observable<JSONObject> uploadThreeImages(File fileFront, File fileBack, File fileHand) {
        return Observable.just(fileFront, fileBack, fileHand)
                .flatMap(new Func1<File, Observable<File>>() {
                    @Override
                    public Observable<File> call(File file) {
                        // Each file gets its own compressor configured with setMaxSize(512L) and
                        // setMaxWidth(2048); ImageCompressor decides what those limits mean.
                        return ImageCompressor.with(HsxApp.getInstance()).setMaxSize(512L).load(file).setMaxWidth(2048).asObservable();
                    }
                })
                // Collect the three compressed files into one list
                .buffer(3)
                .flatMap(new Func1<List<File>, Observable<JSONObject>>() {
                    @Override
                    public Observable<JSONObject> call(List<File> compressedFiles) {
                        // buffer(3) emits a list once three files have arrived, or a shorter list
                        // when the source completes first, for example if one compression
                        // completes without emitting. That shorter list takes the error branch
                        // instead of uploading.
                        if (compressedFiles.size() == 3) {
                            // List positions 0, 1 and 2 are sent as the front, back and hand parts
                            // respectively, all labelled image/jpg.
                            RequestBody requestFileFront = RequestBody.create(MediaType.parse("image/jpg"), compressedFiles.get(0));
                            RequestBody requestFileBack = RequestBody.create(MediaType.parse("image/jpg"), compressedFiles.get(1));
                            RequestBody requestFileHand = RequestBody.create(MediaType.parse("image/jpg"), compressedFiles.get(2));
                            // The parameters are built only when the compressed files are ready,
                            // not when uploadThreeImages is called.
                            HashMap<String, String> params = new HashMap<>();
                            addDeviceParams(params);
                            addUserParams(params);
                            return ApiClient.getInstance().getMainService().submitPersonalAuth(params, requestFileFront, requestFileBack, requestFileHand)
                                    .flatMap(new JsonObjectTransformer());
                        } else {
                            return Observable.error(new Exception("图片不是三张"));
                        }
                    }
                });
    }

    /**
     * Single-file counterpart of uploadThreeImages: compresses with setMaxSize(768L) and
     * setMaxWidth(2048), then posts the result to uploadLicense. The inner parameter named file
     * shadows the argument and holds the compressed output.
     */
    public static Observable<JSONObject> uploadCompressedImage(File file) {
        return Observable.just(file)
                .flatMap(new Func1<File, Observable<File>>() {
                    @Override
                    public Observable<File> call(File file) {
                        return ImageCompressor.with(HsxApp.getInstance()).setMaxSize(768L).load(file).setMaxWidth(2048).asObservable();
                    }
                })
                .flatMap(new Func1<File, Observable<JSONObject>>() {
                    @Override
                    public Observable<JSONObject> call(File file) {
                        RequestBody requestFileHand = RequestBody.create(MediaType.parse("image/jpg"), file);
                        HashMap<String, String> params = new HashMap<>();
                        addDeviceParams(params);
                        addUserParams(params);

                        return ApiClient.getInstance().getMainService().uploadLicense(params, requestFileHand)
                                .flatMap(new JsonObjectTransformer());
                    }
                });
    }

    /**
     * Fetches the authentication info and saves it in UserManager before the subscriber receives
     * it, because doOnNext runs ahead of the downstream onNext.
     */
    public static Observable<AuthenticationInfo> getAuthInfo() {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);
        return ApiClient.getInstance().getMainService().getAuthenticationInfo(params)
                .flatMap(new GsonTransformer<AuthenticationInfo>(
                        new TypeToken<AuthenticationInfo>() {
                        }.getType()))
                .doOnNext(new Action1<AuthenticationInfo>() {
                    @Override
                    public void call(AuthenticationInfo authenticationInfo) {
                        handleResult(authenticationInfo);
                    }

                    protected void handleResult(AuthenticationInfo authenticationInfo) {
                        UserManager.getInstance().setAuthInfo(authenticationInfo);
                    }
                });
    }

    /**
     * Fetches the blacklist through the secondary service.
     */
    public static Observable<List<BlackBean>> getBlacklist() {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);
        return ApiClient.getInstance().getSecondaryService().getBlacklist(params)
                .flatMap(new GsonTransformer<List<BlackBean>>(
                        new TypeToken<List<BlackBean>>() {
                        }.getType()));
    }

    /**
     * Adds the account id to the blacklist through addToBlacklist.
     */
    public static Observable<String> blockUser(String accountId) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);
        return ApiClient.getInstance().getSecondaryService().addToBlacklist(params, accountId)
                .flatMap(new StringTransformer());
    }

    /**
     * Removes the account id through removeFromBlacklist.
     */
    public static Observable<String> unblockUser(String accountId) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);
        return ApiClient.getInstance().getSecondaryService().removeFromBlacklist(params, accountId)
                .flatMap(new StringTransformer());
    }

    /**
     * Calls getBlacklistStatus for the account id and returns the raw JSONObject.
     */
    public static Observable<JSONObject> submitUserReport(String accountId) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);
        return ApiClient.getInstance().getSecondaryService().getBlacklistStatus(params, accountId)
                .flatMap(new JsonObjectTransformer());
    }

    /**
     * Reuses the getBanners request, this time with user parameters as well, and reduces the reply
     * to a Boolean through BooleanResultTransformer; unlike getBannerList, nothing is cached.
     */
    public static Observable<Boolean> isFeatureEnabled() {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);
        return ApiClient.getInstance().getMainService().getBanners(params)
                .flatMap(new BooleanResultTransformer());
    }

    /**
     * PROVIDER becomes 1 and DEMAND 2, and any other value stays 0. The int is widened to long for
     * updateSortTimeByTrader, and a null type throws at the switch.
     */
    public static Observable<JSONObject> getPDStats(PDType type, long targetId) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);

        int remoteType = 0;
        switch (type) {
            case PROVIDER:
                remoteType = 1;
                break;
            case DEMAND:
                remoteType = 2;
                break;
        }

        return ApiClient.getInstance().getMainService().updateSortTimeByTrader(params, targetId, (long) remoteType)
                .flatMap(new JsonObjectTransformer());
    }


    /**
     * News types are converted through HsxResultTransformer, which, unlike GsonTransformer, is
     * given no explicit Type here.
     */
    public static Observable<List<NewsType>> getNewsTypes() {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);
        return ApiClient.getInstance().getMainService().getNewsType(params)
                .flatMap(new HsxResultTransformer<List<NewsType>>());
    }

    /**
     * Sends newsTypeId, page and rows to getNewsList in signature order.
     */
    public static Observable<List<NewsBean>> getNewsList(int newsTypeId, int mPage, int mRows) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        addUserParams(params);
        return ApiClient.getInstance().getMainService().getNewsList(params, newsTypeId, mPage, mRows)
                .flatMap(new HsxResultTransformer<List<NewsBean>>());
    }

    /**
     * Uses getService() with device parameters only; productId selects which storage attributes
     * come back.
     */
    public static Observable<List<StorageAttr>> getStorageAttrs(int productId) {
        HashMap<String, String> params = new HashMap<>();
        addDeviceParams(params);
        return ApiClient.getInstance().getService().getStorageAttr(params, productId)
                .flatMap(new HsxResultTransformer<List<StorageAttr>>());
    }
}
