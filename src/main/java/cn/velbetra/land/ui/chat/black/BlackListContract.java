/*
 * Pairs the blacklist screen with its presenter. The presenter adds removal of one entry to its
 * Lifecycle start and stop calls, and the view exposes the callbacks the presenter uses to show
 * items, loading dialogs, list states and errors.
 */
package cn.velbetra.land.ui.chat.black;

import cn.velbetra.land.events.listeners.Bindable;
import cn.velbetra.land.events.listeners.Lifecycle;
import cn.velbetra.land.model.bean.BlackBean;

import java.util.List;

public interface BlackListContract {

    interface Presenter extends Lifecycle {
        void removeBlacklist(BlackBean blackBean);
    }

    interface View extends Bindable<Presenter> {

        void showLoadingDialog();

        void dismissLoadingDialog();

        void stopLoginExceptionReceiver();

        void registerNewMessageReceiver();

        void unregisterNewMessageReceiver();

        void showError(int errorCode, String message);

        void removeItem(BlackBean blackBean);

        void showItems(List<BlackBean> data);

        void redirectToSplash();
    }
}
