/*
 * Limits what a user types into an EditText to a decimal number and reports the parsed value.
 * beforeTextChanged takes a snapshot of the text, and onTextChanged acts only when the text
 * differs from it. If decimalPlaces is nonzero, onTextChanged cuts extra fractional digits, puts a
 * 0 before a leading point and drops a leading zero before a digit. If it is zero, it removes
 * points and drops a leading zero. Each correction is written back with setText and the caret
 * moves to the end. afterTextChanged then parses the text and passes the value to the listener.
 */
package cn.velbetra.land.event;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 小数输入监听<br>
 */
public class DecimalInputWatcher implements TextWatcher {

    /**
     * 小数位数
     */
    private int decimalPlaces;
    /**
     * 输入前文本
     */
    private String lastText;
    /**
     * 输入文本EditText
     */
    private EditText editText;
    /**
     * Optional; when null, afterTextChanged parses nothing.
     */
    private OnValueChangeListener listener;

    public interface OnValueChangeListener {
        void onValueChanged(double value);
    }

    /**
     * 构造函数<br>
     * <i>Constructs new instance with decimalPlaces = 0</i>
     */
    public DecimalInputWatcher(EditText et) {
        this.editText = et;
        this.decimalPlaces = 0;
    }

    /**
     * 构造函数<br>
     *
     * @param decimalPlaces 小数位数
     */
    public DecimalInputWatcher(EditText et, int decimalPlaces) {
        this.editText = et;
        this.decimalPlaces = decimalPlaces;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Snapshot that onTextChanged compares against, so a callback whose text did not change is
        // skipped.
        lastText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!lastText.equals(s.toString())) {
            if(0 != decimalPlaces){
                if (s.toString().contains(".")) {
                    // For decimalPlaces 2 and "3.456", the count is 5-1-1=3 > 2, so the text is
                    // cut to subSequence(0, 1+2+1=4), which is "3.45".
                    if (s.length() - 1 - s.toString().indexOf(".") > decimalPlaces) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + decimalPlaces + 1);
                        // Without an EditText the trimmed s is used only inside this method, and
                        // the field itself is left unchanged.
                        if (null != editText) {
                            editText.setText(s);
                            editText.setSelection(s.length());
                        }
                    }
                }
                // A leading "." becomes "0.", so ".5" becomes "0.5". The caret moves to the end.
                if (s.toString().trim().startsWith(".")) {
                    s = "0" + s;
                    if (null != editText) {
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                // "05" becomes "5", but "0.5" is kept because its second character is the point. A
                // lone "0" is kept because its length is 1.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        if (null != editText) {
                            editText.setText(s.subSequence(1, s.length()));
                            editText.setSelection(editText.getText().length());
                        }
                    }
                }
            }else{
                // Every point is removed, so "1.2" becomes "12".
                if (s.toString().trim().contains(".")) {
                    s = s.toString().replace(".", "");
                    if (null != editText) {
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                // Drops only one leading zero per change, so "07" becomes "7" and "00" becomes
                // "0".
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (null != editText) {
                        editText.setText(s.subSequence(1, s.length()));
                        editText.setSelection(editText.getText().length());
                    }
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty or unparsable text never reaches the listener. The parse error is printed
        // instead.
        if (null != listener) {
            try {
                // Surrounding spaces are trimmed before parsing, so " 3.5 " reports 3.5.
                listener.onValueChanged(Double.valueOf(s.toString().trim()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }
}
