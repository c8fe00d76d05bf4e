/*
 * Wraps a WebView in a LinearLayout that shows a loading view until a page finishes, then swaps in
 * the web content. Every constructor inflates the same layout, looks up the web, content and
 * loading views, shows loading, then configures the WebView. That order matters because each later
 * step uses fields found earlier. PageWebViewClient ends the loading state when a page finishes or
 * fails, showing a bundled asset page on failure. ChromeWebClient turns JavaScript alerts into app
 * messages, and JsBridge lets page script reach the optional WebViewCallback. Pages load only
 * through setmUrl or loadHtml; a URL given to a constructor is only stored.
 */
package hsx.app.widget.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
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

import com.orhanobut.logger.Logger;

import hsx.app.R2;
import app.util.FormUtils;

/**
 * H5 页面视图
 */
public class CommonWebView extends LinearLayout {

    /**
     * The inflated layout, added to this view so that it fills it.
     */
    private View rootView;

    /**
     * Read back by getmUrl. Constructors only store it, while setmUrl stores and loads it.
     */
    private String url;
    public WebView webView;
    /**
     * Used by onJsAlert to show messages; every constructor path sets it.
     */
    private Context context;
    private FrameLayout contentLayout;
    private View loadingView;

    private ChromeWebClient chromeClient = null;
    /**
     * Only the three-argument constructor sets it, so bridge calls on other instances do nothing.
     */
    private WebViewCallback callback;

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public CommonWebView(Context context, String url, WebViewCallback callback) {
        super(context);
        this.context = context;
        this.url = url;
        this.callback = callback;
        // Inflated without attaching, so addView below can give it explicit layout params.
        this.rootView = LayoutInflater.from(context).inflate(R2.layout.o_webview_view, this, false);
        // -1 is MATCH_PARENT for both width and height, so the layout fills this view.
        LayoutParams layoutp = new LayoutParams(-1,-1);
        this.addView(rootView,layoutp);
        this.findViews();
        // The spinner stays up until onPageFinished or a load error swaps in the content.
        this.showLoading();
        this.setupWebView();
    }

    public CommonWebView(Context context) {
        super(context);
        this.initView(context);
    }

    public CommonWebView(Context context, String url) {
        super(context);
        this.url = url;
        this.initView(context);
    }

    /**
     * Shared by the other constructors. It does the same steps as the three-argument constructor,
     * except that it sets neither callback nor url.
     */
    private void initView(Context context) {
        this.context = context;
        this.rootView = LayoutInflater.from(context).inflate(R2.layout.o_webview_view, this, false);
        LayoutParams layoutp = new LayoutParams(-1,-1);
        this.addView(rootView,layoutp);
        this.findViews();
        this.showLoading();
        this.setupWebView();
    }

    private void findViews() {
        // The layout must contain all three ids, because showLoading and setupWebView use these
        // fields at once.
        webView = (WebView) this.findViewById(R2.id.o_view_webview_web);
        contentLayout = (FrameLayout)this.findViewById(R2.id.o_view_webview_flay);
        loadingView = (View)this.findViewById(R2.id.o_loading);
    }

    /**
     * Loading and content are kept exclusive: one is visible while the other is gone.
     */
    private void showLoading() {
        loadingView.setVisibility(VISIBLE);
        contentLayout.setVisibility(GONE);
    }

    /**
     * web 基础设置
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void setupWebView() {
        WebSettings settings;
        settings = webView.getSettings();
        // 允许使用js
        settings.setJavaScriptEnabled(true);
        // 允许js自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The clients are installed before any load, so onPageFinished clears the loading view
        // even for the first page.
        webView.setWebViewClient(new PageWebViewClient());

        chromeClient = new ChromeWebClient();
        webView.setWebChromeClient(chromeClient);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 不显示滚动条
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        //设置支持缩放
        settings.setSupportZoom(true);
        // 启用对Plugins的支持,包括默认的插件和用户自定义的插件
        settings.setPluginState(WebSettings.PluginState.ON);
        // Together with the wide viewport below, this lays the page out at its viewport width and
        // then zooms out to fit the screen width.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        // 编码方式
        settings.setDefaultTextEncodingName("utf-8");
        // Page script reaches JsBridge through a global object of this name, for example
        // haixiangxian.triggerCallback().
        webView.addJavascriptInterface(new JsBridge(), "haixiangxian");

    }

    public String getmUrl() {
        return url;
    }

    public void setmUrl(String murl) {
        // Stores the URL and starts loading it at once.
        this.url = murl;
        webView.loadUrl(murl);
    }

    /**
     * 加载Html
     *
     * @param html html或js代码
     */
    public void loadHtml(String html) {
        // With a null base URL the content loads as about:blank, so relative links and resources
        // have nothing to resolve against.
        webView.loadDataWithBaseURL(null, html, "text/html", "charset=UTF-8", null);
    }

    /**
     * Drives the swap from loading to content: both onPageFinished and the error branch hide
     * loading and show content.
     */
    class PageWebViewClient extends WebViewClient {

        @SuppressLint("NewApi")
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String arg1) {
            return super.shouldInterceptRequest(webView, arg1);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is loaded into this same WebView, and the URL is logged.
            view.loadUrl(url);
            Logger.d(url);
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView arg0, String arg1) {
            super.onPageFinished(arg0, arg1);
            // Runs for each finished page, including the fallback page and later navigations, so
            // the swap can safely repeat.
            loadingView.setVisibility(GONE);
            contentLayout.setVisibility(VISIBLE);
        }

        @Override
        public void onLoadResource(WebView arg0, String arg1) {
            super.onLoadResource(arg0, arg1);
        }

        /**
         * 重写 onReceivedError 方法,是当请求页面错误时调用
         * <p/>
         * 网页找不到报404错误，应该让页面显示默认的错误提示
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Example: a host lookup failure (-2) takes the branch below; any other non-negative
            // code except 404 leaves the page as it is.
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Any load error (negative platform codes) or 404 swaps in the bundled fallback page.
            if (errorCode < 0 || errorCode == 404){
                loadingView.setVisibility(GONE);
                contentLayout.setVisibility(VISIBLE);
                // Loading the fallback into the same WebView runs onPageFinished again for that
                // page.
                webView.loadUrl("file:///android_asset/notfound404.html");
            }
        }

    }

    /**
     * WebChromeClient主要辅助WebView处理Javascript的对话框,网站图标,网站标题等等
     */
    class ChromeWebClient extends WebChromeClient {

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
        }

        @Override
        public void onHideCustomView() {
        }

        /**
         * 获取JS向用户抛出的异常
         */
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Logs each console message as "message at source:line" under the tag ZR, then defers
            // to the default handling.
            Log.d("ZR", consoleMessage.message() + " at "
                    + consoleMessage.sourceId() + ":"
                    + consoleMessage.lineNumber());
            return super.onConsoleMessage(consoleMessage);
        }

        /**
         * 自定义javascript中的alert对话框
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            // Shows the alert text through FormUtils and confirms at once, so script after alert()
            // continues without waiting for the user. Returning true suppresses the default
            // dialog.
            FormUtils.showMessage(context, message);
            result.confirm();
            return true;
        }

        /**
         * 自定义javascript中的confirm对话框
         */
        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   JsResult result) {

            return super.onJsConfirm(view, url, message, result);
        }

        /**
         * 自定义javascript中的prompt对话框
         */
        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {

            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        /**
         * 获取javascript中的onbeforeUnload的对话框
         */
        @Override
        public boolean onJsBeforeUnload(WebView view, String url,
                                        String message, JsResult result) {
            return super.onJsBeforeUnload(view, url, message, result);
        }

        /**
         * 获取网页的加载百分比
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

    }

    /**
     * When called from script, these methods run on a WebView background thread, not the UI
     * thread. Work done in callback.onCallback must therefore not touch views directly.
     */
    final class JsBridge {

        // 自定义js端的事件
        @JavascriptInterface
        public void triggerCallback() {
            // A bridge call with no callback set is simply ignored.
            if (callback!=null){
                callback.onCallback();
            }
        }

        public void onTrigger(String res) {
        }

        public void onEvent(String event, String action, String origin) {
        }
    }
}
