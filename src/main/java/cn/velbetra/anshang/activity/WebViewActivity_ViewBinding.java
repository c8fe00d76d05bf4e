/*
 * ButterKnife binding for WebViewActivity. The constructor sets the webView and toolBar fields
 * from the inflated source and fails if either id is missing; unbind clears both once, and a
 * second call throws IllegalStateException.
 */
package cn.velbetra.anshang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.widget.webview.CommonWebView;

public class WebViewActivity_ViewBinding<T extends WebViewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WebViewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", CommonWebView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", Toolbar.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.toolBar = null;

    this.target = null;
  }
}
