/*
 * Full-size white overlay with a spinner and a caption, switching between loading, failed and
 * hidden states. The current state is read from the spinner's visibility rather than kept in a
 * field. A tap in the failed state goes back to loading and calls the reload listener.
 */
package cn.velbetra.anshang.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 页面加载状态：盖在内容上，加载中显示进度，失败显示提示文字（点击重新加载），内容就绪后隐藏
 */
public class LoadingView extends FrameLayout {

    private final ProgressBar progressBar;
    private final TextView textView;
    private String failText = "加载失败";
    private OnReloadListener onReloadListener;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        // Clickable, so touches on the overlay never reach the content underneath.
        setClickable(true);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        content.addView(progressBar);
        // Until showLoading or showFail is called, the overlay shows a spinner with no caption.
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        content.addView(textView);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 只有失败状态（进度条隐藏）才响应点击重新加载
                if (progressBar.getVisibility() != VISIBLE && onReloadListener != null) {
                    // Switching to loading before the callback makes further taps be ignored while
                    // the reload runs.
                    showLoading();
                    onReloadListener.onReload();
                }
            }
        });
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        textView.setText("加载中…");
    }

    public void showFail() {
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        textView.setText(failText + "\n点击重新加载");
    }

    public void showContent() {
        setVisibility(GONE);
    }

    public void setFailText(String failText) {
        this.failText = failText;
        // In the failed state the caption is rewritten at once; otherwise the new text appears at
        // the next showFail.
        if (progressBar.getVisibility() != VISIBLE) {
            textView.setText(failText + "\n点击重新加载");
        }
    }

    public void setOnReloadListener(OnReloadListener onReloadListener) {
        this.onReloadListener = onReloadListener;
    }

    public interface OnReloadListener {
        void onReload();
    }
}
