package cn.velbetra.land.api.endpoints;

import cn.velbetra.land.model.bean.HsxResult;
import cn.velbetra.land.model.bean.HsxResultString;
import cn.velbetra.land.model.bean.ImageInfo;
import cn.velbetra.land.model.bean.NewsBean;
import cn.velbetra.land.model.bean.NewsType;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * velbetra land api 接口定义
 */
public interface LandApi {

    //-----------帖子相关---------------
    //----------获取求购---------

    /**
     * 获取求购列表
     *
     * @param headers    公共请求头
     * @param cateId     分类id
     * @param seafoodId  品种id
     * @param provinceId 省份id
     * @param cityId     城市id
     * @param storageMode 储存方式
     * @param rankType   排序类型
     * @param specId     规格id
     * @param priceStart 价格区间的起始
     * @param priceEnd   价格区间的结束
     * @param pageNumber 页码
     * @param timestamp  下页起始时间戳
     * @param pageSize   每页数据数量
     */
    @Deprecated
    @POST("v2/supplyAndDemand/getDemandList")
    Observable<HsxResultString> getDemandListFiltered(
            @QueryMap Map<String, String> headers,
            @Query("cateId") long cateId,
            @Query("seafoodId") long seafoodId,
            @Query("provinceId") long provinceId,
            @Query("cityId") long cityId,
            @Query("storageMode") long storageMode,
            @Query("rankType") int rankType,
            @Query("specId") long specId,
            @Query("priceStart") long priceStart,
            @Query("priceEnd") long priceEnd,
            @Query("pageNumber") long pageNumber,
            @Query("timestamp") long timestamp,
            @Query("pageSize") int pageSize);

    /**
     * 根据id获取求购详情
     *
     * @param headers 公共请求头
     * @param id      求购id
     */
    @GET("supplyAndDemand/getSingleDemandById")
    Observable<HsxResultString> getSingleDemandById(@QueryMap Map<String, String> headers, @Query("id") long id);

    /**
     * 搜索求购
     *
     * @param headers 公共请求头
     * @param keyword 关键词
     * @param cateId     分类id
     * @param seafoodId  品种id
     * @param provinceId 省份id
     * @param cityId     城市id
     * @param storageMode 储存方式
     * @param rankType   排序类型
     * @param specId     规格id
     * @param priceStart 价格区间的起始
     * @param priceEnd   价格区间的结束
     * @param pageNumber 页码
     * @param timestamp  下页起始时间戳
     * @param pageSize   每页数据数量
     */
    @FormUrlEncoded
    @POST("v2/supplyAndDemand/searchDemand")
    Observable<HsxResultString> searchDemands(
            @QueryMap Map<String, String> headers,
            @Field("keyword") String keyword,
            @Query("cateId") long cateId,
            @Query("seafoodId") long seafoodId,
            @Query("provinceId") long provinceId,
            @Query("cityId") long cityId,
            @Query("storageMode") long storageMode,
            @Query("rankType") int rankType,
            @Query("specId") long specId,
            @Query("priceStart") long priceStart,
            @Query("priceEnd") long priceEnd,
            @Query("pageNumber") int pageNumber,
            @Query("timestamp") long timestamp,
            @Query("pageSize") int pageSize);

    /**
     * 分页获取求购
     *
     * @param headers   公共请求头
     * @param timestamp 时间戳
     * @param pageSize  每页数据数量
     */
    @Deprecated
    @POST("supplyAndDemand/getDemandList")
    Observable<HsxResultString> getDemandListByTimestamp(@QueryMap Map<String, String> headers, @Query("timestamp") long timestamp, @Query("pageSize") int pageSize);

    /**
     * 添加评论
     *
     * @param headers     公共请求头
     * @param userPhone   用户手机
     * @param supplyId    补给ID
     * @param demandId    求购ID
     * @param content     评论内容
     * @param isAnonymous 是否匿名
     */
    @FormUrlEncoded
    @POST("supplyAndDemand/comment")
    Observable<HsxResultString> addComment(@QueryMap Map<String, String> headers, @Query("userPhone") String userPhone, @Query("supplyId") long supplyId,
                                    @Query("demandId") long demandId, @Field("content") String content, @Query("isAnonymous") boolean isAnonymous);

    /**
     * 获取求购评论
     *
     * @param headers   公共请求头
     * @param demandId  求购ID
     * @param timestamp 时间戳
     * @param pageSize  每页数据数量
     */
    @GET("supplyAndDemand/getDemandComment")
    Observable<HsxResultString> getDemandComment(
            @QueryMap Map<String, String> headers,
            @Query("demandId") long demandId,
            @Query("timestamp") long timestamp,
            @Query("pageSize") int pageSize);

    /**
     * 发布求购帖子
     *
     * @param headers 公共请求头
     * @param data    发布内容
     */
    @Deprecated
    @FormUrlEncoded
    @POST("v2/supplyAndDemand/pushDemand")
    Observable<HsxResultString> pushDemand(@QueryMap Map<String, String> headers, @Field("data") String data);

    /**
     * 关注求购
     *
     * @param headers  公共请求头
     * @param demandId 求购ID
     * @param isFocus  是否关注
     */
    @POST("supplyAndDemand/focusDemand")
    Observable<HsxResultString> focusDemand(@QueryMap Map<String, String> headers, @Query("demandId") long demandId, @Query("isFocus") boolean isFocus);

    /**
     * 删除求购
     *
     * @param headers 公共请求头
     * @param id      求购ID
     */
    @FormUrlEncoded
    @POST("supplyAndDemand/deleteDemand")
    Observable<HsxResultString> deleteDemand(@QueryMap Map<String, String> headers, @Field("id") long id);

    /**
     * 更新求购
     *
     * @param headers 公共请求头
     * @param data    更新内容
     */
    @FormUrlEncoded
    @POST("v2/supplyAndDemand/updateDemand")
    Observable<HsxResultString> updateDemand(@QueryMap Map<String, String> headers, @Field("data") String data);

    //----------获取补给---------

    /**
     * 获取补给列表
     *
     * @param headers    公共请求头
     * @param cateId     分类id
     * @param seafoodId  品种id
     * @param provinceId 省份id
     * @param cityId     城市id
     * @param storageMode 储存方式
     * @param rankType   排序类型
     * @param specId     规格id
     * @param priceStart 价格区间的起始
     * @param priceEnd   价格区间的结束
     * @param pageNumber 页码
     * @param timestamp  下页起始时间戳
     * @param pageSize   每页数据数量
     */
    @Deprecated
    @POST("v2/supplyAndDemand/getSupplyList")
    Observable<HsxResultString> getSupplyListFiltered(
            @QueryMap Map<String, String> headers,
            @Query("cateId") long cateId,
            @Query("seafoodId") long seafoodId,
            @Query("provinceId") long provinceId,
            @Query("cityId") long cityId,
            @Query("storageMode") long storageMode,
            @Query("rankType") int rankType,
            @Query("specId") long specId,
            @Query("priceStart") long priceStart,
            @Query("priceEnd") long priceEnd,
            @Query("pageNumber") long pageNumber,
            @Query("timestamp") long timestamp,
            @Query("pageSize") int pageSize);

    /**
     * 根据id获取补给详情
     *
     * @param headers 公共请求头
     * @param id      补给ID
     */
    @GET("supplyAndDemand/getSingleSupplyById")
    Observable<HsxResultString> getSingleSupplyById(@QueryMap Map<String, String> headers, @Query("id") long id);

    /**
     * 根据id获取补给
     *
     * @param headers 公共请求头
     * @param id      补给ID
     */
    @GET("supplyAndDemand/getSupplyById")
    Observable<HsxResultString> getSupplyById(@QueryMap Map<String, String> headers, @Query("id") long id);

    /**
     * 搜索补给
     *
     * @param headers 公共请求头
     * @param keyword 关键词
     * @param cateId     分类id
     * @param seafoodId  品种id
     * @param provinceId 省份id
     * @param cityId     城市id
     * @param storageMode 储存方式
     * @param rankType   排序类型
     * @param specId     规格id
     * @param priceStart 价格区间的起始
     * @param priceEnd   价格区间的结束
     * @param pageNumber 页码
     * @param timestamp  下页起始时间戳
     * @param pageSize   每页数据数量
     */
    @FormUrlEncoded
    @POST("v2/supplyAndDemand/searchSupply")
    Observable<HsxResultString> searchSupplies(
            @QueryMap Map<String, String> headers,
            @Field("keyword") String keyword,
            @Query("cateId") long cateId,
            @Query("seafoodId") long seafoodId,
            @Query("provinceId") long provinceId,
            @Query("cityId") long cityId,
            @Query("storageMode") long storageMode,
            @Query("rankType") int rankType,
            @Query("specId") long specId,
            @Query("priceStart") long priceStart,
            @Query("priceEnd") long priceEnd,
            @Query("pageNumber") int pageNumber,
            @Query("timestamp") long timestamp,
            @Query("pageSize") int pageSize);

    /**
     * 获取补给评论
     *
     * @param headers   公共请求头
     * @param supplyId  补给ID
     * @param timestamp 时间戳
     * @param size      每页数据数量
     */
    @GET("supplyAndDemand/getSupplyComment")
    Observable<HsxResultString> getSupplyComment(
            @QueryMap Map<String, String> headers,
            @Query("supplyId") long supplyId,
            @Query("timestamp") long timestamp,
            @Query("pageSize") int size);

    /**
     * 分页获取补给
     *
     * @param headers   公共请求头
     * @param timestamp 时间戳
     * @param size      每页数据数量
     */
    @Deprecated
    @POST("supplyAndDemand/getSupplyList")
    Observable<HsxResultString> getSupplyListByTimestamp(@QueryMap Map<String, String> headers, @Query("timestamp") long timestamp, @Query("pageSize") int size);

    /**
     * 发布补给帖子
     *
     * @param headers 公共请求头
     * @param data    发布内容
     */
    @Deprecated
    @FormUrlEncoded
    @POST("v2/supplyAndDemand/pushSupply")
    Observable<HsxResultString> pushSupply(@QueryMap Map<String, String> headers, @Field("data") String data);

    /**
     * 上传补给图片
     *
     * @param shareHeaders 公共请求头
     * @param file         图片
     */
    @Multipart
    @POST("supplyAndDemand/uploadImage")
    Observable<HsxResultString> uploadSupplyImage(@QueryMap Map<String, String> shareHeaders, @Part("image\"; filename=\"image.png\"") RequestBody file);

    /**
     * 关注补给
     *
     * @param headers  公共请求头
     * @param supplyId 补给ID
     * @param isFocus  是否关注
     */
    @POST("supplyAndDemand/focusSupply")
    Observable<HsxResultString> focusSupply(@QueryMap Map<String, String> headers, @Query("supplyId") long supplyId, @Query("isFocus") boolean isFocus);

    /**
     * 删除补给
     *
     * @param headers 公共请求头
     * @param id      补给ID
     */
    @FormUrlEncoded
    @POST("supplyAndDemand/deleteSupply")
    Observable<HsxResultString> deleteSupply(@QueryMap Map<String, String> headers, @Field("id") long id);

    /**
     * 更新补给
     *
     * @param headers 公共请求头
     * @param data    更新内容
     */
    @FormUrlEncoded
    @POST("v2/supplyAndDemand/updateSupply")
    Observable<HsxResultString> updateSupply(@QueryMap Map<String, String> headers, @Field("data") String data);

    /**
     * 获取补给关注
     *
     * @param shareHeaders 公共请求头
     * @param timestamp    时间戳
     * @param pageSize     每页数据数量
     */
    @POST("supplyAndDemand/getSupplyFocusByUserId")
    Observable<HsxResultString> getSupplyFocusByUserId(@QueryMap Map<String, String> shareHeaders, @Query("timestamp") long timestamp, @Query("pageSize") int pageSize);

    /**
     * 获取求购关注
     *
     * @param headers   公共请求头
     * @param timestamp 时间戳
     * @param size      每页数据数量
     */
    @POST("supplyAndDemand/getDemandFocusByUserId")
    Observable<HsxResultString> getDemandFocusByUserId(@QueryMap Map<String, String> headers, @Query("timestamp") long timestamp, @Query("pageSize") int size);

    /**
     * 获取我的补给
     *
     * @param headers   公共请求头
     * @param timestamp 时间戳
     * @param size      每页数据数量
     */
    @Deprecated
    @POST("supplyAndDemand/getSupplyByUserId")
    Observable<HsxResultString> getSupplyByUserIdLegacy(@QueryMap Map<String, String> headers, @Query("timestamp") long timestamp, @Query("pageSize") int size);

    /**
     * 获取我的求购
     *
     * @param headers   公共请求头
     * @param timestamp 时间戳
     * @param size      每页数据数量
     */
    @POST("supplyAndDemand/getDemandByUserId")
    Observable<HsxResultString> getDemandByUserId(@QueryMap Map<String, String> headers, @Query("timestamp") long timestamp, @Query("pageSize") int size);

    /**
     * 获取用户分享的几个参数
     *
     * @param shareHeaders 公共请求头
     */
    @POST("user/getShareParam")
    Observable<HsxResultString> getShareParams(@QueryMap Map<String, String> shareHeaders);

    //------------个人中心------------

    /**
     * 获取物流列表
     *
     * @param headers  公共请求头
     * @param page     页码
     * @param pageSize 每页数据数量
     */
    @POST("center/logistics")
    Observable<HsxResultString> getLogistics(@QueryMap Map<String, String> headers, @Query("pageNumber") int page, @Query("pageSize") int pageSize);

    /**
     * Legacy form. The two province names go as form fields in the body, while paging stays in the
     * query string. No city or county is sent.
     */
    @Deprecated
    @FormUrlEncoded
    @POST("center/searchLogistics")
    Observable<HsxResultString> searchLogisticsLegacy(@QueryMap Map<String, String> headers,
                                               @Field("startProvince") String startProvince,
                                               @Field("endProvince") String endProvince,
                                               @Query("pageNumber") int page,
                                               @Query("pageSize") int pageSize);

    /**
     * The six location strings go in the form body and paging goes in the query. Retrofit drops a
     * null field value, so a null city or county is left out of the body, while an empty string is
     * sent as an empty field.
     */
    @FormUrlEncoded
    @POST("v2/center/searchLogistics")
    Observable<HsxResultString> searchLogistics(@QueryMap Map<String, String> headers,
                                         @Field("startProvince") String startProvince,
                                         @Field("startCity") String startCity,
                                         @Field("startCounty") String startCounty,
                                         @Field("endProvince") String endProvince,
                                         @Field("endCity") String endCity,
                                         @Field("endCounty") String endCounty,
                                         @Query("pageNumber") int page,
                                         @Query("pageSize") int pageSize);

    /**
     * 根据id获取冰块加工厂详细信息
     *
     * @param headers 公共请求头
     * @param id      加冰站ID
     */
    @POST("center/getIceFillingById")
    Observable<HsxResultString> getIceFillingById(@QueryMap Map<String, String> headers, @Query("id") long id);

    /**
     * 根据id获取加油站详细信息
     *
     * @param headers  公共请求头
     * @param id       加油站ID
     */
    @POST("center/getOilChargeById")
    Observable<HsxResultString> getOilChargeById(@QueryMap Map<String, String> headers, @Query("id") long id);

    /**
     * 根据id获取仓库详细信息
     *
     * @param headers  公共请求头
     * @param id       仓库ID
     */
    @POST("center/getStorageById")
    Observable<HsxResultString> getStorageById(@QueryMap Map<String, String> headers, @Query("id") long id);

    /**
     * 根据id获取物流信息
     *
     * @param headers 公共请求头
     * @param id      物流ID
     */
    @POST("center/getLogisticsById")
    Observable<HsxResultString> getLogisticsById(@QueryMap Map<String, String> headers, @Query("id") long id);

    /**
     * Unlike the legacy call, the region is given as three int ids in the query, with no body.
     * They are primitives, so every request carries all three ids and both paging values.
     */
    @POST("v2/center/storage")
    Observable<HsxResultString> getStorages(
            @QueryMap Map<String, String> headers,
            @Query("provinceId") int provinceId,
            @Query("cityId") int cityId,
            @Query("countyId") int countyId,
            @Query("pageNumber") int page,
            @Query("pageSize") int pageSize);

    @Deprecated
    @FormUrlEncoded
    @POST("center/storage")
    Observable<HsxResultString> getStoragesLegacy(@QueryMap Map<String, String> headers,
                                             @Query("pageNumber") int page,
                                             @Query("pageSize") int pageSize,
                                             @Field("location") String location);

    /**
     * keyword is the only form field, so it keeps the form encoding valid. The region ids and
     * paging go in the query string. A null keyword is dropped, which leaves an empty form body.
     */
    @FormUrlEncoded
    @POST("v2/center/searchStorage")
    Observable<HsxResultString> searchStorages(
            @QueryMap Map<String, String> headers,
            @Query("provinceId") int provinceId,
            @Query("cityId") int cityId,
            @Query("countyId") int countyId,
            @Field("keyword") String keyword,
            @Query("pageNumber") int page,
            @Query("pageSize") int pageSize);

    /**
     * keyword and location both go in the body and paging goes in the query, the same split as the
     * other legacy searches.
     */
    @Deprecated
    @FormUrlEncoded
    @POST("center/searchStorage")
    Observable<HsxResultString> searchStoragesLegacy(@QueryMap Map<String, String> headers,
                                              @Field("keyword") String keyword,
                                              @Query("pageNumber") int page,
                                              @Query("pageSize") int pageSize,
                                              @Field("location") String location);

    /**
     * This mirrors getStorages for ice stations: ids and paging in the query, and no body.
     */
    @POST("v2/center/iceFilling")
    Observable<HsxResultString> getIceFillings(@QueryMap Map<String, String> headers,
                                           @Query("provinceId") int provinceId,
                                           @Query("cityId") int cityId,
                                           @Query("countyId") int countyId,
                                           @Query("pageNumber") int page,
                                           @Query("pageSize") int pageSize);

    /**
     * Legacy. location is the sole form field and keeps the form encoding legal.
     */
    @Deprecated
    @FormUrlEncoded
    @POST("center/iceFilling")
    Observable<HsxResultString> getIceFillingsLegacy(@QueryMap Map<String, String> headers, @Query("pageNumber") int page, @Query("pageSize") int pageSize, @Field("location") String location);

    /**
     * This has the same split as searchStorages: keyword in the body, region ids and paging in the
     * query.
     */
    @FormUrlEncoded
    @POST("v2/center/searchIceFilling")
    Observable<HsxResultString> searchIceFillings(
            @QueryMap Map<String, String> headers,
            @Query("provinceId") int provinceId,
            @Query("cityId") int cityId,
            @Query("countyId") int countyId,
            @Field("keyword") String keyword,
            @Query("pageNumber") int page,
            @Query("pageSize") int pageSize);

    /**
     * Legacy search with keyword and location in the body and paging in the query.
     */
    @Deprecated
    @FormUrlEncoded
    @POST("center/searchIceFilling")
    Observable<HsxResultString> searchIceFillingsLegacy(@QueryMap Map<String, String> headers, @Field("keyword") String keyword, @Query("pageNumber") int page, @Query("pageSize") int pageSize, @Field("location") String location);

    /**
     * Oil stations by region id. Every parameter is a query value and is always sent, since all
     * are primitives.
     */
    @POST("v2/center/oilCharge")
    Observable<HsxResultString> getOilCharges(@QueryMap Map<String, String> headers,
                                 @Query("provinceId") int provinceId,
                                 @Query("cityId") int cityId,
                                 @Query("countyId") int countyId,
                                 @Query("pageNumber") int page,
                                 @Query("pageSize") int pageSize);

    /**
     * Legacy. The free-form location string goes in the body and is the only form field.
     */
    @Deprecated
    @FormUrlEncoded
    @POST("center/oilCharge")
    Observable<HsxResultString> getOilChargesLegacy(@QueryMap Map<String, String> headers, @Query("pageNumber") int page, @Query("pageSize") int pageSize, @Field("location") String location);

    /**
     * Legacy search with keyword and location in the body and paging in the query.
     */
    @Deprecated
    @FormUrlEncoded
    @POST("center/searchOilCharge")
    Observable<HsxResultString> searchOilChargesLegacy(@QueryMap Map<String, String> headers, @Field("keyword") String keyword, @Query("pageNumber") int page, @Query("pageSize") int pageSize, @Field("location") String location);

    /**
     * keyword goes in the body, and the region ids and paging go in the query, as for the other v2
     * searches.
     */
    @FormUrlEncoded
    @POST("v2/center/searchOilCharge")
    Observable<HsxResultString> searchOilCharges(
            @QueryMap Map<String, String> headers,
            @Query("provinceId") int provinceId,
            @Query("cityId") int cityId,
            @Query("countyId") int countyId,
            @Field("keyword") String keyword,
            @Query("pageNumber") int page,
            @Query("pageSize") int pageSize);

    //---------------首页---------------

    /**
     * 获取消息
     *
     * @param headers 公共请求头
     */
    @POST("getNotifications")
    Observable<HsxResultString> getNotifications(@QueryMap Map<String, String> headers);

    @POST("getLaunch")
    Observable<HsxResultString> getLaunch(@QueryMap Map<String, String> headers);

    /**
     * This is a GET carrying only the shared map. As with every call here, the map entries go into
     * the query string.
     */
    @GET("getEffectiveAddress")
    Observable<HsxResultString> getEffectiveAddress(@QueryMap Map<String, String> headers);

    /**
     * 地区与码头（ApiUrls.AREA_DOCK_PATH）
     */
    @POST("getAreaDock")
    Observable<HsxResultString> getProvinces(@QueryMap Map<String, String> headers);

    /**
     * The converter parses the result directly into HsxResult<List<NewsBean>> instead of returning
     * HsxResultString. This list pages by page number, unlike getNews, which pages by timestamp.
     */
    @GET("news/getInfoList")
    Observable<HsxResult<List<NewsBean>>> getNewsList(@QueryMap Map<String, String> headers, @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize, @Query("type") int type);

    /**
     * The result is typed like getNewsList and takes no paging.
     */
    @GET("getNewsType")
    Observable<HsxResult<List<NewsType>>> getNewsType(@QueryMap Map<String, String> headers);

    /**
     * 获取微信分享信息
     *
     * @param headers 公共请求头
     * @param phone   手机号
     */
    @POST("user/shareWeixin")
    Observable<HsxResultString> shareWeixin(@QueryMap Map<String, String> headers, @Query("phone") String phone);

    /**
     * 获取我的好友
     *
     * @param headers 公共请求头
     * @param phone   电话
     */
    @POST("friend/getList")
    Observable<HsxResultString> getFriends(@QueryMap Map<String, String> headers, @Query("phone") String phone);

    /**
     * 获取banner地址
     *
     * @param headers 公共请求头
     */
    @Headers("Cache-Control: public, max-age=3600")     // 1小时
    @POST("v2/banner")
    Observable<HsxResultString> getBanners(@QueryMap Map<String, String> headers);

    /**
     * Paged by timestamp and page size rather than by page number.
     */
    @POST("orders/getList")
    Observable<HsxResultString> getOrders(@QueryMap Map<String, String> headers, @Query("timestamp") long timestamp, @Query("pageSize") int size);

    /**
     * 根据用户获取订单列表
     *
     * @param headers   公共请求头
     * @param type      订单类型
     * @param timestamp 时间戳
     * @param pageSize  每页数据数量
     */
    @POST("v3/orders/getListByUserId")
    Observable<HsxResultString> getOrdersByUserId(@QueryMap Map<String, String> headers, @Query("type") int type, @Query("timestamp") long timestamp, @Query("pageSize") int pageSize);

    /**
     * This is a separate endpoint from getSingleDemandById. Both take the same id but hit
     * different paths, so they are not interchangeable.
     */
    @GET("supplyAndDemand/getDemandById")
    Observable<HsxResultString> getDemandById(@QueryMap Map<String, String> headers, @Query("id") long id);

    /**
     * 获取热门搜索
     *
     * @param headers      公共请求头
     */
    @POST("getSearchHot")
    Observable<HsxResultString> getHotSearch(@QueryMap Map<String, String> headers);

    /**
     * No filter parameters; only the shared map is sent.
     */
    @POST("getSpecCate")
    Observable<HsxResultString> getSpecCategories(@QueryMap Map<String, String> headers);

    /**
     * cateId limits the specs to one category and is always sent, since it is a primitive.
     */
    @GET("getSpec")
    Observable<HsxResultString> getSpecs(@QueryMap Map<String, String> headers, @Query("cateId") long cateId);

    /**
     * Takes the same cateId query as getSpecs, but on a different path.
     */
    @GET("getStorageMode")
    Observable<HsxResultString> getStorageModes(@QueryMap Map<String, String> headers, @Query("cateId") long cateId);

    //----------------报价------------------

    @POST("v2/quotation/getList")
    Observable<HsxResultString> getQuotations(@QueryMap Map<String, String> headers,
                                       @Query("timestamp") long updated,
                                       @Query("pageSize") int pageSize);

    //-----------个人中心部分------------

    /**
     * 获取验证码
     *
     * @param headers  公共请求头
     * @param phone    手机号
     */
    @GET("getSMSCaptcha")
    Observable<HsxResultString> getSmsCaptcha(@QueryMap Map<String, String> headers, @Query("phone") String phone);

    /**
     * 获取语音验证码
     *
     * @param headers  公共请求头
     * @param phone    手机号
     * @param activity 验证码用途
     */
    @POST("v2/getVoiceCaptcha")
    Observable<HsxResultString> sendVoiceCaptcha(@QueryMap Map<String, String> headers, @Query("phone") String phone, @Query("activity") int activity);

    /**
     * 获取验证码
     *
     * @param headers     公共请求头
     * @param phoneNumber 电话号
     * @param captcha     图片验证码
     * @param activity    验证码用途
     */
    @POST("/getSMSVerificationCode")
    Observable<HsxResultString> getVerificationCode(@QueryMap Map<String, String> headers, @Query("phone") String phoneNumber, @Query("imgCaptcha") String captcha, @Query("activity") int activity);

    /**
     * 获取语音验证码
     *
     * @param headers     公共请求头
     * @param phoneNumber 电话号
     */
    @GET("getVoiceCaptcha")
    Observable<HsxResultString> getVoiceCaptcha(@QueryMap Map<String, String> headers, @Query("phone") String phoneNumber);

    /**
     * 登录
     *
     * @param headers     公共请求头
     * @param phoneNumber 电话号
     * @param password    密码
     * @param deviceNo    设备id
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<HsxResultString> login(@QueryMap Map<String, String> headers, @Query("phone") String phoneNumber, @Field("password") String password, @Query("deviceNo") String deviceNo);

    /**
     * 第三方验证
     *
     * @param headers 公共请求头
     * @param openid  openid
     */
    @GET("user/thirdPartyVerifyUid")
    Observable<HsxResultString> verifyThirdPartyUid(@QueryMap Map<String, String> headers, @Query("deviceNo") String deviceNo, @Query("uid") String uid, @Query("accessToken") String accessToken, @Query("openid") String openid, @Query("thirdParty") String thirdParty);

    /**
     * 第三方登录
     *
     * @param headers     公共请求头
     * @param uid         第三方id
     * @param nickname    第三方昵称
     * @param avatar      第三方头像
     * @param deviceNo    设备id
     * @param thirdParty  类型
     */
    @POST("user/thirdPartyLogin")
    @FormUrlEncoded
    Observable<HsxResultString> thirdPartyLogin(@QueryMap Map<String, String> headers, @Query("phone") String phone, @Query("smsCaptcha") String smsCaptcha, @Query("deviceNo") String deviceNo, @Field("nickname") String nickname, @Field("avatar") String avatar, @Query("thirdParty") String thirdParty, @Query("uid") String uid);

    /**
     * 注册
     *
     * @param headers       公共请求头
     * @param phoneNumber   电话号
     * @param password      密码
     * @param verificationCode 验证码
     */
    @FormUrlEncoded
    @POST("user/register")
    Observable<HsxResultString> register(@QueryMap Map<String, String> headers, @Query("phone") String phoneNumber, @Field("password") String password, @Query("smsCaptcha") String verificationCode);

    /**
     * 重置密码
     *
     * @param headers       公共请求头
     * @param phoneNumber   电话号
     * @param password      密码
     * @param verificationCode 验证码
     */
    @FormUrlEncoded
    @POST("user/resetPwd")
    Observable<HsxResultString> resetPassword(@QueryMap Map<String, String> headers, @Query("phone") String phoneNumber, @Field("password") String password, @Query("smsCaptcha") String verificationCode);

    /**
     * 检查通讯录成员电话
     *
     * @param headers 公共请求头
     * @param phones  号码组
     */
    @POST("user/checkContacts")
    Observable<HsxResultString> checkContacts(@QueryMap Map<String, String> headers, @Query("phones") String phones);

    /**
     * 上传头像
     *
     * @param headers    公共请求头
     * @param avatarFile 头像文件
     */
    @POST("user/updateAvatar")
    @Multipart
    Observable<HsxResultString> updateAvatar(@QueryMap Map<String, String> headers, @Query("phone") String phone, @Part("avatar\"; filename=\"avatar.png\"") RequestBody avatarFile);

    //-----------售货部分-------------

    @POST("supplyAndDemand/getBusinessByTrader")
    Observable<HsxResultString> getTraderBusinesses(@QueryMap Map<String, String> headers, @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize, @Query("type") int type);

    /**
     * keyword is the only form field and keeps the form encoding valid. Paging and type stay in
     * the query.
     */
    @FormUrlEncoded
    @POST("supplyAndDemand/searchBusinessByTrader")
    Observable<HsxResultString> searchTraderBusinesses(@QueryMap Map<String, String> headers, @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize, @Query("type") int type, @Field("keyword") String keyword);

    /**
     * businessId and businessFrom are sent as a pair, the same pair that getHistoryByBusiness
     * takes.
     */
    @POST("supplyAndDemand/getBusinessById")
    Observable<HsxResultString> getBusinessById(@QueryMap Map<String, String> headers, @Query("businessId") long businessId, @Query("businessFrom") int businessFrom);

    /**
     * Takes the same businessId and businessFrom pair as getBusinessById, plus page-number paging.
     */
    @POST("supplyAndDemand/getHistoryByBusiness")
    Observable<HsxResultString> getHistoryByBusiness(@QueryMap Map<String, String> headers, @Query("businessId") long businessId, @Query("businessFrom") int businessFrom, @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);

    /**
     * type is a long here, while the other trader calls pass it as an int.
     */
    @POST("supplyAndDemand/updateSortTimeByTrader")
    Observable<HsxResultString> updateSortTimeByTrader(@QueryMap Map<String, String> headers, @Query("id") long id, @Query("type") long type);

    /**
     * The whole payload goes as one form field named data. The returned Observable is cold: each
     * subscription issues a new POST, so subscribing twice posts twice.
     */
    @FormUrlEncoded
    @POST("supplyAndDemand/pushDemandByTrader")
    Observable<HsxResultString> pushDemandByTrader(@QueryMap Map<String, String> headers, @Field("data") String data);

    /**
     * Same single data field as pushDemandByTrader. Each subscription sends one new POST.
     */
    @FormUrlEncoded
    @POST("supplyAndDemand/pushSupplyByTrader")
    Observable<HsxResultString> pushSupplyByTrader(@QueryMap Map<String, String> headers, @Field("data") String data);

    /**
     * Same single data field layout as the push calls. Each subscription sends the update again.
     */
    @FormUrlEncoded
    @POST("supplyAndDemand/updateDemandByTrader")
    Observable<HsxResultString> updateDemandByTrader(@QueryMap Map<String, String> headers, @Field("data") String data);

    /**
     * Same single data field layout as updateDemandByTrader.
     */
    @FormUrlEncoded
    @POST("supplyAndDemand/updateSupplyByTrader")
    Observable<HsxResultString> updateSupplyByTrader(@QueryMap Map<String, String> headers, @Field("data") String data);

    //-----------新闻部分-------------

    /**
     * 获取资讯列表
     *
     * @param headers   公共请求头
     * @param timestamp 时间戳
     * @param pageSize  每页数据数量
     */
    @POST("v2/news/getList")
    Observable<HsxResultString> getNews(@QueryMap Map<String, String> headers, @Query("timestamp") long timestamp, @Query("pageSize") int pageSize);

    /**
     * 获取关于我们
     *
     * @param headers 公共请求头
     */
    @POST("getInfo")
    Observable<HsxResultString> getInfo(@QueryMap Map<String, String> headers);

    /**
     * Only the shared map is sent. Its entries must all be non-null, or Retrofit throws while
     * building the request.
     */
    @POST("user/getAuthenticationInfo")
    Observable<HsxResultString> getAuthenticationInfo(@QueryMap Map<String, String> headers);

    /**
     * nickname goes in the form body while phone goes in the query string. Swapping the
     * annotations changes where the server finds each value.
     */
    @POST("user/updateNickname")
    @FormUrlEncoded
    Observable<HsxResultString> updateNickname(@QueryMap Map<String, String> map, @Field("nickname") String nickname, @Query("phone") String phone);

    /**
     * signature is the only form field and keeps the form encoding valid. Unlike updateNickname,
     * no phone is sent.
     */
    @POST("user/updateSignature")
    @FormUrlEncoded
    Observable<HsxResultString> updateSignature(@QueryMap Map<String, String> map, @Field("signature") String signature);

    /**
     * This uses the same quoted-name device as the other uploads. The .jpg in the name only sets
     * the filename; the media type of the body comes from the RequestBody the caller builds.
     */
    @POST("user/uploadLicense")
    @Multipart
    Observable<HsxResultString> uploadLicense(@QueryMap Map<String, String> map, @Part("license\"; filename=\"license.jpg\"") RequestBody licenseFile);

    /**
     * Each of the three parts puts its own filename into the header through its quoted part name.
     * Breaking the escaped quotes turns them into plain fields instead of files. All three go in
     * one request, and a null body is dropped rather than sent empty.
     */
    @POST("user/personalAuth")
    @Multipart
    Observable<HsxResultString> submitPersonalAuth(@QueryMap Map<String, String> map,
                                            @Part("idcard1\"; filename=\"idcard1.jpg\"") RequestBody file1,
                                            @Part("idcard2\"; filename=\"idcard2.jpg\"") RequestBody file2,
                                            @Part("idcard3\"; filename=\"idcard3.jpg\"") RequestBody file3);

    /**
     * The part name holds escaped quotes so that Retrofit builds the Content-Disposition as
     * name="image"; filename="image.png", and the server receives a file upload. Keep the quotes
     * intact. The result is parsed straight into HsxResult<ImageInfo> rather than returned as
     * HsxResultString, so the converter must match that shape. Retrofit skips a null part, so a
     * null file sends the request with no image.
     */
    @POST("orders/uploadImg")
    @Multipart
    Observable<HsxResult<ImageInfo>> uploadOrderImage(@QueryMap Map<String, String> map, @Part("image\"; filename=\"image.png\"") RequestBody file);
}
