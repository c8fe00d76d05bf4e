/*
 * Shows either a web page or an HTML string in a CommonWebView, titled with text supplied by the
 * caller. The two static starters put a url or htmlData extra plus url_content into the intent,
 * and do nothing when the content is empty. initFromIntent reads these extras back on create, with
 * url taking precedence. The inner web view state is saved with the instance state and restored
 * after the intent content has been loaded.
 */
package hsx.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import hsx.app.R2;
import app.base.core.BaseActivity;
import app.util.FormUtils;
import hsx.app.widget.webview.CommonWebView;

public class WebViewActivity extends BaseActivity {

    private String url;
    private String urlContent;
    private String htmlData;

    @BindView(R2.id.o_toolbar)
    Toolbar toolbar;
    @BindView(R2.id.o_webContent)
    LinearLayout webContent;
    @BindView(R2.id.o_webView)
    CommonWebView webView;


    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as the application context, start
     * it.
     */
    public static void startUrl(Context context, String url, String urlContent) {
        if(!FormUtils.isEmpty(url)){
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("url_content", urlContent);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void startHtml(Context context, String htmlData, String urlContent) {
        if(!FormUtils.isEmpty(htmlData)){
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("htmlData", htmlData);
            intent.putExtra("url_content", urlContent);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R2.layout.o_activity_webview);

        ButterKnife.bind(this);

        initFromIntent();

        // Restore runs after initFromIntent, so the saved page state is applied on top of the
        // content from the intent.
        if (null != savedInstanceState) {
            webView.webView.restoreState(savedInstanceState);
        }
    }

    private void initFromIntent() {
        // A url extra takes precedence over htmlData; with neither, nothing is loaded but the
        // title is still set.
        if(getIntent().getExtras().containsKey("url")){
            url = (String) getIntent().getExtras().get("url");
            webView.setmUrl(url);
        }else if(getIntent().getExtras().containsKey("htmlData")){
            htmlData = (String) getIntent().getExtras().get("htmlData");
            webView.loadHtml(htmlData);
        }
        // The url_content title is set before the toolbar becomes the action bar.
        urlContent = getIntent().getExtras().getString("url_content");
        toolbar.setTitle(urlContent);
        setSupportActionBar(toolbar);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the inner web view's history and page state into outState for restoreState in
        // onCreate.
        webView.webView.saveState(outState);
    }
}
