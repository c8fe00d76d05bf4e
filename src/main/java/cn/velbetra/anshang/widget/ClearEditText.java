/*
 * An EditText that shows a clear icon in its right compound-drawable slot while it holds text and
 * empties itself when the icon is tapped. It listens to its own text and focus changes to show or
 * hide the icon. When focus leaves, the icon and cursor are hidden. A tap counts when the
 * ACTION_UP x coordinate falls within the icon's width inside the right padding, and an optional
 * OnClearListener is then told. shake builds a horizontal wobble animation.
 */
package cn.velbetra.anshang.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import cn.velbetra.anshang.R;

public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {
    /**
     * Optional; notified after a tap on the icon has emptied the text.
     */
    OnClearListener clearListener;
    private Drawable clearDrawable;
    public ClearEditText(Context context) {
        super(context);
        initView();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Index 2 is the right drawable. One set in XML becomes the icon; otherwise the edit_clear
        // resource is used.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(R.drawable.edit_clear);
        }
        // setCompoundDrawables draws with the bounds already set on the drawable, so they are
        // fixed once here.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }
    public void setClearListener(OnClearListener listener){
        this.clearListener=listener;
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Checked only while the icon shows, since a hidden icon is stored as null in slot 2.
        if (getCompoundDrawables()[2] != null) {

            if (event.getAction() == MotionEvent.ACTION_UP) {
                // For example, width 300, right padding 10 and icon width 40 accept 250 < x < 290;
                // the vertical position is ignored.
                boolean isInnerWidth = (event.getX() > (getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth())) &&
                        (event.getX() < ((getWidth() - getPaddingRight())));

                if (isInnerWidth) {
                    setText("");
                    if (clearListener!=null){
                        clearListener.onClear(this);
                    }
                }
            }
        }
        // The event still reaches EditText, so the tap also moves focus and the cursor as usual.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            setCursorVisible(true);
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
            setCursorVisible(false);

        }

    }

    /**
     * Shows or hides the clear icon.
     *
     * @param visible
     */
    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right,
                getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any non-empty text shows the icon, even without focus; setText("") lands here and hides
        // it.
        setClearIconVisible(s.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void shake() {

        this.setAnimation(createShakeAnimation(5));
    }

    /**
     * create shake animation
     *
     * @param counts
     */
    public static Animation createShakeAnimation(int counts) {
        // CycleInterpolator turns the 10 px shift into a sine swing between -10 and 10 px; counts
        // 5 gives five swings within the 1000 ms duration.
        Animation animation = new TranslateAnimation(0, 10, 0, 0);
        animation.setInterpolator(new CycleInterpolator(counts));
        animation.setDuration(1000);
        return animation;
    }

    public interface OnClearListener{
        void onClear(View view);
    }

}
