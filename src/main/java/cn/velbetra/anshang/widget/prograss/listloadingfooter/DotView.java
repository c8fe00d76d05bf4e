/*
 * Three-dot loading indicator that redraws itself every 300 ms, darkening one dot at a time in
 * turn while the view is visible.
 */
package cn.velbetra.anshang.widget.prograss.listloadingfooter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 列表底部的加载动画：三个圆点依次变亮，可见时一直循环
 */
public class DotView extends View {

    private static final int DOT_COUNT = 3;
    private static final long FRAME_DELAY = 300;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int litDot;

    public DotView(Context context) {
        super(context);
    }

    public DotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = getWidth() / (float) DOT_COUNT;
        // Dots sit centred in three equal columns: 90 x 20 px gives a step of 30, a radius of 5
        // and centres at 15, 45 and 75.
        float radius = Math.min(step, getHeight()) / 4;
        for (int i = 0; i < DOT_COUNT; i++) {
            paint.setColor(i == litDot ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(step * i + step / 2, getHeight() / 2f, radius, paint);
        }
        if (getVisibility() == VISIBLE) {
            // Each draw moves on to the next dot and schedules the next frame, so the cycle keeps
            // itself going.
            litDot = (litDot + 1) % DOT_COUNT;
            postInvalidateDelayed(FRAME_DELAY);
        }
    }
}
