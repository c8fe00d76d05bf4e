/*
 * Callback that the page's JavaScript bridge invokes to ask the host to navigate back.
 */
package cn.velbetra.anshang.widget.webview;

public interface BackListener {
    void onBack();
}
