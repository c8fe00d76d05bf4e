/*
 * A compose screen that sends the typed text as an SMS to a fixed number and then opens the
 * conversation. Tapping the confirm menu item sends a logged-in user to publish() and anyone else
 * to the login screen. publish() prefixes the text, encodes it asynchronously, and picks
 * sendMessage for short text or sendLongMessage for long text. sendLongMessage sends the first 30
 * characters and, only after that part succeeds, passes the rest to sendMessage. publish() shows
 * loadingDialog, and the send callbacks or the encoding error handler dismiss it.
 */
package hsx.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velbetra.api.auth.LoginManager;
import cn.velbetra.api.codec.DefaultCodec;
import cn.velbetra.api.db.table.Sms;
import cn.velbetra.api.net.RemoteApi;
import cn.velbetra.api.net.handler.SmsSendHandler;
import cn.velbetra.api.sms.SmsManagerImpl;
import cn.velbetra.api.sms.SmsType;

import app.base.core.BaseActivity;
import hsx.app.R2;
import hsx.app.rx.RxSchedulers;
import hsx.app.dialog.Dialogs;
import hsx.app.dialog.WaitingDialog;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 信息发布页
 */

public class CustomPublishActivity extends BaseActivity {


  /**
   * Filled by ButterKnife.bind in onCreate; these fields are null until then.
   */
  @BindView(R2.id.o_toolbar) Toolbar toolbar;
  @BindView(R2.id.o_inputText) EditText inputText;
  /**
   * Shows a live character count against 60; nothing here stops input beyond 60.
   */
  @BindView(R2.id.o_tvLimit) TextView tvLimit;


  /**
   * Shared by publish() and every send callback, so one dialog spans the whole, possibly two-part,
   * send.
   */
  private WaitingDialog loadingDialog;

  /**
   * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-Activity context such as the
   * application context.
   */
  public static void start(Context context) {
    Intent starter = new Intent(context, CustomPublishActivity.class);
    starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(starter);
  }

  /**
   * The layout must be set before ButterKnife.bind, and bind must run before the toolbar is passed
   * to setSupportActionBar, or the views would still be null.
   */
  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R2.layout.o_activity_custom_publish);
    ButterKnife.bind(this);
    setSupportActionBar(toolbar);
    loadingDialog = Dialogs.createWaitingDialog(this);
    inputText.requestFocus();


    inputText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable editable) {

        // Counts the raw, untrimmed text, so "hi " shows "3/60" although publish() sends "hi".
        tvLimit.setText(editable.toString().length() + "/60");
      }
    });
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R2.menu.o_menu_confirm, menu);
    // The confirm item is shown for every user; the login check happens only when it is tapped.
    return super.onCreateOptionsMenu(menu);
  }

  /**
   * Other menu items fall through to the superclass unchanged.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R2.id.o_menu_confirm) {
      if (LoginManager.getInstance().isLoggedIn()) {
        publish();
      } else {
        LoginActivity.start(this);
      }
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Input is trimmed first; blank or whitespace-only input shows a toast and returns before the
   * dialog is shown, so nothing is sent.
   */
  private void publish() {
    final String content = inputText.getText().toString().trim();
    if (content.length() == 0) {
      showToast("请填写内容");
      return;
    }
    // Only the send handlers' callbacks or an encoding error dismiss this dialog.
    loadingDialog.show();
    // The prefix is counted in the length check below, so typing "hi" encodes "G:hi".
    final String text = "G:" + content;
    // 编码后长度小于67字节时一次发送，否则拆分发送
    DefaultCodec.getInstance().encodeAsync(text).map(new Func1<byte[], Boolean>() {
      @Override public Boolean call(byte[] bytes) {
        // True means the encoded bytes fit in one message, e.g. 66 bytes goes to sendMessage and
        // 67 goes to sendLongMessage.
        return (bytes.length < 67);
      }
    }).compose(RxSchedulers.applySchedulers()).subscribe(new Action1() {
      @Override public void call(Object ok) {
        handleResult((Boolean) ok);
      }

      public void handleResult(Boolean ok) {
        if (ok) {
          sendMessage(text);
        } else {
          sendLongMessage(text);
        }
      }
    }, new Action1<Throwable>() {
      // An encoding failure only closes the dialog; no toast is shown and nothing is sent.
      @Override public void call(Throwable throwable) {
        loadingDialog.dismiss();
      }
    });
  }

  /**
   * Sends content to the fixed number and saves it. onSending keeps the Sms so onSendSuccess can
   * file it. Each failure callback closes the dialog and shows its own toast.
   */
  private void sendMessage(String content) {
    RemoteApi.sendMessageAndSave(this, "17700000000", content, new SmsSendHandler() {
      private Sms sms;

      @Override public void onSending(Sms sms) {
        this.sms = sms;
      }

      // On success the Sms is marked TEXT and added to that number's session, then this screen
      // closes and the conversation opens.
      @Override protected void onSendSuccess() {
        loadingDialog.dismiss();
        sms.setType(SmsType.TEXT);
        SmsManagerImpl.getInstance().getSession("17700000000").addSms(sms);
        finish();
        MsgConversationActivity.startCustomerService(getActivity());
      }

      @Override protected void onSendError(int code, String message) {
        loadingDialog.dismiss();
        showToast(getString(R2.string.o_netError_, String.valueOf(code)));
      }

      @Override public void onPending() {
        loadingDialog.dismiss();
        showToast(getString(R2.string.o_smsOverMax));
      }

      @Override public void onServiceUnavailable() {
        loadingDialog.dismiss();
        showToast(getString(R2.string.o_DeviceBusy));
      }

      @Override public void onCode(int level) {
        loadingDialog.dismiss();
        showToast(getString(R2.string.o_signalNotEnoughTryLater_, String.valueOf(level)));
      }

      @Override public void onStart() {
        loadingDialog.dismiss();
        showToast(R2.string.o_plsConnectHsxWifi);
      }

      @Override public void onFinish2() {
        loadingDialog.dismiss();
      }
    });
  }

  /**
   * Input of 30 characters or fewer goes through sendMessage as one message, even when its encoded
   * size reached 67 bytes. Longer input is split: e.g. 45 characters gives a 30-character first
   * part and a 15-character second part, each trimmed.
   */
  private void sendLongMessage(final String text) {
    // 超过30个字符时拆成两条，先发前30个字符，成功后再发其余部分
    if (text.length() > 30) {
      final String msg1 = text.substring(0, 30).trim();
      final String msg2 = text.substring(30, text.length()).trim();
      RemoteApi.sendMessageAndSave(this, "17700000000", msg1, new SmsSendHandler() {
        private Sms sms;

        @Override public void onSending(Sms sms) {
          this.sms = sms;
        }

        // The dialog stays open here because the second part still has to go out; sendMessage's
        // handler closes it, finishes the screen and opens the conversation.
        @Override protected void onSendSuccess() {
          sms.setType(SmsType.TEXT);
          SmsManagerImpl.getInstance().getSession("17700000000").addSms(sms);
          sendMessage(msg2);
        }

        // If the first part fails, the second part is never sent.
        @Override protected void onSendError(int code, String message) {
          loadingDialog.dismiss();
          showToast(getString(R2.string.o_netError_, String.valueOf(code)));
        }

        @Override public void onPending() {
          loadingDialog.dismiss();
          showToast(getString(R2.string.o_smsOverMax));
        }

        @Override public void onServiceUnavailable() {
          loadingDialog.dismiss();
          showToast(getString(R2.string.o_DeviceBusy));
        }

        @Override public void onCode(int level) {
          loadingDialog.dismiss();
          showToast(getString(R2.string.o_signalNotEnoughTryLater_, String.valueOf(level)));
        }

        @Override public void onStart() {
          loadingDialog.dismiss();
          showToast(R2.string.o_plsConnectHsxWifi);
        }

        @Override public void onFinish2() {
          loadingDialog.dismiss();
        }
      });
    } else {
      sendMessage(text);
    }
  }

}
