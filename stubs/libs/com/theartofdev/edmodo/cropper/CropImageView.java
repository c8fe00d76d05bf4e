// Stand-in for Android-Image-Cropper 2.x (com.theartofdev.edmodo:android-image-cropper), written from this
// project's callers: shows the image with a crop window that is moved by dragging inside it and sized by dragging
// a corner, and cuts the window's part out of the image.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {

    /**
     * Only RECTANGLE exists here; the library also offers OVAL.
     */
    public enum CropShape {
        RECTANGLE
    }

    /**
     * The library also has ON_TOUCH, which shows the guidelines only while the window is being
     * dragged.
     */
    public enum Guidelines {
        OFF, ON
    }

    /**
     * The library also offers FIT_CENTER, CENTER and CENTER_CROP.
     */
    public enum ScaleType {
        /** Shrunk to fit when larger than the view, never enlarged. */
        CENTER_INSIDE
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final float mDensity = getResources().getDisplayMetrics().density;
    /** Where the image is drawn, and the crop window, both in view coordinates. */
    private final RectF mImageRect = new RectF();
    private final RectF mCropWindow = new RectF();
    private Bitmap mBitmap;
    private CropImageOptions mOptions = new CropImageOptions();
    /** -1 none, 0..3 the corner being dragged (left-top, right-top, right-bottom, left-bottom), 4 the whole window. */
    private int mTouched = -1;
    private float mLastX;
    private float mLastY;

    public CropImageView(Context context) {
        super(context);
    }

    void setOptions(CropImageOptions options) {
        mOptions = options;
    }

    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        mImageRect.setEmpty();
        requestLayout();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mImageRect.setEmpty();
    }

    /** Fits the image into the view and opens the crop window on it, inset by the padding ratio. */
    private void layoutImage() {
        float scale = Math.min((float) getWidth() / mBitmap.getWidth(), (float) getHeight() / mBitmap.getHeight());
        scale = Math.min(scale, 1f);
        float width = mBitmap.getWidth() * scale;
        float height = mBitmap.getHeight() * scale;
        mImageRect.set((getWidth() - width) / 2, (getHeight() - height) / 2, (getWidth() + width) / 2, (getHeight() + height) / 2);
        float padding = mOptions.initialCropWindowPaddingRatio;
        float windowWidth = width * (1 - 2 * padding);
        float windowHeight = height * (1 - 2 * padding);
        if (mOptions.fixAspectRatio) {
            float ratio = (float) mOptions.aspectRatioX / mOptions.aspectRatioY;
            if (windowWidth / windowHeight > ratio) {
                windowWidth = windowHeight * ratio;
            } else {
                windowHeight = windowWidth / ratio;
            }
        }
        mCropWindow.set(mImageRect.centerX() - windowWidth / 2, mImageRect.centerY() - windowHeight / 2,
            mImageRect.centerX() + windowWidth / 2, mImageRect.centerY() + windowHeight / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) {
            return;
        }
        if (mImageRect.isEmpty()) {
            layoutImage();
        }
        canvas.drawBitmap(mBitmap, null, mImageRect, mPaint);
        // The image outside the window is dimmed.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0x99000000);
        canvas.drawRect(mImageRect.left, mImageRect.top, mImageRect.right, mCropWindow.top, mPaint);
        canvas.drawRect(mImageRect.left, mCropWindow.bottom, mImageRect.right, mImageRect.bottom, mPaint);
        canvas.drawRect(mImageRect.left, mCropWindow.top, mCropWindow.left, mCropWindow.bottom, mPaint);
        canvas.drawRect(mCropWindow.right, mCropWindow.top, mImageRect.right, mCropWindow.bottom, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        if (mOptions.guidelines == Guidelines.ON) {
            mPaint.setStrokeWidth(mDensity);
            for (int i = 1; i < 3; i++) {
                float x = mCropWindow.left + mCropWindow.width() * i / 3;
                float y = mCropWindow.top + mCropWindow.height() * i / 3;
                canvas.drawLine(x, mCropWindow.top, x, mCropWindow.bottom, mPaint);
                canvas.drawLine(mCropWindow.left, y, mCropWindow.right, y, mPaint);
            }
        }
        mPaint.setStrokeWidth(2 * mDensity);
        canvas.drawRect(mCropWindow, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouched = touchedPart(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouched == 4) {
                    float dx = Math.max(mImageRect.left - mCropWindow.left, Math.min(mImageRect.right - mCropWindow.right, x - mLastX));
                    float dy = Math.max(mImageRect.top - mCropWindow.top, Math.min(mImageRect.bottom - mCropWindow.bottom, y - mLastY));
                    mCropWindow.offset(dx, dy);
                } else if (mTouched >= 0) {
                    dragCorner(x, y);
                }
                invalidate();
                break;
            default:
                mTouched = -1;
                break;
        }
        mLastX = x;
        mLastY = y;
        return true;
    }

    /**
     * Only the four corners and the inside of the window can be grabbed here; the library also
     * lets each side be dragged on its own.
     */
    private int touchedPart(float x, float y) {
        float reach = 24 * mDensity;
        float[] cornersX = {mCropWindow.left, mCropWindow.right, mCropWindow.right, mCropWindow.left};
        float[] cornersY = {mCropWindow.top, mCropWindow.top, mCropWindow.bottom, mCropWindow.bottom};
        for (int i = 0; i < 4; i++) {
            if (Math.abs(x - cornersX[i]) < reach && Math.abs(y - cornersY[i]) < reach) {
                return i;
            }
        }
        return mCropWindow.contains(x, y) ? 4 : -1;
    }

    /** Moves the dragged corner to the finger, the opposite corner staying put, within the image. */
    private void dragCorner(float x, float y) {
        boolean left = mTouched == 0 || mTouched == 3;
        boolean top = mTouched == 0 || mTouched == 1;
        float fixedX = left ? mCropWindow.right : mCropWindow.left;
        float fixedY = top ? mCropWindow.bottom : mCropWindow.top;
        float minSize = 40 * mDensity;
        float width = Math.max(minSize, Math.min(Math.abs(x - fixedX), left ? fixedX - mImageRect.left : mImageRect.right - fixedX));
        float height = Math.max(minSize, Math.min(Math.abs(y - fixedY), top ? fixedY - mImageRect.top : mImageRect.bottom - fixedY));
        if (mOptions.fixAspectRatio) {
            float ratio = (float) mOptions.aspectRatioX / mOptions.aspectRatioY;
            if (width / height > ratio) {
                width = height * ratio;
            } else {
                height = width / ratio;
            }
        }
        mCropWindow.set(left ? fixedX - width : fixedX, top ? fixedY - height : fixedY,
            left ? fixedX : fixedX + width, top ? fixedY : fixedY + height);
    }

    /** The part of the image under the crop window, at the image's own resolution. */
    public Bitmap getCroppedImage() {
        if (mImageRect.isEmpty()) {
            layoutImage();
        }
        float scale = mBitmap.getWidth() / mImageRect.width();
        int left = Math.max(0, Math.round((mCropWindow.left - mImageRect.left) * scale));
        int top = Math.max(0, Math.round((mCropWindow.top - mImageRect.top) * scale));
        int width = Math.min(mBitmap.getWidth() - left, Math.round(mCropWindow.width() * scale));
        int height = Math.min(mBitmap.getHeight() - top, Math.round(mCropWindow.height() * scale));
        return Bitmap.createBitmap(mBitmap, left, top, Math.max(1, width), Math.max(1, height));
    }
}
