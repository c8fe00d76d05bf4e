/*
 * Draws an emoji drawable inside a line of text, centred vertically. getSize reshapes the line's
 * font metrics so the line is as tall as the drawable, and draw moves the canvas so the drawable
 * sits midway between the line's top and bottom.
 */
package cn.velbetra.anshang.chat.bottom.emoji;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class EmojiImageSpan extends ImageSpan {

    public EmojiImageSpan(Drawable d) {
        super(d);
    }

    public EmojiImageSpan(Drawable d, String source) {
        super(d, source);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            //font height.
            int fontHeight = pfm.bottom - pfm.top;
            //drawable height.
            int drHeight = rect.bottom - rect.top;
            // The drawable's height is split around a quarter of the font height, e.g. drawable
            // 66, font 40: top = 33 - 10 = 23, bottom = 33 + 10 = 43, so the line runs from -43 to
            // 23, 66 in all.
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;
            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        // Bounds start at x = 0, as EmojiUtils sets them, so right equals the span's width.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        canvas.save();
        // Centres the drawable in the line box, e.g. top 0, bottom 80, drawable height 66: (80 -
        // 66) / 2 + 0 = 7.
        int transY = ((bottom - top) - d.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();

    }
}
