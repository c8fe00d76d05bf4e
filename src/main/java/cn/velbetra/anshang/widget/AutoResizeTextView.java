/*
 * Shrinks the text size one pixel at a time until a trial StaticLayout of the current text fits
 * within getMaxLines at the view's inner width, never going below minTextSize. The starting size
 * is whatever the layout set at construction. A resize runs whenever the text, the width or the
 * minimum changes.
 */
package cn.velbetra.anshang.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * 文字放不下时自动缩小字号的TextView：从布局给定的字号开始缩小，直到文字在最大行数内放下，
 * 最小到setMinTextSize给定的字号（像素）
 */
public class AutoResizeTextView extends AppCompatTextView {

    private float maxTextSize;
    private float minTextSize;

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxTextSize = getTextSize();
        // Min equals max until setMinTextSize is called, so the text keeps its layout size until
        // then.
        minTextSize = maxTextSize;
    }

    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
        resizeText(getWidth());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        resizeText(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            resizeText(w);
        }
    }

    private void resizeText(int width) {
        int available = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // Skips calls made before layout (width 0), and any onTextChanged made by the super
        // constructor, which runs while maxTextSize is still 0.
        if (available <= 0 || maxTextSize == 0) {
            return;
        }
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        while (size > minTextSize) {
            paint.setTextSize(size);
            StaticLayout layout = new StaticLayout(getText(), paint, available, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
            // With the default, unlimited maxLines every size fits, so the first try wins.
            // Example: max 40 px, min 30 px and text that fits only at 34 px ends at 34.
            if (layout.getLineCount() <= getMaxLines()) {
                break;
            }
            size -= 1;
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(size, minTextSize));
    }
}
