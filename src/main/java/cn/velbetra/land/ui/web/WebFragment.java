/*
 * Loads a url from the fragment arguments into an AgentWeb view placed in rootContainer.
 * newInstance stores the url in a Bundle, and onCreate reads it back. onCreateView inflates the
 * layout and binds rootContainer; onViewCreated then builds the web view and starts loading, so
 * binding must come first. Pause, resume and destroy are passed on to the web view, and
 * onDestroyView releases the view bindings.
 */
package cn.velbetra.land.ui.web;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.velbetra.anshang.R;

import com.just.library.AgentWeb;
import com.just.library.ChromeClientCallbackManager;

import hsx.app.fragment.BaseFragment;

public class WebFragment extends BaseFragment {

    private static final String KEY_URL = "url";

    @BindView(R.id.rootContainer)
    ViewGroup rootContainer;
    protected AgentWeb agentWeb;

    private String url;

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

        @Override
        public void onPageStarted(final WebView view, final String url, final Bitmap bitmap) {

        }
    };

    /**
     * The url travels in the arguments Bundle rather than a constructor, so it is still there when
     * the system re-creates the fragment.
     */
    public static WebFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        WebFragment fragment = new WebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Holds the Unbinder returned by the bind call in onCreateView. onDestroyView uses it to
     * release rootContainer.
     */
    Unbinder unbinder;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A Bundle without the key gives "" instead of null. getArguments() itself must be
        // non-null, which newInstance provides.
        url = getArguments().getString(KEY_URL, "");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_web, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The web view fills rootContainer at match-parent size. Unlike the two activities, it
        // sets no security type and no progress bar colour.
        agentWeb = AgentWeb.with(this)
            .setAgentWebParent(rootContainer, new LinearLayout.LayoutParams(-1, -1))
            .useDefaultIndicator()
            .setReceivedTitleCallback(titleCallback)
            .setWebChromeClient(chromeClient)
            .setWebViewClient(webViewClient)
            .createAgentWeb()
            .ready()
            .go(url);
    }

    @Override
    public void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // In the fragment lifecycle onDestroyView runs before onDestroy, so the web view is
        // destroyed after its bound container reference has already been released.
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super clears rootContainer. A later onCreateView binds again and
        // replaces unbinder.
        unbinder.unbind();
    }

}
