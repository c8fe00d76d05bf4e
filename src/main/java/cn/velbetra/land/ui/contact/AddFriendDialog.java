/*
 * Extends MessageDialog into a dialog that takes a phone number, which may be prefilled, and
 * checks it with StringUtils.isPhoneNumber when the DialogListener's onShow callback runs. A valid
 * number is sent through RxUtils.subscribeIo with a ResultSubscriber. A submitting flag, shared by
 * onShow, every result callback and onDismiss, keeps a second request from starting while one is
 * running. Each outcome hides the progress bar. Failures show their message as the input's error,
 * while success hides the keyboard and dismisses the dialog.
 */
package cn.velbetra.land.ui.contact;

import android.app.Dialog;
import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.listener.DialogListener;
import cn.velbetra.anshang.base.dialog.MessageDialog;
import cn.velbetra.anshang.util.StringUtils;
import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.RxUtils;
import cn.velbetra.land.api.subscriber.ResultSubscriber;

import retrofit2.adapter.rxjava.HttpException;

public class AddFriendDialog extends MessageDialog {

    private static final String TAG = "remarkDialog";
    /**
     * Kept so the result callbacks can look up strings and hide the keyboard.
     */
    private Context context;

    private EditText input;
    private TextInputLayout inputLayout;
    private ProgressBar progressBar;
    private String phone;

    /**
     * Only a valid phone number is kept. Any other value, including the empty string that
     * ContactActivity passes, leaves phone null, so the input starts blank.
     */
    public AddFriendDialog(Context context,String phone) {
        super(context);
        this.context = context;
        if (StringUtils.isPhoneNumber(phone)) {
            this.phone = phone;
        }
    }

    /**
     * True from the moment a submit starts until one of its outcomes, or dismissal, resets it.
     * While it is set, onShow does nothing.
     */
    private boolean submitting = false;

    @Override
    protected void addMessageView(FrameLayout content) {
        super.addMessageView(content);

        setMessage("添加好友");

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_friend_add, content, false);

        inputLayout = (TextInputLayout) view.findViewById(R.id.tiLayout);
        input = (EditText) view.findViewById(R.id.edtInput);
        progressBar = (ProgressBar) view.findViewById(R.id.pb);
        // Progress stays hidden until a submit begins.
        progressBar.setVisibility(View.GONE);

        if (StringUtils.isNotEmpty(phone)) {
            input.setText(phone);
            // Puts the cursor after the prefilled number, e.g. at index 11 for an 11-digit number.
            input.setSelection(phone.length());
        }

        content.addView(view);

        setListener(new DialogListener() {
            @Override
            public void onShow(final Dialog dialog) {
                // Keeps a repeated trigger from starting a second request before the first one
                // returns.
                if (!submitting) {
                    inputLayout.setErrorEnabled(false);
                    progressBar.setVisibility(View.VISIBLE);

                    // The flag is set before validation, so the invalid-input branch below has to
                    // clear it again itself.
                    submitting = true;

                    // Trimmed so surrounding spaces don't make the phone check fail.
                    String account = AddFriendDialog.this.input.getText().toString().trim();
                    if (StringUtils.isPhoneNumber(account)) {
                        RxUtils.subscribeIo(HsxApi.removeFriend(account), new ResultSubscriber<String>() {

                            @Override
                            protected void handleUnexpectedError(Throwable e) {
                                // Each callback clears submitting so the user can retry after an
                                // error.
                                submitting = false;
                                inputLayout.setError(context.getString(R.string.netError));
                                inputLayout.setErrorEnabled(true);
                                progressBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onSuccess2(String message) {
                                submitting = false;
                                progressBar.setVisibility(View.GONE);
                                // The keyboard is hidden while the input still exists. The dialog
                                // is dismissed only if it is still showing, since it may have been
                                // closed while the request ran.
                                StringUtils.hideKeyboard(context, AddFriendDialog.this.input);
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }

                            @Override
                            public void onHsxError(int i, String errorMessage) {
                                inputLayout.setError(errorMessage);
                                submitting = false;
                                inputLayout.setErrorEnabled(true);
                                progressBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onHttpError(int i, HttpException e) {
                                submitting = false;
                                // The HTTP status is appended to the network error text, e.g. a
                                // 500 response shows the netError string followed by ":500".
                                inputLayout.setError(context.getString(R.string.netError) + ":" + i);
                                inputLayout.setErrorEnabled(true);
                                progressBar.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        // An invalid number never reaches the network. The error shows at once,
                        // and the flag and progress bar are reset.
                        inputLayout.setError("请输入正确手机号");
                        submitting = false;
                        inputLayout.setErrorEnabled(true);
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onDismiss(Dialog dialog) {
                // Dismissal also clears submitting, so a later show starts fresh even if a request
                // was still pending.
                StringUtils.hideKeyboard(context, input);
                dialog.dismiss();
                submitting = false;
            }
        });
    }
}
