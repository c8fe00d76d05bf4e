/*
 * Keeps the text on one line by shrinking the font. The size set at construction is the ceiling.
 * On each text or size change, a copy of the paint measures the text and steps the size down one
 * pixel at a time, until it fits the content width or reaches the 10 sp floor. The new size is
 * applied only if it differs. Because every pass starts again from the ceiling, shorter text grows
 * back to the layout size.
 */
package hsx.app.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * 文字在一行放不下时缩小字号，最小到 10sp
 */
public class AutoResizeTextView extends AppCompatTextView {

    private static final float MIN_TEXT_SIZE_SP = 10f;

    /** 布局中给出的字号，缩放的上限 */
    private float maxTextSize;

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getTextSize is in pixels, so the whole calculation works in pixels; later setTextSize
        // calls do not move this ceiling.
        maxTextSize = getTextSize();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        resizeText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resizeText();
    }

    private void resizeText() {
        // Compound padding includes any compound drawables, so the text must fit in the width left
        // between them.
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // 构造完成前或尚未布局时不处理
        if (maxTextSize == 0 || width <= 0) {
            return;
        }
        // 10 sp converted to pixels for the current display; at a scaled density of 2 this is 20
        // px.
        float minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP,
                getResources().getDisplayMetrics());
        // A copy, so trial sizes never touch the paint the view draws with.
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        paint.setTextSize(size);
        String text = getText().toString();
        // Example: with a 48 px ceiling and text measuring 300 px in a 200 px width, the measured
        // width shrinks roughly in proportion to the size, so the loop stops near 32 px. The floor
        // is checked before each step, so the result can land up to 1 px below it.
        while (size > minSize && paint.measureText(text) > width) {
            size -= 1;
            paint.setTextSize(size);
        }
        // Skipping an equal size avoids a needless setTextSize and the layout request it makes.
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
