/*
 * Screen for one SMS conversation, chosen by the address passed in the "chatUsername" extra.
 * onCreate fetches the session from SmsManagerImpl. Each onResume cancels that session's
 * notification, calls reset() on it and refreshes. refresh() copies the session's messages into
 * smsList, which SmsAdapter draws, and scrolls to the newest message. Sending goes through
 * RemoteApi.sendMessageAndSave. The send button stays disabled until a callback for that send
 * comes back. On success the message is saved, added to the session, and the list is reloaded.
 */
package hsx.app.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.base.core.BaseActivity;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import cn.velbetra.api.db.table.Sms;
import cn.velbetra.api.net.RemoteApi;
import cn.velbetra.api.net.handler.SmsSendHandler;
import cn.velbetra.api.sms.SmsManagerImpl;
import cn.velbetra.api.sms.SmsType;
import cn.velbetra.api.sms.manager.SmsManager;
import hsx.app.R2;

/**
 * 与一个号码的北斗短信对话：显示收发记录，发送文字
 */
public class MsgConversationActivity extends BaseActivity {

    /**
     * 客服号码
     */
    private static final String CUSTOMER_SERVICE = "17700000000";

    @BindView(R2.id.o_toolbar)
    Toolbar toolbar;
    @BindView(R2.id.o_recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.o_edtContent)
    EditText edtContent;
    @BindView(R2.id.o_btnSend)
    Button btnSend;

    /**
     * Set in onCreate and used by every later callback, so it must not be null once onCreate has
     * run.
     */
    private SmsManager session;
    /**
     * The adapter's own copy of the messages. It is changed only in refresh(), followed by
     * notifyDataSetChanged().
     */
    private final List<Sms> smsList = new ArrayList<>();

    public static void start(Context context, String username) {
        Intent intent = new Intent(context, MsgConversationActivity.class);
        // The key must match the one read in onCreate.
        intent.putExtra("chatUsername", username);
        context.startActivity(intent);
    }

    /**
     * 打开与客服的对话
     */
    public static void start(Context context) {
        start(context, CUSTOMER_SERVICE);
    }

    public static void startCustomerService(Activity activity) {
        start(activity);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R2.layout.o_activity_msg_conversation);
        ButterKnife.bind(this);
        // The session is looked up by the address from the intent extra.
        session = SmsManagerImpl.getInstance().getSession(getIntent().getStringExtra("chatUsername"));
        toolbar.setTitle(session.getDisplayName());
        setSupportActionBar(toolbar);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new SmsAdapter());
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(session.getAddress().hashCode());
        session.reset();
        refresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R2.menu.o_menu_conversation, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 打开会话信息：备注、提醒开关、联系人名
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R2.id.o_conversationInfo) {
            ConversationInfoActivity.start(this, session.getAddress());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Empties the list and refills it in place, so the adapter keeps reading the same list object.
     */
    private void refresh() {
        smsList.clear();
        smsList.addAll(session.getAllSms());
        recyclerView.getAdapter().notifyDataSetChanged();
        // Scrolls to the last message. With no messages, size - 1 is -1, and Math.max makes it
        // position 0.
        recyclerView.scrollToPosition(Math.max(0, smsList.size() - 1));
    }

    @OnClick(R2.id.o_btnSend)
    void clickSend(View view) {
        // Text made only of spaces trims to empty and is not sent.
        final String text = edtContent.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Blocks repeat taps while a send is in progress. Every callback below enables the button
        // again.
        btnSend.setEnabled(false);
        RemoteApi.sendMessageAndSave(this, session.getAddress(), text, new SmsSendHandler() {
            // Set by onSending and read by onSendSuccess, which marks it TEXT, stores it and adds
            // it to the session.
            Sms sms;

            @Override
            public void onSending(Sms sms) {
                this.sms = sms;
            }

            @Override
            protected void onSendSuccess() {
                btnSend.setEnabled(true);
                sms.setType(SmsType.TEXT);
                SmsManagerImpl.getInstance().saveSms(sms);
                session.addSms(sms);
                // The input is cleared only on success, so text that failed to send stays in the
                // box.
                edtContent.setText("");
                refresh();
            }

            @Override
            protected void onSendError(int code, String message) {
                btnSend.setEnabled(true);
                showToastRes(R2.string.o_sendError);
            }

            @Override
            public void onPending() {
                btnSend.setEnabled(true);
                showToastRes(R2.string.o_smsOverMax);
            }

            @Override
            public void onServiceUnavailable() {
                btnSend.setEnabled(true);
                showToastRes(R2.string.o_DeviceBusy);
            }

            @Override
            public void onCode(int signal) {
                btnSend.setEnabled(true);
                // The signal value is formatted into the message asking the user to try again
                // later.
                showToast(getString(R2.string.o_signalNotEnoughTryLater_, String.valueOf(signal)));
            }

            @Override
            public void onStart() {
                btnSend.setEnabled(true);
                showToastRes(R2.string.o_plsConnectHsxWifi);
            }

            @Override
            public void onFinish2() {
                btnSend.setEnabled(true);
            }
        });
    }

    /**
     * Reads smsList directly rather than holding its own data.
     */
    private class SmsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // inflated row.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R2.layout.o_item_sms, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Sms sms = smsList.get(position);
            TextView tvContent = (TextView) holder.itemView.findViewById(R2.id.o_tvContent);
            // Location messages show the fixed text "[位置]" instead of their content.
            tvContent.setText(sms.getType() == SmsType.LOCATION ? "[位置]" : sms.getContent());
            // 收到的靠左，发出的靠右
            ((android.widget.FrameLayout.LayoutParams) tvContent.getLayoutParams()).gravity =
                    sms.getDirect() == Sms.DIRECT_RECEIVE ? Gravity.START : Gravity.END;
        }

        /**
         * Returns the size of smsList, which refresh() keeps in step with notifyDataSetChanged().
         */
        @Override
        public int getItemCount() {
            return smsList.size();
        }
    }
}
