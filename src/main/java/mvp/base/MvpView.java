/*
 * Lists what a presenter needs from its view: a Context, and a transformer that ends a stream when
 * the view goes away. MvpActivity and MvpFragment supply both.
 */
package mvp.base;

import android.content.Context;

import rx.Observable;

/**
 * The view side of a screen. Presenters reach the context through it and bind their requests to
 * its lifecycle, so no result is delivered to a view that is gone.
 */
public interface MvpView {

    Context getContext();

    /**
     * Use with compose: the subscription ends when the view is destroyed.
     */
    <T> Observable.Transformer<T, T> bindToLifecycle();
}
