/*
 * Lets the user edit their nickname. The field is prefilled from UserManager's user info, and the
 * toolbar's confirm item sends the edited text through HsxApi.updateUserInfo, showing a progress
 * bar until the call reports back. originalNickname is captured in onCreate, and reset compares
 * against it so that no request is made when nothing changed. Success closes the screen; failure
 * keeps it open for another try.
 */
package cn.velbetra.land.ui.auth.information;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.activity.BaseActivity;
import cn.velbetra.anshang.util.StringUtils;
import cn.velbetra.anshang.widget.ClearEditText;
import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.subscriber.LegacySubscriber;
import cn.velbetra.land.app.UserManager;
import hsx.app.rx.RxSchedulers;

public class ChangeNicknameActivity extends BaseActivity {

    private String originalNickname;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.edtNickname)
    ClearEditText mEdtNickname;
    @BindView(R.id.pb)
    ProgressBar mPb;

    /**
     * The start goes through the application context, which is not an Activity, so
     * FLAG_ACTIVITY_NEW_TASK is required; Android refuses such a start without it.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context.getApplicationContext(), ChangeNicknameActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.getApplicationContext().startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nickname_change);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        originalNickname = UserManager.getInstance().getUserInfo().nickName;
        mEdtNickname.setText(originalNickname);
        // Puts the cursor after the prefilled nickname, so typing appends to it.
        mEdtNickname.setSelection(mEdtNickname.getText().toString().length());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_confirm, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.menuConfirm:
                reset();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void reset() {
        final String newNickname = mEdtNickname.getText().toString();
        // Empty input is ignored without any message, and the screen stays open.
        if (TextUtils.isEmpty(newNickname)) {
            return;
        }
        // Unchanged text just closes the screen without a request. If the stored nickname was
        // empty or null, any non-empty input is sent.
        if (!TextUtils.isEmpty(originalNickname) && originalNickname.equals(newNickname)) {
            finish();
            return;
        }
        // Both callbacks hide the bar again, so it is gone whatever the outcome.
        mPb.setVisibility(View.VISIBLE);
        HsxApi.updateUserInfo(newNickname)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new LegacySubscriber() {
                    @Override
                    protected void onSuccessful() {
                        mPb.setVisibility(View.GONE);
                        finish();
                    }

                    @Override
                    protected void onFailed() {
                        mPb.setVisibility(View.GONE);
                        StringUtils.showToast(activity, "");
                    }
                });
    }
}
