/*
 * Declares the view and presenter pair for the extra-info part of a publish screen. The presenter
 * exposes only Lifecycle calls, while the view supplies publish context (private flag, business
 * values, type), error display, and get/set pairs for origin, temperature, packing and company.
 */
package cn.velbetra.land.ui.pdd.published.publish.publish.extra;

import cn.velbetra.anshang.emun.PDType;
import cn.velbetra.land.events.listeners.Bindable;
import cn.velbetra.land.events.listeners.Lifecycle;
import cn.velbetra.land.model.bean.CompanyInfo;

public interface ExtraContract {
    interface ExtraPresenter extends Lifecycle {
    }

    interface ExtraView extends Bindable<ExtraPresenter> {
        boolean isPrivatePublish();

        int getBusinessFrom2();

        long getBusinessId2();

        PDType getPdType();

        void showError(int code, String message);

        String getOrigin();

        void setOrigin(String origin);

        String getTemp();

        void setTemp(String temp);

        String getPacking();

        void setPacking(String packing);

        CompanyInfo getCompany();

        void setCompany(String company);
    }
}
