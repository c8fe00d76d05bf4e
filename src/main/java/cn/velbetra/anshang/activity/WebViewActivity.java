/*
 * Shows a URL in a CommonWebView under a toolbar, with an optional share menu. The three static
 * start methods pack the URL, a content title and one extra choice into the intent. onCreate binds
 * the views, and reset reads those extras back to set the toolbar title, whether sharing shows,
 * and the ShareDialog's data. The web view's history is saved and restored across recreation, and
 * Back walks that history before leaving.
 */
package cn.velbetra.anshang.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.activity.BaseActivity;
import cn.velbetra.anshang.emun.InformationTab;
import cn.velbetra.anshang.util.StringUtils;
import cn.velbetra.anshang.widget.webview.CommonWebView;
import cn.velbetra.land.view.dialog.ShareDialog;

@Deprecated
public class WebViewActivity extends BaseActivity {

    @BindView(R.id.webView)
    CommonWebView webView;
    @BindView(R.id.toolbar)
    Toolbar toolBar;

    private String url;
    private String content = "";
    private String toolbarContent = "";
    private boolean shareEnabled = true;
    private InformationTab informationTab;
    private ShareDialog shareDialog;
    private Unbinder unbinder;

    /**
     * Does nothing when url is empty. The tab decides the toolbar title in reset.
     */
    public static void startWithTab(Context context, String url, String content, InformationTab informationTab) {
        if (!StringUtils.isEmpty(url)) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("url_content", content);
            intent.putExtra("informationType", informationTab);
            //非activity启动
            if (!(context instanceof Activity)) {
                // A context that isn't an Activity has no task to launch into, so Android requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * shareEnabled travels as the url_isShare extra, which reset reads to show or hide the share
     * menu.
     */
    public static void startWithShare(Context context, String url, String content, boolean shareEnabled) {
        if (!StringUtils.isEmpty(url)) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("url_content", content);
            intent.putExtra("url_isShare", shareEnabled);
            //非activity启动
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Always enables sharing. The toolbarTitle extra takes precedence over content as the toolbar
     * title.
     */
    public static void startWithToolbarTitle(Context context, String url, String content, String toolbarTitle) {
        if (!StringUtils.isEmpty(url)) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("url_content", content);
            intent.putExtra("url_toolbar_content", toolbarTitle);
            intent.putExtra("url_isShare", true);
            //非activity启动
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        unbinder = ButterKnife.bind(this);
        // reset runs after ButterKnife.bind because it writes to toolBar and webView.
        reset();

        setSupportActionBar(toolBar);
        // Only on recreation: restores the history that onSaveInstanceState stored.
        if (savedInstanceState != null) {
            webView.webView.restoreState(savedInstanceState);
        }
    }

    private void reset() {
        // Assumes extras exist; each start method in this class puts at least url.
        url = (String) getIntent().getExtras().get("url");
        if (getIntent().getExtras().containsKey("url_content")) {
            content = getIntent().getExtras().getString("url_content");
        }
        if (getIntent().getExtras().containsKey("url_toolbar_content")) {
            toolbarContent = getIntent().getExtras().getString("url_toolbar_content");
        }
        // Without this extra, shareEnabled keeps its default of true, so pages opened through
        // startWithTab show the share item.
        if (getIntent().getExtras().containsKey("url_isShare")) {
            if (getIntent().getExtras().getBoolean("url_isShare")) {
                shareEnabled = true;
            } else {
                shareEnabled = false;
            }
        }
        if (getIntent().getExtras().containsKey("informationType")) {
            informationTab = (InformationTab) getIntent().getExtras().get("informationType");
            // Only HOT and MARKET set a title here; any other tab leaves the toolbar's title as it
            // is.
            switch (informationTab) {
                case HOT:
                    toolBar.setTitle(getString(R.string.Information_news));
                    break;
                case MARKET:
                    toolBar.setTitle(getString(R.string.information_prices));
                    break;
            }
        } else {
            // Without a tab, a non-empty toolbarContent takes precedence over content:
            // startWithToolbarTitle(ctx, u, "A", "B") shows B, while startWithShare(ctx, u, "A",
            // false) shows A.
            if (TextUtils.isEmpty(toolbarContent)) {
                toolBar.setTitle(content);
            } else {
                toolBar.setTitle(toolbarContent);
            }
        }
        webView.setmUrl(url);
        // The dialog is built once with this url and content; the share item only shows it.
        shareDialog = new ShareDialog(this, url, content);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the web view's history in outState for the restoreState call in onCreate.
        webView.webView.saveState(outState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs before the menu shows, so the shareEnabled value set by reset decides visibility.
        if (shareEnabled) {
            menu.findItem(R.id.menuShare).setVisible(true);
        } else {
            menu.findItem(R.id.menuShare).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled by returning true; home closes the screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menuShare:
                shareDialog.show();
                break;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onBackPressed() {
        // Back first steps back through the page history and closes only when none is left.
        if (webView.getWebView() != null && webView.getWebView().canGoBack()) {
            webView.getWebView().goBack();
        } else {
            super.onBackPressed();
        }
    }

}
