/*
 * Dialog for editing a remark attached to an SmsManager's conversation. onCreateContent keeps the
 * base message text, adds an input prefilled with the current remark and a label showing the
 * address, installs a button handler that forwards to the constructor's callback, and opens the
 * keyboard. A contact-name lookup also runs on an IO thread; if it finds a name and the input is
 * still empty, the name is put into the input on the main thread.
 */
package hsx.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.velbetra.api.sms.manager.SmsManager;
import hsx.app.R;
import app.util.ContactsHelper;
import app.util.FormUtils;
import cn.velbetra.anshang.widget.ChatEditText;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 修改备注弹窗
 */
public class RemarkDialog extends BaseDialog{

    private SmsManager sms;
    /**
     * Receives confirm and cancel after this dialog's own handling. It must be non-null because
     * both handlers call it directly, and it is responsible for dismissing.
     */
    private DialogCallback callback;
    private ChatEditText remarkInput;
    private TextView phoneView;
    private ViewGroup contentView;

    public RemarkDialog(Activity context, SmsManager sms, DialogCallback callback) {
        super(context);
        this.sms = sms;
        this.callback = callback;
    }

    @Override
    protected void onCreateContent(FrameLayout frameLayout) {
        // Keeps the base text-view handling, so text set through setContent still appears with the
        // remark form.
        super.onCreateContent(frameLayout);
        // Inflated with attachToRoot false and added to the frame below, once its fields are
        // filled.
        contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.o_dialog_remark, frameLayout, false);
        remarkInput = (ChatEditText) contentView.findViewById(R.id.o_edtRemark);
        phoneView = (TextView) contentView.findViewById(R.id.o_tvPhone);
        remarkInput.setText(sms.getSmsTable().getRemark());
        phoneView.setText(sms.getAddress());
        frameLayout.addView(contentView);

        setListener(new DialogCallback() {
            @Override
            public void onConfirm(Dialog dialog) {
                String remark = remarkInput.getText().toString().trim();
                // setAddress is called only when the trimmed input differs from the remark.
                if (!remark.equals(sms.getSmsTable().getRemark())) {
                    sms.setAddress(remark);
                }
                // Called whether or not the remark changed; dismissing is left to the callback.
                callback.onConfirm(dialog);
            }

            @Override
            public void onCancel(Dialog dialog) {
                callback.onCancel(dialog);
            }

            @Override
            public void onDismissed() {

            }
        });

        FormUtils.showKeyboard(getContext(), remarkInput);

        // look up the contact name off the main thread and prefill an empty remark with it
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> lSubscriber) {
                String name = ContactsHelper.getNameByPhone(getContext(), sms.getAddress());
                // An empty lookup result emits nothing and only completes, so the input is left
                // alone.
                if (!TextUtils.isEmpty(name)) {
                    sms.setMessage(name);
                    lSubscriber.onNext(name);
                }
                lSubscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
          .subscribe(name -> {
              // Fills the input only while it is empty, so text typed since opening is kept; the
              // cursor then moves to the end of the name.
              if (remarkInput.getText().toString().length() == 0) {
                  remarkInput.setText(name);
                  remarkInput.setSelection(name.length());
              }
          });

    }

    /**
     * final stops subclasses from overriding it; the handler installed in onCreateContent still
     * replaces any listener set before showing.
     */
    @Override
    public final void setListener(DialogCallback listener) {
        super.setListener(listener);
    }
}
