/*
 * Passes the width spec as both the width and the height spec to ImageView's measuring. An exact
 * width of 120px therefore measures the height against the same exact 120px, giving a square.
 */
package cn.velbetra.land.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 保持宽高比的图片：高度按宽度算（1:1），用于发布页的图片格子
 */
public class RatioImageView extends ImageView {

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
