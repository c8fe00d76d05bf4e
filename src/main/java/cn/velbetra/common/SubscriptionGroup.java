package cn.velbetra.common;

import com.shizhefei.mvc.m;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds several Rx subscriptions so that a() cancels them all together.
 */
public class SubscriptionGroup implements m {

    private CompositeSubscription subscriptions;

    public SubscriptionGroup(Subscription... subscriptions) {
        this.subscriptions = new CompositeSubscription(subscriptions);
    }
    @Override
    public void a() {
        subscriptions.unsubscribe();
    }

    @Override
    public boolean b() {
        return !subscriptions.isUnsubscribed();
    }
}
