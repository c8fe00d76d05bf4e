/*
 * Bottom-sheet dialog wrapping a CharacterPickerView of one to three linked option levels, which
 * reports the chosen indices to a SelectListener on confirm. Option lists can be set before or
 * after onCreate. With no picker yet they are only stored and loaded when show runs; otherwise
 * they go to the picker at once. The picker's change callback keeps selected1 to selected3
 * current, and Confirm passes them on before dismissing.
 */
package cn.velbetra.land.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.velbetra.anshang.R;
import cn.jeesoft.widget.pickerview.CharacterPickerView;

import java.util.ArrayList;
import java.util.List;

public class PickerDialog extends Dialog implements View.OnClickListener, cn.jeesoft.widget.pickerview.OnOptionChangedListener {

    private CharacterPickerView picker;

    private List<String> options1 = new ArrayList<>();
    private List<List<String>> options2 = new ArrayList<>();
    private List<List<List<String>>> options3 = new ArrayList<>();

    /**
     * These hold the index chosen at each level, or -1 when that level isn't in use, and they
     * reach SelectListener unchanged.
     */
    private int selected1 = -1;
    private int selected2 = -1;
    private int selected3 = -1;

    private LinearLayout rootLayout;

    private SelectListener callback;

    /**
     * Only loadPicker sets this true, so setOptions calls made after onCreate leave it false and
     * the first show pushes the lists again.
     */
    private boolean loaded = false;

    public interface SelectListener {
        void onSelect(int option1, int option2, int option3);
    }

    public PickerDialog(Context context, SelectListener callback) {
        super(context, R.style.transparentDialogTheme);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_combination);
        setupWindow();
        rootLayout = (LinearLayout) findViewById(R.id.rootContent);
        Button btnConfirm = (Button) findViewById(R.id.btnConfirm);
        Button btnCancel = (Button) findViewById(R.id.btnCancel);
        picker = (CharacterPickerView) findViewById(R.id.characterPickerView);
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        picker.setOnOptionChangedListener(this);
    }

    /**
     * Full width, content height, pinned to the bottom, with the dialogShareAnimation style for
     * showing and hiding.
     */
    private void setupWindow() {
        getWindow().setWindowAnimations(R.style.dialogShareAnimation);
        WindowManager.LayoutParams dialogParams = getWindow().getAttributes();
        dialogParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnConfirm:
                // Sends the indices the last onOptionChanged left, or the zeros and -1s from
                // setOptions if the wheels were never moved.
                callback.onSelect(selected1, selected2, selected3);
                dismiss();
                break;
            case R.id.btnCancel:
                dismiss();
                break;
        }
    }

    /**
     * Three levels need all three lists non-empty. An empty second list drops to one level, an
     * empty third to two. Before onCreate only the lists are stored, and show loads them. With a
     * null or empty first list the picker keeps its old content, though the first selection still
     * resets to 0.
     */
    public void setOptions(List<String> options1, List<List<String>> options2, List<List<List<String>>> options3) {

        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;

        selected1 = 0;
        // A third level counts only when a second is in use: with options2 empty and options3
        // non-empty, both indices are -1.
        selected2 = this.options2 != null && this.options2.size() > 0 ? 0 : -1;
        selected3 = selected2 == 0 && this.options3 != null && this.options3.size() > 0 ? 0 : -1;

        if (picker == null) {
            loaded = false;
        } else if (this.options1 != null && this.options1.size() > 0) {
            if (this.options2 != null && this.options2.size() > 0) {
                if (this.options3 != null && this.options3.size() > 0) {
                    picker.setPicker(this.options1, this.options2, this.options3);
                    picker.setSelectOptions(0, 0, 0);
                } else {
                    picker.setPicker(this.options1, this.options2);
                    picker.setSelectOptions(0);
                }
            } else {
                picker.setPicker(this.options1);
                picker.setSelectOptions(0);
            }
        }
    }

    /**
     * Two-level form of setOptions. The third list is cleared, so selected3 is always -1 here, and
     * onOptionChanged keeps it there.
     */
    public void setOptions(List<String> options1, List<List<String>> options2) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = null;

        selected1 = 0;
        selected2 = this.options2 != null && this.options2.size() > 0 ? 0 : -1;
        selected3 = -1;

        if (picker == null) {
            loaded = false;
        } else if (this.options1 != null && this.options1.size() > 0) {
            if (this.options2 != null && this.options2.size() > 0) {
                picker.setPicker(this.options1, this.options2);
                picker.setSelectOptions(0);
            } else {
                picker.setPicker(this.options1);
                picker.setSelectOptions(0);
            }
        }
    }

    /**
     * One-level form. A null or empty list leaves the picker unchanged while still resetting
     * selected1 to 0.
     */
    public void setOptions(List<String> options) {
        this.options1 = options;
        this.options2 = null;
        this.options3 = null;

        selected1 = 0;
        selected2 = -1;
        selected3 = -1;
        if (picker == null) {
            loaded = false;
        } else if (this.options1 != null && this.options1.size() > 0) {
            picker.setPicker(this.options1);
            picker.setSelectOptions(0);
        }
    }

    @Override
    public void show() {
        // super.show runs onCreate on the first show, so picker exists before loadPicker uses it.
        super.show();
        if (!loaded) loadPicker();
    }

    /**
     * Makes the same level choice as setOptions, read from the stored lists. With a null or empty
     * first list nothing reaches the picker, but loaded still becomes true.
     */
    private void loadPicker() {
        loaded = true;
        if (options1 != null && options1.size() > 0) {
            if (options2 != null && options2.size() > 0) {
                if (options3 != null && options3.size() > 0) {
                    picker.setPicker(options1, options2, options3);
                    picker.setSelectOptions(0, 0, 0);
                } else {
                    picker.setPicker(options1, options2);
                    picker.setSelectOptions(0);
                }
            } else {
                picker.setPicker(options1);
                picker.setSelectOptions(0);
            }
        }
    }

    /**
     * Level one follows the picker whenever options1 is non-null, even if empty. Levels two and
     * three follow only when their list has items, else -1. With two levels set, a report of (2,
     * 1, 0) is stored as 2, 1, -1.
     */
    @Override
    public void onOptionChanged(int options1, int options2, int options3) {

        if (this.options1 != null) {
            selected1 = options1;
        } else {
            selected1 = -1;
        }
        if (this.options2 != null && this.options2.size() > 0) {
            selected2 = options2;
        } else {
            selected2 = -1;
        }
        if (this.options3 != null && this.options3.size() > 0) {
            selected3 = options3;
        } else {
            selected3 = -1;
        }
    }

}
