/*
 * Butter Knife binding for WebViewActivity: the constructor looks up the content container,
 * toolbar and web view in the given view tree and stores them in the activity's fields. unbind
 * nulls those fields and drops the activity reference, so it works once per binding.
 */
package hsx.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hsx.app.R2;
import hsx.app.widget.webview.CommonWebView;

public class WebViewActivity_ViewBinding<T extends WebViewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WebViewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.webContent = Utils.findRequiredViewAsType(source, R2.id.o_webContent, "field 'webContent'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R2.id.o_toolbar, "field 'toolbar'", Toolbar.class);
    target.webView = Utils.findRequiredViewAsType(source, R2.id.o_webView, "field 'webView'", CommonWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webContent = null;
    target.toolbar = null;
    target.webView = null;

    this.target = null;
  }
}
