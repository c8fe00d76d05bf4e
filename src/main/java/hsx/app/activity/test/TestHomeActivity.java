/*
 * Test menu screen: the three go* handlers each start one test activity. An SMS broadcast
 * receiver, registered in onCreate and unregistered in onDestroy, shows a toast with the id of
 * each incoming message for as long as this screen exists.
 */
package hsx.app.activity.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import cn.velbetra.api.broadcast.contract.ResultCallback;
import cn.velbetra.api.broadcast.receiver.SmsBroadCastReceiver;

import hsx.app.R2;

public class TestHomeActivity extends AppCompatActivity {
    private SmsBroadCastReceiver smsReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R2.layout.o_activity_test_home);
        // Unlike the database test screen, this callback only shows the id and does not load the
        // message.
        smsReceiver = new SmsBroadCastReceiver(this, new ResultCallback<Long>() {
            @Override
            public void accept(Context context, Long smsId) {
                Toast.makeText(TestHomeActivity.this, "接受到消息:" + smsId, Toast.LENGTH_SHORT).show();
            }
        });
        smsReceiver.register();
    }

    public void goNetTestPage(View view) {
        startActivity(new Intent(this, TestNetActivity.class));
    }

    public void goDatabaseTestPage(View view) {
        startActivity(new Intent(this, TestDatabaseActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        smsReceiver.unregister();
    }

    public void goRxTest(View view) {
        startActivity(new Intent(this, TestRxActivity.class));
    }
}
