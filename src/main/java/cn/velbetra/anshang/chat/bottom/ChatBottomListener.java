/*
 * Callbacks the chat input bar calls on its host: the record button to set up, text to send, an
 * add-panel choice, chosen images and a voice recorder.
 */
package cn.velbetra.anshang.chat.bottom;

import android.widget.Button;

import cn.velbetra.anshang.chat.bottom.add.AddSMFragment;

import com.easemob.util.VoiceRecorder;

import java.util.List;

/**
 * 聊天底部处理接口
 */
public interface ChatBottomListener {

    void setupRecordButton(Button recording);

    void onSendText(String message);

    void onAddTypeSelected(AddSMFragment.Type type);

    void onImagesSelected(List<String> images);

    void onRecorderReady(VoiceRecorder voiceRecorder);

}
