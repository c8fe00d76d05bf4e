/*
 * On construction, starts a repeating timer that sends a text message to a fixed recipient through
 * MessageSender while both the app user and the chat SDK are logged in. Each tick's count becomes
 * the message body. The listener passed to MessageSender turns some of its callbacks into log
 * lines and toasts on the main thread. The subscription is not kept, so nothing in this class
 * stops the timer once an instance exists.
 */
package cn.velbetra.anshang.chat;

import android.widget.Toast;

import cn.velbetra.anshang.chat.contract.ChatItemListener;
import cn.velbetra.anshang.chat.singlechat.MessageSender;
import cn.velbetra.land.app.HsxApp;
import cn.velbetra.land.app.UserManager;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMMessage;
import com.orhanobut.logger.Logger;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class PeriodicSender {
    private MessageSender sender;
    public PeriodicSender(){
        sender=new MessageSender();
        // The first tick comes after 3 seconds, then one every 600 seconds: ticks 0 and 1 fire at
        // 3 s and 603 s and send the texts 0 and 1. Ticks are observed on the main thread, where
        // the login checks and the send run.
        Observable.interval(3L,600L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Ticks that arrive while either login is missing are dropped, not queued,
                        // so the number in the next sent text skips them.
                        if (!UserManager.getInstance().isLoggedIn() || !EMChat.getInstance().isLoggedIn()){
                            return;
                        }
                        // Captured by onDelete, which shows this tick's text.
                        String text=String.valueOf(aLong);
                        sender.send(
                                EMMessage.Type.TXT,
                                String.valueOf(aLong),
                                null,
                                0,
                                "13800000000",
                                new ChatItemListener() {
                                    @Override
                                    public void onCopy() {

                                    }
                                    @Override
                                    public void onDelete() {
                                        // onDelete logs and toasts the tick text, posting through
                                        // the main thread before the toast is shown.
                                        Observable.just(text)
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Action1<String>(){
                                                    @Override
                                                    public void call(String s) {
                                                        Logger.i("测试-->发送成功：",s);
                                                        Toast.makeText(HsxApp.getInstance(),s,Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                    }
                                    @Override
                                    public void onResend() {

                                    }
                                    @Override
                                    public void onSendText(final String text) {
                                        // The text parameter shadows the tick text, so this shows
                                        // whatever text MessageSender passes in.
                                        Observable.just(text)
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Action1<String>(){
                                                    @Override
                                                    public void call(String s) {
                                                        Logger.i("测试-->发送失败：",s);
                                                        Toast.makeText(HsxApp.getInstance(),s,Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                    }

                                    @Override
                                    public void onRecall() {
                                        // Shows a fixed message with no log line; onCopy and
                                        // onResend do nothing.
                                        Observable.just("发送失败")
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Action1<String>(){
                                                    @Override
                                                    public void call(String s) {
                                                        Toast.makeText(HsxApp.getInstance(),s,Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                    }
                                }
                        );
                    }
                });
    }
}
