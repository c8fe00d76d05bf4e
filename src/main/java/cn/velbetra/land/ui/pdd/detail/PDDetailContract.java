package cn.velbetra.land.ui.pdd.detail;

import cn.velbetra.land.events.Event;
import cn.velbetra.land.events.ItemCallback;
import cn.velbetra.land.model.bean.DemandBean;
import cn.velbetra.land.model.bean.ProviderBean;

/**
 * View receives a loaded entry or an error. The loadMy* methods request the user's own entries
 * through separate endpoints.
 */
@Deprecated
public interface PDDetailContract {

    interface View extends Event {

        void showError(int code, String msg);

        void showDemand(DemandBean demand);

        void showProvider(ProviderBean provider);

    }

    interface Presenter extends ItemCallback<View> {

        void loadProvider(long id);

        void loadDemand(long id);

        void loadMyProvider(long id);

        void loadMyDemand(long id);

        void refreshProvider(long id);

        void refreshDemand(long id);

    }

}
