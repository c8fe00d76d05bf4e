/*
 * Holds the data for one row of a popup menu: its title, its icon resource and an optional click
 * listener. These are set through plain setters and read when the row is built and clicked.
 */
package hsx.app.widget.popup;

import android.view.View;
import android.widget.PopupWindow;

public class MenuItem {

    private String title;

    /**
     * Must name a drawable, because ItemText loads it with no fallback.
     */
    private int iconRes;

    /**
     * May be null; the row then ignores clicks.
     */
    private ItemClickListener listener;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public ItemClickListener getListener() {
        return listener;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The handler gets the popup window as well as the clicked view, so it can close the popup
     * itself.
     */
    public interface ItemClickListener {
        void onItemClick(PopupWindow popupWindow, View view);
    }
}
