/*
 * A raw-typed Rx action that casts each emitted value to List and passes it to the wrapped
 * ResponseSender's sendData. It can only be built through create.
 */
package hsx.app.pager;

import com.shizhefei.mvc.ResponseSender;

import java.util.List;

import rx.functions.Action1;

final class ListDeliverAction implements Action1 {

    private final ResponseSender callback;

    private ListDeliverAction(ResponseSender callback) {
        this.callback = callback;
    }

    static Action1 create(ResponseSender callback) {
        return new ListDeliverAction(callback);
    }

    @Override
    public void call(Object o) {
        callback.sendData((List) o);
    }

}
