/*
 * Shows every stored system notification in a list and marks the loaded ones read when the screen
 * is destroyed. onCreate binds the views with ButterKnife. An MVCNormalHelper over the container
 * then pulls all rows from SysNotifyInfoDao on refresh and hands them to NotificationAdapter,
 * which appends them to notifyList. The loaded batch is kept in loadedNotifications, so onDestroy
 * can update and save it on an IO thread.
 */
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
import cn.velbetra.land.model.db.dao.SysNotifyInfoDao;
import cn.velbetra.land.model.db.table.SysNotifyInfo;
import cn.xuzhijun.refresh.view.RefreshViewHolder;

import com.shizhefei.mvc.IDataAdapter;
import com.shizhefei.mvc.IDataSource;
import com.shizhefei.mvc.MVCNormalHelper;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.item.AdapterItem;
import kale.adapter.CommonAdapter;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class SystemNotificationActivity extends BaseActivity {

    private SysNotifyInfoDao notifyDao = SysNotifyInfoDao.getInstance();
    /**
     * Backing list for the adapter. It must be declared above adapter so that it already exists
     * when adapter's initializer passes it in.
     */
    private List<SysNotifyInfo> notifyList = new ArrayList<>();
    /**
     * The last batch delivered by the helper. It stays null if nothing was loaded, and then
     * onDestroy saves nothing.
     */
    private List<SysNotifyInfo> loadedNotifications;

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

        // Wraps flContainer with the refresh view. The adapter is set on both the ListView and the
        // helper, because the helper delivers its data through the adapter's IDataAdapter side.
        MVCNormalHelper mviewLayer = new MVCNormalHelper(flContainer, new RefreshViewHolder());
        mviewLayer.setAdapter(adapter);
        (mviewLayer).setDataSource(new IDataSource() {

            // Reports no further pages: all rows arrive in the single refresh.
            @Override
            public boolean hasMore() {
                return false;
            }

            public List<SysNotifyInfo> loadNotifications() throws Exception {
                return notifyDao.getAll();
            }

            // loadNotifications already returns every stored row through getAll.
            public List<SysNotifyInfo> loadMoreNotifications() throws Exception {
                return null;
            }

            @Override
            public Object loadMore() throws Exception {
                return loadMoreNotifications();
            }

            @Override
            public Object refresh() throws Exception {
                return loadNotifications();
            }
        });
        (mviewLayer).refresh();
    }

    @OnClick(R.id.common_back)
    public void back(View view) {
        finish();
    }

    class NotificationAdapter extends CommonAdapter<SysNotifyInfo> implements IDataAdapter<List<SysNotifyInfo>> {

        protected NotificationAdapter(@Nullable List<SysNotifyInfo> datas) {
            super(datas, 1);
        }

        /**
         * Returns an ItemSysNotify for any type argument, so every row uses the same item class.
         */
        @NonNull
        @Override
        public AdapterItem createItem(Object type) {
            return new ItemSysNotify(activity, this);
        }

        /**
         * Appends the batch to notifyList without clearing it, whatever isRefresh says, and keeps
         * a reference to it for onDestroy. The adapter field here is this same instance.
         */
        @Override
        public void notifyDataChanged(List<SysNotifyInfo> data, boolean isRefresh) {
            loadedNotifications = data;
            notifyList.addAll(data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs only when a batch was loaded. observeOn(Schedulers.io()) moves onNext, and with it
        // the database save, off the main thread.
        if (loadedNotifications != null) {
            Observable.just(loadedNotifications).observeOn(Schedulers.io()).subscribe(new Subscriber() {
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

                private void markNotificationsRead(List<SysNotifyInfo> loadedNotifications) {
                    for (SysNotifyInfo notifyInfo : loadedNotifications) {
                        // Only entries with an empty url that aren't yet read are changed; entries
                        // with a url stay as they are. Every entry, changed or not, is passed to
                        // save.
                        if (TextUtils.isEmpty(notifyInfo.url) && !notifyInfo.readed) {
                            notifyInfo.readed = true;
                        }
                    }
                    notifyDao.save(loadedNotifications);
                }
            });

        }
    }
}
