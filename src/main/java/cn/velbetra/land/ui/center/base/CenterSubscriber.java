/*
 * Adapts the API's ResultSubscriber callbacks to an MVCHelper ResponseSender, and reports each
 * successful page's size to a TotalListener before the data is sent.
 */
package cn.velbetra.land.ui.center.base;

import cn.velbetra.land.api.subscriber.ResultSubscriber;

import com.shizhefei.mvc.ResponseSender;

import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

/**
 * Hands one page of centres to the list's sender and its size to the listener; every error reaches
 * the sender as an exception.
 */
public class CenterSubscriber<T> extends ResultSubscriber<List<T>> {

    private final ResponseSender<List<T>> sender;
    private final TotalListener listener;

    public CenterSubscriber(ResponseSender<List<T>> sender, TotalListener listener) {
        this.sender = sender;
        this.listener = listener;
    }

    @Override
    public void onSuccess2(List<T> data) {
        // The total is the size of this one page, reported before the list receives the data; an
        // empty page reports 0.
        listener.onTotal(data.size());
        sender.sendData(data);
    }

    @Override
    public void onHsxError(int code, String msg) {
        // The server's code is dropped; only its message is kept in the exception.
        sender.sendError(new Exception(msg));
    }

    @Override
    public void onHttpError(int code, HttpException e) {
        sender.sendError(e);
    }

    @Override
    protected void handleUnexpectedError(Throwable e) {
        sender.sendError(new Exception(e));
    }

    public interface TotalListener {
        void onTotal(int total);
    }
}
