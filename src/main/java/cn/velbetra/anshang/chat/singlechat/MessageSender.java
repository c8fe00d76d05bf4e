/*
 * Sends chat messages in two stages. The message is built, added to the local conversation as
 * INPROGRESS and announced through listener.onCopy; then an event is logged through HsxApi, and
 * the "result" field of its JSON reply decides delivery. Result 1 hands the message to
 * EMChatManager, while 2 finishes text locally as SUCCESS and fails image or voice with a
 * not-supported notice. Errors mark the message FAIL and save it, and outcomes reach the
 * ChatItemListener as onDelete, onSendText or onRecall.
 */
package cn.velbetra.anshang.chat.singlechat;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.annotation.NonNull;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.chat.contract.ChatItemListener;
import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.subscriber.ResultSubscriber;
import cn.velbetra.land.app.HsxApp;
import cn.velbetra.land.app.UserManager;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

import rx.schedulers.Schedulers;

public class MessageSender {

    /**
     * The handler argument is ignored; neither constructor stores any state.
     */
    @Deprecated
    public MessageSender(Handler handler) {
    }

    public MessageSender() {
    }

    /**
     * Final delivery stage. Success sets SUCCESS and calls onDelete; failure sets FAIL and passes
     * "code:error" to onSendText. Progress is ignored, and the listener may be null.
     */
    private void sendWithCallback(final EMMessage message, final ChatItemListener listener) {
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {

            @Override
            public void onSuccess() {
                message.status = EMMessage.Status.SUCCESS;
                if (listener != null) {
                    listener.onDelete();
                }
            }

            @Override
            public void onError(int code, String error) {
                MobclickAgent.onEvent(HsxApp.getInstance(), "send_error_hx");
                Logger.e("环信发送失败：", new Object[0]);
                message.status = EMMessage.Status.FAIL;
                if (listener != null) {
                    listener.onSendText(code + ":" + error);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
            }

        });
    }


    @NonNull
    private EMMessage buildMessage(EMMessage.Type type, String text, String img, int length, String chatTarget) {
        final EMMessage message;

        if (type == EMMessage.Type.IMAGE) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(img, options);
            message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
            ImageMessageBody body = new ImageMessageBody(new File(img));
            message.addBody(body);
        } else if (type == EMMessage.Type.VOICE) {
            message = EMMessage.createSendMessage(EMMessage.Type.VOICE);
            VoiceMessageBody body = new VoiceMessageBody(new File(img), length);
            message.addBody(body);
        } else {
            message = EMMessage.createSendMessage(EMMessage.Type.TXT);
            TextMessageBody txtBody = new TextMessageBody(text);
            message.addBody(txtBody);
        }
        // The recipient is chatTarget and the sender is the current user's hx username.
        message.setReceipt(chatTarget);
        message.setFrom(UserManager.getInstance().getHxUsername());
        return message;
    }

    /**
     * listener must be non-null here, because onCopy is called without a check, although the later
     * callbacks tolerate null.
     */
    public void send(EMMessage.Type type, String text, String img, int length, final String chatTarget, ChatItemListener listener) {
        MobclickAgent.onEvent(HsxApp.getInstance(), "send");
        final EMMessage message = buildMessage(type, text, img, length, chatTarget);
        message.status = EMMessage.Status.INPROGRESS;
        EMChatManager.getInstance().getConversation(chatTarget).addMessage(message);
        listener.onCopy();
        final SendResultCallback callback;
        // Maps the type to the logged code: TXT 1, IMAGE 2, VOICE 3, and 0 for any other type. For
        // example, an image with null text logs (2, "", chatTarget), and a text logs (1, text,
        // chatTarget).
        int messageType = 0; //0无效值
        String detail=null;
        switch (type) {
            case TXT:
                messageType = 1;
                break;
            case IMAGE:
                messageType = 2;
                detail="";
                break;
            case VOICE:
                messageType = 3;
                detail="";
                break;
        }
        callback = new SendResultCallback(message,listener);
        // The log call runs on the io scheduler and is observed on the main thread, so
        // SendResultCallback runs there.
        HsxApi.logEvent(messageType, text == null ? detail : text, chatTarget)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    private class SendResultCallback extends ResultSubscriber<JSONObject> {
        private ChatItemListener messageRef;
        private EMMessage message;
        private int resultCode = 0;

        SendResultCallback(EMMessage data, ChatItemListener listener) {
            this.messageRef = listener;
            this.message = data;
        }

        @Override
        protected void handleUnexpectedError(Throwable throwable) {

        }

        @Override
        public void onSuccess2(JSONObject response) {
            try {
                resultCode = response.getInt("result");
                if (1 == resultCode) {
                    sendWithCallback(message, messageRef);
                    Logger.i("发送到岸上的信息");
                } else if (2 == resultCode) {
                    MobclickAgent.onEvent(HsxApp.getInstance(), "send_ocean");
                    if (((message.getType() != EMMessage.Type.TXT))) {
                        message.status = EMMessage.Status.FAIL;
                        EMChatManager.getInstance().saveMessage(message);
                        if (messageRef != null) {
                            messageRef.onSendText(HsxApp.getInstance().getString(R.string.image_voice_not_support));
                        }
                    } else {
                        // Under result 2, a text message is tagged with messageType 3 and saved as
                        // sent without going through EMChatManager.sendMessage.
                        message.setAttribute("messageType", 3);
                        message.status = EMMessage.Status.SUCCESS;
                        EMChatManager.getInstance().saveMessage(message);
                        if (messageRef != null) {
                            messageRef.onDelete();
                        }
                        Logger.i("发送到海上的信息");
                    }
                }
            } catch (Exception e) {
                if (messageRef != null) {
                    messageRef.onRecall();
                }
                e.printStackTrace();
            }
        }

        @Override
        public void onHsxError(int code, String tips) {
            reportSendError(code, tips);
        }

        @Override
        public void onHttpError(int tag, HttpException e) {
            // HTTP failures report the tag with null tips, so onSendText receives null.
            reportSendError(tag, null);
        }

        private void reportSendError(int code, String tips) {
            MobclickAgent.onEvent(HsxApp.getInstance(), "send_error_service");
            Logger.e("本服务器发送失败：" + code, new Object[0]);
            message.status = EMMessage.Status.FAIL;
            EMChatManager.getInstance().saveMessage(message);
            if (messageRef != null) {
                messageRef.onSendText(tips);
            }
        }
    }


}
