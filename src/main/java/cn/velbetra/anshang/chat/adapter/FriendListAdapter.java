/*
 * Lists the current user's friends with an initial-letter header at the start of each letter
 * group. The name line uses the remark name, then the contact name, then the phone number, with
 * one phone number shown as a fixed customer-service label. The full list is loaded lazily from
 * FriendDao by user id, and a sorted copy is kept as the shown list. showFriends can swap in
 * another shown list without touching the full one. As an IDataAdapter, it hands out and receives
 * the full list through getData and notifyDataChanged.
 */
package cn.velbetra.anshang.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.chat.friend.FriendSortHelper;
import cn.velbetra.anshang.util.StringUtils;
import cn.velbetra.land.app.UserSession;
import cn.velbetra.land.model.db.dao.FriendDao;
import cn.velbetra.land.model.db.table.Friends;

import com.shizhefei.mvc.IDataAdapter;

import java.util.ArrayList;
import java.util.List;

public class FriendListAdapter extends BaseAdapter implements SectionIndexer, IDataAdapter
{
    private Context context;
    /**
     * Full friend list; loaded on the first getFriends call while null.
     */
    private List<Friends> friends;
    /**
     * Rows actually displayed; getCount treats null as empty.
     */
    private List<Friends> shownFriends;
    private FriendDao friendDao = FriendDao.getInstance();

    @Override
    public Object getData()
    {
        return getFriends();
    }

    @Override
    public void notifyDataChanged(Object o, boolean isRefresh)
    {
        // The object is cast unchecked, so callers must pass a List of Friends.
        refreshFriends((List<Friends>) o, isRefresh);
    }

    public FriendListAdapter(Context context)
    {
        this.context = context;
    }

    @Override
    public int getCount()
    {
        return shownFriends == null ? 0 : shownFriends.size();
    }

    @Override
    public Object getItem(int position)
    {
        return shownFriends.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Row ids are friend ids, not positions.
        return shownFriends.get(position).getFriendId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        FriendViewHolder viewHolder;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_friend_list, parent, false);
            viewHolder = new FriendViewHolder();
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.item_friend_name);
            viewHolder.phoneText = (TextView) convertView.findViewById(R.id.item_friend_phone);
            viewHolder.sortText = (TextView) convertView.findViewById(R.id.item_friend_sort);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (FriendViewHolder) convertView.getTag();
        }

        //显示首字母
        int section = getSectionForPosition(position);
        int positionForSection = getPositionForSection(section);
        // Only the first row of a letter group gets the header, which relies on shownFriends being
        // sorted so equal letters sit together.
        if (position == positionForSection)
        {
            viewHolder.sortText.setVisibility(View.VISIBLE);
            viewHolder.sortText.setText(Character.toString(shownFriends.get(position).getSortLetters().charAt(0)));
        }
        else
        {
            viewHolder.sortText.setVisibility(View.GONE);
        }

        // Every branch sets phoneText visibility, so a recycled row never keeps the previous row's
        // state.
        if (!shownFriends.get(position).getFriendPhone().equals(context.getString(R.string.customer_service_phone_chat)))
        {
            //显示手机号联系人名字
            if (StringUtils.isEmpty(shownFriends.get(position).getRemarkName()))
            {
                // If the contact name is also empty, the phone number becomes the name and the
                // phone line is set INVISIBLE, which unlike GONE keeps its space in the layout.
                if (StringUtils.isNotEmpty(shownFriends.get(position).getContactName()))
                {
                    //显示联系人名字
                    viewHolder.phoneText.setVisibility(View.VISIBLE);
                    viewHolder.nameText.setText(shownFriends.get(position).getContactName());
                    viewHolder.phoneText.setText(context.getString(R.string.bracket, shownFriends.get(position).getFriendPhone()));
                }
                else
                {
                    //显示手机号码
                    viewHolder.phoneText.setVisibility(View.INVISIBLE);
                    viewHolder.nameText.setText(shownFriends.get(position).getFriendPhone());
                }
            }
            else
            {
                //显示备注
                viewHolder.phoneText.setVisibility(View.VISIBLE);
                viewHolder.nameText.setText(shownFriends.get(position).getRemarkName());
                viewHolder.phoneText.setText(context.getString(R.string.bracket, shownFriends.get(position).getFriendPhone()));
            }
        }
        else
        {
            viewHolder.nameText.setText(context.getString(R.string.customer_service));
            viewHolder.phoneText.setVisibility(View.GONE);
        }

        return convertView;
    }

    public void showFriends(List<Friends> friends)
    {
        this.shownFriends = friends;
        notifyDataSetChanged();
    }

    /**
     * Replaces the full list with the given one and shows an unsorted copy. With isRefresh set,
     * the previous full list is cleared before being replaced, after first being loaded from the
     * database if it is still null.
     */
    public void refreshFriends(List<Friends> friends, boolean isRefresh)
    {
        if (isRefresh)
        {
            getFriends().clear();
        }
        this.friends = friends;

        this.shownFriends = new ArrayList<>();
        this.shownFriends.addAll(this.friends);

        notifyDataSetChanged();
    }

    public List<Friends> getFriends()
    {
        if (friends == null)
        {
            // Loading also resets shownFriends to a sorted copy, so any list set earlier by
            // showFriends is discarded.
            friends = friendDao.getFriends(UserSession.getInstance().getUserId());
            shownFriends = new ArrayList<>();
            shownFriends.addAll(friends);
            FriendSortHelper.getInstance().sortFriends(shownFriends);
        }
        return friends;
    }

    @Override
    public Object[] getSections()
    {
        return null;
    }

    @Override
    public int getPositionForSection(int section)
    {
        // Returns the first shown row whose uppercased first sort letter has the char code
        // section, e.g. 'B' is 66, or -1 when none matches.
        for (int i = 0; i < getCount(); i++)
        {
            if (shownFriends.get(i).getSortLetters().toUpperCase().charAt(0) == section)
            {
                return i;
            }
        }

        return -1;
    }

    @Override
    public int getSectionForPosition(int position)
    {
        // The section is the char code of the first sort letter, taken as is; an empty sort
        // letters string would throw here.
        return shownFriends.get(position).getSortLetters().charAt(0);
    }

    class FriendViewHolder
    {
        public TextView nameText;
        public TextView phoneText;
        public TextView sortText;
    }
}
