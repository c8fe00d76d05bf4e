/*
 * Implements Codec by handing both directions to the shared CodeTableConverter, built from the
 * application returned by HsxApi. The synchronous methods convert directly. The async methods wrap
 * them in an Observable that does the conversion only when subscribed, emits one value and
 * completes. The logging variants call the logger's before hook at once, then subscribe through
 * RxSchedulers.applySchedulers() and pass the result to the async hook and then the after hook.
 */
package cn.velbetra.api.codec;

import cn.velbetra.api.HsxApi;
import cn.velbetra.api.codec.api.Codec;
import cn.velbetra.api.codec.callback.CompressLogger;
import cn.velbetra.api.codec.callback.DecompressLogger;
import cn.velbetra.api.codec.table.CodeTableConverter;

import hsx.app.rx.RxSchedulers;

import rx.Observable;
import rx.Subscriber;

/**
 * 默认压缩、解压缩实现
 */
public class DefaultCodec implements Codec {

    /**
     * Returns a new instance on every call; all instances use the same converter singleton, so
     * they behave alike.
     */
    public static Codec getInstance() {
        return new DefaultCodec();
    }

    private DefaultCodec() {
    }

    @Override
    public byte[] encodeText(String text) {
        return CodeTableConverter.getInstance(HsxApi.getApplication()).toBytes(text);
    }

    @Override
    public void encodeWithLog(String text, final CompressLogger compressCallback) {
        // This hook runs on the calling thread before anything is subscribed; the bytes later
        // reach onAsyncCompress and then onAfterCompress, in that order.
        compressCallback.onBeforeCompress(text);
        encodeAsync(text).compose(RxSchedulers.<byte[]>applySchedulers()).subscribe(bytes -> {
            compressCallback.onAsyncCompress(bytes);
            compressCallback.onAfterCompress(bytes);
        });
    }

    @Override
    public void decodeWithLog(byte[] bytes, final DecompressLogger decompressCallback) {
        decompressCallback.onBeforeDecompress(bytes);
        decodeAsync(bytes).compose(RxSchedulers.<String>applySchedulers()).subscribe(s -> {
            decompressCallback.onAsyncDecompress(s);
            decompressCallback.onAfterDecompress(s);
        });
    }

    @Override
    public Observable<byte[]> encodeAsync(final String text) {
        // Nothing is converted until subscription, and each subscriber triggers its own encodeText
        // call.
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object subscriber) {
                emit((Subscriber) subscriber);
            }

            public void emit(Subscriber<? super byte[]> subscriber){
                subscriber.onNext(encodeText(text));
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public String decodeBytes(byte[] bytes) {
        return CodeTableConverter.getInstance(HsxApi.getApplication()).toText(bytes);
    }

    @Override
    public Observable<String> decodeAsync(final byte[] bytes) {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object subscriber) {
                emit((Subscriber) subscriber);
            }

            public void emit(Subscriber<? super String> subscriber) {
                subscriber.onNext(decodeBytes(bytes));
                subscriber.onCompleted();
            }
        });
    }
}
