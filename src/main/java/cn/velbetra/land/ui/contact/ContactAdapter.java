/*
 * Adapter for the contact list. Position 0 is an AddContactViewHolder row showing headTitle as its
 * keyword, and each position p from 1 on shows contact p-1. A row shows its section head when it
 * is the first contact whose pinyin starts with its letter. A scroll listener added by attach
 * keeps the StickyHeader on the top row's group and pushes it up as the next group's head arrives.
 * attach must run before scrolling, because the listener uses layoutManager and headView.
 */
package cn.velbetra.land.ui.contact;

import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.velbetra.anshang.R;
import cn.velbetra.land.model.db.table.Contact;
import cn.velbetra.land.ui.picker.city.adpter.SectionHolder;
import cn.velbetra.land.ui.picker.city.adpter.StickyHeader;
import hsx.app.widget.divider.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private StickyHeader<String> headView;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private List<Contact> contacts = new ArrayList<>();
    /**
     * The keyword shown in the position-0 row, set from the search text.
     */
    private String headTitle;

    public void attach(RecyclerView recyclerView, StickyHeader<String> headView){
        this.recyclerView = recyclerView;
        // Context.getColor exists from API 23 on; older versions use Resources.getColor.
        if (Build.VERSION.SDK_INT > 22){
            this.recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext().getColor(R.color.color_ddd)));
        }else {
            this.recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getResources().getColor(R.color.color_ddd)));
        }
        this.recyclerView.addOnScrollListener(new HeadScrollListener());
        // The list's layout manager must already be a LinearLayoutManager, or this cast fails.
        this.layoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
        this.headView = headView;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is only the first row; all other rows are contact rows.
        if (position == 0){
            return 0;
        }else {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0){
            return new AddContactViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_head,parent,false));
        }else {
            return new ItemContact(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact,parent,false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header row's holder is also cast to SectionHolder, so AddContactViewHolder must
        // implement it. Its section head is always hidden.
        if (position == 0){  //head position
            ((SectionHolder)holder).setHeadVisible(false);
            ((AddContactViewHolder)holder).setKeyword(headTitle);
        }else {
            ((ItemContact) holder).bind(getContacts().get(position - 1), position);
            // A contact row shows its section head only when it is the first contact in the list
            // with its initial. E.g. pinyin "an", "bo", "bai" give heads at positions 1 and 2 but
            // not at 3.
            if ((position - 1) == findSectionStart(position - 1)) {
                ((SectionHolder) holder).setHeadVisible(true);
            } else {
                ((SectionHolder) holder).setHeadVisible(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Always at least 1, so the header row shows even with no contacts.
        return contacts.size() + 1;
    }

    public List<Contact> getContacts() {
        return contacts;
    }

    /**
     * Takes an index into contacts, i.e. adapter position minus one. It scans from the start for
     * the first contact whose uppercased pinyin initial matches this one's. It returns 0 when this
     * contact's pinyin is empty, so such a contact counts as a section start only at index 0.
     */
    public int findSectionStart(int position) {
        int result = 0;
        if (getContacts().get(position).pinyin.length() > 0) {
            char head = getContacts().get(position).pinyin.toUpperCase().charAt(0);
            for (int index = 0; index < getContacts().size(); index++) {
                Contact item = getContacts().get(index);
                if (item.pinyin.length() > 0) {
                    if (item.pinyin.toUpperCase().charAt(0) == head) {
                        result = index;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Copies into the adapter's own list. Passing getContacts() itself would empty it, because
     * clear runs before addAll. Callers call notifyDataSetChanged afterwards.
     */
    public void setContacts(List<Contact> contacts) {
        this.contacts.clear();
        this.contacts.addAll(contacts);
    }

    public String getHeadTitle() {
        return headTitle;
    }

    public void setHeadTitle(String headTitle) {
        this.headTitle = headTitle;
    }

    class HeadScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The sticky header is maintained only on HONEYCOMB or later; on older versions it
            // stays invisible.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int count = layoutManager.getItemCount();
                // Position 0, the header row, is on screen, so the sticky header is hidden.
                if (firstVisibleItemPosition == 0) {
                    headView.setState(View.GONE);
                } else {
                    headView.setState(View.VISIBLE);
                    if (firstVisibleItemPosition >= 0 && count > 1) {
                        if (headView.getState() != View.VISIBLE) {
                            headView.setState(View.VISIBLE);
                        }
                        // Both holders are cast to SectionHolder, so every row type must implement
                        // it.
                        SectionHolder currentHolder = (SectionHolder) recyclerView.findViewHolderForAdapterPosition(firstVisibleItemPosition);
                        SectionHolder nextHolder = (SectionHolder) recyclerView.findViewHolderForAdapterPosition(firstVisibleItemPosition + 1);
                        if (currentHolder != null && nextHolder != null) {

                            String currentTag = currentHolder.getHeadTag();
                            // How far the next row's top reaches into the sticky header, e.g. a
                            // header 40 high with the next row's top at 25 gives -15.
                            int delta = nextHolder.getTop() - headView.getOffset();
                            // Only a next row that starts a new section pushes the sticky header
                            // up by delta; otherwise the header sits at offset 0.
                            if (delta < 0 && nextHolder.isHeadVisible()) {
                                headView.setOffset(delta);
                            } else {
                                headView.setOffset(0);
                            }
                            // The tag is rewritten only when the top row's group changes.
                            if (!headView.getCurrentTag().equals(currentTag)) {
                                // 当前组变化了
                                headView.setCurrentTag(currentTag);
                            }
                        } else {
                            // If either holder isn't laid out, the header is hidden instead of
                            // showing an old group.
                            headView.setState(View.INVISIBLE);
                        }
                    } else {
                        headView.setState(View.INVISIBLE);
                    }
                }
            } else {
                headView.setState(View.INVISIBLE);
            }
        }
    }
}
