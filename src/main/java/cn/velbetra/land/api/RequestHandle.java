/*
 * Adapts RxJava subscriptions to the MVC library's RequestHandle, so one cancle call unsubscribes
 * them all.
 */
package cn.velbetra.land.api;

public class RequestHandle implements com.shizhefei.mvc.RequestHandle {

    private rx.subscriptions.CompositeSubscription subscriptions;

    public RequestHandle(rx.Subscription... subscriptions1) {
        subscriptions = new rx.subscriptions.CompositeSubscription(subscriptions1);
    }

    @Override
    public void cancle() {
        subscriptions.unsubscribe();
    }

    @Override
    public boolean isRunning() {
        // Reports running until cancle is called, even after every inner subscription has
        // finished.
        return !subscriptions.isUnsubscribed();
    }
}
