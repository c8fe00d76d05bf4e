/*
 * Listener told when SMS handling starts and when it stops.
 */
package cn.velbetra.api.sms.manager;

public interface SmsStateListener {

    // 开始
    void onStart();

    // 结束
    void onStop();

}
