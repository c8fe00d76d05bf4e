/*
 * Defines the setting screen's presenter, which is only a Lifecycle. It also defines the view,
 * which the presenter drives through one reset call plus one display call per authentication
 * state.
 */
package cn.velbetra.land.ui.main.tab.setting;

import cn.velbetra.land.events.listeners.Bindable;
import cn.velbetra.land.events.listeners.Lifecycle;

public interface SettingContract {

    interface SettingPresenter extends Lifecycle {
    }

    interface SettingView extends Bindable<Lifecycle> {

        void resetAuthState();

        void showUnauthenticated();

        void showPersonalName(String name);

        void showCompanyName(String name);

        void showPersonalPending();

        void showCompanyPending();
    }
}
