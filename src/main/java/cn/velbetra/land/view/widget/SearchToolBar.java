/*
 * Builds a search bar inside a Toolbar in code: a horizontal box holding a ClearEditText that
 * takes the spare width, with a cancel label at the end. All three constructors run initView, so
 * the views exist before any setter is called. Listeners are read when an event happens, so they
 * can be set or replaced at any time. While none is set, searches and cancels are ignored and text
 * changes go nowhere.
 */
package cn.velbetra.land.view.widget;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velbetra.anshang.widget.ClearEditText;

/**
 * 带搜索框的标题栏：输入框 + “取消”。键盘上的搜索键交给 SearchActionListener.onSearch，
 * 点取消交给 onCancel；输入变化交给 TextChangeListener。
 */
public class SearchToolBar extends Toolbar {

    private EditText editText;
    private SearchActionListener searchActionListener;
    private TextChangeListener textChangeListener;

    public SearchToolBar(Context context) {
        super(context);
        initView();
    }

    public SearchToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SearchToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Clears the title so that no title text sits next to the search box.
        setTitle("");
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.HORIZONTAL);
        box.setGravity(Gravity.CENTER_VERTICAL);

        editText = new ClearEditText(getContext());
        editText.setHint("搜索");
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. Returning false for any other action, or when
                // no listener is set, leaves the keyboard to its default. The text is trimmed, so
                // "  fish " is sent as "fish".
                if (actionId == EditorInfo.IME_ACTION_SEARCH && searchActionListener != null) {
                    searchActionListener.onSearch(editText.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires after every edit, including edits made through setText, and passes the
                // untrimmed text.
                if (textChangeListener != null) {
                    textChangeListener.onTextChange(s.toString());
                }
            }
        });
        // Width 0 with weight 1 gives the field all the width the cancel label does not need.
        box.addView(editText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        TextView cancel = new TextView(getContext());
        cancel.setText("取消");
        // Converts 12dp to pixels; at density 3.0 this is 36px on each side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        cancel.setPadding(padding, 0, padding, 0);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchActionListener != null) {
                    searchActionListener.onCancel();
                }
            }
        });
        box.addView(cancel, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        addView(box, new Toolbar.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(String text) {
        editText.setText(text);
    }

    /**
     * An index past the current text length makes EditText throw, so pass text.length() or less.
     */
    public void setSelection(int index) {
        editText.setSelection(index);
    }

    public void setSearchActionListener(SearchActionListener listener) {
        this.searchActionListener = listener;
    }

    public void setTextChangeListener(TextChangeListener listener) {
        this.textChangeListener = listener;
    }

    public interface SearchActionListener {
        void onSearch(String text);

        void onCancel();
    }

    public interface TextChangeListener {
        void onTextChange(String text);
    }
}
