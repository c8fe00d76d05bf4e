// Stand-in for AgentWeb 1.x (com.just.library, com.just.agentweb:agentweb), written from this project's callers:
// builds a WebView with a progress indicator into the given parent, loads pages, reports titles and progress to
// the given callbacks and clients, and steps back through the page history.
package com.just.library;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class AgentWeb {

    private static final int DEFAULT_INDICATOR_COLOR = Color.parseColor("#1aad19");
    private static final int INDICATOR_HEIGHT_DP = 3;

    private final WebView mWebView;
    private final ProgressBar mIndicator;
    private final WebLifeCycle mWebLifeCycle;
    private final ChromeClientCallbackManager.ReceivedTitleCallback mReceivedTitleCallback;
    private final WebChromeClient mWebChromeClient;
    private final WebViewClient mWebViewClient;

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment.getActivity());
    }

    private AgentWeb(AgentBuilder builder) {
        Activity activity = builder.mActivity;
        mReceivedTitleCallback = builder.mReceivedTitleCallback;
        mWebChromeClient = builder.mWebChromeClient;
        mWebViewClient = builder.mWebViewClient;
        FrameLayout webParent = new FrameLayout(activity);
        mWebView = new WebView(activity);
        webParent.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.mEnableIndicator) {
            mIndicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            mIndicator.setMax(100);
            mIndicator.setProgressDrawable(new ClipDrawable(new ColorDrawable(builder.mIndicatorColor), Gravity.START, ClipDrawable.HORIZONTAL));
            int height = (int) (INDICATOR_HEIGHT_DP * activity.getResources().getDisplayMetrics().density);
            webParent.addView(mIndicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        } else {
            mIndicator = null;
        }
        builder.mViewGroup.addView(webParent, builder.mLayoutParams);
        mWebLifeCycle = new WebLifeCycle(mWebView);
    }

    /** Settings and clients go on the WebView before the first page loads. */
    void ready() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(mWebViewClient != null ? mWebViewClient : new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mIndicator != null) {
                    mIndicator.setProgress(newProgress);
                    mIndicator.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                }
                if (mWebChromeClient != null) {
                    mWebChromeClient.onProgressChanged(view, newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (mReceivedTitleCallback != null) {
                    mReceivedTitleCallback.onReceivedTitle(view, title);
                }
                if (mWebChromeClient != null) {
                    mWebChromeClient.onReceivedTitle(view, title);
                }
            }
        });
    }

    WebView getWebView() {
        return mWebView;
    }

    public WebLifeCycle getWebLifeCycle() {
        return mWebLifeCycle;
    }

    /** Goes one page back; false when there is no page to go back to. */
    public boolean back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent keyEvent) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    public void clearWebCache() {
        mWebView.clearCache(true);
    }

    public enum SecurityType {
        strict
    }

    public static class AgentBuilder {

        private final Activity mActivity;
        private ViewGroup mViewGroup;
        private ViewGroup.LayoutParams mLayoutParams;
        private boolean mEnableIndicator;
        private int mIndicatorColor = DEFAULT_INDICATOR_COLOR;
        private ChromeClientCallbackManager.ReceivedTitleCallback mReceivedTitleCallback;
        private WebChromeClient mWebChromeClient;
        private WebViewClient mWebViewClient;

        AgentBuilder(Activity activity) {
            mActivity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup viewGroup, ViewGroup.LayoutParams layoutParams) {
            mViewGroup = viewGroup;
            mLayoutParams = layoutParams;
            return this;
        }

        public AgentBuilder useDefaultIndicator() {
            mEnableIndicator = true;
            return this;
        }

        public AgentBuilder defaultProgressBarColor() {
            mIndicatorColor = DEFAULT_INDICATOR_COLOR;
            return this;
        }

        public AgentBuilder setReceivedTitleCallback(ChromeClientCallbackManager.ReceivedTitleCallback receivedTitleCallback) {
            mReceivedTitleCallback = receivedTitleCallback;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            mWebChromeClient = webChromeClient;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient webViewClient) {
            mWebViewClient = webViewClient;
            return this;
        }

        /** Strict checking applies to JavaScript interfaces added through AgentWeb; the callers add none. */
        public AgentBuilder setSecutityType(SecurityType type) {
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }
}
