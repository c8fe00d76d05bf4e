/*
 * Renders its drawable as a centre-cropped disc with an optional ring border. Every image setter
 * reduces its input to a Bitmap and calls updateShader(), which wraps it in a clamped
 * BitmapShader, derives both radii from the view size, border width and overlay flag, and has
 * updateShaderMatrix() scale and centre the bitmap over the disc. onDraw() only paints two circles
 * with the prepared paints. Updates requested before setup() only set pendingUpdate, and setup()
 * replays one of them.
 */
package cn.velbetra.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import cn.velbetra.common.R;

public class CircleImageView extends AppCompatImageView {

    private static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    private static final int COLOR_BITMAP_SIZE = 2;

    private static final int DEFAULT_BORDER_COLOR = Color.BLACK;
    private static final int DEFAULT_BORDER_WIDTH = 0;
    private static final boolean DEFAULT_BORDER_OVERLAY = false;

    private final RectF drawBounds = new RectF();
    private final RectF viewBounds = new RectF();
    private final Matrix shaderMatrix = new Matrix();
    private final Paint imagePaint = new Paint();
    private final Paint borderPaint = new Paint();

    /**
     * Has no field initializer, so a bitmap stored while the superclass constructor runs keeps its
     * value when field initializers run after super() returns.
     */
    private Bitmap bitmap;
    private BitmapShader shader;
    private int bitmapHeight;
    private int bitmapWidth;

    private int borderColor = DEFAULT_BORDER_COLOR;
    private int borderWidth = DEFAULT_BORDER_WIDTH;

    private ColorFilter colorFilter;

    private boolean borderOverlay;
    private boolean initialized;
    /**
     * Also left without an initializer, so a true value set during the superclass constructor
     * survives until setup() reads it.
     */
    private boolean pendingUpdate;
    private float imageRadius;
    private float borderRadius;

    public CircleImageView(Context context) {
        super(context);
        setup();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);

        // Attributes are read before setup(), so the deferred shader update replayed there already
        // uses the layout's border width and overlay.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defaultStyle, 0);
        borderWidth = typedArray.getDimensionPixelSize(R.styleable.CircleImageView_border_width, DEFAULT_BORDER_WIDTH);
        borderColor = typedArray.getColor(R.styleable.CircleImageView_border_color, DEFAULT_BORDER_COLOR);
        borderOverlay = typedArray.getBoolean(R.styleable.CircleImageView_border_overlay, DEFAULT_BORDER_OVERLAY);
        typedArray.recycle();

        setup();
    }

    private void setup() {
        // Calls the superclass setter directly because the overridden setScaleType() only
        // validates and never applies a value.
        super.setScaleType(DEFAULT_SCALE_TYPE);
        // From here on updateShader() runs at once; before this, the paints and rectangles it uses
        // may still be null, because field initializers run only after the superclass constructor.
        initialized = true;
        if (pendingUpdate) {
            updateShader();
            pendingUpdate = false;
        }
    }

    @Override
    public ScaleType getScaleType() {
        return DEFAULT_SCALE_TYPE;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (scaleType != DEFAULT_SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        if (adjustViewBounds) {
            throw new IllegalArgumentException("adjustViewBounds not supported.");
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn without a drawable; the prepared shader may still hold an older bitmap,
        // so this check is what hides it.
        if (this.getDrawable() != null) {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, imageRadius, imagePaint);
            // The stroke is centred on borderRadius: for a 100x100 view and width 10 that radius
            // is 45, so the stroke spans 40 to 50 and its outer edge meets the view edge.
            if (borderWidth != 0) {
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius, borderPaint);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both radii and the shader matrix depend on the view size, so they are rebuilt here.
        updateShader();
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        if (borderColor == this.borderColor) {
            return;
        }

        this.borderColor = borderColor;
        borderPaint.setColor(this.borderColor);
        invalidate();
    }

    public void setBorderColorResource(@ColorRes int borderColorRes) {
        setBorderColor(getContext().getResources().getColor(borderColorRes));
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }

        // Width changes both radii and the inset of drawBounds, so the full update runs; with no
        // bitmap stored yet it returns early and the new width applies on the next update.
        this.borderWidth = borderWidth;
        updateShader();
    }

    public boolean isBorderOverlay() {
        return borderOverlay;
    }

    public void setBorderOverlay(boolean borderOverlay) {
        if (borderOverlay == this.borderOverlay) {
            return;
        }

        this.borderOverlay = borderOverlay;
        updateShader();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        updateShader();
    }


    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmap = drawableToBitmap(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        super.setImageResource(resId);
        bitmap = drawableToBitmap(getDrawable());
        updateShader();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        bitmap = drawableToBitmap(getDrawable());
        updateShader();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // Compared by identity; the filter goes only to imagePaint, so the border colour is never
        // filtered.
        if (cf == colorFilter) {
            return;
        }
        colorFilter = cf;
        imagePaint.setColorFilter(cf);
        invalidate();
    }

    /**
     * A ColorDrawable is rendered into a 2x2 bitmap, which a clamped shader spreads as one colour.
     * On OutOfMemoryError, or a drawable without an intrinsic size, this returns null, which
     * leaves the previous shader in place.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            // A BitmapDrawable hands back its own bitmap, so no rendering pass or allocation is
            // needed.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        try {
            Bitmap bitmap;

            if (drawable instanceof ColorDrawable) {
                bitmap = Bitmap.createBitmap(COLOR_BITMAP_SIZE, COLOR_BITMAP_SIZE, BITMAP_CONFIG);
            } else {
                // Other drawables are rendered once at their intrinsic size; createBitmap rejects
                // a zero or negative size, which the IllegalArgumentException branch turns into
                // null.
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private void updateShader() {
        if (!initialized) {
            pendingUpdate = true;
            return;
        }

        // A null bitmap, from a null drawable or a failed conversion, keeps the radii and matrix
        // from the last update.
        if (null == bitmap) {
            return;
        }

        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        imagePaint.setAntiAlias(true);
        imagePaint.setShader(shader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();

        viewBounds.set(0, 0, getWidth(), getHeight());
        // Half the smaller side minus half the border width puts the stroke's outer edge on the
        // view edge.
        borderRadius = Math.min((viewBounds.height() - borderWidth) / 2, (viewBounds.width() - borderWidth) / 2);

        drawBounds.set(viewBounds);
        // Without overlay the disc shrinks by the full border width on each side and ends at the
        // stroke's inner edge; with overlay it fills the view and the border is painted over its
        // rim.
        if (!borderOverlay) {
            drawBounds.inset(borderWidth, borderWidth);
        }

        imageRadius = Math.min(drawBounds.height() / 2, drawBounds.width() / 2);

        updateShaderMatrix();
        invalidate();
    }

    private void updateShaderMatrix() {
        float scale;
        float dx = 0;
        float dy = 0;

        shaderMatrix.set(null);

        // Cross-multiplied aspect comparison: a bitmap relatively wider than drawBounds is matched
        // on height and its overflow split left and right, otherwise width is matched. A 200x100
        // bitmap in an 80x80 area gives 16000 > 8000, scale 0.8, scaled width 160 and dx = -40.
        if (bitmapWidth * drawBounds.height() > drawBounds.width() * bitmapHeight) {
            scale = drawBounds.height() / bitmapHeight;
            dx = (drawBounds.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = drawBounds.width() / bitmapWidth;
            dy = (drawBounds.height() - bitmapHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        // Offsets are rounded to whole pixels by adding 0.5 and truncating, then shifted by the
        // top-left of drawBounds so the crop stays centred inside any border inset.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + drawBounds.left, (int) (dy + 0.5f) + drawBounds.top);

        shader.setLocalMatrix(shaderMatrix);
    }
}
