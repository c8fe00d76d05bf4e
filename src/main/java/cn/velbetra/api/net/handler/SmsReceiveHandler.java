/*
 * Turns an incoming message frame into a stored Sms. The frame's low nibble, read by DateBytes,
 * picks the layout: 1 for a live message, 2 for a cached one; any other value is ignored. Both
 * paths decode the payload with the shared codec, build the Sms in the decoder callback and offer
 * it to handleSpecialSms first. Only messages it does not consume are marked unread, added to
 * SmsManagerImpl and reported through onSmsReceived.
 */
package cn.velbetra.api.net.handler;

import android.text.TextUtils;

import cn.velbetra.api.codec.DefaultCodec;
import cn.velbetra.api.codec.api.Codec;
import cn.velbetra.api.codec.callback.DecompressLogger;
import cn.velbetra.api.db.table.Sms;
import cn.velbetra.api.location.CoordinateUtils;
import cn.velbetra.api.net.response.BaseResponseListener;
import cn.velbetra.api.notification.TyphoonNotifier;
import cn.velbetra.api.sms.SmsManagerImpl;
import cn.velbetra.api.sms.SmsType;
import cn.velbetra.api.util.DateBytes;
import cn.velbetra.api.util.Logger;
import cn.velbetra.api.util.NumberUtils;

import java.util.Arrays;
import java.util.Map;

/**
 * 接收短信回调
 */
public abstract class SmsReceiveHandler extends BaseResponseListener {

    private Codec decoder;

    public SmsReceiveHandler() {
        decoder = DefaultCodec.getInstance();
    }

    @Override
    public final void onData(byte[] data) {

    }

    @Override
    public final void onCode(int code) {

    }

    /**
     * All handling happens in this override; onData and onCode are sealed as no-ops.
     */
    @Override
    public final void onSuccess(Map<String, String> headers, byte[] data) {
        int type = DateBytes.readLowNibble(data);
        Logger.info(headers.toString());
        switch (type) {
            case 0x1:
                handleSms(headers, data);
                break;
            case 0x2:
                handleCachedSms(headers, data);
                break;
        }
    }

    private void handleSms(final Map<String, String> headers, final byte[] data) {
        final int userId = DateBytes.readMiddleValue(data);
        // Bytes 4 to 8 hold the sender as a number, kept as decimal text; the payload starts at
        // byte 9.
        final String username = String.valueOf(NumberUtils.bytesToLong(Arrays.copyOfRange(data, 4, 9)));
        byte[] content = Arrays.copyOfRange(data, 9, data.length);
        // The Sms is built inside the decoder callback, so it is stored and reported only once
        // decoding produces text.
        decoder.decodeWithLog(content, new DecompressLogger() {
            @Override
            public void onAsyncDecompress(String text) {
                Sms sms = new Sms();
                sms.setDirect(1);
                sms.setUserId(userId);
                sms.setUsername(username);
                sms.setContent(text);
                // Text that the coordinate check accepts is stored as a LOCATION message;
                // everything else is stored as TEXT.
                if (CoordinateUtils.isValidCoordinateString(text)) {
                    sms.setType(SmsType.LOCATION);
                } else {
                    sms.setType(SmsType.TEXT);
                }
                sms.setTime(System.currentTimeMillis());
                // The device receive time comes from the "time" header and is 0 when the header is
                // missing or malformed.
                sms.setTimeDeviceReceiver(parseTime(headers.get("time")));

                if (!handleSpecialSms(sms)) {
                    sms.setUnread(true);
                    Logger.debug("正常短信：" + sms.toString());
                    SmsManagerImpl.getInstance().addSms(sms);
                    onSmsReceived(sms);
                }
            }
        });

    }

    private void handleCachedSms(final Map<String, String> headers, final byte[] data) {
        final int userId = DateBytes.readMiddleValue(data);
        // The cached layout inserts one byte at index 4 that counts 20-minute steps back from now.
        // This shifts the sender to bytes 5 to 9 and the payload to byte 10.
        final long timeServerReceived = timeBefore(NumberUtils.bytesToInt(new byte[]{data[4]}));
        final String username = String.valueOf(NumberUtils.bytesToLong(Arrays.copyOfRange(data, 5, 10)));
        byte[] content = Arrays.copyOfRange(data, 10, data.length);
        decoder.decodeWithLog(content, new DecompressLogger() {
            @Override
            public void onAsyncDecompress(String text) {
                Sms sms = new Sms();
                sms.setDirect(1);
                sms.setUserId(userId);
                sms.setUsername(username);
                sms.setContent(text);
                if (CoordinateUtils.isValidCoordinateString(text)) {
                    sms.setType(SmsType.LOCATION);
                } else {
                    sms.setType(SmsType.TEXT);
                }

                sms.setTime(System.currentTimeMillis());
                sms.setTimeDeviceReceiver(parseTime(headers.get("time")));
                sms.setTimeServerReceiver(timeServerReceived);

                if (!handleSpecialSms(sms)) {
                    sms.setUnread(true);
                    Logger.debug("缓存短信：" + sms.toString());
                    SmsManagerImpl.getInstance().addSms(sms);
                    onSmsReceived(sms);
                }
            }
        });

    }

    /**
     * Returns true when the message is consumed. A message from the fixed sender username is
     * handed to TyphoonNotifier and kept out of the normal store.
     */
    protected boolean handleSpecialSms(Sms sms) {
        boolean consume = false;
        if (sms.getUsername().equals("13800000001")) {
            Logger.debug("收到台风消息：" + sms.getContent());
            new TyphoonNotifier(sms);
            consume = true;
        }
        return consume;
    }

    // 每个单位为20分钟
    private long timeBefore(int intervals) {
        // Example: 3 intervals give now minus 3,600,000 ms, which is one hour earlier.
        return System.currentTimeMillis() - 1200000 * intervals;
    }

    protected abstract void onSmsReceived(Sms command);

    /**
     * Expects "type,millis". Any other shape, a non-numeric part or a missing header leaves 0.
     * Example: "3,28800000" gives 0 after the 28,800,000 ms shift, while "1,28800000" stays
     * 28800000.
     */
    private long parseTime(String timeString) {
        long time = 0;
        if (!TextUtils.isEmpty(timeString)) {
            String[] split = timeString.split(",");
            if (split.length == 2) {
                try {
                    int phoneType = Integer.parseInt(split[0]);
                    time = Long.parseLong(split[1]);
                    // 类型3的时间减去8小时
                    if (phoneType == 3) {
                        time = time - 28800000L;
                    }
                } catch (NumberFormatException e) {

                }
            }
        }
        return time;
    }

}
