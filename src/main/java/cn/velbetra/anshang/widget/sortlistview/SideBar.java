/*
 * Draws chars as evenly spaced rows and maps each touch's y position to a row index. When the
 * index changes, it calls the listener, shows the letter in the optional textDialog and redraws.
 * choose holds the highlighted row, or -1 for none, and is shared by onDraw and
 * dispatchTouchEvent. The dialog and listener may stay unset, because both are null-checked.
 */
package cn.velbetra.anshang.widget.sortlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 字母索引栏：竖排显示字母，按住或滑动时提示当前字母并回调
 */
public class SideBar extends View {

    private String[] chars = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
            "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private int choose = -1;
    private Paint paint = new Paint();
    private TextView textDialog;
    private OnTouchingLetterChangedListener listener;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 按下时显示当前字母的提示框
     */
    public void setTextView(TextView textDialog) {
        this.textDialog = textDialog;
    }

    public void setCharList(String[] chars) {
        this.chars = chars;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer division. With height 540 and 27 letters, each row is 20 px with text size 14,
        // and any leftover pixels stay blank at the bottom. chars must be non-empty here.
        int singleHeight = height / chars.length;
        paint.setAntiAlias(true);
        paint.setTextSize(singleHeight * 0.7f);
        for (int i = 0; i < chars.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#1E88E5") : Color.parseColor("#666666"));
            float x = width / 2 - paint.measureText(chars[i]) / 2;
            // The baseline sits at the bottom of row i. For example, it is at 20 for row 0 and 40
            // for row 1 with 20 px rows.
            float y = singleHeight * i + singleHeight;
            canvas.drawText(chars[i], x, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The row comes from the fraction of the height. For example, y 270 of 540 with 27 letters
        // gives 13, which is "N". Touches outside the view can give indexes that the range check
        // below skips.
        int index = (int) (event.getY() / getHeight() * chars.length);
        // Lifting the finger clears the highlight and hides the hint without calling the listener.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            choose = -1;
            if (textDialog != null) {
                textDialog.setVisibility(View.INVISIBLE);
            }
        } else if (index != choose && index >= 0 && index < chars.length) {
            choose = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(chars[index]);
            }
            if (textDialog != null) {
                textDialog.setText(chars[index]);
                textDialog.setVisibility(View.VISIBLE);
            }
        }
        invalidate();
        // Consumes every event, so the whole gesture stays with the bar.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
