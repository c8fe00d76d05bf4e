/*
 * Callbacks for message actions: recall, copy, resend, delete and sending a text.
 */
package cn.velbetra.anshang.chat.contract;

public interface ChatItemListener {
    void onRecall();
    void onCopy();
    void onResend();
    void onDelete();
    void onSendText(String msg);
}
