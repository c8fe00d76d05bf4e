/*
 * Declares the trading calls as a Retrofit interface. Retrofit builds the implementation, and each
 * method maps its arguments to query or form fields. Replies come wrapped in HsxResult or
 * HsxResultString for the caller to unwrap. Lists page by pageNumber, by timestamp, or by both,
 * always with pageSize. Retrofit requires head to be non-null with non-null values and throws
 * otherwise. Primitive parameters are always sent, while a null String form field is left out of
 * the body.
 */
package cn.velbetra.land.api.endpoints;

import cn.velbetra.land.model.bean.BillInfo;
import cn.velbetra.land.model.bean.DemandInfo;
import cn.velbetra.land.model.bean.HsxResult;
import cn.velbetra.land.model.bean.HsxResultString;
import cn.velbetra.land.model.bean.IntentionInfo;
import cn.velbetra.land.model.bean.QualityInfo;
import cn.velbetra.land.model.bean.StorageAttr;
import cn.velbetra.land.model.bean.StorageInfo;
import cn.velbetra.land.model.bean.SupplyInfo;
import cn.velbetra.land.model.bean.TyphoonInfo;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Retrofit endpoints. Every call takes `head` as a query map, so its entries go into the URL query
 * string alongside the named parameters. Nothing is sent until the returned Observable is
 * subscribed.
 */
public interface ApiService
{
    /**
     * Only the `head` entries are sent with this request.
     */
    @GET("weather/getTyphoon")
    Observable<HsxResult<TyphoonInfo>> getTyphoon(@QueryMap Map<String, String> head);

    /**
     * storageId is a primitive, so the storage value, 0 included, is always in the query. The
     * reply is a list of attributes for that storage.
     */
    @GET("getStorageAttr")
    Observable<HsxResult<List<StorageAttr>>> getStorageAttr(@QueryMap Map<String, String> head, @Query("storage") int storageId);

    /**
     * Both ids are ints and always sent. Leaving out a filter therefore needs a value the server
     * accepts for that case.
     */
    @GET("center/getStoragesCoordinate")
    Observable<HsxResult<List<StorageInfo>>> getStoragesCoordinate(@QueryMap Map<String, String> head, @Query("provinceId") int province,
                                                            @Query("cityId") int city);

    /**
     * Paged by pageNumber and pageSize, and filtered by province, city and district ids. All five
     * are ints, so each is added to the query on every call, after the head entries, in parameter
     * order.
     */
    @GET("business/getQualityBusinessList")
    Observable<HsxResult<List<QualityInfo>>> getQualityBusinessList(@QueryMap Map<String, String> head, @Query("pageNumber") int pageNumber,
                                                             @Query("pageSize") int pageSize, @Query("provinceId") int province,
                                                             @Query("cityId") int city, @Query("districtId") int district);

    /**
     * A POST that carries its parameters in the query string. No form fields are declared, so the
     * id never goes in the body.
     */
    @POST("supply/getSelfSingle")
    Observable<HsxResult<SupplyInfo>> getSelfSupplySingle(@QueryMap Map<String, String> head, @Query("id") long id);

    /**
     * Paged by a timestamp plus pageSize rather than by page number.
     */
    @POST("supply/getSelfList")
    Observable<HsxResult<List<SupplyInfo>>> getSelfSupplyList(@QueryMap Map<String, String> head, @Query("timestamp") long timestamp,
                                                       @Query("pageSize") int pageSize);

    /**
     * `state` is a long and is always sent, so there is no way to request "any state".
     */
    @GET("intention/getSelfList")
    Observable<HsxResult<List<IntentionInfo>>> getSelfIntentionList(@QueryMap Map<String, String> head, @Query("state") long state,
                                                             @Query("timestamp") long timestamp, @Query("pageSize") int pageSize);

    /**
     * Every filter is a primitive and is always sent. Both pageNumber and timestamp are passed, so
     * the caller must fill both.
     */
    @POST("demand/getList")
    Observable<HsxResult<List<DemandInfo>>> getDemandList(@QueryMap Map<String, String> head, @Query("cateId") long cateId,
                                                   @Query("seafoodId") long seafoodId, @Query("provinceId") long provinceId,
                                                   @Query("cityId") long cityId, @Query("storageMode") long storageMode,
                                                   @Query("rankType") int rankType, @Query("specId") long specId,
                                                   @Query("priceStart") long priceStart, @Query("priceEnd") long priceEnd,
                                                   @Query("pageNumber") long pageNumber, @Query("timestamp") long timestamp, @Query("pageSize") int pageSize);

    /**
     * Form POST: every order value goes in the body, and only head goes in the query. The long
     * fields are always present, while a null remark, imgPath or unit is left out of the body.
     */
    @FormUrlEncoded
    @POST("orders/confirm")
    Observable<HsxResult<Object>> confirmOrder(@QueryMap Map<String, String> head, @Field("id") long id,
                                         @Field("remark") String remark, @Field("imgPath") String imgPath,
                                         @Field("unit") String unit, @Field("quantity") long quantity,
                                         @Field("unitWeight") long unitWeight, @Field("price") long price,
                                         @Field("tradeMoney") long tradeMoney, @Field("tradeTime") long tradeTime);

    /**
     * Returns HsxResultString, the input type of StringResultTransformer and
     * BooleanResultTransformer. `data` is sent as a single form field.
     */
    @FormUrlEncoded
    @POST("demand/save")
    Observable<HsxResultString> saveDemand(@QueryMap Map<String,String> head, @Field("data") String data);

    /**
     * Mixes the two encodings: keyword goes in the form body, and all filters and paging values go
     * in the query string.
     */
    @FormUrlEncoded
    @POST("demand/search")
    Observable<HsxResult<List<DemandInfo>>> searchDemand(@QueryMap Map<String,String> head, @Field("keyword") String keyword,
                                               @Query("cateId") long cateId, @Query("seafoodId") long seafoodId,
                                               @Query("provinceId") long provinceId, @Query("cityId") long cityId,
                                               @Query("storageMode") long storageMode, @Query("rankType") int rankType,
                                               @Query("specId") long specId, @Query("priceStart") long priceStart,
                                               @Query("priceEnd") long priceEnd, @Query("pageNumber") int pageNumber,
                                               @Query("timestamp") long timestamp, @Query("pageSize") int pageSize);

    /**
     * `data` and `dynamic` are sent as separate form fields. Like saveDemand, this returns
     * HsxResultString.
     */
    @FormUrlEncoded
    @POST("supply/save")
    Observable<HsxResultString> saveSupply(@QueryMap Map<String,String> head, @Field("data") String data, @Field("dynamic") String dynamic);

    /**
     * The id goes in the query string, as in getSelfSupplySingle.
     */
    @POST("supply/getSingle")
    Observable<HsxResult<SupplyInfo>> getSupplySingle(@QueryMap Map<String,String> head, @Query("id") long id);

    /**
     * Own demands, paged by timestamp and pageSize, both sent in the query string of a POST with
     * no body fields.
     */
    @POST("demand/getSelfList ")
    Observable<HsxResult<List<DemandInfo>>> getSelfDemandList(@QueryMap Map<String, String> head, @Query("timestamp") long timestamp,
                                                       @Query("pageSize") int pageSize);

    /**
     * Same parameter set as getDemandList, and every value is always sent.
     */
    @POST("supply/getList")
    Observable<HsxResult<List<SupplyInfo>>> getSupplyList(@QueryMap Map<String, String> head, @Query("cateId") long cateId,
                                                   @Query("seafoodId") long seafoodId, @Query("provinceId") long provinceId,
                                                   @Query("cityId") long cityId, @Query("storageMode") long storageMode,
                                                   @Query("rankType") int rankType, @Query("specId") long specId,
                                                   @Query("priceStart") long priceStart, @Query("priceEnd") long priceEnd,
                                                   @Query("pageNumber") long pageNumber, @Query("timestamp") long timestamp,
                                                   @Query("pageSize") int pageSize);

    /**
     * The body holds a single `data` field. The result has an Object payload, which matches
     * ObjectResultTransformer.
     */
    @FormUrlEncoded
    @POST("supply/intent")
    Observable<HsxResult<Object>> intentSupply(@QueryMap Map<String, String> head, @Field("data") String data);

    /**
     * Same split as searchDemand: keyword goes in the body, filters go in the query.
     */
    @FormUrlEncoded
    @POST("supply/search")
    Observable<HsxResult<List<SupplyInfo>>> searchSupply(@QueryMap Map<String,String> head, @Field("keyword") String keyword,
                                                  @Query("cateId") long cateId, @Query("seafoodId") long seafoodId,
                                                  @Query("provinceId") long provinceId, @Query("cityId") long cityId,
                                                  @Query("storageMode") long storageMode, @Query("rankType") int rankType,
                                                  @Query("specId") long specId, @Query("priceStart") long priceStart,
                                                  @Query("priceEnd") long priceEnd, @Query("pageNumber") int pageNumber,
                                                  @Query("timestamp") long timestamp, @Query("pageSize") int pageSize);

    /**
     * Fetches one of the caller's own demands by id in the query string, in the same shape as
     * getSelfSupplySingle.
     */
    @POST("demand/getSelfSingle")
    Observable<HsxResult<DemandInfo>> getSelfDemandSingle(@QueryMap Map<String, String> head,@Query("id") long id);

    /**
     * Paged by timestamp and pageSize, like the self lists.
     */
    @POST("demand/getFocusList")
    Observable<HsxResult<List<DemandInfo>>> getDemandFocusList(@QueryMap Map<String, String> head,@Query("timestamp") long timestamp,
                                                        @Query("pageSize") int pageSize);

    /**
     * The one argument besides head becomes the data form field. If it is null, Retrofit omits the
     * field. The reply has an Object payload, like intentSupply.
     */
    @FormUrlEncoded
    @POST("demand/intent")
    Observable<HsxResult<Object>> intentDemand(@QueryMap Map<String, String> head, @Field("data")String date);

    /**
     * One demand by id, sent in the query of a POST, the same way as getSupplySingle.
     */
    @POST("demand/getSingle")
    Observable<HsxResult<DemandInfo>> getDemandSingle(@QueryMap Map<String, String> head, @Query("id") long id);

    /**
     * Followed supplies, paged by timestamp and pageSize like getDemandFocusList.
     */
    @POST("supply/getFocusList")
    Observable<HsxResult<List<SupplyInfo>>> getSupplyFocusList(@QueryMap Map<String, String> head,@Query("timestamp") long timestamp,
                                                       @Query("pageSize") int pageSize);

    /**
     * The id is sent as a form field here, not as a query parameter.
     */
    @FormUrlEncoded
    @POST("supply/deleteByUser")
    Observable<HsxResultString> deleteSupplyByUser(@QueryMap Map<String,String> head, @Field("id") long id);

    /**
     * As with deleteSupplyByUser, the id travels as a form field and the reply is HsxResultString,
     * so it fits the same string or boolean transformers.
     */
    @FormUrlEncoded
    @POST("demand/deleteByUser")
    Observable<HsxResultString> deleteDemandByUser(@QueryMap Map<String,String> head, @Field("id") long id);

    /**
     * GET, so the id can only be sent in the query string.
     */
    @GET("intention/getSelfSingle")
    Observable<HsxResult<IntentionInfo>> getIntentionSingle(@QueryMap Map<String,String> head, @Query("id") long id);

    /**
     * GET of the evidence for one order id, with the id in the query. The reply carries a
     * BillInfo.
     */
    @GET("orders/getEvidenceInfo")
    Observable<HsxResult<BillInfo>> getEvidenceInfo(@QueryMap Map<String,String> head,@Query("id") long id);
}
