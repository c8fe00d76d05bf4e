/*
 * Looks up its tvDescription and tvMore children after inflation, so it works only when those
 * children come from the layout file. Each tap on the toggle flips the expanded flag and sets the
 * line limit to match, then the optional listener hears the new state.
 */
package cn.velbetra.land.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velbetra.anshang.R;

/**
 * A text that shows its first lines until the toggle below it (R.id.tvMore) is tapped; a second tap
 * collapses it again. The text itself is the child R.id.tvDescription.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    /**
     * Line cap while collapsed; expanding lifts it to Integer.MAX_VALUE.
     */
    private static final int COLLAPSED_LINES = 3;

    private TextView textView;
    private boolean expanded;
    private OnExpandStateChangeListener listener;

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        textView = (TextView) findViewById(R.id.tvDescription);
        textView.setMaxLines(COLLAPSED_LINES);
        findViewById(R.id.tvMore).setOnClickListener(this);
    }

    /**
     * Valid only after onFinishInflate, because textView is null before then.
     */
    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // expanded starts false, so the first tap expands.
        expanded = !expanded;
        textView.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        if (listener != null) {
            listener.onExpandStateChanged(textView, expanded);
        }
    }

    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }
}
