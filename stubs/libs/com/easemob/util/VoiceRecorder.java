// Stand-in for the Easemob IM SDK 2.x (com.easemob.util.VoiceRecorder): records an AMR voice message into the user's
// voice folder and reports the loudness (0-13) to the given Handler as Message.what while recording.
package com.easemob.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;

import java.io.File;

public class VoiceRecorder {
    /** What stopRecoding returns when no usable file was written. */
    private static final int FILE_INVALID = -1011;

    private final Handler handler;
    private MediaRecorder recorder;
    private File file;
    private long startTime;
    private volatile boolean isRecording;

    public VoiceRecorder(Handler handler) {
        this.handler = handler;
    }

    public String startRecording(String appKey, String toChatUsername, Context context) {
        discardRecording();
        file = new File(PathUtil.getInstance().getVoicePath(), toChatUsername + System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setAudioChannels(1);
        recorder.setAudioSamplingRate(8000);
        recorder.setOutputFile(file.getAbsolutePath());
        try {
            recorder.prepare();
        } catch (Exception e) {
            recorder.release();
            recorder = null;
            throw new IllegalStateException(e);
        }
        recorder.start();
        isRecording = true;
        startTime = System.currentTimeMillis();
        final MediaRecorder current = recorder;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (isRecording && recorder == current) {
                    try {
                        handler.sendEmptyMessage(current.getMaxAmplitude() * 13 / 0x7FFF);
                        Thread.sleep(100);
                    } catch (Exception e) {
                        return;
                    }
                }
            }
        }).start();
        return file.getAbsolutePath();
    }

    /** Stops and returns the length in seconds, or -1011 when nothing usable was recorded. */
    public int stopRecoding() {
        if (recorder == null) {
            return 0;
        }
        release();
        if (!file.isFile() || file.length() == 0) {
            file.delete();
            return FILE_INVALID;
        }
        return (int) ((System.currentTimeMillis() - startTime) / 1000);
    }

    public void discardRecording() {
        if (recorder != null) {
            release();
            file.delete();
        }
    }

    public boolean isRecording() {
        return isRecording;
    }

    public String getVoiceFilePath() {
        return file == null ? null : file.getAbsolutePath();
    }

    private void release() {
        isRecording = false;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop throws when no data was captured; the file check tells the caller
        }
        recorder.release();
        recorder = null;
    }
}
