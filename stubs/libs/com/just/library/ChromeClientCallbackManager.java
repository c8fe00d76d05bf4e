// Stand-in for AgentWeb 1.x (com.just.library), written from this project's callers: the callbacks AgentWeb
// hands the page's events to.
package com.just.library;

import android.webkit.WebView;

public class ChromeClientCallbackManager {

    public interface ReceivedTitleCallback {

        void onReceivedTitle(WebView view, String title);
    }
}
