/*
 * A single callback, fired when page JavaScript calls the bridge's triggerCallback.
 */
package hsx.app.widget.webview;

public interface WebViewCallback {
    void onCallback();
}
