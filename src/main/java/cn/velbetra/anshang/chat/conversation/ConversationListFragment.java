/*
 * Builds the chat tab's conversation list: it loads every non-empty conversation from the chat
 * SDK, sorts them newest first, and shows them through an adapter that names each row from friend
 * data. The fragment's conversations list holds the full sorted set. The adapter may instead hold
 * a filtered subset published by ConversationFilter as the user types in the search box. Friend
 * names arrive later through a code-500 message event and are merged into friendNames before the
 * list is redrawn. Swiping a row reveals a delete item, and tapping a row opens a chat with either
 * the matching friend or the bare user name.
 */
package cn.velbetra.anshang.chat.conversation;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.chat.bottom.emoji.EmojiUtils;
import cn.velbetra.anshang.chat.friend.MessageUtils;
import cn.velbetra.anshang.chat.friendinfo.BaseFriendInfoFragment;
import cn.velbetra.anshang.chat.singlechat.ChatActivity;
import cn.velbetra.anshang.util.DateHelper;
import cn.velbetra.anshang.util.StringUtils;
import cn.velbetra.anshang.widget.BadgeView;
import cn.velbetra.land.event.DensityUtil;
import cn.velbetra.land.events.RxBus;
import cn.velbetra.land.model.db.table.Friends;
import cn.velbetra.land.model.pair.MessageEvent;
import cn.velbetra.land.ui.main.MainActivity;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 聊天主列表
 */
public class ConversationListFragment extends BaseFriendInfoFragment implements View.OnClickListener {

    private ConversationAdapter adapter;
    private SwipeMenuListView listView;
    private View rootView;

    /**
     * Latest friend list from a code-500 event. It is null until the first non-empty list arrives,
     * and getItem returns null for every row while it is.
     */
    private List<Friends> friends;
    /**
     * Full, time-sorted list of non-empty conversations. The filter always searches this list
     * rather than the adapter's, so narrowing and then widening a query both work.
     */
    private List<EMConversation> conversations = new ArrayList<>();
    /**
     * Replaced on each query with the list the filter published.
     */
    private List<EMConversation> filteredConversations = new ArrayList<>();

    private EditText searchEdit;

    /**
     * Keyed by friend phone, which is compared against the conversation user name. A name here
     * makes getView show it with the user name in brackets underneath.
     */
    private Map<String, String> friendNames = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must be inflated before initViews looks up the list and search box, and
        // refreshTabItem attaches listeners to both, so these three steps keep this order.
        rootView = inflater.inflate(R.layout.chat_message_list, container, false);
        initViews();
        refreshTabItem();

        return rootView;
    }

    private void refreshTabItem() {

        // The adapter the watcher uses is only created in onViewCreated, which runs before the
        // user can type.
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering runs asynchronously, and its result replaces the adapter's list in
                // publishResults.
                adapter.getFilter().filter(s);
            }
        });

        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The cursor is shown only while the search box has focus.
                searchEdit.setCursorVisible(hasFocus);
            }
        });

        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Making the root focusable and giving it focus takes focus away from the search
                // box, which hides its cursor through the focus listener above.
                rootView.setFocusable(true);
                rootView.setFocusableInTouchMode(true);
                rootView.requestFocus();

                StringUtils.hideKeyboard(getActivity(), listView);

                // Returning false leaves the touch unconsumed, so the list still scrolls, swipes
                // and takes clicks.
                return false;
            }
        });

        addSubscription(
                RxBus.getInstance().observeEvents(MessageEvent.class).subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object event) {
                        handleMessageEvent((MessageEvent) event);
                    }

                    public void handleMessageEvent(MessageEvent event) {
                        // Code 500 carries a List of Friends. Every other code is ignored here.
                        switch (event.code) {
                            case 500:
                                updateFriendNames((List<Friends>) event.data);
                                break;
                            default:
                                break;
                        }
                    }
                }));
    }

    private void initViews() {

        listView = (SwipeMenuListView) rootView.findViewById(R.id.chat_index_list);

        searchEdit = (EditText) rootView.findViewById(R.id.search);

        //加载删除ListItem菜单
        SwipeMenuCreator menuCreator = new SwipeMenuCreator() {

            // Builds one delete item for each swiped row, 90 dp wide converted to pixels for the
            // current screen.
            @Override
            public void create(com.baoyz.swipemenulistview.SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
                // set item background
                deleteItem.setBackground(new ColorDrawable(getResources().getColor(R.color.chat_delete_bg)));
                // set item width
                deleteItem.setWidth(DensityUtil.dpToPx(getActivity(), 90F));
                // set item title
                deleteItem.setTitle(getString(R.string.delete));
                // set item title fontsize
                deleteItem.setTitleSize(16);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        listView.setMenuCreator(menuCreator);

        //列表Item删除菜单事件监听
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, com.baoyz.swipemenulistview.SwipeMenu menu, int index) {
                // The position indexes the adapter's list, which may be a search result, so the
                // conversation deleted is the one the user actually swiped.
                EMConversation conversation = adapter.getConversations().get(position);
                EMChatManager.getInstance().deleteConversation(conversation.getUserName());

                // The conversation is dropped locally and then the whole list is rebuilt from the
                // SDK, which also discards any active search filter.
                conversations.remove(conversation);
                onRefresh();

                ((MainActivity) getActivity()).updateChatBadge();
                return false;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition goes through the adapter's getItem, which returns null when no
                // loaded friend matches the row. In that case the chat is opened by user name
                // alone.
                if (friendNames == null || parent.getItemAtPosition(position) == null) {
                    ChatActivity.start(getActivity(), adapter.getConversations().get(position - listView.getHeaderViewsCount()).getUserName());
                } else {
                    ChatActivity.startWithFriend(getActivity(), (Friends) parent.getItemAtPosition(position));
                }
            }
        });

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter is created here, after onCreateView, so onRefresh and the text watcher
        // depend on this having run.
        adapter = new ConversationAdapter();
        conversations = loadConversations();
        adapter.setConversations(conversations);
        listView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The adapter is still null when the hint arrives before the view exists, so the refresh
        // is skipped then.
        if (adapter != null)
            onRefresh();
    }

    /**
     * 刷新页面
     */
    public void onRefresh() {
        // The list is reloaded from the SDK and handed to the adapter, so a search query typed
        // earlier no longer narrows the rows until the text changes again.
        conversations = loadConversations();
        adapter.setConversations(conversations);
        adapter.notifyDataSetChanged();
    }


    /**
     * 删除会话  
     */
    public void deleteConversation(String conversationName) {

        // The conversation is deleted by name in the SDK, and onRefresh rebuilds the list without
        // it.
        EMChatManager.getInstance().deleteConversation(conversationName);
        onRefresh();

        ((MainActivity) getActivity()).updateChatBadge();
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * Caches one row's child views in the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    private class ViewHolder {
        public ImageView headerView;
        public BadgeView badgeView;
        public TextView nameView;
        public TextView descView;

        public TextView timeView;
        public TextView lastMessageView;
    }

    /**
     * Adapter over the list it was last given, either the full list or a filtered one. remarkNames
     * is consulted only for rows with no friendNames entry, and only when it is non-null.
     */
    class ConversationAdapter extends BaseAdapter implements Filterable {
        public Map<String, String> remarkNames;

        List<EMConversation> conversations = new ArrayList<>();
        ConversationFilter filter;

        public ConversationAdapter() {
        }

        public void setConversations(List<EMConversation> pConversations) {
            conversations = pConversations;
        }

        public List<EMConversation> getConversations() {
            return conversations;
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return (conversations == null ? 0 : conversations.size());
        }

        @Override
        public Object getItem(int arg0) {
            // Linear search of friends for the one whose phone equals the row's user name. It
            // returns null when friends is unset or nothing matches.
            if (friends != null) {
                int size = friends.size();

                for (int i = 0; i < size; i++) {
                    if (conversations.get(arg0).getUserName().equals(friends.get(i).getFriendPhone())) {
                        return friends.get(i);
                    }
                }
            }
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int arg0, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row view is inflated only when the list has none to recycle.
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.chat_index_list_item, parent,
                        false);
                holder.nameView = (TextView) convertView
                        .findViewById(R.id.chat_index_item_name);
                holder.descView = (TextView) convertView
                        .findViewById(R.id.chat_index_item_desc);

                holder.timeView = (TextView) convertView
                        .findViewById(R.id.chat_index_item_time);
                holder.lastMessageView = (TextView) convertView
                        .findViewById(R.id.chat_index_item_last);

                holder.headerView = (ImageView) convertView
                        .findViewById(R.id.chat_index_item_header);
                // The unread badge is attached to the avatar image, with a red background of
                // radius 5.
                holder.badgeView = new BadgeView(getActivity());
                holder.badgeView.setBadgeBackground(5, Color.RED);
                holder.badgeView.setTextSize(10F);
                holder.badgeView.setTargetView(holder.headerView);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // A friendNames entry shows the friend's name with the user name in brackets. Without
            // one, the row shows a remark name if there is one, and otherwise the raw user name.
            if (friendNames != null && friendNames.get(conversations.get(arg0).getUserName()) != null) {
                holder.descView.setVisibility(View.VISIBLE);
                // The customer service account always shows its fixed label and never the
                // bracketed user name.
                if (conversations.get(arg0).getUserName().equals(getResources().getString(R.string.customer_service_phone_chat))) {
                    holder.descView.setVisibility(View.GONE);
                    holder.nameView.setText(getString(R.string.customer_service));
                } else {
                    holder.nameView.setText(friendNames.get(conversations.get(arg0).getUserName()));
                    holder.descView.setText(getString(R.string.bracket, conversations.get(arg0).getUserName()));
                }
            } else {
                holder.descView.setVisibility(View.GONE);

                if (conversations.get(arg0).getUserName().equals(getResources().getString(R.string.customer_service_phone_chat)))
                    holder.nameView.setText(getString(R.string.customer_service));
                else if (remarkNames != null && remarkNames.get(conversations.get(arg0).getUserName()) != null)
                    holder.nameView.setText(remarkNames.get(conversations.get(arg0).getUserName()));
                else
                    holder.nameView.setText(conversations.get(arg0).getUserName());
            }

            // Counts above 99 are capped. For example, 150 unread shows "99+" and 7 shows "7".
            if (conversations.get(arg0).getUnreadMsgCount() > 99)
                holder.badgeView.setText("99+");
            else
                holder.badgeView.setText(String.valueOf(conversations.get(arg0)
                        .getUnreadMsgCount()));

            // Rows come from loadConversations, which drops conversations with no messages, so
            // each row has at least one message to summarise and date.
            EMMessage lastMessage = conversations.get(arg0)
                    .getLastMessage();

            holder.lastMessageView
                    .setText(EmojiUtils.toEmojiSpannable(getActivity(),
                            MessageUtils.getMessageSummary(getActivity(),
                                    lastMessage)));
            holder.timeView
                    .setText(DateHelper.getSmartDateText(lastMessage.getMsgTime()));

            return convertView;
        }

        @Override
        public Filter getFilter() {
            // One filter is created lazily and reused for every query.
            if (filter == null) {
                filter = new ConversationFilter();
            }

            return filter;
        }
    }

    private void updateFriendNames(List<Friends> pFriends) {
        // A null or empty list is ignored, and the previous names are kept.
        if (pFriends == null || pFriends.size() == 0)
            return;

        friends = pFriends;

        int size = friends.size();

        for (int i = 0; i < size; i++) {
            // A friend with both a remark name and a contact name loses its friendNames entry, so
            // getView falls back to remarkNames or the user name. Any other friend is stored under
            // its show name.
            if (!StringUtils.isEmptyString(friends.get(i).getRemarkName()) && !StringUtils.isEmptyString(friends.get(i).getContactName())) {
                friendNames.remove(friends.get(i).getFriendPhone());
            } else {
                friendNames.put(friends.get(i).getFriendPhone(), friends.get(i).getShowName());
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * 根据最后一条消息的时间排序
     */
    private List<EMConversation> loadConversations() {
        // Iterating a Hashtable's values is not itself synchronized. Holding the table's own lock
        // blocks changes made through its synchronized methods while the loop runs.
        Hashtable<String, EMConversation> Conversations = EMChatManager.getInstance().getAllConversations();
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        synchronized (Conversations) {
            for (EMConversation conversation : Conversations.values()) {
                // Empty conversations are skipped because they have no last message to sort by or
                // display.
                if (conversation.getAllMessages().size() != 0) {
                    sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }
        // If sorting throws, the stack trace is printed and the unsorted order is returned.
        try {
            sortConversationByLastChatTime(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<EMConversation> list = new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }

        return list;
    }

    /**
     * 根据最后一条消息的时间排序
     */
    private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
        // Sorts in descending order of last-message time. For example, with times 100 and 200,
        // compare(100, 200) returns 1, so the pair with 200 comes first.
        Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(Pair<Long, EMConversation> con1, Pair<Long, EMConversation> con2) {

                if (con1.first.longValue() == con2.first.longValue()) {
                    return 0;
                } else if (con2.first > con1.first) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }

    /**
     * Declared at fragment level, so performFiltering reads the fragment's full conversations
     * list, not the adapter's current subset.
     */
    class ConversationFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            List<EMConversation> source = conversations;
            List<EMConversation> matched;
            // An empty query publishes the full list itself. Otherwise the match is a
            // case-sensitive substring test on the user name, so "138" matches any user name
            // containing "138".
            if (constraint.toString().length() == 0) {
                matched = source;
            } else {
                matched = new ArrayList<>();
                for (EMConversation conversation : source) {
                    if (conversation.getUserName().contains(constraint.toString())) {
                        matched.add(conversation);
                    }
                }
            }

            results.values = matched;
            results.count = matched.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The filtered list replaces the adapter's list but leaves the fragment's full list
            // untouched for later queries.
            filteredConversations = (List<EMConversation>) results.values;
            adapter.setConversations(filteredConversations);
            // An empty result invalidates the data set, and any other result notifies a change.
            if (results.count > 0) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyDataSetInvalidated();
            }
        }
    }
}
