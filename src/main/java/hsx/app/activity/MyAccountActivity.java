/*
 * Account screen showing the current user's balance, discount amount and when that balance was
 * last updated. Values come from the user held by LoginManager. Tapping the check icon stamps the
 * check time and asks RemoteApi for fresh values. When they arrive, showAccount() reads the
 * current user again.
 */
package hsx.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.base.core.BaseActivity;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import cn.velbetra.api.auth.LoginManager;
import cn.velbetra.api.db.table.User;
import cn.velbetra.api.net.RemoteApi;
import cn.velbetra.api.net.handler.PairHandler;
import hsx.app.R2;

/**
 * 我的账户：余额、优惠额度，点击查询从北斗设备取最新值
 */
public class MyAccountActivity extends BaseActivity {

    @BindView(R2.id.o_toolbar)
    Toolbar toolbar;
    @BindView(R2.id.o_tvBalance)
    TextView tvBalance;
    @BindView(R2.id.o_tvFavourable)
    TextView tvFavourable;
    @BindView(R2.id.o_tvAccountUpdateTime)
    TextView tvAccountUpdateTime;
    @BindView(R2.id.o_tvCheckUpdateTime)
    TextView tvCheckUpdateTime;
    @BindView(R2.id.o_imgCheck)
    ImageView imgCheck;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyAccountActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R2.layout.o_activity_my_account);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        showAccount();
    }

    private void showAccount() {
        User user = LoginManager.getInstance().getCurrentUser();
        // With no logged-in user, the fields keep their layout defaults.
        if (user == null) {
            return;
        }
        // Amounts are divided by 100 before display. For example, 12345 shows as 123.45 and 500 as
        // 5.0.
        tvBalance.setText(getString(R2.string.o_balance_Yuan, String.valueOf(user.getBalance() / 100f)));
        tvFavourable.setText(getString(R2.string.o_balance_Yuan, String.valueOf(user.getFavourable() / 100f)));
        // An update time of 0 shows as empty text; see formatTime.
        tvAccountUpdateTime.setText(formatTime(user.getBalanceUpdateTime()));
    }

    @OnClick(R2.id.o_imgCheck)
    void clickCheck(View view) {
        // The check time is the moment of the tap, set before any reply arrives.
        tvCheckUpdateTime.setText(formatTime(System.currentTimeMillis()));
        RemoteApi.fetchMessage(this, new PairHandler() {
            @Override
            public void onValues(int balance, int favourable) {
                // The balance and discount arguments are not used. The screen is redrawn from the
                // stored current user.
                showAccount();
            }

            @Override
            public void onError(int code, String message) {
                // The error code is shown inside the service-error text.
                showToast(getString(R2.string.o_serviceError, String.valueOf(code)));
            }

            @Override
            public void onStart() {
                showToastRes(R2.string.o_plsConnectHsxWifi);
            }

            @Override
            public void onFinish2() {
            }
        });
    }

    private static String formatTime(long time) {
        // 0 gives an empty string. Any other value is epoch milliseconds formatted like 2000-01-01
        // 08:30. A new formatter is made on each call.
        return time == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }
}
