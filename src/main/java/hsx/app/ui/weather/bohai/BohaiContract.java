/*
 * Pairs the article screen with its presenter: the presenter loads or receives an article, and the
 * view shows it or an empty state.
 */
package hsx.app.ui.weather.bohai;

import mvp.base.MvpPresenter;
import mvp.base.MvpView;

import cn.velbetra.api.db.table.WeatherNews;

public class BohaiContract {

    interface View extends MvpView {
        void showWeather(String title, String content);
        void showEmpty();
    }

    interface Presenter extends MvpPresenter<View> {
        void loadArticle();
        void setArticle(WeatherNews article);
    }
}
