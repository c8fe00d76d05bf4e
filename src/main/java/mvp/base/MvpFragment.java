/*
 * Fragment counterpart of MvpActivity, without the bus. The presenter is attached from
 * construction until onDestroy, and the toast helper is made on attach. bindToLifecycle cuts
 * streams at each onDestroyView. The presenter therefore outlives a view that the fragment
 * destroys and recreates.
 */
package mvp.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import rx.Observable;
import rx.subjects.PublishSubject;
import utils.ToastUtil;

/**
 * Fragment base of an MVP page, like MvpActivity: the presenter comes from the second type
 * argument and is attached from construction until onDestroy. bindToLifecycle ends requests when
 * the fragment's view is destroyed.
 */
public class MvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends Fragment implements MvpView {

    protected P presenter;
    protected ToastUtil toast;

    /**
     * Emits on every onDestroyView, unlike the activity's one-time signal.
     */
    private final PublishSubject<Object> viewDestroyed = PublishSubject.create();

    @SuppressWarnings("unchecked")
    public MvpFragment() {
        presenter = MvpActivity.createPresenter(getClass());
        presenter.attachView((V) this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // toast stays null until the fragment is attached, since it needs the context given here.
        toast = ToastUtil.with(context);
    }

    @Override
    public void onDestroyView() {
        // Only streams composed before this point end; one subscribed for the next view ends at
        // the next onDestroyView.
        viewDestroyed.onNext(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public <T> Observable.Transformer<T, T> bindToLifecycle() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.takeUntil(viewDestroyed);
            }
        };
    }
}
