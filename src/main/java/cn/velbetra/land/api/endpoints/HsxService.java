/*
 * Declares the Retrofit endpoints for message routing, friends and the blacklist. Every call is a
 * POST whose query string joins the caller's shared parameter map with the method's own named
 * query values. Each call returns an RxJava Observable of HsxResultString, so nothing is sent
 * until it is subscribed. Methods marked form-url-encoded also put free text, such as the message
 * content or a remark name, in the request body instead of the URL.
 */
package cn.velbetra.land.api.endpoints;

import cn.velbetra.land.model.bean.HsxResultString;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * getFriendList and getFriendListCompact send identical requests to friend/getList. getBlacklist
 * sends only the shared map. deleteFriend and addFriend take an argument named sender but send it
 * under the phone query key.
 */
public interface HsxService {

    // 判断消息路径
    @FormUrlEncoded
    @POST("message/judgePath")
    Observable<HsxResultString> judgeMessage(@QueryMap Map<String, String> params,
                                       @Query("type") int type,
                                       @Field("content") String content,
                                       @Query("receiver") String receiver,
                                       @Query("sender") String sender,
                                       @Query("sendTime") long sendTime);

    // 删除好友
    @POST("friend/delete")
    Observable<HsxResultString> deleteFriend(@QueryMap Map<String, String> params,
                                       @Query("phone") String sender);

    // 添加好友
    @FormUrlEncoded
    @POST("friend/add")
    Observable<HsxResultString> addFriend(@QueryMap Map<String, String> params,
                                       @Query("phone") String sender,
                                       @Field("remarkName") String remarkName);

    // 查询好友列表
    @POST("friend/getList")
    Observable<HsxResultString> getFriendList(@QueryMap Map<String, String> params,
                                       @Query("phone") String phone);

    // 修改备注名称
    @FormUrlEncoded
    @POST("friend/updateRemarkName")
    Observable<HsxResultString> updateRemarkName(@QueryMap Map<String, String> params,
                                                @Query("phone") String phone,
                                                @Field("remarkName") String remarkName);

    // 查询好友列表
    @POST("friend/getList")
    Observable<HsxResultString> getFriendListCompact(@QueryMap Map<String, String> params,
                                              @Query("phone") String phone);

    // 添加黑名单
    @POST("blacklist/add")
    Observable<HsxResultString> addToBlacklist(@QueryMap Map<String, String> params,
                                                 @Query("phone") String phone);

    // 删除黑名单
    @POST("blacklist/delete")
    Observable<HsxResultString> removeFromBlacklist(@QueryMap Map<String, String> params,
                                               @Query("phone") String phone);

    // 查询黑名单状态
    @POST("blacklist/getStatus")
    Observable<HsxResultString> getBlacklistStatus(@QueryMap Map<String, String> params,
                                                    @Query("phone") String phone);

    // 查询台风信息
    @POST("blacklist/getList")
    Observable<HsxResultString> getBlacklist(@QueryMap Map<String, String> params);
}
