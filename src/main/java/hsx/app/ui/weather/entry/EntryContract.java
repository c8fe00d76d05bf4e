/*
 * Pairs the weather entry screen, which needs no view methods of its own, with a presenter that
 * starts the data download.
 */
package hsx.app.ui.weather.entry;

import mvp.base.MvpPresenter;
import mvp.base.MvpView;

public class EntryContract {

    interface View extends MvpView {

    }

    interface Presenter extends MvpPresenter<View> {
        void loadData();
    }
}
