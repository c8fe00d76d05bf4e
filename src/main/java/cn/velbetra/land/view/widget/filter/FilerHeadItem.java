/*
 * Tab header view that shows a name and an arrow icon and switches their color and drawable
 * between a collapsed look and an expanded look. Colors and icons come from styled attributes when
 * the view is built with attrs. The child views are inflated in onFinishInflate, so select,
 * deselect, setName and refreshIcons need that to have run. select and deselect set the expanded
 * flag, the two color setters choose the collapsed look, and refreshIcons applies whichever state
 * wins.
 */
package cn.velbetra.land.view.widget.filter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velbetra.anshang.R;
import cn.velbetra.land.view.widget.filter.tab.TabItem;

public class FilerHeadItem extends FrameLayout implements TabItem {
    private static final int DEFAULT_LAYOUT = R.layout.test_filterbar;
    private boolean expanded = false;

    private int normalColor;
    private int openColor;
    private int openNameColor;

    /**
     * Color and icon shown while collapsed; setNameNormalColor and setNameOpenColor switch them
     * between the normal pair and the open pair.
     */
    private int currentColor;

    private Drawable normalIcon;
    private Drawable selectedIcon;
    private Drawable openIcon;

    private Drawable currentIcon;


    //控件
    private TextView nameView;
    private ImageView arrowView;

    private String name;

    public FilerHeadItem(Context context) {
        super(context);
        applyAttributes(null);
    }

    public FilerHeadItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public FilerHeadItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FilerHeadItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.FilerHeadItem);
            // The indices are positions within R.styleable.FilerHeadItem; here 0 to 2 are read as
            // icons, 3 as the name and 4 to 6 as colors.
            name = array.getString(3);
            normalIcon = array.getDrawable(0);
            selectedIcon = array.getDrawable(1);
            openIcon = array.getDrawable(2);
            // Missing icons fall back in a chain: with no selected icon the normal one is used,
            // and with no open icon the selected one is used, which may itself be the normal one.
            if (selectedIcon == null) {
                selectedIcon = normalIcon;
            }

            if (openIcon == null) {
                openIcon = selectedIcon;
            }

            normalColor = array.getColor(5, ContextCompat.getColor(getContext(), R.color.color_63));
            openColor = array.getColor(6, ContextCompat.getColor(getContext(), R.color.hsx_blue));

            openNameColor = array.getColor(4, ContextCompat.getColor(getContext(), R.color.hsx_blue));
            array.recycle();
        }
        // Without attrs the icons stay null, the colors stay 0 and the name stays null.
        currentIcon = normalIcon;

        currentColor = normalColor;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The header layout is inflated into this view and starts in the normal look;
        // onFinishInflate runs only for XML inflation, so instances built in code get no child
        // views.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_filter_head, this, true);
        nameView = (TextView) view.findViewById(R.id.tvSeafoodType);
        nameView.setText(name);
        nameView.setTextColor(normalColor);
        arrowView = (ImageView) view.findViewById(R.id.imgSeafoodArrow);
        arrowView.setImageDrawable(normalIcon);
    }


    @Override
    public void select() {
        expanded = true;
        arrowView.setImageDrawable(selectedIcon);
        nameView.setTextColor(openColor);
    }

    @Override
    public void deselect() {
        expanded = false;
        refreshIcons();
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setName(String name) {
        nameView.setText(name);
    }

    @Override
    public void setNameOpenColor(boolean fresh) {
        // Only the collapsed look changes here; with fresh false, the change appears at the next
        // refreshIcons, for example on deselect.
        currentColor = openNameColor;
        currentIcon = openIcon;
        if (fresh) {
            refreshIcons();
        }
    }

    @Override
    public void setNameNormalColor(boolean fresh) {
        currentColor = normalColor;
        currentIcon = normalIcon;
        if (fresh) {
            refreshIcons();
        }
    }

    private void refreshIcons() {
        // Expanded always wins. After setNameOpenColor(true) on an expanded tab, the selected icon
        // and openColor stay until deselect, which then shows openIcon and openNameColor.
        if (isExpanded()) {
            arrowView.setImageDrawable(selectedIcon);
            nameView.setTextColor(openColor);
        } else {
            arrowView.setImageDrawable(currentIcon);
            nameView.setTextColor(currentColor);
        }
    }
}
