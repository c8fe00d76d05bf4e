/*
 * Defines the MVP contract for identity verification: one presenter with two submit actions, the
 * screen view, and two form views that hand the presenter their chosen image files. FormView
 * carries the enabled state that the screen copies onto its submit button.
 */
package cn.velbetra.land.ui.auth.authentication;

import cn.velbetra.land.events.listeners.Bindable;
import cn.velbetra.land.events.listeners.Lifecycle;

import java.io.File;

public interface AuthenticationContract {
    /**
     * Lifecycle supplies onStart and onStop, which the screen calls to load status and to cancel
     * requests.
     */
    interface Presenter extends Lifecycle {
        void submitPersonal();
        void submitCompany();
    }
    interface FormView extends Bindable<Presenter> {
        boolean isSubmitEnabled();
    }
    interface PersonalView extends FormView{
        void showIdNameAndNumber(String name, String idNumber);
        void showIdCardImages(String front, String back, String handHeld);
        void showError(int code, String message);
        /**
         * The presenter submits only when all three of these return non-null.
         */
        File getFrontFile();
        File getBackFile();
        File getHandheldFile();
        void onPersonalAuthSuccess();
    }
    interface CompanyView extends FormView{
        void showLicenseUrl(String licenceUrl);
        void showError(int code, String message);
        void showBusinessName(String name);
        File getLicenseFile();
        void onCompanyAuthSuccess();
    }
    interface AuthView extends Bindable<Presenter> {
        void showError(int code, String message);
        void showAuthType(AuthType type);
        void refreshSubmitButton();
        void stopLoginExceptionReceiver();
        void registerNewMessageReceiver();
        void hideSubmitButton();
        void hideLoading();
        void showLoading();
    }
    /**
     * Selects both the active form and the kind of submission shown as pending.
     */
    enum AuthType {
        Personal, Company
    }
}
