/*
 * Bundles the given Rx subscriptions into one CompositeSubscription behind the RequestHandle
 * interface; isRunning() is true until cancle() unsubscribes the composite, and stays false
 * afterwards.
 */
package cn.velbetra.common;

import com.shizhefei.mvc.RequestHandle;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds several Rx subscriptions so that cancle() cancels them all together.
 */
public class SubscriptionGroup implements RequestHandle {

    private CompositeSubscription subscriptions;

    public SubscriptionGroup(Subscription... subscriptions) {
        this.subscriptions = new CompositeSubscription(subscriptions);
    }
    @Override
    public void cancle() {
        subscriptions.unsubscribe();
    }

    @Override
    public boolean isRunning() {
        return !subscriptions.isUnsubscribed();
    }
}
