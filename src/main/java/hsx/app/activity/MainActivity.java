/*
 * Main screen that hosts MainFragment and, when a login exists, starts ApiService and may sync
 * order data into OrderDao. On creation it also asks NetworkState for an address and stops push
 * when none is available, and every resume resets NetworkState.
 */
package hsx.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.velbetra.api.ApiService;
import cn.velbetra.api.auth.LoginManager;
import cn.velbetra.api.db.dao.OrderDao;
import cn.velbetra.api.db.table.OrderInfo;
import cn.velbetra.api.net.NetworkState;
import cn.velbetra.api.net.RemoteApi;
import cn.velbetra.api.net.handler.GsonResultHandler;

import com.google.gson.reflect.TypeToken;

import hsx.app.R2;
import app.base.core.BaseActivity;
import hsx.app.fragment.MainFragment;
import hsx.app.push.PushManager;

import java.util.List;
import java.util.concurrent.Executors;

/**
 * 主页Activity
 */
public class MainActivity extends BaseActivity {

    private static final int delayMillis = 2000;
    private boolean autoStart = false;


    /**
     * 开启主页的活动
     */
    public static void start(Context context) {
        start(context, false);
    }

    /**
     * 开启新的主页
     */
    public static void start(Context context, boolean auto) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("auto", auto);
        context.startActivity(intent);
    }

    // 活动起点
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R2.layout.o_activity_main);
        // A recreated activity gets the fragment back from the fragment manager, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R2.id.o_container, new MainFragment(), "mainPage")
                    .commit();
        }

        if (LoginManager.getInstance().isLoggedIn()) {
            ApiService.start(this);
        }
        cancelNotification();

        NetworkState.getInstance().requestAddress(new NetworkState.AddressResultCallback() {
            @Override
            public void onResult(boolean available, String text) {
                // Only the unavailable case acts; an available address changes nothing here.
                if (!available) {
                    PushManager.stopPush(activity);
                }
            }
        });
    }

    private void cancelNotification() {
        // The sync runs only when logged in and NetworkState reports the location is not ready;
        // its error and failure callbacks do nothing.
        if (LoginManager.getInstance().isLoggedIn() && !NetworkState.getInstance().isLocationReady()) {
            RemoteApi.fetchOceanList(0L, 100, LoginManager.getInstance().getUserId(), new GsonResultHandler<List<OrderInfo>>(new TypeToken<List<OrderInfo>>() {
            }) {
                @Override
                public void onResult(List<OrderInfo> data) {
                    // The fetched list is saved through saveAllIfAbsent on a new single-thread
                    // executor rather than on the callback's thread.
                    Executors.newSingleThreadExecutor()
                            .execute(new Runnable() {
                                @Override
                                public void run() {
                                    OrderDao.getInstance().saveAllIfAbsent(data);
                                }
                            });
                }

                @Override
                public void onError(int id, String message) {

                }

                @Override
                public void onFailure(int statusCode, String error) {

                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not only after onCreate.
        NetworkState.getInstance().reset();
    }

}
