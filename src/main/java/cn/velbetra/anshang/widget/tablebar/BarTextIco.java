/*
 * Tab item view that inflates an icon-and-label layout into itself and fills it from XML
 * attributes when those are given. The getters and setters keep the cached text and icon fields in
 * step with the child views. Selection is passed down to both children, so selector drawables and
 * color state lists switch together.
 */
package cn.velbetra.anshang.widget.tablebar;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velbetra.anshang.R;
import cn.velbetra.land.event.DensityUtil;

public class BarTextIco extends FrameLayout {

    private String text;
    private Drawable icoSrc;
    private ImageView icoView;
    private TextView textView;
    private ColorStateList textColor;

    /**
     * Default label size is 15 dp converted to pixels. A text size attribute replaces it, and it
     * is applied in pixel units so density scaling is not done twice.
     */
    float textSize = DensityUtil.dpToPx(15.0F);

    public BarTextIco(Context context) {
        super(context);
        initView(context, null);
    }

    public BarTextIco(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    @TargetApi(11)
    public BarTextIco(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @TargetApi(21)
    public BarTextIco(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Attaching to this view (third argument true) makes the layout's views children of this
        // item, so the lookups below find them here.
        LayoutInflater.from(context).inflate(R.layout.table_text_ico, this, true);

        icoView = (ImageView) findViewById(R.id.ico);
        textView = (TextView) findViewById(R.id.tv);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BarTextIco);
            // attribute indices: 0 icon, 1 text, 2 text color, 3 text size
            icoSrc = a.getDrawable(0);
            text = a.getString(1);
            textColor = a.getColorStateList(2);
            textSize = a.getDimension(3, textSize);
            a.recycle();

            icoView.setImageDrawable(icoSrc);
            textView.setText(text);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // A missing color attribute leaves the layout's own text color in place instead of
            // clearing it.
            if (textColor != null) {
                textView.setTextColor(textColor);
            }
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        textView.setSelected(selected);
        icoView.setSelected(selected);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        textView.setText(text);
    }

    public Drawable getIcoSrc() {
        return icoSrc;
    }

    public void setIcoSrc(Drawable icoSrc) {
        icoView.setImageDrawable(icoSrc);
        this.icoSrc = icoSrc;
    }

    /**
     * Sets a single color on the label only; the cached textColor field is left as it was.
     */
    public void setTextColor(int textColor) {
        textView.setTextColor(textColor);
    }

    public TextView getTextView() {
        return textView;
    }

    public ImageView getIcoView() {
        return icoView;
    }
}
