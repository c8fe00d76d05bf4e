/*
 * Full-width list dialog with one tappable row per string. onCreate binds the RecyclerView with
 * ButterKnife, sizes the window, and fills the list through an adapter whose rows are TextItem
 * instances. Tapping a row dismisses the dialog and reports that row's index in items to the
 * listener given to the constructor.
 */
package hsx.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import hsx.app.R;
import hsx.app.widget.SkipLastDividerDecoration;

import java.util.List;

public class MenuDialog extends Dialog {

    @BindView(R.id.o_recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Kept as given and handed to the adapter in onCreate.
     */
    private List<String> items;
    private OnItemSelectedListener listener;

    public MenuDialog(Context context, List<String> items, OnItemSelectedListener listener) {
        super(context, R.style.o_transparentDialogTheme);
        this.items = items;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.o_dialog_menu);
        // Must come after setContentView so that mRecyclerView can be found in the inflated
        // layout.
        ButterKnife.bind(this);
        setupWindow();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Context.getColor exists only from API 23, so API 22 and below read the colour through
        // Resources.
        if (Build.VERSION.SDK_INT > 22) {
            mRecyclerView.addItemDecoration(new SkipLastDividerDecoration(getContext().getColor(R.color.o_color_ccc)));
        } else {
            mRecyclerView.addItemDecoration(new SkipLastDividerDecoration(getContext().getResources().getColor(R.color.o_color_ccc)));
        }
        // Every row gets a new TextItem; createItem ignores its argument.
        mRecyclerView.setAdapter(new kale.adapter.CommonRcvAdapter<String>(items) {
            @NonNull
            @Override
            public kale.adapter.item.AdapterItem createItem(Object o) {
                return new TextItem();
            }
        });
    }

    /**
     * Same sizing as BaseDialog: full width with side padding of one twelfth of the display width,
     * for example 60 px per side on a 720 px display.
     */
    private void setupWindow() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        int width = 0;
        if (Build.VERSION.SDK_INT>Build.VERSION_CODES.HONEYCOMB_MR1) {
            Point size = new Point();
            getWindow().getWindowManager().getDefaultDisplay().getSize(size);
            width = size.x;
        } else {
            width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        }
        int margin = width/12;
        getWindow().getDecorView().setPadding(margin, 0, margin, 0);
        getWindow().setWindowAnimations(R.style.o_dialogAnimation);
    }

    class TextItem implements kale.adapter.item.AdapterItem<String>{

        @BindView(R.id.o_text)
        TextView mTextView;

        /**
         * Set by handleData on each bind; rows are recycled, so this is the position most recently
         * bound to this row.
         */
        int position;

        @Override
        public int getLayoutResId() {
            return R.layout.o_item_text;
        }

        @Override
        public void bindViews(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void setViews() {

        }

        /**
         * Dismisses before notifying, so the listener sees an already dismissed dialog; listener
         * must be non-null or the tap throws.
         */
        @OnClick(R.id.o_text)
        public void clickItem(View view) {
            dismiss();
            listener.onItemSelected(MenuDialog.this, position);
        }

        @Override
        public void handleData(String data, int position) {
            this.position = position;
            mTextView.setText(data);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(Dialog dialog, int position);
    }
}
