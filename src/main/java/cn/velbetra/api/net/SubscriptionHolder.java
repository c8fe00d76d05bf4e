/*
 * Wraps RxJava subscriptions in a CompositeSubscription so one request handle can stop them all at
 * once; cancle unsubscribes every one, after which isRunning reports false.
 */
package cn.velbetra.api.net;

import com.shizhefei.mvc.RequestHandle;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class SubscriptionHolder implements RequestHandle {

    private CompositeSubscription subscriptions;

    public SubscriptionHolder(Subscription... subscription) {
        this.subscriptions = new CompositeSubscription(subscription);
    }

    /**
     * 取消订阅，停止所有的订阅的任务
     * 通过CompositeSubscription 管理所有的Subscrption来取消任务
     */
    @Override
    public void cancle() {
        subscriptions.unsubscribe();
    }

    @Override
    public boolean isRunning() {
        return ! subscriptions.isUnsubscribed();
    }

}
