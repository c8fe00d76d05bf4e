package cn.velbetra.anshang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.adapter.ItemSysNotify;
import cn.velbetra.anshang.base.activity.BaseActivity;
import cn.velbetra.land.model.db.dao.SysNotifyDao;
import cn.velbetra.land.model.db.table.SysNotifyInfo;
import cn.xuzhijun.refresh.view.RefreshViewHolder;

import com.shizhefei.mvc.b_2;
import com.shizhefei.mvc.d;
import com.shizhefei.mvc.h;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.a.a_2;
import kale.adapter.c;

import rx.e_2;
import rx.l;
import rx.schedulers.Schedulers;

/**
 * Lists stored system notifications. When the screen is destroyed, the loaded ones that have no
 * url are marked as read.
 */
public class SystemNotificationActivity extends BaseActivity {

    private SysNotifyDao notifyDao = SysNotifyDao.getInstance();
    private List<SysNotifyInfo> notifyList = new ArrayList<>();
    private List<SysNotifyInfo> loadedNotifications;

    /**
     * The adapter wraps notifyList itself, so rows appear by adding to that list and calling
     * notifyDataSetChanged.
     */
    NotificationAdapter adapter = new NotificationAdapter(notifyList);
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.container)
    FrameLayout flContainer;
    @BindView(R.id.common_titleName)
    TextView tvTitle;

    public static void start(Context context) {
        Intent intent = new Intent(context, SystemNotificationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_notification);
        ButterKnife.bind(this);

        tvTitle.setText(R.string.systemCenter);
        listView.setAdapter(adapter);

        h mviewLayer = new h(flContainer, new RefreshViewHolder());
        mviewLayer.a(adapter);
        (mviewLayer).a(new d() {

            @Override
            public boolean c() {
                return false;
            }

            public List<SysNotifyInfo> loadNotifications() throws Exception {
                return notifyDao.queryAll();
            }

            // loadNotifications already returns every stored row through queryAll.
            public List<SysNotifyInfo> loadMoreNotifications() throws Exception {
                return null;
            }

            @Override
            public Object d() throws Exception {
                return loadMoreNotifications();
            }

            @Override
            public Object e() throws Exception {
                return loadNotifications();
            }
        });
        (mviewLayer).a();
    }

    @OnClick(R.id.common_back)
    public void back(View view) {
        finish();
    }

    class NotificationAdapter extends c<SysNotifyInfo> implements b_2<List<SysNotifyInfo>> {

        protected NotificationAdapter(@Nullable List<SysNotifyInfo> datas) {
            super(datas, 1);
        }

        @NonNull
        @Override
        public a_2 createItem(Object type) {
            return new ItemSysNotify(activity, this);
        }

        @Override
        public void a(List<SysNotifyInfo> data, boolean isRefresh) {
            // Keeps the last loaded batch so that onDestroy marks exactly those rows.
            loadedNotifications = data;
            notifyList.addAll(data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nothing is marked if no load finished before the screen closed.
        if (loadedNotifications != null) {
            e_2.a(loadedNotifications).a(Schedulers.io()).b(new l() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Object o) {
                    markNotificationsRead((List<SysNotifyInfo>) o);
                }

                // Only notifications with an empty url are marked read; those with a url keep
                // their state. The whole batch is saved back, changed or not.
                private void markNotificationsRead(List<SysNotifyInfo> loadedNotifications) {
                    for (SysNotifyInfo notifyInfo : loadedNotifications) {
                        if (TextUtils.isEmpty(notifyInfo.url) && !notifyInfo.readed) {
                            notifyInfo.readed = true;
                        }
                    }
                    notifyDao.saveAll(loadedNotifications);
                }
            });

        }
    }
}
