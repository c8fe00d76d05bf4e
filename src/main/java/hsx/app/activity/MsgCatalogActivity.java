/*
 * Lists the SMS sessions from SmsManagerImpl. Each row is drawn by MessageCatalogItem. Every time
 * the screen resumes, it cancels the notification of each session and rebinds the list to the
 * current sessions, so new conversations and counts show up.
 */
package hsx.app.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import app.base.core.BaseActivity;
import butterknife.BindView;
import butterknife.ButterKnife;
import cn.velbetra.api.sms.SmsManagerImpl;
import cn.velbetra.api.sms.manager.SmsManager;
import hsx.app.R2;
import hsx.app.adapter.MessageCatalogItem;
import kale.adapter.CommonRcvAdapter;
import kale.adapter.item.AdapterItem;

/**
 * 北斗短信会话列表
 */
public class MsgCatalogActivity extends BaseActivity {

    @BindView(R2.id.o_toolbar)
    Toolbar toolbar;
    @BindView(R2.id.o_recyclerView)
    RecyclerView recyclerView;

    private CommonRcvAdapter<SmsManager> adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MsgCatalogActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R2.layout.o_activity_msg_catalog);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Every row uses the same item type, so createItem ignores its type argument.
        adapter = new CommonRcvAdapter<SmsManager>(SmsManagerImpl.getInstance().getSessions()) {
            @Override
            public AdapterItem createItem(Object type) {
                return new MessageCatalogItem(MsgCatalogActivity.this);
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume always follows onCreate, so the adapter is already set when
        // cancelNotification() runs.
        cancelNotification();
    }

    /**
     * 清掉短信通知并按最新会话重新显示列表
     */
    public void cancelNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        for (SmsManager session : SmsManagerImpl.getInstance().getSessions()) {
            // Each session's notification id is the hash code of its address, the same id
            // MsgConversationActivity cancels.
            manager.cancel(session.getAddress().hashCode());
        }
        // The session list is fetched again rather than reused, so sessions added since the screen
        // was created are included.
        adapter.setData(SmsManagerImpl.getInstance().getSessions());
        adapter.notifyDataSetChanged();
    }
}
