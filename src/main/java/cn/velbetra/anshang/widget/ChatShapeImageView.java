/*
 * An ImageView that draws its image clipped to a mask shape, with an optional frame on top. Both
 * come from the view's styled attributes. Each onDraw paints the mask into a fresh bitmap the size
 * of the view. It then draws the image over the mask with SRC_IN, so only pixels inside the mask's
 * opaque area remain, adds the frame, and copies the result to the screen canvas. The mask
 * drawable is loaded once and cached, while the frame is loaded again on every draw. With no image
 * or no mask resource, nothing is drawn.
 */
package cn.velbetra.anshang.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.velbetra.anshang.R;

public class ChatShapeImageView extends ImageView {
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    private static final int DEFAULT_SAMPLE_SIZE = 2;
    Drawable maskDrawable, frameDrawable;
    private Bitmap resultBitmap;
    private Paint paint = new Paint();
    /**
     * SRC_IN clips the image to the mask; SRC_OVER is used when the frame result is layered.
     */
    private Xfermode srcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN), srcOverMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);
    private int maskResId;
    private int borderResId;
    public ChatShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ChatShapeImageView);
        // Indices 0 and 1 follow the order of the ChatShapeImageView styleable. A value of 0 means
        // unset, which turns off masking or the frame.
        maskResId= ta.getResourceId(0,0);
        borderResId=ta.getResourceId(1,0);
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the ImageView's own drawing, scale type and image matrix
        // play no part.
        drawMasked(canvas);
    }

    private void drawMasked(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            int width = getWidth();
            int height = getHeight();
            // A new bitmap the size of the view is allocated on each draw to hold the composed
            // result.
            resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas mCanvas = new Canvas(resultBitmap);
            Drawable mask;
            // The cached getter returns null when no mask resource is set.
            mask=getMaskDrawble();


            if (mask != null) {
                mask.setBounds(0, 0, width, height);
                mask.draw(mCanvas);
                paint.reset();
                paint.setFilterBitmap(false);
                // SRC_IN keeps image pixels only where the mask already has alpha. The image is
                // stretched to the whole view rect whatever its aspect ratio.
                paint.setXfermode(srcInMode);
                mCanvas.drawBitmap(toBitmap(drawable), null, new Rect(0, 0, width, height), paint);
                if (borderResId!=0){
                    Drawable frame;
                    if (Build.VERSION.SDK_INT>21){
                        frame=getResources().getDrawable(borderResId,null);
                    }else{
                        frame=getResources().getDrawable(borderResId);
                    }
                    if (frame!=null){
                        // The frame is drawn after the masked image, so it lies on top of it.
                        frame.setBounds(0,0,width,height);
                        frame.draw(mCanvas);
                        paint.setXfermode(srcOverMode);
                        mCanvas.drawBitmap(resultBitmap,null,new Rect(0,0,width,height),paint);
                    }
                }
                // The bitmap is detached from the offscreen canvas before it is drawn to the
                // screen.
                mCanvas.setBitmap(null);
                if (resultBitmap != null) {
                    // Clearing the xfermode makes the final draw use normal compositing over what
                    // the screen canvas already holds.
                    paint.setXfermode(null);
                    canvas.drawBitmap(resultBitmap, 0, 0, paint);
                }
            }
        }
    }

    private Drawable getMaskDrawble() {
        // Returns the cached drawable, or null when maskResId is 0. Only the first call with a
        // resource set loads it.
        if (maskDrawable != null || maskResId == 0) {
            return maskDrawable;
        }
        if (Build.VERSION.SDK_INT>21){
            maskDrawable=getResources().getDrawable(maskResId,null);
        }else{
            maskDrawable=getResources().getDrawable(maskResId);
        }
        return maskDrawable;
    }


    /**
     * A BitmapDrawable's own bitmap is returned directly. Other drawables are rendered at their
     * intrinsic size, or at the view's size when they have none, and a ColorDrawable is rendered
     * at 2x2, which scales to a solid fill. Returns null for null input or on OutOfMemoryError.
     */
    private Bitmap toBitmap(Drawable drawable) {
        Bitmap bitmap = null;

        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                try {
                    Bitmap created;
                    if (drawable instanceof ColorDrawable) {
                        created = Bitmap.createBitmap(DEFAULT_SAMPLE_SIZE, DEFAULT_SAMPLE_SIZE, BITMAP_CONFIG);
                    } else {
                        created = Bitmap.createBitmap(
                                drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth(),
                                drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight(),
                                BITMAP_CONFIG);
                    }

                    Canvas canvas = new Canvas(created);
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                    bitmap = created;
                } catch (OutOfMemoryError error) {
                }
            }
        }
        return bitmap;
    }
}
