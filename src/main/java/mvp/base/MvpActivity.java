/*
 * Ties a presenter, a toast helper, the RxBus registration and a stream cut-off to the activity's
 * lifetime. The constructor makes and attaches the presenter, and onCreate registers with the bus.
 * onDestroy first ends every bound stream, then unregisters, detaches the presenter and calls
 * super. MvpFragment shares createPresenter.
 */
package mvp.base;

import android.os.Bundle;

import compat.CompatActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import rx.Observable;
import rx.subjects.PublishSubject;
import rxbus.RxBus;
import utils.ToastUtil;

/**
 * Activity base of an MVP screen. The subclass implements V, and the presenter P is made from the
 * second type argument with its no-argument constructor, so it is ready from construction on and
 * attached to this view until onDestroy. Between onCreate and onDestroy the activity is registered
 * with RxBus, so its @Subscribe methods receive events.
 */
public class MvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends CompatActivity implements MvpView {

    protected P presenter;
    protected ToastUtil toast;

    /**
     * Emits once, in onDestroy; bindToLifecycle completes streams on that emission.
     */
    private final PublishSubject<Object> destroyed = PublishSubject.create();

    @SuppressWarnings("unchecked")
    public MvpActivity() {
        // getClass is the concrete screen class, so the type arguments of its hierarchy decide the
        // presenter.
        presenter = createPresenter(getClass());
        // Attachment happens in the constructor, before onCreate and before the activity has its
        // base context.
        presenter.attachView((V) this);
        toast = ToastUtil.with(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RxBus.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        // Bound streams end first, while the presenter still holds its view, and only then is the
        // view detached.
        destroyed.onNext(this);
        RxBus.getInstance().unregister(this);
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public <T> Observable.Transformer<T, T> bindToLifecycle() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // takeUntil completes the stream when destroyed emits and unsubscribes from the
                // source, which ends the request.
                return observable.takeUntil(destroyed);
            }
        };
    }

    /**
     * Instantiates the second type argument of the nearest parameterized superclass.
     */
    @SuppressWarnings("unchecked")
    static <P> P createPresenter(Class<?> type) {
        // Example: for Foo extends BaseMvpActivity<FooView, FooPresenter>, the first pass reads
        // Foo's generic superclass and creates a FooPresenter. A level whose second argument is a
        // type variable, such as BaseMvpActivity's own superclass, is not a Class, so the walk
        // goes further up.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type[] arguments = ((ParameterizedType) superType).getActualTypeArguments();
                if (arguments.length == 2 && arguments[1] instanceof Class) {
                    try {
                        // Needs a no-argument constructor that is reachable without setAccessible.
                        // Any failure, including an exception from that constructor, becomes an
                        // IllegalStateException.
                        return (P) ((Class<?>) arguments[1]).getDeclaredConstructor().newInstance();
                    } catch (Exception e) {
                        throw new IllegalStateException("cannot create " + arguments[1], e);
                    }
                }
            }
        }
        // Reached when no superclass in the chain has two type arguments with a concrete class
        // second.
        throw new IllegalStateException(type + " names no presenter type");
    }
}
