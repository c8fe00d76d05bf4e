/*
 * Shows a list of strings as a menu dialog and reports which row was tapped. The constructor keeps
 * the items and the listener; onCreate sets the layout, binds the RecyclerView, sizes the window
 * and attaches a CommonRcvAdapter whose rows are TextItem holders. Tapping a row dismisses the
 * dialog and calls the listener with this dialog and the row's position in items.
 */
package cn.velbetra.land.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.anshang.R;
import hsx.app.widget.divider.DividerItemDecoration;

import java.util.List;

public class MenuDialog extends Dialog {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private List<String> items;

    private ItemClickListener listener;

    public interface ItemClickListener{
        void onItemClick(Dialog menuDialog,int position);
    }

    /**
     * items becomes the adapter's data in onCreate; listener must not be null, since clickItem
     * calls it without a check.
     */
    public MenuDialog(Context context, List<String> items, ItemClickListener listener) {
        super(context, R.style.transparentDialogTheme);
        this.items = items;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_menu);
        // Binding needs setContentView first, because mRecyclerView is looked up in the content it
        // sets.
        ButterKnife.bind(this);
        setupWindow();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        if (Build.VERSION.SDK_INT > 22) {
            mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext().getColor(R.color.color_ccc)));
        } else {
            mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext().getResources().getColor(R.color.color_ccc)));
        }


        mRecyclerView.setAdapter(new kale.adapter.CommonRcvAdapter<String>(items){
            @NonNull
            @Override
            public kale.adapter.item.AdapterItem createItem(Object o) {
                return new TextItem();
            }
        });
    }

    /**
     * Fills the screen width with side padding of a twelfth of the display width, e.g. 90 pixels
     * per side on a 1080-pixel display; cancelling on outside touch is not set here.
     */
    private void setupWindow(){
        WindowManager.LayoutParams layout=getWindow().getAttributes();
        layout.width=WindowManager.LayoutParams.MATCH_PARENT;
        layout.height=WindowManager.LayoutParams.WRAP_CONTENT;

        int width=0;
        if(Build.VERSION.SDK_INT>12){
            Display display=getWindow().getWindowManager().getDefaultDisplay();
            Point size=new Point();
            display.getSize(size);
            width=size.x;
        }else{
            width=getWindow().getWindowManager().getDefaultDisplay().getWidth();
        }
        width/=12;
        getWindow().getDecorView().setPadding(width,0,width,0);
        getWindow().setWindowAnimations(R.style.dialogAnimation);
    }

    class TextItem implements kale.adapter.item.AdapterItem<String>{

        @BindView(com.just.library.R.id.text)
        TextView mTextView;

        int position;

        @Override
        public int getLayoutResId() {
            return R.layout.item_menu_text;
        }

        @Override
        public void bindViews(View root) {
            ButterKnife.bind(this, root);
        }

        @Override
        public void setViews() {}

        /**
         * Dismisses before calling the listener, which gets the position stored by the latest
         * handleData.
         */
        @OnClick(R.id.text)
        public void clickItem(View view){
            dismiss();
            listener.onItemClick(MenuDialog.this,position);
        }

        /**
         * The position is kept because the holder is reused across rows; each bind overwrites it.
         */
        @Override
        public void handleData(String data, int position) {
            this.position = position;
            mTextView.setText(data);
        }
    }
}
