/*
 * A comment-entry screen for a provider or demand item, started for a result. start passes the
 * item type and id, onCreate reads them back and attaches itself to a CommentPresenter, and the
 * send button, when a user is logged in and the text is not blank, shows a progress dialog and
 * calls the presenter method that matches the type. The presenter answers through showError, which
 * keeps the screen open, or reset, which returns RESULT_SENT and finishes. The root ResizeLayout
 * reports keyboard height, which becomes bottom padding, and the screen closes itself once a shown
 * keyboard goes away.
 */
package cn.velbetra.land.ui.comment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.activity.BaseActivity;
import cn.velbetra.anshang.emun.PDType;
import cn.velbetra.anshang.util.StringUtils;
import cn.velbetra.anshang.widget.resize.ResizeLayout;
import hsx.app.widget.resize.ResizeListener;
import cn.velbetra.land.app.UserManager;
import cn.velbetra.land.ui.auth.login.LoginActivity;

/**
 * 评论
 */

public class CommentActivity extends BaseActivity implements ResizeListener, CommentContract.View {
    /**
     * start uses REQUEST_SEND as the request code; after a successful send the caller gets
     * RESULT_SENT back.
     */
    public static final int REQUEST_SEND = 110;
    public static final int REQUEST_CODE_LOGIN = 112;
    public static final int RESULT_SENT = 111;

    public static void start(Activity activity,PDType pdType,long pdId) {
        Intent starter = new Intent(activity, CommentActivity.class);
        starter.putExtra("pdType",pdType);
        starter.putExtra("",pdId);
        activity.startActivityForResult(starter, REQUEST_SEND);
    }

    @BindView(R.id.edtComment)
    EditText mEdtComment;
    @BindView(R.id.btnSend)
    Button mBtnSend;
    @BindView(R.id.rootContent)
    ResizeLayout mRootContent;

    private CommentContract.Presenter presenter = new CommentPresenter();
    private ProgressDialog progressDialog;
    private PDType pdType;
    private long pdId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_comment);
        ButterKnife.bind(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.plsToWait));
        progressDialog.setCanceledOnTouchOutside(false);
        presenter.onItem(this);

        mRootContent.setOnResizeListener(this);

        // Both extras must be present; otherwise pdType stays null and pdId stays 0.
        if (getIntent() != null
                && getIntent().getExtras() != null
                && getIntent().getExtras().containsKey("pdType")
                && getIntent().getExtras().containsKey("")) {
            pdType = (PDType) getIntent().getExtras().get("pdType");
            pdId = getIntent().getExtras().getLong("");
        }

        // Paired with the same call in finish, so the screen appears and leaves with no animation.
        overridePendingTransition(0, 0);
    }

    @OnClick(R.id.btnSend)
    void clickSend(View v) {
        if (UserManager.getInstance().isLoggedIn()) {
            String comment = mEdtComment.getText().toString().trim();
            // Text is trimmed first, so whitespace-only input sends nothing; a PDType other than
            // the two cases also sends nothing.
            if (!TextUtils.isEmpty(comment)) {
                switch (pdType) {
                    case PROVIDER:
                        progressDialog.show();
                        presenter.submitProviderComment(pdId, comment);
                        break;
                    case DEMAND:
                        progressDialog.show();
                        presenter.submitDemandComment(pdId, comment);
                        break;
                }
            }
        } else {
            // When not logged in, a toast is shown and login starts for a result, leaving the
            // typed text in the field.
            StringUtils.showToast(this, R.string.not_login);
            LoginActivity.startLoginForResult(this);
        }

    }

    /**
     * Touches that no child consumes hide the soft keyboard.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 在布局中点击之后，隐藏软键盘
        StringUtils.hideKeyboard(this, mRootContent);

        return super.onTouchEvent(event);
    }

    @Override
    public void showError(int code, String message) {
        // For example message "timeout" with code 504 shows "timeout:504"; the text stays in the
        // field so the user can send again.
        showToast(message + ":" + code);
        progressDialog.dismiss();
    }

    @Override
    public void reset() {
        // Success path: the progress dialog closes, RESULT_SENT is set for the caller, and the
        // screen finishes.
        progressDialog.dismiss();

        StringUtils.showToast(this, "");
        setResult(RESULT_SENT);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only matters once the keyboard has been shown: positive bottom padding means it was last
        // reported open, so it is raised again with focus on the input; otherwise the screen
        // finishes.
        if (keyboardShown) {
            if (mRootContent.getPaddingBottom() > 0) {

                StringUtils.showKeyboard(this, mEdtComment);
                mEdtComment.requestFocus();

            } else {
                // 键盘未弹起，直接退出
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any comment request still running so its callbacks do not reach a destroyed
        // screen.
        presenter.onEmpty();
    }

    /**
     * Set by onResizeStart and never reset, so after the keyboard first appears, any later
     * onResizeEnd closes the screen.
     */
    private boolean keyboardShown;

    @Override
    public void onResizeStart(final View v, final int keyboardHeight) {
        keyboardShown = true;
        // 获取软键盘高度，设置底部本器的bottom为键盘高度
        v.post(new Runnable() {
            @Override
            public void run() {
                mRootContent.setPadding(0, 0, 0, keyboardHeight);
            }
        });
    }

    @Override
    public void onResizeEnd(final View v, final int keyboardHeight) {
        // 重置底部本器的bottom
        v.post(new Runnable() {
            @Override
            public void run() {
                mRootContent.setPadding(0, 0, 0, keyboardHeight);
            }
        });

        // Hiding the keyboard closes the screen, but only after it was shown at least once.
        if (keyboardShown) {
            finish();
        }

    }

    @Override
    public void onResizeIdle(View v, int keyboardEvent) {

    }

    @Override
    public void onResizeChanged(final View v, final int keyboardHeight) {
        // Keeps the bottom padding equal to the reported height, e.g. a 600 px keyboard gives 600
        // px of padding so the input sits above it.
        v.post(new Runnable() {
            @Override
            public void run() {
                mRootContent.setPadding(0, 0, 0, keyboardHeight);
            }
        });
    }
}
