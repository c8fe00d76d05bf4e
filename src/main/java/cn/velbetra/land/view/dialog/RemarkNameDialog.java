/*
 * Lets the user edit a friend's remark name inside a MessageDialog. The base dialog's content
 * frame gets an input field pre-filled with the current remark, and the dialog's onShow callback
 * sends the trimmed text to the server. While that request is in flight the submitting flag blocks
 * repeats and a progress bar shows. On success the name is saved through FriendDao, broadcast
 * locally and the dialog closes; on failure the error appears on the input. Pending requests sit
 * in a CompositeSubscription that is unsubscribed when the window detaches.
 */
package cn.velbetra.land.view.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.activity.BaseActivity;
import cn.velbetra.anshang.base.dialog.MessageDialog;
import cn.velbetra.anshang.listener.DialogListener;
import cn.velbetra.anshang.util.StringUtils;
import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.RxUtils;
import cn.velbetra.land.api.subscriber.ResultSubscriber;
import cn.velbetra.land.model.db.dao.FriendDao;
import cn.velbetra.land.model.db.table.Friends;

import retrofit2.adapter.rxjava.HttpException;

public class RemarkNameDialog extends MessageDialog {
    private TextInputLayout nameLayout;
    private EditText nameEdit;
    private ProgressBar progressBar;
    private Friends friend;
    private BaseActivity activity;
    /**
     * Collects request subscriptions so onDetachedFromWindow can stop them all at once; after
     * unsubscribe() RxJava's composite also unsubscribes anything added later.
     */
    private rx.subscriptions.CompositeSubscription subscriptions;
    /**
     * 当前的请求为提交
     */
    private boolean submitting = false;
    private static final String TAG = "remarkDialog";

    public RemarkNameDialog(BaseActivity activity, Friends friend) {
        super(activity);
        subscriptions = new rx.subscriptions.CompositeSubscription();
        this.activity = activity;
        this.friend = friend;
    }

    @Override
    protected void addMessageView(FrameLayout content) {
        // The base content is added first and the remark input is appended to the same frame after
        // it.
        super.addMessageView(content);
        setMessage("修改好友备注");
        // Inflated against content so its layout params are kept, but attached by the explicit
        // addView below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout
                        .dialog_remark_name,
                content, false);
        nameLayout = (TextInputLayout) view.findViewById(R.id
                .edt_remarkTextInputLayout);
        nameEdit = (EditText) view.findViewById(R.id.edt_remarkName);
        progressBar = (ProgressBar) view.findViewById(R.id.pgb_loading);
        progressBar.setVisibility(View.GONE);
        // A null friend or an empty remark leaves the field blank; otherwise the cursor is placed
        // after the pre-filled text.
        if (friend != null && StringUtils.isNotEmpty(friend.getRemarkName())) {
            nameEdit.setText(friend.getRemarkName());
            nameEdit.setSelection(nameEdit.getText().length());
        }
        content.addView(view);
        setListener(new DialogListener() {
            @Override
            public void onShow(final Dialog dialog) {
                // While a request is running further calls do nothing, so repeated confirmations
                // send a single request.
                if (!submitting) {
                    com.orhanobut.logger.Logger.d("开始更改备注名");
                    nameLayout.setErrorEnabled(false);
                    // With no friend there is nothing to update, and the progress bar stays
                    // hidden.
                    if (friend == null) {
                        return;
                    }
                    progressBar.setVisibility(View.VISIBLE);
                    // Trimmed first, so " ab " is sent and stored as "ab"; a blank entry becomes
                    // an empty string, which nothing here rejects.
                    String remarkName = nameEdit.getText().toString().trim();
                    // The Friends object holds the new name before the server answers and keeps it
                    // whichever callback runs; only the success path writes it to FriendDao.
                    friend.setRemarkName(remarkName);
                    submitting = true;
                    // HsxApi.cancelFavorite is called with the friend's phone and the new name,
                    // and the returned subscription is tracked so detaching can stop it.
                    subscriptions.add(RxUtils.subscribeIo(HsxApi.cancelFavorite
                                    (friend.getFriendPhone(), remarkName),
                            new ResultSubscriber<String>() {
                                @Override
                                public void onSuccess2(String s) {
                                    com.orhanobut.logger.Logger.d("备注名更改成功");
                                    FriendDao.getInstance().update(friend);
                                    submitting = false;
                                    progressBar.setVisibility(View.GONE);
                                    StringUtils.hideKeyboard(activity, nameEdit);
                                    // The whole Friends object travels as an extra, which putExtra
                                    // only accepts for a Serializable or Parcelable type.
                                    Intent intent = new Intent("cn.velbetra.anshang.friendInfoChange");
                                    intent.putExtra("changedFriendInfo", friend);
                                    activity.getLocalBroadcastManager().sendBroadcast(intent);
                                    // The dialog may already have been closed by now, so it is
                                    // only dismissed if still showing.
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                }

                                @Override
                                public void onHsxError(int code, String
                                        errorBody) {
                                    com.orhanobut.logger.Logger.e("" + errorBody, new Object[0]);
                                    submitting = false;
                                    // The server's error body becomes the input's error text, and
                                    // submitting was reset above so the user can retry.
                                    nameLayout.setError(errorBody);
                                    nameLayout.setErrorEnabled(true);
                                    progressBar.setVisibility(View.GONE);
                                }

                                @Override
                                public void onHttpError(int code,
                                                        HttpException e) {
                                    com.orhanobut.logger.Logger.e("", new Object[0]);
                                    submitting = false;
                                    // Transport failures show the generic netError text instead of
                                    // any server message.
                                    nameLayout.setError(activity.getString(R
                                            .string.netError));
                                    nameLayout.setErrorEnabled(true);
                                    progressBar.setVisibility(View.GONE);
                                }
                            }));
                }
            }

            @Override
            public void onDismiss(Dialog dialog) {
                // Resetting submitting does not cancel a running request; that only happens when
                // the window detaches and the composite unsubscribes.
                StringUtils.hideKeyboard(activity, nameEdit);
                dialog.dismiss();
                submitting = false;
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops pending callbacks from touching this dialog's views after its window is gone.
        subscriptions.unsubscribe();
    }
}
