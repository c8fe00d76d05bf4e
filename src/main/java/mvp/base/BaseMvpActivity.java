/*
 * Narrows MvpActivity to BaseView screens and exposes the activity as an Activity.
 */
package mvp.base;

import android.app.Activity;

/**
 * MvpActivity for views of type BaseView.
 */
public class BaseMvpActivity<V extends BaseView, P extends MvpPresenter<V>> extends MvpActivity<V, P> {

    public Activity getActivity() {
        return this;
    }
}
