package cn.velbetra.land.api;

import com.shizhefei.mvc.m;

public class RequestHandle implements m {

    private rx.i.b_2 subscriptions;

    public RequestHandle(rx.m... subscriptions1) {
        subscriptions = new rx.i.b_2(subscriptions1);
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
