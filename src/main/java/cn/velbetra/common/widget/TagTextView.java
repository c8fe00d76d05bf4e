/*
 * Replaces the normal TextView drawing with its own onDraw(), which places each character at the
 * measured width of the text before it plus one fixed gap per preceding character; empty text
 * falls back to the normal drawing.
 */
package cn.velbetra.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;

/**
 * 单行文本框，字符在整行宽度内均匀分散排列，末尾的冒号靠最右侧
 */

public class TagTextView extends AppCompatTextView {

    public TagTextView(Context context) {
        super(context);
        init();
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TagTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setMaxLines(1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int tagLength = getText().length();
        if (tagLength <= 0) {
            super.onDraw(canvas);
            return;
        }

        String tag = getText().toString();

        int top = getCompoundPaddingTop();
        int left = getCompoundPaddingLeft();
        int right = getCompoundPaddingRight();

        TextPaint textPaint = getPaint();
        // super.onDraw() is skipped, so the current text colour and drawable state are copied onto
        // the paint by hand.
        textPaint.setColor(getCurrentTextColor());
        textPaint.drawableState = getDrawableState();

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // The baseline sits one full text height, descent minus ascent rounded up, below the top
        // padding.
        float textHeight = (float) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
        int width = getWidth();
        float textWidth = textPaint.measureText(tag);
        float avg = 0;
        float x = 0;
        if (tag.endsWith("：") || tag.endsWith(":")) {
            // The gap is the unused width over the gaps between the characters before the colon,
            // so none goes before the colon. Example: inner width 100 and "AB:" measuring 30 give
            // one gap of 70; A sits at 0, B at 70 plus the width of A, and the colon right after
            // B, ending at 100.
            if(tagLength>2) {
                avg = (width - left - right - textWidth) / (tagLength - 2);
            }
            x = 0;
            for (int i = 0; i < tagLength - 1; i++) {
                canvas.drawText(String.valueOf(tag.substring(i, i+1)), left + x, top + textHeight, textPaint);
                x = textPaint.measureText(tag.substring(0,i+1)) + (i+1)*avg;
            }
            x = avg*(tagLength - 2) + (textPaint.measureText(tag.substring(0,tagLength-1)));
            canvas.drawText(String.valueOf(tag.substring(tagLength - 1, tagLength)), left + x, top + textHeight, textPaint);
        } else {
            if (tagLength > 1) {
                // With one character avg stays 0 and the character is drawn at the left padding.
                avg = (width - left - right - textWidth) / (tagLength - 1);
            }
            x = 0;
            for (int i = 0; i < tagLength; i++) {
                canvas.drawText(String.valueOf(tag.substring(i, i + 1)), left + x, top + textHeight, textPaint);
                x = textPaint.measureText(tag.substring(0,i+1)) + (i+1)*avg;
            }
        }
    }
}
