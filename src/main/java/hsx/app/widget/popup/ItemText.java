/*
 * Renders one MenuItem as a popup menu row: the item's title is shown with its icon to the left. A
 * click on the text passes the owning PopupWindow and the clicked view to the item's listener. The
 * popup is supplied at construction so that the listener receives the window it lives in.
 */
package hsx.app.widget.popup;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import hsx.app.R2;

import kale.adapter.item.AdapterItem;

public class ItemText implements AdapterItem<MenuItem> {

    private PopupWindow popupWindow;

    @BindView(R2.id.o_text)
    TextView text;

    private MenuItem item;

    public ItemText(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public int getLayoutResId() {
        return R2.layout.o_item_menu;
    }

    @Override
    public void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void handleData(MenuItem item, int p) {
        // Kept for clickMenu, which fires later and must see the item last bound to this reused
        // row.
        this.item = item;
        text.setText(item.getTitle());
        Drawable drawable = ContextCompat.getDrawable(text.getContext(), item.getIconRes());
        // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
        // minimum width and height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        text.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void setViews() {

    }

    @OnClick(R2.id.o_text)
    void clickMenu(View view) {
        // With no listener the row ignores clicks.
        if (item.getListener() != null) {
            item.getListener().onItemClick(popupWindow, view);
        }
    }
}
