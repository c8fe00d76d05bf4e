/*
 * An ImageSpan that draws its drawable centered vertically in the text line. getSize reports the
 * drawable's right edge as the span width and, when given metrics, rewrites them so the line box
 * fits the image. draw then shifts the canvas to the centered position before painting.
 */
package cn.velbetra.api.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class EmojiSpan extends ImageSpan {

    public EmojiSpan(Drawable drawable) {
        super(drawable);
    }

    public EmojiSpan(Drawable drawable, String source) {
        super(drawable, source);
    }

    public EmojiSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            // Example: a 60 px tall drawable with a 40 px font gives top 20 and bottom 40, so
            // ascent and top become -40 and descent and bottom become 20. The line height then
            // equals the drawable's height, and its center sits a quarter of the font height above
            // the baseline.
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;
            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        // rect.right equals the width only when the bounds start at x 0, as buildEmojiText sets
        // them.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        // save and restore bracket the translate, so the shift does not carry into later drawing
        // on the same canvas.
        canvas.save();
        // Center the drawable vertically within the line
        int transY = ((bottom - top) - drawable.getBounds().bottom) / 2 + top;
        // Using getBounds().bottom as the height assumes bounds start at y 0. Example: with top 0,
        // bottom 60 and a 44 px drawable, transY is (60-44)/2+0 = 8.
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
