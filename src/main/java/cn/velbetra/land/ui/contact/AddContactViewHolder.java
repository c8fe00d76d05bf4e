/*
 * Binds the contact-list header row that opens an AddFriendDialog when tapped, passing along the
 * keyword last given through setKeyword. To the section-header logic it reports a fixed tag and
 * never a visible head, and it takes its top and height from the add layout rather than from the
 * whole item view.
 */
package cn.velbetra.land.ui.contact;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.velbetra.anshang.R;
import cn.velbetra.land.ui.picker.city.adpter.SectionHolder;

public class AddContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, SectionHolder {

    public static final int itemLayout = R.layout.item_contact_head;
    private TextView titleView;
    private FrameLayout addLayout;
    private String keyword;

    public AddContactViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.tvAdd);
        addLayout = (FrameLayout) itemView.findViewById(R.id.rlAdd);
        addLayout.setOnClickListener(this);
    }

    @Override
    public void setHeadVisible(boolean visibility) {

    }

    /**
     * The dialog gets whatever keyword was last set, and receives null if setKeyword was never
     * called.
     */
    @Override
    public void onClick(View v) {
        AddFriendDialog dialog = new AddFriendDialog(v.getContext(), keyword);
        dialog.show();
    }

    @Override
    public boolean isHeadVisible() {
        return false;
    }

    @Override
    public String getHeadTag() {
        return "添加";
    }

    @Override
    public int getTop() {
        return addLayout.getTop();
    }

    @Override
    public int getHeight() {
        return addLayout.getHeight();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
