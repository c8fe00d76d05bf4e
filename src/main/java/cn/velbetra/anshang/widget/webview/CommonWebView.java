/*
 * Container that inflates a WebView, a content frame and a loading view, sets up the WebView, and
 * swaps loading and content visibility when pages finish or fail. A JavaScript bridge lets page
 * scripts reach a BackListener, and script alerts go through the app's message helper. Views must
 * be found before showLoading and setupWebView touch them. Only setmUrl starts loading; the
 * constructors that take a URL just store it.
 */
package cn.velbetra.anshang.widget.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.util.StringUtils;

import com.orhanobut.logger.Logger;

public class CommonWebView extends LinearLayout {

    /**
     * Public and also returned by getWebView, so callers can load or configure pages directly.
     */
    public WebView webView;
    private View contentView;
    /**
     * onJsAlert needs this Context to show messages.
     */
    private Context context;
    /**
     * 内容容器.
     */
    private FrameLayout contentFrame;
    /**
     * 加载view
     */
    private View loadingView;
    private CustomChromeClient chromeClient = null;
    private String url;
    /**
     * 后退回调
     */
    private BackListener backListener;

    public CommonWebView(Context context) {
        super(context);
        init(context);
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonWebView(Context context, String url) {
        super(context);
        this.url = url;
        init(context);
    }

    /**
     * Runs the same steps as init and also stores the back callback, so notifyBack works from the
     * first page.
     */
    public CommonWebView(Context context, String url, BackListener mBackListener) {
        super(context);
        this.context = context;
        this.url = url;
        this.backListener = mBackListener;
        // Inflated without attaching, so it can be added with explicit match-parent params that
        // fill this container.
        contentView = LayoutInflater.from(context).inflate(R.layout.webview_view, this, false);
        LayoutParams rlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(contentView, rlp);
        findViews();
        showLoading();
        setupWebView();
    }

    private void init(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.webview_view, this, false);
        LayoutParams rlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(contentView, rlp);
        findViews();
        showLoading();
        setupWebView();
    }

    private void findViews() {
        webView = (WebView) findViewById(R.id.view_webview_web);
        contentFrame = (FrameLayout) findViewById(R.id.view_webview_flay);
        loadingView = findViewById(R.id.loading);

        // Appends an app marker to the default user agent so pages can tell that requests come
        // from this app.
        String ua = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(ua + " (hsx_android/2.3.3)");
    }

    /**
     * Show loading
     */
    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        // The content stays hidden until onPageFinished or a handled error shows it.
        contentFrame.setVisibility(View.GONE);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new CustomWebViewClient());
        chromeClient = new CustomChromeClient();
        webView.setWebChromeClient(chromeClient);

        // Single-column layout, overview mode and a wide viewport together make pages fit the
        // screen width when loaded.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webSettings.setSupportZoom(true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webSettings.setPluginState(WebSettings.PluginState.ON);
        }

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // Scripts see the bridge as a global object under this name. On API 17 and later only
        // methods marked @JavascriptInterface can be called, so notifyBack is exposed and the
        // other two bridge methods are not.
        webView.addJavascriptInterface(new JsBridge(), "haixiangxian");
    }

    final class JsBridge {

        @JavascriptInterface
        public void notifyBack() {
            if (backListener != null) {
                backListener.onBack();
            }
        }

        public void sendMessage(String customer) {

        }

        public void sendEvent(String eventName, String data, String extra) {

        }
    }

    class CustomWebViewClient extends WebViewClient {

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads each navigated URL in this same WebView and logs it.
            view.loadUrl(url);
            Logger.d(url);
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs for every finished page, including the not-found page loaded after an error,
            // and swaps the loading view for the content.
            loadingView.setVisibility(View.GONE);
            contentFrame.setVisibility(View.VISIBLE);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Any load error (negative platform codes) or code 404 shows the bundled not-found page.
            if (errorCode < 0 || errorCode == 404) {
                loadingView.setVisibility(View.GONE);
                contentFrame.setVisibility(View.VISIBLE);
                webView.loadUrl("file:///android_asset/notfound404.html");
            }
        }
    }

    class CustomChromeClient extends WebChromeClient {

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
        }

        @Override
        public void onHideCustomView() {
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage cm) {
            // Sends page console output to logcat with the source and line number, for debugging
            // scripts.
            Log.d("ZR", cm.message() + " at " + cm.sourceId() + ":" + cm.lineNumber());
            return super.onConsoleMessage(cm);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Shows the alert with the app's own helper instead of a browser dialog. Confirming at
            // once unblocks the page's script, and returning true tells WebView the alert was
            // handled.
            StringUtils.showMessage(context, message);
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            return super.onJsBeforeUnload(view, url, message, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

    public String getmUrl() {
        return url;
    }

    /**
     * Stores the URL and loads it at once; every constructor has already set up webView.
     */
    public void setmUrl(String mUrl) {
        this.url = mUrl;
        webView.loadUrl(url);
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    public WebView getWebView() {
        return webView;
    }
}
