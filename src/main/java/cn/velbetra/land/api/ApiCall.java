/*
 * Contract for a request that yields its result as an RxJava Observable.
 */
package cn.velbetra.land.api;

public interface ApiCall<T> {
    rx.Observable<T> request();
}
