/*
 * Draws a normal and a selected bitmap over the full view bounds, crossfaded by alpha, on top of
 * whatever the base image view draws. setIcons decodes both resources and creates the paint; until
 * it runs, onDraw adds nothing. setPositionOffset maps offset 0 to fully selected and offset 1 to
 * fully normal.
 */
package hsx.app.widget.bottom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class TabIconView extends AppCompatImageView {

    private Bitmap selectedIcon;
    private Bitmap normalIcon;
    private Rect selectedBounds = new Rect();
    private Rect normalBounds = new Rect();
    private Paint paint;
    /**
     * Ranges 0–255 and starts at 0, so the icon shows fully normal until told otherwise.
     */
    private int selectedAlpha = 0;

    public TabIconView(Context context) {
        super(context);
    }

    public TabIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void setIcons(int normal, int selected) {
        normalIcon = loadBitmap(normal);
        selectedIcon = loadBitmap(selected);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
    }

    private Bitmap loadBitmap(int resId) {
        return BitmapFactory.decodeResource(getResources(), resId);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Both bitmaps are scaled to fill the whole view, so the bounds follow every layout pass.
        normalBounds.set(0, 0, getWidth(), getHeight());
        selectedBounds.set(0, 0, getWidth(), getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A null paint means setIcons has not run yet, so there are no bitmaps to draw.
        if (paint != null) {
            // The two alphas always add up to 255, so the blend never shows both icons at full
            // strength.
            paint.setAlpha(255 - selectedAlpha);
            canvas.drawBitmap(normalIcon, null, normalBounds, paint);

            paint.setAlpha(selectedAlpha);
            canvas.drawBitmap(selectedIcon, null, selectedBounds, paint);
        }
    }

    public final void setSelectedAlpha(int alpha) {
        this.selectedAlpha = alpha;
        invalidate();
    }

    public final void setPositionOffset(float positionOffset) {
        // Example: offset 0.5 gives (int)(127.5) = 127, so both icons show at about half strength.
        setSelectedAlpha((int) ((1 - positionOffset) * 255));
    }
}
