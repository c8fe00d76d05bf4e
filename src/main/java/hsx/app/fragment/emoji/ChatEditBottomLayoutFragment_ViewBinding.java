/*
 * This ButterKnife binding wires ChatEditBottomLayoutFragment's view fields and click handlers to
 * the inflated layout. The constructor looks up each required view by ID and fails if a view is
 * missing or has the wrong type. The emoji, other and send clicks go through debouncing listeners
 * to clickEmoji, clickOther and clickSend. unbind nulls the fields and removes the listeners, and
 * it may be called only once.
 */
package hsx.app.fragment.emoji;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hsx.app.R;
import hsx.app.widget.ChatEditText;

public class ChatEditBottomLayoutFragment_ViewBinding<T extends ChatEditBottomLayoutFragment> implements Unbinder {
  protected T target;

  /**
   * These three views are kept only so that unbind can remove their click listeners.
   */
  private View sendOtherView;

  private View sendEmojiView;

  private View sendBtnView;

  @UiThread
  public ChatEditBottomLayoutFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the ID is not in the layout or the view is not the
    // expected class, and its message names the field.
    target.sendLayout = Utils.findRequiredViewAsType(source, R.id.o_sendLayout, "field 'sendLayout'", LinearLayout.class);
    target.sendBar = Utils.findRequiredView(source, R.id.o_sendBar, "field 'sendBar'");
    view = Utils.findRequiredView(source, R.id.o_sendOther, "field 'sendOther' and method 'clickOther'");
    target.sendOther = Utils.castView(view, R.id.o_sendOther, "field 'sendOther'", ImageView.class);
    sendOtherView = view;
    // DebouncingOnClickListener drops a click that follows too closely after the previous one, so
    // a quick double tap does not run clickOther twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickOther(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.o_sendEmoji, "field 'sendEmoji' and method 'clickEmoji'");
    target.sendEmoji = Utils.castView(view, R.id.o_sendEmoji, "field 'sendEmoji'", ImageView.class);
    sendEmojiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEmoji(v);
      }
    });
    target.sendEditTv = Utils.findRequiredViewAsType(source, R.id.o_sendEditTv, "field 'sendEditTv'", ChatEditText.class);
    target.sendContent = Utils.findRequiredViewAsType(source, R.id.o_sendContent, "field 'sendContent'", LinearLayout.class);
    target.sendBottomLayout = Utils.findRequiredViewAsType(source, R.id.o_sendBottomLayout, "field 'sendBottomLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.o_sendBtn, "field 'sendBtn' and method 'clickSend'");
    target.sendBtn = Utils.castView(view, R.id.o_sendBtn, "field 'sendBtn'", Button.class);
    sendBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSend(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sendLayout = null;
    target.sendBar = null;
    target.sendOther = null;
    target.sendEmoji = null;
    target.sendEditTv = null;
    target.sendContent = null;
    target.sendBottomLayout = null;
    target.sendBtn = null;

    // Removing the listeners drops their reference to the target, so the views no longer point to
    // the fragment.
    sendOtherView.setOnClickListener(null);
    sendOtherView = null;
    sendEmojiView.setOnClickListener(null);
    sendEmojiView = null;
    sendBtnView.setOnClickListener(null);
    sendBtnView = null;

    this.target = null;
  }
}
