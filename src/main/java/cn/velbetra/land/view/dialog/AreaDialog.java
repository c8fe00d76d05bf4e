/*
 * Shows a list dialog for choosing one area from provinces, cities or docks. One SelectorAdapter
 * and its backing list are reused: each show method replaces the list, clears the adapter's
 * selector, re-selects the entry whose id matches the given one, refreshes and shows the dialog.
 * Each row is a TextItem radio button whose checked state comes from the selector; tapping a row
 * dismisses the dialog and passes the row's item to the AreaSelectListener method matching its
 * runtime type.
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
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.anshang.R;
import cn.velbetra.land.model.bean.AreaBase;
import cn.velbetra.land.model.bean.AreaCity;
import cn.velbetra.land.model.bean.AreaDock;
import cn.velbetra.land.model.bean.AreaProv;
import cn.velbetra.land.view.tool.ItemHolder;
import cn.velbetra.land.view.widget.selection.SelectorAdapter;

import hsx.app.widget.divider.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AreaDialog extends Dialog {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private AreaSelectListener listener;

    /**
     * Built with the field because the show methods fill it before show() runs onCreate, which
     * attaches it to the RecyclerView; its ArrayList is cleared and refilled on every show call.
     */
    private SelectorAdapter<AreaBase> adapter = new SelectorAdapter<AreaBase>(new ArrayList<AreaBase>()) {
        @NonNull
        @Override
        public ItemHolder<AreaBase> createHolder() {
            return new TextItem();
        }
    };

    public void setSelectListener(AreaSelectListener listener) {
        this.listener = listener;
    }

    public AreaDialog(Context context) {
        super(context, R.style.transparentDialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_menu);
        setupWindow();
        // Binding must follow setContentView, since mRecyclerView is looked up in the content it
        // sets.
        ButterKnife.bind(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Context.getColor exists only from API 23, so older devices read the color through
        // Resources.
        if (Build.VERSION.SDK_INT > 22) {
            mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext().getColor(R.color.color_ccc)));
        } else {
            mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext().getResources().getColor(R.color.color_ccc)));
        }

        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Fills the screen width and pads the decor view by a twelfth of the display width on each
     * side; a 1080-pixel display gives 90 pixels per side and leaves 900 for the content. Touching
     * outside cancels the dialog.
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
        setCanceledOnTouchOutside(true);
    }

    /**
     * A null list returns without showing anything; an empty list still shows the dialog with no
     * rows.
     */
    public void showProvinces(List<AreaProv> provinces, AreaProv selected) {
        if (provinces == null) {
            return;
        }
        adapter.getData().clear();
        adapter.getData().addAll(provinces);
        // Clearing first means no row is checked when selected is null or no id matches; if
        // several entries share the id, the last wins, e.g. ids 3, 7, 3 with selected id 3 end at
        // position 2.
        adapter.getSelector().select(null, -1);
        for (int i = 0; i < provinces.size() && selected != null; i++) {
            if (provinces.get(i).getId() == selected.getId()) {
                adapter.getSelector().select(provinces.get(i), i);
            }
        }
        adapter.notifyDataSetChanged();
        show();
    }

    /**
     * Works like showProvinces, including the null check and id matching; showDocks does the same
     * for docks.
     */
    public void showCities(List<AreaCity> cities, AreaCity selected) {
        if (cities == null) {
            return;
        }
        adapter.getData().clear();
        adapter.getData().addAll(cities);
        adapter.getSelector().select(null, -1);
        for (int i = 0; i < cities.size() && selected != null; i++) {
            if (cities.get(i).getId() == selected.getId()) {
                adapter.getSelector().select(cities.get(i), i);
            }
        }
        adapter.notifyDataSetChanged();
        show();
    }

    public void showDocks(List<AreaDock> docks, AreaDock selected) {
        if (docks == null) {
            return;
        }
        adapter.getData().clear();
        adapter.getData().addAll(docks);
        adapter.getSelector().select(null, -1);
        for (int i = 0; i < docks.size() && selected != null; i++) {
            if (docks.get(i).getId() == selected.getId()) {
                adapter.getSelector().select(docks.get(i), i);
            }
        }
        adapter.notifyDataSetChanged();
        show();
    }

    /**
     * Row holder made by the adapter for each row; it keeps the bound item so a click reports the
     * AreaBase shown in that row.
     */
    class TextItem extends ItemHolder<AreaBase> {

        @BindView(com.just.library.R.id.radio)
        RadioButton mRadioButton;

        private AreaBase item;

        private int position;

        @Override
        public int getLayoutId() {
            return R.layout.item_radio;
        }

        @Override
        public void setListeners() {

        }

        @Override
        public void initView(View rootView) {
            ButterKnife.bind(this, rootView);
        }

        @OnClick(R.id.radio)
        public void clickItem(View view) {
            dismiss();
            onItemSelected(item);
        }

        /**
         * Checked only when the shared selector's selected position equals this row's position, so
         * rows re-bound on scroll follow the selector, not the button's own last state.
         */
        @Override
        public void bind(AreaBase data, int pos) {
            position = pos;
            item = data;
            mRadioButton.setText(data.getName());
            mRadioButton.setChecked(adapter.getSelector().isSelected(pos));
        }
    }

    /**
     * Dispatches by runtime type in the order province, city, dock; an item of none of these
     * types, or a null listener, ends with the dialog dismissed and no callback.
     */
    private void onItemSelected(AreaBase item){
        Log.d("AreaDialog", item.toString());
        dismiss();
        if(listener!=null){
            if(item instanceof AreaProv){
                listener.onProvinceSelected((AreaProv) item);
            }else if(item instanceof AreaCity){
                listener.onCitySelected((AreaCity) item);
            }else if(item instanceof AreaDock){
                listener.onDockSelected((AreaDock) item);
            }
        }
    }

    @Override
    public void show() {
        super.show();
    }

    public interface AreaSelectListener{
        void onProvinceSelected(AreaProv province);

        void onCitySelected(AreaCity city);

        void onDockSelected(AreaDock dock);
    }
}
