/*
 * Stores the view passed to attachView and clears it on detachView. bindToLifecycle delegates to
 * that view, so subclasses compose their streams with it while the view is attached.
 */
package mvp.base;

import rx.Observable;

/**
 * Holds the attached view. view is null before attachView and after detachView.
 */
public class BasePresenter<V extends MvpView> implements MvpPresenter<V> {

    protected V view;

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    /**
     * The view's lifecycle binding, so a request ends when the view is destroyed.
     */
    protected <T> Observable.Transformer<T, T> bindToLifecycle() {
        // Needs an attached view. Before attachView or after detachView, view is null and this
        // throws a NullPointerException.
        return view.bindToLifecycle();
    }
}
