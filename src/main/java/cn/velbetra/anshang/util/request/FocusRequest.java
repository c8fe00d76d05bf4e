/*
 * Sends a follow or unfollow request for a supply or demand entry through HsxApi and funnels both
 * outcomes through one ResultSubscriber. On success the result is passed on. On error the server
 * message is toasted first, then the code and message are passed on. The callback may be null, and
 * then only the toast remains.
 */
package cn.velbetra.anshang.util.request;

import android.content.Context;

import cn.velbetra.anshang.util.StringUtils;
import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.RxUtils;
import cn.velbetra.land.api.subscriber.ResultCallback;
import cn.velbetra.land.api.subscriber.ResultSubscriber;

import rx.Observable;

/**
 * 关注/取消关注一条供应或求购；失败时提示服务器的信息，结果再交给callback（可为null）
 */
public class FocusRequest {

    public static void setSupplyFocus(Context context, int supplyId, boolean isFocus, ResultCallback<String> callback) {
        send(context, HsxApi.setProviderOnline(supplyId, isFocus), callback);
    }

    public static void setDemandFocus(Context context, int demandId, boolean isFocus, ResultCallback<String> callback) {
        send(context, HsxApi.setDemandOnline(demandId, isFocus), callback);
    }

    private static void send(final Context context, Observable<String> request, final ResultCallback<String> callback) {
        RxUtils.subscribeIo(request, new ResultSubscriber<String>() {
            @Override
            public void onSuccess2(String result) {
                // Both branches check for null, so callers may pass no callback at all.
                if (callback != null) {
                    callback.onSuccess2(result);
                }
            }

            @Override
            public void onHsxError(int code, String msg) {
                StringUtils.showToast(context, msg);
                if (callback != null) {
                    callback.onHsxError(code, msg);
                }
            }
        });
    }
}
