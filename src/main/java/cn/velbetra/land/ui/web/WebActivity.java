/*
 * Shows one web page in an AgentWeb view inside rootContainer, with the page title on the toolbar
 * and a share menu. start and startWithShare pass the trimmed url and the share flag through the
 * Intent in a new task; onCreate reads them and starts loading. As pages start and titles arrive,
 * the web clients update the up arrow and the share dialog's url, title and description, so
 * sharing sends the page that is showing. Back and up step through the web history before leaving
 * the screen, and pause, resume and destroy are passed on to the web view.
 */
package cn.velbetra.land.ui.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.activity.BaseActivity;
import cn.velbetra.land.view.dialog.ShareDialog;

import com.just.library.AgentWeb;
import com.just.library.ChromeClientCallbackManager;

import utils.DebugLog;

public class WebActivity extends BaseActivity {

    private static final String KEY_URL = "url";
    private static final String KEY_SHARE = "share";

    @BindView(R.id.rootContainer)
    ViewGroup rootContainer;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    protected AgentWeb agentWeb;

    private String url;
    /**
     * Holds the url of the page most recently started. It differs from url once a link has been
     * followed.
     */
    private String currentUrl;

    private boolean shareEnabled = true;
    private ShareDialog shareDialog;

    /**
     * Copies each received page title into tvTitle and into the share dialog's title and
     * description. Nothing changes while tvTitle is null.
     */
    private ChromeClientCallbackManager.ReceivedTitleCallback titleCallback = new ChromeClientCallbackManager.ReceivedTitleCallback() {
        @Override
        public void onReceivedTitle(final WebView view, final String title) {
            if (tvTitle != null) {
                tvTitle.setText(title);
                shareDialog.setTitle(title);
                shareDialog.setDescription(title);
            }
        }
    };

    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(final WebView view, final int newProgress) {
        }

    };

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(final WebView view, final String pageUrl, final Bitmap bitmap) {
            // For example, with start page A and a link to B, starting B sets the share url to B
            // and shows the up arrow. Going back to A sets the share url to A and hides the arrow
            // again.
            currentUrl = pageUrl;
            shareDialog.setUrl(currentUrl);
            if (getSupportActionBar() != null) {
                if (pageUrl.equals(url)) {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                }
                else {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                }
            }
        }
    };

    public static void start(Context context, String url) {
        startWithShare(context, url, true);
    }

    public static void startWithShare(Context context, String url, boolean shareEnabled) {
        Intent intent = new Intent(context, WebActivity.class);
        // url.trim() throws NullPointerException on a null url. Trimming keeps the stored url
        // equal to what onPageStarted reports for the entry page.
        intent.putExtra(KEY_URL, url.trim());
        intent.putExtra(KEY_SHARE, shareEnabled);
        // A new task lets a push notice open the page from the receiver's context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tvTitle.setSelected(true);
        url = getIntent().getStringExtra(KEY_URL);
        DebugLog.d(url);
        shareEnabled = getIntent().getBooleanExtra(KEY_SHARE, true);
        // The dialog starts with the start url and an empty third argument. The title callback and
        // onPageStarted overwrite its fields as pages load.
        shareDialog = new ShareDialog(this, url, "");
        // The web view fills rootContainer at match-parent size (-1, -1) in the strict security
        // mode and starts loading url at once. Because of this order, titleCallback and
        // onPageStarted only run once shareDialog and tvTitle exist.
        agentWeb = AgentWeb.with(this)
            .setAgentWebParent(rootContainer, new LinearLayout.LayoutParams(-1, -1))
            .useDefaultIndicator()
            .defaultProgressBarColor()
            .setReceivedTitleCallback(titleCallback)
            .setWebChromeClient(chromeClient)
            .setWebViewClient(webViewClient)
            .setSecutityType(AgentWeb.SecurityType.strict)
            .createAgentWeb()
            .ready()
            .go(url);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // The back key first goes to the web history. The activity handles it only when AgentWeb
        // does not consume it.
        if (agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The cache is cleared while the web view still exists, before its lifecycle destroy and
        // the activity's own teardown.
        agentWeb.clearWebCache();
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The share item's visibility follows the flag that onCreate read from the Intent.
        if (shareEnabled) {
            menu.findItem(R.id.menuShare).setVisible(true);
        }
        else {
            menu.findItem(R.id.menuShare).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // Up first steps back in the web history. Only when there is no page to return to does
            // it act as the system back.
            case android.R.id.home: {
                if (!agentWeb.back()) {
                    onBackPressed();
                }
                return true;
            }
            case R.id.menuShare: {
                // While the title is empty or only whitespace, the tap is consumed but no dialog
                // opens.
                if (!TextUtils.isEmpty(tvTitle.getText().toString().trim())) {
                    shareDialog.show();
                }
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Finishes the screen at once, whatever pages remain in the web history.
     */
    @OnClick(R.id.ivClose)
    public void onViewClicked() {
        finish();
    }

}
