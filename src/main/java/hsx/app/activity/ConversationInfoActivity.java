/*
 * Shows the details of one SMS conversation, found by the address passed to start(), and lets the
 * user edit its remark and turn its ring and vibration alerts on or off. onCreate resolves the
 * SmsManager, fills the views through updateView and starts a background contact-name lookup. Both
 * click handlers do nothing when no conversation was found. The remark dialog and the alert dialog
 * each call updateView after a confirm, so the screen matches the manager's new state.
 */
package hsx.app.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.api.sms.SmsManagerImpl;
import cn.velbetra.api.sms.manager.SmsManager;

import com.tbruyelle.rxpermissions.RxPermissions;

import app.base.core.BaseActivity;
import app.util.ContactsHelper;
import hsx.app.R2;
import hsx.app.dialog.Dialogs;
import hsx.app.dialog.DialogCallback;
import hsx.app.dialog.RemarkDialog;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class ConversationInfoActivity extends BaseActivity {
    @BindView(R2.id.o_toolbar)
    Toolbar toolbar;
    @BindView(R2.id.o_tvPhone)
    TextView tvPhone;
    @BindView(R2.id.o_tvContact)
    TextView tvContact;
    @BindView(R2.id.o_tvRemark)
    TextView tvRemark;
    @BindView(R2.id.o_tvEnableNotifyText)
    TextView tvEnableNotifyText;
    @BindView(R2.id.o_llEnableNotify)
    LinearLayout llEnableNotify;
    private RxPermissions permissionRequester;
    /**
     * Null until onCreate finds a manager for the address; each handler checks it before use.
     */
    private SmsManager conversation;
    /**
     * Created lazily on the first remark click and reused afterwards.
     */
    private RemarkDialog remarkDialog;

    /**
     * The address travels under the "conversationName" extra key, which onCreate reads back.
     */
    public static void start(Context context, String smsAddress) {
        Intent intent = new Intent(context, ConversationInfoActivity.class);
        intent.putExtra("conversationName", smsAddress);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R2.layout.o_activity_conversation_info);
        ButterKnife.bind(this);
        permissionRequester = new RxPermissions(this);
        setSupportActionBar(toolbar);
        // Missing extras, a missing key, an empty name or a null manager all leave conversation
        // null, so the views keep their layout defaults and no lookup runs.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("conversationName")) {
                String name = getIntent().getExtras().getString("conversationName");
                if (!TextUtils.isEmpty(name)) {
                    conversation = SmsManagerImpl.getInstance().getManager(name);
                    if (conversation != null) {
                        updateView(conversation);
                        cancelNotification();
                    }
                }
            }
        }

    }

    // 本地库异步查询名字, 有该联系人才到handle
    private void cancelNotification() {
        // Runs ContactsHelper.getNameByPhone on an io thread and delivers the result on the main
        // thread. Nothing is emitted when the name is empty, so the contact text then stays as
        // updateView set it.
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> singleSubscriber) {
                emitContactName(singleSubscriber);
            }

            public void emitContactName(Subscriber<? super Object> singleSubscriber) {
                // conversation is non-null here because this is called only after the null check
                // in onCreate.
                String name = ContactsHelper.getNameByPhone(activity, conversation.getAddress());
                if (!TextUtils.isEmpty(name)) {
                    singleSubscriber.onNext(name);
                }
                singleSubscriber.onCompleted();
            }

        })
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object object) {
                        setContactName((String) object);
                    }

                    public void setContactName(String contactName) {
                        // The found name is stored on the manager through setMessage as well as
                        // shown.
                        conversation.setMessage(contactName);
                        tvContact.setText(contactName);
                    }
                });
    }

    /**
     * Reads from the manager's SMS table, so it is run again after each confirm to show changed
     * values.
     */
    private void updateView(SmsManager conversation) {
        tvPhone.setText(conversation.getAddress());
        // An empty or null contact name or remark falls back to the o_none string resource.
        if (!TextUtils.isEmpty(conversation.getSmsTable().getContactName())) {
            tvContact.setText(conversation.getSmsTable().getContactName());
        } else {
            tvContact.setText(R2.string.o_none);
        }
        if (!TextUtils.isEmpty(conversation.getSmsTable().getRemark())) {
            tvRemark.setText(conversation.getSmsTable().getRemark());
        } else {
            tvRemark.setText(R2.string.o_none);
        }
        // The status label follows isEnabled(): the first text when alerts are on, the second when
        // they are off.
        if (conversation.isEnabled()) {
            tvEnableNotifyText.setText("已开启");
        } else {
            tvEnableNotifyText.setText("已关闭");
        }
    }

    @OnClick(R2.id.o_btnUpdateRemark)
    void onBtnUpdateRemarkClick() {
        // Requests READ_CONTACTS first. The grant result reaches showRemarkDialog but is not
        // checked, so the dialog opens either way.
        if (conversation != null)
            // 请求读取联系人权限
            permissionRequester.request(Manifest.permission.READ_CONTACTS).subscribe(new rx.functions.Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    showRemarkDialog(aBoolean);
                }

                public void showRemarkDialog(Boolean aBoolean) {
                    getRemarkDialog().show();
                }
            });
    }

    private RemarkDialog getRemarkDialog() {
        if (remarkDialog == null) {
            // The dialog keeps the conversation it was built with. Confirm refreshes the view
            // before dismissing; cancel only dismisses.
            remarkDialog = new RemarkDialog(activity, conversation, new DialogCallback() {
                @Override
                public void onConfirm(Dialog dialog) {
                    updateView(conversation);
                    dialog.dismiss();
                }

                @Override
                public void onCancel(Dialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onDismissed() {

                }
            });
        }
        return remarkDialog;
    }

    @OnClick(R2.id.o_llEnableNotify)
    public void onClick(View view) {
        if (conversation != null) {
            // The state is captured before the dialog opens, and confirm writes its inverse.
            // Example: enabled is true, so the text says alerts will stop; on confirm,
            // setEnabled(false) runs and updateView switches the label to off.
            final boolean enabled = conversation.isEnabled();
            String text = enabled ? "将不会提示该会话接收到是的铃声和震动" : "该会话的铃声和震动将会开启";
            Dialog dialog = Dialogs.createMessageDialogWithCallback(activity, text, new DialogCallback() {
                @Override
                public void onConfirm(Dialog dialog) {
                    dialog.dismiss();
                    conversation.setEnabled(!enabled);
                    updateView(conversation);
                }

                @Override
                public void onCancel(Dialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onDismissed() {

                }
            });
            dialog.show();
        }
    }

}
