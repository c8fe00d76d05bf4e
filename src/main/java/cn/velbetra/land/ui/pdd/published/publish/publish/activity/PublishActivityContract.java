/*
 * Pairs the publish screen's view with its presenter. The view, bound to a PublishPresenter,
 * receives loaded records, load and submit errors and a success notice. The presenter, a
 * Lifecycle, loads records by id and submits PublishInfo objects. It also keeps deprecated methods
 * that work on PushDemandBean and PushProviderBean.
 */
package cn.velbetra.land.ui.pdd.published.publish.publish.activity;

import cn.velbetra.land.events.listeners.Bindable;
import cn.velbetra.land.events.listeners.Lifecycle;
import cn.velbetra.land.model.bean.AreaBase;
import cn.velbetra.land.model.bean.AreaProv;
import cn.velbetra.land.model.bean.DemandBean;
import cn.velbetra.land.model.bean.DynamicAttr;
import cn.velbetra.land.model.bean.ProviderBean;
import cn.velbetra.land.model.bean.PublishInfo;
import cn.velbetra.land.model.bean.PushDemandBean;
import cn.velbetra.land.model.bean.PushProviderBean;

import java.util.List;

public interface PublishActivityContract {

    interface PublishView extends Bindable<PublishPresenter> {

        @Deprecated
        void onDemandLoaded(DemandBean demandBean, List<AreaProv> provinceList, AreaBase areaBase);

        @Deprecated
        void onProviderLoaded(ProviderBean providerBean, List<AreaProv> provinceList, AreaBase areaBase);

        /**
         * Receives an error code and message when loading a record by id fails.
         */
        void showLoadError(int code, String message);

        /**
         * Called when a submission succeeds, and PublishActivity shows its success dialog here.
         */
        void registerNewMessageReceiver();

        void showSubmitError(int code, String message);
    }

    interface PublishPresenter extends Lifecycle {

        @Deprecated
        void loadDemand(long id);

        @Deprecated
        void loadProvider(long id);

        @Deprecated
        void updateDemandBean(PushDemandBean pushDemandBean);

        @Deprecated
        void updateProviderBean(PushProviderBean pushProviderBean);

        void submitDemand(PublishInfo demandInfo);

        /**
         * Provider submissions also carry the dynamic attributes taken from the remote fragment,
         * while demand submissions carry none.
         */
        void submitProvider(PublishInfo provideInfo, List<DynamicAttr> attrList);

        @Deprecated
        void submitDemandBean(PushDemandBean pushDemandBean);

        @Deprecated
        void submitProviderBean(PushProviderBean pushProviderBean);

        @Deprecated
        void fetchDemandBean(PushDemandBean pushDemandBean);

        @Deprecated
        void fetchProviderBean(PushProviderBean pushProviderBean);

        @Deprecated
        void removeDemandBean(PushDemandBean pushDemandBean);

        @Deprecated
        void removeProviderBean(PushProviderBean pushProviderBean);
    }
}
