// Stand-in for BlurView 1.x (com.eightbitlab:blurview), written from this project's callers: a FrameLayout that
// draws a blurred, scaled-down copy of the root view it is set up with behind its own children.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {

    private static final float SCALE_FACTOR = 8f;

    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private View mRootView;
    private Drawable mWindowBackground;
    private RenderScriptBlur mBlurAlgorithm;
    private float mBlurRadius = 16f;
    private Bitmap mInternalBitmap;

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /**
     * Here the blur is redrawn only when this view is invalidated; the library also refreshes it
     * before each draw of the root view, so changes under it show at once.
     */
    public ControllerSettings setupWith(View rootView) {
        mRootView = rootView;
        invalidate();
        return new ControllerSettings();
    }

    @Override
    public void draw(Canvas canvas) {
        if (mRootView != null && getWidth() > 0 && getHeight() > 0) {
            int width = (int) Math.ceil(getWidth() / SCALE_FACTOR);
            int height = (int) Math.ceil(getHeight() / SCALE_FACTOR);
            if (mInternalBitmap == null || mInternalBitmap.getWidth() != width || mInternalBitmap.getHeight() != height) {
                mInternalBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            // The root is drawn at 1/8 size, shifted so that the part under this view lands on the bitmap.
            int[] own = new int[2];
            int[] root = new int[2];
            getLocationOnScreen(own);
            mRootView.getLocationOnScreen(root);
            Canvas internalCanvas = new Canvas(mInternalBitmap);
            internalCanvas.scale(1f / SCALE_FACTOR, 1f / SCALE_FACTOR);
            internalCanvas.translate(root[0] - own[0], root[1] - own[1]);
            if (mWindowBackground != null) {
                mWindowBackground.draw(internalCanvas);
            }
            mRootView.draw(internalCanvas);
            if (mBlurAlgorithm != null) {
                mInternalBitmap = mBlurAlgorithm.blur(mInternalBitmap, mBlurRadius);
            }
            canvas.save();
            canvas.scale(SCALE_FACTOR, SCALE_FACTOR);
            canvas.drawBitmap(mInternalBitmap, 0, 0, mPaint);
            canvas.restore();
        }
        super.draw(canvas);
    }

    public class ControllerSettings {

        public ControllerSettings windowBackground(Drawable windowBackground) {
            mWindowBackground = windowBackground;
            invalidate();
            return this;
        }

        public ControllerSettings blurAlgorithm(RenderScriptBlur algorithm) {
            mBlurAlgorithm = algorithm;
            invalidate();
            return this;
        }

        public ControllerSettings blurRadius(float radius) {
            mBlurRadius = radius;
            invalidate();
            return this;
        }
    }
}
