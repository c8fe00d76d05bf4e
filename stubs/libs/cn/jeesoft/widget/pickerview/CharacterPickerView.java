// Stand-in for imkarl CharacterPickerView (cn.jeesoft.widget.pickerview), written from this project's callers:
// up to three linked wheels (Android's NumberPicker); the lists of a level follow the pick of the level above.
package cn.jeesoft.widget.pickerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

public class CharacterPickerView extends LinearLayout {

    private final NumberPicker[] mWheels = new NumberPicker[3];
    private List<String> mOptions1;
    private List<List<String>> mOptions2;
    private List<List<List<String>>> mOptions3;
    private OnOptionChangedListener mListener;

    public CharacterPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < mWheels.length; i++) {
            final int level = i;
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            wheel.setWrapSelectorWheel(false);
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // A new pick on one level starts the levels below at their first item.
                    fillFrom(level + 1, 0, 0);
                    if (mListener != null) {
                        mListener.onOptionChanged(mWheels[0].getValue(), mWheels[1].getValue(), mWheels[2].getValue());
                    }
                }
            });
            addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            mWheels[i] = wheel;
        }
    }

    public void setPicker(List<String> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<String> options1Items, List<List<String>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<String> options1Items, List<List<String>> options2Items, List<List<List<String>>> options3Items) {
        mOptions1 = options1Items;
        mOptions2 = options2Items;
        mOptions3 = options3Items;
        fill(mWheels[0], mOptions1, 0);
        fillFrom(1, 0, 0);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        fill(mWheels[0], mOptions1, option1);
        fillFrom(1, option2, option3);
    }

    public void setOnOptionChangedListener(OnOptionChangedListener listener) {
        mListener = listener;
    }

    /** Refills the levels from the given one down, for the picks of the levels above it. */
    private void fillFrom(int level, int option2, int option3) {
        if (level <= 1) {
            fill(mWheels[1], itemAt(mOptions2, mWheels[0].getValue()), option2);
        }
        if (level <= 2) {
            fill(mWheels[2], itemAt(itemAt(mOptions3, mWheels[0].getValue()), mWheels[1].getValue()), option3);
        }
    }

    private static <T> T itemAt(List<T> list, int index) {
        return list != null && index < list.size() ? list.get(index) : null;
    }

    /** Shows the items on the wheel with the given one picked; a level without items is hidden. */
    private static void fill(NumberPicker wheel, List<String> items, int selected) {
        if (items == null || items.isEmpty()) {
            wheel.setVisibility(GONE);
            wheel.setDisplayedValues(null);
            wheel.setMinValue(0);
            wheel.setMaxValue(0);
            return;
        }
        wheel.setVisibility(VISIBLE);
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(items.size() - 1);
        wheel.setDisplayedValues(items.toArray(new String[items.size()]));
        wheel.setValue(selected);
    }
}
