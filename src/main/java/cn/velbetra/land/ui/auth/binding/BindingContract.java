/*
 * Contract between the binding screen and its presenter: the presenter sends bind and code
 * requests, and reports each result back through the View methods.
 */
package cn.velbetra.land.ui.auth.binding;

import cn.velbetra.land.events.Event;
import cn.velbetra.land.events.ItemCallback;
import cn.velbetra.land.model.bean.QQInfo;
import cn.velbetra.land.model.bean.WBInfo;
import cn.velbetra.land.model.bean.WXInfo;

public interface BindingContract {
    /**
     * As implemented in BindingActivity, reset means success, and startChatActivity only shows an
     * error message.
     */
    interface View extends Event{
        void reset();
        void onBindFailed(int errCode, String error);

        void startChatActivity(String error);

        void startLoginExceptionReceiver();

        void onCodeError(String msg);
    }

    /**
     * onItem attaches the view, and onEmpty cancels pending requests.
     */
    interface Presenter extends ItemCallback<View> {
        void bindThirdParty(String phone, String smsCode, QQInfo qqInfo, WXInfo wxInfo, WBInfo wbInfo);
        void requestSmsCode(String phone, String captcha);

        void requestVoiceCode(String phone);
    }
}
