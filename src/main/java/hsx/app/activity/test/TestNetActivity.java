/*
 * Provides a manual test screen where each button handler either sends one RemoteApi request or
 * builds a sample incoming Sms for TyphoonNotifier, and every outcome is written to an on-screen
 * log through appendLog. onCreate must run first, because it binds the views through ButterKnife,
 * creates the message list and adapter that appendLog writes into, and links the switch to
 * RemoteApi.setEnabled. The inner handler classes all share that log and differ only in which
 * callbacks of their base handler they report. LoginRequestCallback also binds
 * LoginForResponseService through the serviceConnection field once a login request has been sent.
 */
package hsx.app.activity.test;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velbetra.api.auth.LoginForResponseService;
import cn.velbetra.api.db.table.Demand;
import cn.velbetra.api.db.table.News;
import cn.velbetra.api.db.table.NewsPrice;
import cn.velbetra.api.db.table.Price;
import cn.velbetra.api.db.table.Sms;
import cn.velbetra.api.db.table.WeatherRecord;
import cn.velbetra.api.net.NetworkState;
import cn.velbetra.api.net.RemoteApi;
import cn.velbetra.api.net.handler.BodyHandler;
import cn.velbetra.api.net.handler.DeprecatedArrayHandler;
import cn.velbetra.api.net.handler.LoginHandler;
import cn.velbetra.api.net.handler.LogoutHandler;
import cn.velbetra.api.net.handler.PairHandler;
import cn.velbetra.api.net.handler.SmsBatchSendHandler;
import cn.velbetra.api.net.handler.SmsReceiveHandler;
import cn.velbetra.api.net.handler.SmsSendHandler;
import cn.velbetra.api.net.handler.StatusHandler;
import cn.velbetra.api.net.handler.TableListHandler;
import cn.velbetra.api.net.response.BaseResponseListener;
import cn.velbetra.api.net.response.TextResponseListener;
import cn.velbetra.api.sms.SmsManagerImpl;
import cn.velbetra.api.notification.TyphoonNotifier;
import cn.velbetra.api.util.ByteUtils;
import cn.velbetra.api.util.Logger;
import cn.velbetra.api.util.NetworkUtils;
import hsx.app.R;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class TestNetActivity extends AppCompatActivity {
    /**
     * Assigned by ButterKnife.bind through TestNetActivity_ViewBinding, so it is null until
     * onCreate has bound the layout.
     */
    @BindView(R.id.o_listView)
    ListView listView;
    /**
     * Backing list of the adapter. appendLog only ever appends to it, so the log grows for as long
     * as the activity lives.
     */
    private List<String> messages;
    private ArrayAdapter<String> adapter;
    /**
     * Passed to bindService each time LoginRequestCallback.onComplete runs. Both of its callbacks
     * are empty, so the binder that the service returns is never used here.
     */
    ServiceBinding serviceConnection;

    class ServiceBinding implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // setContentView has to come before ButterKnife.bind, because the binding looks up
        // listView and httpsSwitch inside the inflated layout.
        super.onCreate(bundle);
        setContentView(R.layout.o_activity_test_net);
        ButterKnife.bind(this);

        messages = new ArrayList<>();
        // The adapter wraps the messages list itself, so entries added by appendLog appear once
        // notifyDataSetChanged is called.
        adapter = new ArrayAdapter<String>(this, R.layout.o_layout_test_tv, messages);
        this.listView.setAdapter(adapter);

        serviceConnection = new ServiceBinding();

        // The switch starts from RemoteApi's current state, and every toggle writes back through
        // setEnabled, so the two stay in step while this screen is open.
        httpsSwitch.setChecked(RemoteApi.isEnabled());
        httpsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                RemoteApi.setEnabled(b);
            }
        });
    }

    /**
     * Declared after onCreate but filled by the same ButterKnife.bind call as listView, so it is
     * already set when onCreate reads it.
     */
    @BindView(R.id.o_httpsSwitch)
    Switch httpsSwitch;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Prefixes the text with the current time from DateUtils and the ":->" separator, appends it,
     * refreshes the list and scrolls. It changes adapter data and scrolls a view, so it belongs on
     * the main thread.
     */
    public void appendLog(String str) {
        messages.add(DateUtils.formatTimeMillis(System.currentTimeMillis()) + ":" + "->" + str);
        adapter.notifyDataSetChanged();
        listView.smoothScrollToPosition(listView.getBottom());
    }

    /**
     * Each public testXxx(View) method has the signature Android requires for an android:onClick
     * handler, and each fires a single request whose callbacks log into this screen.
     */
    public void testGetSignalDetails(View view) {
        RemoteApi.fetchSignalDetails(this, new SignalHandler());
    }

    public void testGetLoginWaitTime(View view) {
        // The wait-time reply goes to SignalDetailHandler, which decodes the raw body as GBK text
        // instead of receiving parsed text.
        RemoteApi.fetchWaitTime(this, new SignalDetailHandler());
    }

    public void testSendLogin(View view) {
        // The auto-login flag is true. After the request is sent, LoginRequestCallback starts
        // LoginForResponseService with the same username and password.
        RemoteApi.loginWithStatusCheck(this, "13800000002", "123456", true, new LoginRequestCallback());
    }

    public void testGetLoginResponse(View view) {
        // Uses the same username and password as testSendLogin, and the handler is built with
        // auto-login true.
        RemoteApi.fetchAuthResponse(this, "13800000002", new LoginResponseHandler(true, "123456"));
    }

    public void testLogout(View view) {

        RemoteApi.reportEmpty(this, new LogoutCallback());
    }

    public void testSendBalance(View view) {

        // The reply goes to SignalHandler, so whatever comes back is logged as plain text.
        RemoteApi.sendMessage(this, new SignalHandler());
    }

    public void testGetBalanceResponse(View view) {
        RemoteApi.fetchMessage(this, new BalanceCallback());
    }

    public void testCheckAuth(View view) {
        RemoteApi.checkAuthResponse(this, new AuthCallback());
    }

    public void testGetSMS(View view) {
        RemoteApi.fetchMessages(this, new QueryCallback());
    }

    public void testSendSMS(View view) {
        // SmsCallback registers the outgoing Sms with SmsManagerImpl as soon as the send passes
        // its checks.
        RemoteApi.sendMessageAndSave(this, "13800000003", "哈哈哈哈测试测试", new SmsCallback());
    }

    public void testSendSMSMuti(View view) {
        // Three recipients share one message text. SmsBatchCallback registers every Sms the batch
        // call hands back.
        List<String> phoneNumbers = new ArrayList<>();
        phoneNumbers.add("13800000004");
        phoneNumbers.add("13800000005");
        phoneNumbers.add("13800000003");
        RemoteApi.sendMessagesAndSave(this, phoneNumbers, "哈哈哈哈测试测试", new SmsBatchCallback());
    }

    public void testGPS(View view) {
        RemoteApi.fetchGps(this, new SignalHandler());
    }

    public void testDemand(View view) {
        // Each Demand delivered to onResult is logged. onResults is empty, so Demands delivered as
        // a list do not appear in the log.
        RemoteApi.fetchDemands(this, "-1", new TableListHandler() {
            @Override
            public void onResult(Demand demand) {
                appendLog(demand.toString());
            }

            @Override
            public void onResults(List<Demand> list) {

            }

            @Override
            public void onError(Exception ex) {
                appendLog(ex.getMessage());
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                appendLog("errorCode：" + errorCode + " errorMsg：" + errorMsg);
            }

            @Override
            public void onStart() {
                appendLog("没有连接蓝帆WIFI");
            }
        });
    }

    public void testLocalIP(View view) {
        // The address string from NetworkUtils is logged exactly as returned.
        String wifiIpAddress = NetworkUtils.getWifiIpAddress(this);
        appendLog(wifiIpAddress);
    }


    public void testBDInfo(View view) {
        NetworkState.getInstance().requestAddress(new NetworkState.AddressResultCallback() {
            @Override
            public void onResult(boolean isDevice, String msg) {
                // isDevice picks which of the two prefixes goes in front of msg.
                appendLog((isDevice ? "已连接设备:" : "未连接设备") + msg);
            }
        });
    }


    public void testTyphoon(View view) {
        // Builds an incoming Sms (direct 1) whose content is a single comma-separated record of 13
        // fields, with all three timestamps set to the current time.
        Sms sms = new Sms();
        sms.setDirect(1);
        sms.setUserId(1);
        sms.setUsername("13800000001");
        sms.setContent("119.10,23.70,北,18,古1超,6,1002,null,null,13,热带低压,201717,9月7日14时");
        sms.setTime(System.currentTimeMillis());
        sms.setTimeDeviceReceiver(System.currentTimeMillis());
        sms.setTimeServerReceiver(System.currentTimeMillis());

        Logger.debug("收到台风消息：" + sms.getContent());
        // The notifier is constructed only for the effects of its constructor; the instance is not
        // kept.
        new TyphoonNotifier(sms);
        appendLog(sms.toString());
    }

    public void testTyphoon3(View view) {
        Sms sms = new Sms();
        sms.setDirect(1);
        sms.setUserId(1);
        sms.setUsername("13800000001");
        // The same record repeated three times and joined by '|', giving one message with three
        // records.
        sms.setContent("119.10,23.70,北,18,古1超,6,1002,null,null,13,热带低压,201717,9月7日14时|119.10,23.70,北,18,古2超,6,1002,null,null,13,热带低压,201717,9月7日14时|119.10,23.70,北,18,古3超,6,1002,null,null,13,热带低压,201717,9月7日14时");
        sms.setTime(System.currentTimeMillis());
        sms.setTimeDeviceReceiver(System.currentTimeMillis());
        sms.setTimeServerReceiver(System.currentTimeMillis());

        Logger.debug("收到台风消息：" + sms.getContent());
        new TyphoonNotifier(sms);
        appendLog(sms.toString());
    }

    public void testTyphoon0(View view) {
        Sms sms = new Sms();
        sms.setDirect(1);
        sms.setUserId(1);
        sms.setUsername("13800000001");
        // The content has no ',' or '|', which covers a message carrying no record at all.
        sms.setContent("9月7日14时暂无台风");
        sms.setTime(System.currentTimeMillis());
        sms.setTimeDeviceReceiver(System.currentTimeMillis());
        sms.setTimeServerReceiver(System.currentTimeMillis());

        Logger.debug("收到台风消息：" + sms.getContent());
        new TyphoonNotifier(sms);
        appendLog(sms.toString());
    }

    //////////////////////////////////////////////////
    // 内部类
    class ResultCallback extends DeprecatedArrayHandler {
        @Override
        public void onError(int errorCode, String errorMsg) {
            appendLog("发送失败: errorCode：" + errorCode + " errorMsg：" + errorMsg);
        }

        @Override
        public void onStart() {
            appendLog("没有连接蓝帆WIFI");
        }

        @Override
        public void onFinish2() {
            appendLog("WIFI切换");
        }

        /**
         * Picks the describe method by runtime type. A result that is not News, Price or
         * WeatherRecord is dropped without a log line, and the four list callbacks below are
         * empty.
         */
        @Override
        public void onResult(Object result) {
            if (result instanceof News) {
                appendLog(News.describe((News) result));
            } else if (result instanceof Price) {
                appendLog(Price.describe((Price) result));
            } else if (result instanceof WeatherRecord) {
                appendLog(WeatherRecord.describe((WeatherRecord) result));
            }
        }

        @Override
        public void onFetchedFrames(List<News> result) {

        }

        @Override
        public void onFetchedItems(List<Price> result) {

        }

        @Override
        public void onFetchedContacts(List<NewsPrice> result) {

        }

        @Override
        public void onFetchedApps(List<WeatherRecord> result) {

        }

        @Override
        public void onError(Exception ex) {
            appendLog("解析错误：" + ex.getMessage());
        }
    }

    /**
     * Used by testGetLoginWaitTime; it receives the raw response bytes instead of decoded text.
     */
    protected class SignalDetailHandler extends BaseResponseListener {

        @Override
        public void onError(int errorCode, String errorMsg) {
            appendLog("errorCode：" + errorCode + " errorMsg：" + errorMsg);
        }

        @Override
        public void onData(byte[] body) {
            // ByteUtils.gbkToString turns the body into a String using the GBK charset before it
            // is logged.
            appendLog(ByteUtils.gbkToString(body));
        }

        @Override
        public void onCode(int statusCode) {
            // Every status code goes through the same branch, whatever its value. It is written to
            // the orhanobut logger and to the on-screen log.
            com.orhanobut.logger.Logger.d("signalNotEnough");
            appendLog("信号弱");
        }

        @Override
        public void onStart() {
            appendLog("没有连接蓝帆WIFI");
        }

        @Override
        public void onFinish2() {
            appendLog("WIFI切换");
        }
    }

    protected class LoginRequestCallback extends BodyHandler {

        /**
         * The int is shown as a count of seconds to wait; for example, 30 logs "等待30秒".
         */
        @Override
        public void onError(int field) {
            appendLog("等待" + field + "秒");

        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            appendLog("errorCode：" + errorCode + " errorMsg：" + errorMsg);
        }

        /**
         * Runs after the login request has been sent. The username and password extras must match
         * the ones sent in testSendLogin, and every completed request binds the same
         * serviceConnection again.
         */
        @Override
        protected void onComplete() {
            appendLog("登录请求发送成功");
            Intent intent = new Intent(TestNetActivity.this, LoginForResponseService.class);
            intent.putExtra("username", "13800000002");
            intent.putExtra("password", "123456");
            bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }


        @Override
        public void onCode(int statusCode) {
            appendLog("信号弱");
        }

        @Override
        public void onStart() {
            appendLog("没有连接蓝帆WIFI");
        }

    }

    class LoginResponseHandler extends LoginHandler {

        public LoginResponseHandler(boolean isAutoLogin, String password) {
            super(isAutoLogin, password);
        }

        @Override
        public void onLoginSuccess(int userid, String username) {
            appendLog("登录成功" + "userId:" + userid + " username:" + username);
            // After a successful login the SmsManagerImpl singleton is stopped, once the result
            // has been logged.
            SmsManagerImpl.getInstance().stop();
        }

        @Override
        public void onLoginFailure(int code) {
            appendLog("登录失败code:" + code);
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            appendLog("errorCode：" + errorCode + " errorMsg：" + errorMsg);
        }

        @Override
        public void onStart() {
            appendLog("没有连接蓝帆WIFI");
        }
    }


    /**
     * Shared by testGetSignalDetails, testSendBalance and testGPS, so those three replies all look
     * the same in the log.
     */
    class SignalHandler extends TextResponseListener {
        @Override
        public void onResponseText(String text) {
            appendLog(text);
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            appendLog("errorCode：" + errorCode + " errorMsg：" + errorMsg);
        }


        /**
         * Any status code, whatever its value, is shown as the same weak-signal message.
         */
        @Override
        public void onCode(int statusCode) {
            appendLog("信号弱");
        }

        @Override
        public void onStart() {
            appendLog("没有连接蓝帆WIFI");
        }

        @Override
        public void onFinish2() {
            appendLog("WIFI切换");
        }
    }

    /**
     * Receives the result of RemoteApi.reportEmpty called from testLogout.
     */
    class LogoutCallback extends LogoutHandler {
        @Override
        protected void onLoggedOut() {
            appendLog("登出成功");
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            appendLog("errorCode：" + errorCode + " errorMsg：" + errorMsg);
        }

        @Override
        public void onCode(int retCode) {
            appendLog("信号弱");

        }

        @Override
        public void onStart() {
            appendLog("没有连接蓝帆WIFI");
        }

        @Override
        public void onFinish2() {
            appendLog("WIFI切换");
        }
    }

    class BalanceCallback extends PairHandler {
        @Override
        public void onValues(int credit, int youHui) {
            appendLog("余额：" + credit + " 优惠：" + youHui);
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            appendLog("errorCode：" + errorCode + " errorMsg：" + errorMsg);
        }

        @Override
        public void onStart() {
            appendLog("没有连接蓝帆WIFI");
        }

        @Override
        public void onFinish2() {
            appendLog("WIFI切换");
        }
    }

    class AuthCallback extends StatusHandler {

        /**
         * Any status code is logged as an account problem together with its value; onUnexpected is
         * the path logged as a normal account.
         */
        @Override
        public void onStatusCode(int statusCode) {
            appendLog("账号异常:" + statusCode);

        }

        @Override
        public void onUnexpected() {
            appendLog("账号正常");
        }

        @Override
        public void onStart() {
            appendLog("没有连接蓝帆WIFI");
        }

        @Override
        public void onFinish2() {
            appendLog("WIFI切换");
        }
    }

    class QueryCallback extends SmsReceiveHandler {

        /**
         * Each received Sms is logged through its own toString, one line per message.
         */
        @Override
        protected void onSmsReceived(Sms sms) {
            appendLog(sms.toString());
        }

        @Override
        public void onError(int statusCode, String statusMsg) {
            appendLog("errorCode：" + statusCode + " errorMsg：" + statusMsg);
        }

        @Override
        public void onStart() {
            appendLog("没有连接蓝帆WIFI");
        }

        @Override
        public void onFinish2() {
            appendLog("WIFI切换");
        }
    }

    class SmsCallback extends SmsSendHandler {

        @Override
        public void onSending(Sms sms) {
            // Registers the Sms with SmsManagerImpl before logging it, so the manager knows about
            // the message even if the send fails later.
            SmsManagerImpl.getInstance().addSms(sms);
            appendLog("检查通过，开始发送：" + sms.toString());
        }

        @Override
        protected void onSendSuccess() {
            appendLog("发送成功");
        }

        @Override
        protected void onSendError(int errorCode, String errorMsg) {
            appendLog("发送失败: errorCode：" + errorCode + " errorMsg：" + errorMsg);
        }

        @Override
        public void onPending() {
            appendLog("字数太长:");
        }

        /**
         * Empty, so a service-unavailable result leaves no trace in the log.
         */
        @Override
        public void onServiceUnavailable() {
        }

        @Override
        public void onTextSelected(String word) {
            appendLog("违禁字:" + word);
        }

        @Override
        public void onCode(int retCode) {
            appendLog("信号弱");
        }

        @Override
        public void onStart() {
            appendLog("没有连接蓝帆WIFI");
        }

        @Override
        public void onFinish2() {
            appendLog("WIFI切换");
        }
    }

    class SmsBatchCallback extends SmsBatchSendHandler {

        @Override
        public void onSendingBatch(List<Sms> smses) {
            for (Sms sms : smses) {
                SmsManagerImpl.getInstance().addSms(sms);
            }
            appendLog("检查通过，开始发送：");
        }

        @Override
        protected void onSendSuccess() {
            appendLog("发送成功");
        }

        @Override
        public void onPending() {
            appendLog("字数太长:");
        }

        /**
         * Empty, as in SmsCallback, so this outcome is not logged.
         */
        @Override
        protected void onServiceUnavailable() {
        }

        @Override
        public void onTextSelected(String word) {
            appendLog("违禁字:" + word);
        }

        @Override
        public void onCode(int retCode) {
            appendLog("信号弱");
        }

        @Override
        protected void onSendError(int errorCode, String errorMsg) {
            appendLog("发送失败: errorCode：" + errorCode + " errorMsg：" + errorMsg);
        }

        @Override
        public void onStart() {
            appendLog("没有连接蓝帆WIFI");
        }

        @Override
        public void onFinish2() {
            appendLog("WIFI切换");
        }

    }
}
