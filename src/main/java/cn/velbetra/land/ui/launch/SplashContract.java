/*
 * Pairs the splash presenter and view. The presenter adds hotfix application to its lifecycle, and
 * the view offers ad display and the navigation targets.
 */
package cn.velbetra.land.ui.launch;

import android.content.Context;

import cn.velbetra.land.events.listeners.Bindable;
import cn.velbetra.land.events.listeners.Lifecycle;

public interface SplashContract {

    interface Presenter extends Lifecycle {
        void applyHotfix(Context context);
    }

    interface View extends Bindable<Presenter> {

        /**
         * 显示广告轮播页面
         */
        void showAd(String imgPath, int tag, String linkUrl, int second);

        /**
         * 跳转主页面
         */
        void navigateToMain();

        void navigateToLogin();

        boolean isFirstLaunch();
    }
}
