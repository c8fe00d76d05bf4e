/*
 * Shows a web page in an AgentWeb view inside rootContainer, with a scrolling typhoon notice above
 * it. The start methods put the trimmed url and a share flag into the Intent. onCreate reads them,
 * builds the share dialog and the web view, and subscribes to TyphoonInfoLoader, whose result is
 * drawn by renderTyphoon. As the user moves between the start url and other pages, the page client
 * shows or collapses the notice and toggles the up arrow. The menu offers back navigation and
 * sharing, and pause, resume and destroy are passed on to the web view's lifecycle.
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
import android.view.View;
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
import hsx.app.rx.RxSchedulers;
import cn.velbetra.anshang.base.activity.BaseActivity;
import cn.velbetra.land.api.subscriber.ResultSubscriber;
import cn.velbetra.land.api.loader.TyphoonInfoLoader;
import cn.velbetra.land.model.bean.TyphoonInfo;
import cn.velbetra.land.view.dialog.ShareDialog;

import com.just.library.AgentWeb;
import com.just.library.ChromeClientCallbackManager;

import rx.Subscription;

import cn.velbetra.land.event.DensityUtil;

public class WeatherWebActivity extends BaseActivity {

    /**
     * These Intent extra keys are shared by startWithShare and onCreate, so changing one side
     * alone loses the value.
     */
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
    @BindView(R.id.tvMarquee)
    TextView tvMarquee;
    @BindView(R.id.llTyphoon)
    LinearLayout llTyphoon;
    protected AgentWeb agentWeb;

    /**
     * Holds the start url from the Intent. onPageStarted compares it with each started page to
     * tell the entry page apart from pages reached through links.
     */
    private String url;

    private boolean shareEnabled = true;
    private ShareDialog shareDialog;

    /**
     * Holds the last value passed to renderTyphoon, so the notice can be redrawn when the user
     * returns to the start page. It is null until the loader answers.
     */
    private TyphoonInfo typhoonInfo;
    private Subscription typhoonSubscription;
    /**
     * This flag is static, so once the close button sets it to false the notice stays hidden for
     * every later instance in the same process, not only this screen.
     */
    private static boolean showTyphoon = true;

    /**
     * This callback does nothing, so the toolbar keeps the fixed title set in onCreate whatever
     * the page reports.
     */
    private ChromeClientCallbackManager.ReceivedTitleCallback titleCallback = new ChromeClientCallbackManager.ReceivedTitleCallback() {
        @Override
        public void onReceivedTitle(final WebView view, final String title) {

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

        // On the start page the up arrow is hidden and the notice is redrawn from typhoonInfo. On
        // any other page the arrow is shown and the notice's height is set to 0. The match is an
        // exact string compare, so "…/a" and "…/a/" count as different pages.
        @Override
        public void onPageStarted(final WebView view, final String pageUrl, final Bitmap bitmap) {
            if (getSupportActionBar() != null) {
                if (pageUrl.equals(url)) {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                    renderTyphoon(typhoonInfo);
                }
                else {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    llTyphoon.getLayoutParams().height = 0;
                }
            }
        }
    };

    public static void start(Context context, String url) {
        startWithShare(context, url, true);
    }

    /**
     * url.trim() throws NullPointerException on a null url before any Intent is sent. Trimming
     * here keeps the stored url equal to what onPageStarted receives for the entry page.
     */
    public static void startWithShare(Context context, String url, boolean shareEnabled) {
        Intent intent = new Intent(context, WeatherWebActivity.class);
        intent.putExtra(KEY_URL, url.trim());
        intent.putExtra(KEY_SHARE, shareEnabled);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_weather);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tvTitle.setSelected(true);
        url = getIntent().getStringExtra(KEY_URL);
        shareEnabled = getIntent().getBooleanExtra(KEY_SHARE, true);
        // The dialog starts with the start url and an empty third argument. Its title and
        // description are filled in a few lines below.
        shareDialog = new ShareDialog(this, url, "");
        // The web view fills rootContainer at match-parent size (-1, -1), uses the three clients
        // above, and starts loading url at once. onPageStarted may therefore run before the
        // typhoon loader answers; renderTyphoon then gets null and hides the notice until the
        // loader's result arrives.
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
        tvTitle.setText("实时天气");
        shareDialog.setTitle("实时天气");
        shareDialog.setDescription("实时天气");
        // The loader's result is drawn on the thread chosen by applySchedulers. Errors are
        // ignored, so the notice keeps its current state. The subscription is kept so onDestroy
        // can cancel it.
        typhoonSubscription = new TyphoonInfoLoader().request()
            .compose(RxSchedulers.<TyphoonInfo>applySchedulers())
            .subscribe(new ResultSubscriber<TyphoonInfo>() {
                @Override
                public void onSuccess2(TyphoonInfo typhoonInfo) {
                    renderTyphoon(typhoonInfo);
                }

                @Override
                public void onHsxError(int code, String errorMessage) {

                }
            });
    }

    /**
     * Stores the info, then picks one of three states. The notice is hidden when the user has
     * closed it, or when the info or its msg is empty; otherwise it is shown with msg. The focus
     * and selected calls give tvMarquee the state a marquee TextView needs to scroll. A tap opens
     * the info's url in WebActivity only when that url is non-empty.
     */
    private void renderTyphoon(TyphoonInfo typhoonInfo) {
        this.typhoonInfo = typhoonInfo;
        if (!showTyphoon) {
            llTyphoon.setVisibility(View.GONE);
        }
        else if (typhoonInfo == null || TextUtils.isEmpty(typhoonInfo.getMsg())) {
            llTyphoon.setVisibility(View.GONE);
        }
        else {
            llTyphoon.setVisibility(View.VISIBLE);
            // The height is set back to 30 dp, converted to pixels, because onPageStarted sets it
            // to 0 on other pages.
            llTyphoon.getLayoutParams().height = DensityUtil.dpToPx(30.0F);
            tvMarquee.setText(typhoonInfo.getMsg());
            tvMarquee.requestFocusFromTouch();
            tvMarquee.setSelected(true);
            tvMarquee.requestFocus();
            tvMarquee.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (!TextUtils.isEmpty(typhoonInfo.getUrl())) {
                        WebActivity.start(v.getContext(), typhoonInfo.getUrl());
                    }
                }
            });
        }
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
        // The web view is torn down first. The typhoon subscription is then cancelled, so no
        // result is delivered after the screen is gone, and the web cache is cleared last.
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
        typhoonSubscription.unsubscribe();
        agentWeb.clearWebCache();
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
                // tvTitle only ever holds the fixed text set in onCreate, so sharing opens
                // whenever the item is visible. The tap is consumed either way.
                if (!TextUtils.isEmpty(tvTitle.getText().toString().trim())) {
                    shareDialog.show();
                }
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.ivClose)
    public void onViewClicked() {
        finish();
    }

    /**
     * Hides the notice and clears the static flag, so later renderTyphoon calls from onPageStarted
     * or the loader keep it hidden.
     */
    @OnClick(R.id.tvCloseWeather)
    public void onCloseTyphoon(View view) {
        llTyphoon.setVisibility(View.GONE);
        showTyphoon = false;
    }
}
