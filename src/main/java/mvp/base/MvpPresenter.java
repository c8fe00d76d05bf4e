/*
 * Defines the contract between a presenter and its view: the owner calls attachView with the view
 * and detachView when it is done.
 */
package mvp.base;

/**
 * A presenter is attached to its view when the view is created and detached when it is
 * destroyed. MvpActivity, BaseMvpActivity and MvpFragment do both.
 */
public interface MvpPresenter<V extends MvpView> {

    void attachView(V view);

    void detachView();
}
