/*
 * Supplies a chat ListView with one row per Easemob message of a single conversation. It picks a
 * row layout and holder by direction and message type, and hides the timestamp when a message
 * follows the previous one within a minute. The adapter keeps its own copy of the conversation's
 * messages, and MessageHandler both reloads that copy and performs every scroll. Callers post a
 * refresh first and a scroll second, and the handler's queue runs them in that order. Image
 * messages can also be gathered into a URL list, and their size-change flag is written back on a
 * background task.
 */
package cn.velbetra.anshang.chat.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.task.VoidTask;
import cn.velbetra.anshang.chat.contract.ChatItem;
import cn.velbetra.anshang.chat.item.ReceiveUnknownChatItem;
import cn.velbetra.anshang.chat.item.SendUnknownChatItem;
import cn.velbetra.anshang.chat.holder.image.ReceiveImageHolder;
import cn.velbetra.anshang.chat.holder.image.SendImageHolder;
import cn.velbetra.anshang.chat.holder.location.ReceiveLocationHolder;
import cn.velbetra.anshang.chat.holder.text.ReceiveTextHolder;
import cn.velbetra.anshang.chat.holder.text.SendTextHolder;
import cn.velbetra.anshang.chat.holder.voice.ReceiveVoiceHolder;
import cn.velbetra.anshang.chat.holder.voice.SendVoiceHolder;
import cn.velbetra.anshang.chat.location.LocationParser;
import cn.velbetra.anshang.chat.singlechat.AbstractChatActivity;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.orhanobut.logger.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ChatMessageAdapter extends BaseAdapter
{
    /**
     * Created with the field, so the Handler binds to the Looper of the thread that builds the
     * adapter; that thread needs a Looper, and all refreshes and scrolls run on it.
     */
    private MessageHandler handler = new MessageHandler(this);

    private AbstractChatActivity activity;
    private LayoutInflater inflater;
    private EMConversation conversation;
    /**
     * Holds a copy of the conversation's messages, not the conversation's own list; it changes
     * only when a MSG_REFRESH is handled.
     */
    public List<EMMessage> messages;

    /**
     * One minute in milliseconds; a message closer than this to its predecessor is drawn without
     * its timestamp.
     */
    public final static int TIME_GAP_MS = 1000 * 60;

    public static final int TYPE_RECEIVE_UNKNOWN = 0;
    public static final int TYPE_SEND_UNKNOWN = 1;
    public static final int TYPE_RECEIVE_TEXT = 2;
    public static final int TYPE_RECEIVE_LOCATION = 3;
    public static final int TYPE_RECEIVE_VOICE = 4;
    public static final int TYPE_RECEIVE_IMAGE = 5;
    public static final int TYPE_SEND_TEXT = 6;
    public static final int TYPE_SEND_VOICE = 7;
    public static final int TYPE_SEND_IMAGE = 8;

    private static final String LOG_TAG = "聊天adapter";

    /******************************滑动处理 begin*****************************************/
    // 刷新消息内容  
    private static final int MSG_REFRESH = 0;
    // 滑动到底部  
    private static final int MSG_SCROLL_BOTTOM = 1;
    // 滑动到指定位置  
    private static final int MSG_SCROLL_POSITION = 2;
    // 滑动到指定位置偏移
    private static final int MSG_SCROLL_POSITION_OFFSET = 3;
    // 平滑滑动到底部  
    private static final int MSG_SMOOTH_SCROLL_BOTTOM = 4;
    // 滑动到指定位置偏移
    private static final int MSG_SCROLL_OFFSET = 5;

    /**
     * Runs refresh and scroll requests in posting order and holds the adapter only weakly, so
     * pending messages do not keep it alive; once the adapter is collected, messages are dropped.
     */
    static class MessageHandler extends Handler
    {
        WeakReference<ChatMessageAdapter> chatAdapterRef;

        public MessageHandler(ChatMessageAdapter adapter)
        {
            this.chatAdapterRef = new WeakReference<>(adapter);
        }

        private void refreshMessages(ChatMessageAdapter adapter)
        {
            // Reloads in place rather than replacing the list, so the reference held as messages
            // stays the same object for everyone reading it.
            adapter.messages.clear();
            adapter.messages.addAll(adapter.conversation.getAllMessages());
            for (int i = 0; i < adapter.messages.size(); i++)
            {
                adapter.conversation.getMessage(i);
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void handleMessage(android.os.Message msg)
        {
            super.handleMessage(msg);
            if (chatAdapterRef.get() == null)
                return;
            final ChatMessageAdapter adapter = chatAdapterRef.get();
            final ListView listView = adapter.activity.getListView();
            switch (msg.what)
            {
                case MSG_REFRESH:
                {
                    refreshMessages(adapter);
                }
                break;
                case MSG_SCROLL_BOTTOM:
                {
                    // Guarded because with no messages the target would be one row above the first
                    // message.
                    if (adapter.messages.size() > 0)
                    {
                        // Counts rows after the header views; e.g. 1 header and 10 messages select
                        // list position 10, the last message.
                        listView.setSelection(listView.getHeaderViewsCount() + adapter.messages.size() - 1);
                    }
                }
                break;
                case MSG_SCROLL_POSITION:
                {
                    // arg1 is used as a raw ListView position, so the caller must include any
                    // header views.
                    listView.setSelection(msg.arg1);
                }
                break;
                case MSG_SCROLL_POSITION_OFFSET:
                {
                    int position = msg.arg1;
                    int offset = msg.arg2;
                    // Position 0 has no predecessor, so its offset is used unchanged.
                    if (position > 0)
                    {
                        //与上一条消息的时间间隔
                        long duration = Math.abs(adapter.getMessage(position - 1).getMsgTime() - adapter.getMessage(position).getMsgTime());
                        // When the message is less than a minute after the one before it, the
                        // offset grows by the chat_time_stamp_height dimension; e.g. offset 20
                        // with a 30 px dimension becomes 50.
                        if (duration < ChatMessageAdapter.TIME_GAP_MS)
                        {
                            offset = (int) (offset + chatAdapterRef.get().activity.getResources().getDimension(R.dimen.chat_time_stamp_height));
                        }
                    }
                    // Here position is a message index, so the header count is added.
                    listView.setSelectionFromTop(listView.getHeaderViewsCount() + position, offset);
                }
                break;
                case MSG_SMOOTH_SCROLL_BOTTOM:
                {
                    if (adapter.messages.size() > 0)
                    {
                        listView.smoothScrollToPosition(listView.getHeaderViewsCount() + adapter.messages.size() - 1);
                    }
                }
                break;
                case MSG_SCROLL_OFFSET:
                {
                    // Both arguments pass straight through, with no header adjustment and no
                    // refresh.
                    listView.setSelectionFromTop(msg.arg1, msg.arg2);
                }
                break;
                default:
                    break;
            }
        }
    }

    /******************************滑动处理 end*****************************************/

    /******************************多种Item显示 begin*****************************************/

    @Override
    public int getViewTypeCount()
    {
        // Must cover the TYPE_ constants 0 through 8, since ListView keeps a recycle pool per type
        // and every getItemViewType value has to be below this count.
        return 9;
    }

    @Override
    public int getItemViewType(int position)
    {
        EMMessage message = getMessage(position);
        switch (message.direct)
        {
            case RECEIVE:
                switch (message.getType())
                {
                    // Only received text is checked for location content; sent text always gets
                    // the plain text row.
                    case TXT:
                        //判断是否是地址信息
                        if (LocationParser.isLocationMessage(message))
                            return TYPE_RECEIVE_LOCATION;
                        return TYPE_RECEIVE_TEXT;
                    case IMAGE:
                        return TYPE_RECEIVE_IMAGE;
                    case VOICE:
                        return TYPE_RECEIVE_VOICE;
                    default:
                        return TYPE_RECEIVE_UNKNOWN;
                }
            case SEND:
                switch (message.getType())
                {
                    case TXT:
                        return TYPE_SEND_TEXT;
                    case IMAGE:
                        return TYPE_SEND_IMAGE;
                    case VOICE:
                        return TYPE_SEND_VOICE;
                    default:
                        return TYPE_SEND_UNKNOWN;
                }
            default:
                // Any direction other than RECEIVE or SEND falls back to the received unknown row.
                return TYPE_RECEIVE_UNKNOWN;
        }
    }

    /******************************多种Item显示 end*****************************************/

    public ChatMessageAdapter(final AbstractChatActivity activity, String chatId)
    {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        // The conversation is looked up by chatId and its messages are copied once here; later
        // changes appear only after a refresh.
        conversation = EMChatManager.getInstance().getConversation(chatId);
        messages = new ArrayList<>();
        messages.addAll(conversation.getAllMessages());
    }

    @Override
    public int getCount()
    {
        return messages.size();
    }

    public EMMessage getMessage(int position)
    {
        return messages.get(position);
    }

    @Override
    public Object getItem(int position)
    {
        return getMessage(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view;
        // ListView hands back convertView only from the pool of the same view type, so a recycled
        // view already carries the matching holder in its tag.
        if (convertView == null)
        {
            view = inflateItemView(parent, position);
        }
        else
        {
            view = convertView;
        }
        // Every holder set in inflateItemView is cast to ChatItem here.
        ChatItem item = (ChatItem) view.getTag();
        // The timestamp shows on the first row, or when the gap to the previous message exceeds a
        // minute. E.g. times 0 and 60000 ms differ by exactly TIME_GAP_MS, so the second row hides
        // it, while 60001 ms would show it.
        item.setShowTimestamp((position > 0 &&
                getMessage(position).getMsgTime() - getMessage(position - 1).getMsgTime() <= TIME_GAP_MS) ? false : true);
        // Visibility is set before bind so the holder sees it when filling the recycled view.
        item.bind(getMessage(position), position);
        return view;
    }

    private View inflateItemView(ViewGroup parent, int position)
    {
        View view;
        // Each layout is paired with its holder, which is stored as the view's tag and read back
        // by getView.
        switch (getItemViewType(position))
        {
            case TYPE_RECEIVE_UNKNOWN:
                view = inflater.inflate(R.layout.chat_item_receive_unknown, parent, false);
                view.setTag(new ReceiveUnknownChatItem(view, this, activity));
                break;
            case TYPE_SEND_UNKNOWN:
                view = inflater.inflate(R.layout.chat_item_send_unknown, parent, false);
                view.setTag(new SendUnknownChatItem(view, this, activity));
                break;
            case TYPE_RECEIVE_TEXT:
                view = inflater.inflate(R.layout.chat_item_receive_text, parent, false);
                view.setTag(new ReceiveTextHolder(view, this, activity));
                break;
            case TYPE_RECEIVE_LOCATION:
                view = inflater.inflate(R.layout.chat_item_receive_location, parent, false);
                view.setTag(new ReceiveLocationHolder(view, this, activity));
                break;
            case TYPE_RECEIVE_VOICE:
                view = inflater.inflate(R.layout.chat_item_receive_voice, parent, false);
                view.setTag(new ReceiveVoiceHolder(view, this, activity));
                break;
            case TYPE_RECEIVE_IMAGE:
                view = inflater.inflate(R.layout.chat_item_receive_image, parent, false);
                view.setTag(new ReceiveImageHolder(view, this, activity));
                break;
            case TYPE_SEND_TEXT:
                view = inflater.inflate(R.layout.chat_item_send_text, parent, false);
                view.setTag(new SendTextHolder(view, this, activity));
                break;
            case TYPE_SEND_VOICE:
                view = inflater.inflate(R.layout.chat_item_send_voice, parent, false);
                view.setTag(new SendVoiceHolder(view, this, activity));
                break;
            case TYPE_SEND_IMAGE:
                view = inflater.inflate(R.layout.chat_item_send_image, parent, false);
                view.setTag(new SendImageHolder(view, this, activity));
                break;
            default:
                view = inflater.inflate(R.layout.chat_item_receive_unknown, parent, false);
                view.setTag(new ReceiveUnknownChatItem(view, this, activity));
                break;
        }

        return view;
    }

    public void onMessageItemClick(View view, EMMessage message)
    {
        // Passes the tapped view and message to the activity's gestureFragment to show the image.
        activity.gestureFragment.showMessageImage(view, message);
    }

    //收集图片信息
    private int imageIndex;

    /**
     * Builds image URLs in conversation order, using the remote URL for received images and the
     * local URL for sent ones. E.g. types text, image, text, image with curPosition 3 give two
     * URLs and imageIndex 1.
     */
    public ArrayList<String> collectImageUrls(int curPosition)
    {
        ArrayList<String> imageUrls = new ArrayList<>();
        if (messages != null)
        {
            for (int i = 0; i < messages.size(); i++)
            {
                if (messages.get(i).getType() == EMMessage.Type.IMAGE)
                {
                    String url = messages.get(i).direct == EMMessage.Direct.RECEIVE ? ((ImageMessageBody) messages.get(i).getBody()).getRemoteUrl()
                            : ((ImageMessageBody) messages.get(i).getBody()).getLocalUrl();
                    imageUrls.add(url);
                    if (i == curPosition)
                    {
                        imageIndex = imageUrls.size() - 1;
                    }
                }
            }
        }
        return imageUrls;
    }

    public void saveImageSizeChanges()
    {
        // The background task iterates this copy, since refreshMessages clears and refills
        // messages on the handler's thread.
        final List<EMMessage> snapshot = new ArrayList<>(messages);
        new VoidTask()
        {
            @Override
            public synchronized void doWork()
            {
                for (EMMessage message : snapshot)
                {
                    try
                    {
                        if (message.getType() == EMMessage.Type.IMAGE)
                        {
                            // Messages whose flag is set have it cleared and are persisted through
                            // updateMessageBody, so each change is saved once.
                            if (message.getBooleanAttribute("msgImgSizeChange"))
                            {
                                message.setAttribute("msgImgSizeChange", false);
                                EMChatManager.getInstance().updateMessageBody(message);
                                Logger.t(LOG_TAG).d("保存图片大小");
                            }
                        }
                    }
                    catch (EaseMobException ex)
                    {
                        // A message whose attribute read or update throws is logged and skipped,
                        // and the loop goes on with the next one.
                        Logger.t(LOG_TAG).d("不保存图片大小");
                    }
                }
            }
        }.start();
    }

    /**
     * 刷新
     */
    public void requestRefresh()
    {
        // Skips the request while a refresh is still queued, so bursts of calls collapse into one
        // reload.
        if (handler.hasMessages(MSG_REFRESH))
            return;
        android.os.Message refreshMsg = handler.obtainMessage(MSG_REFRESH);
        handler.sendMessage(refreshMsg);
    }

    /**
     * 刷新并滚到底部
     */
    public void refreshAndScrollToBottom()
    {
        // 刷新消息内容  
        handler.sendMessage(handler.obtainMessage(MSG_REFRESH));
        // 滚动到底部  
        handler.sendMessage(handler.obtainMessage(MSG_SCROLL_BOTTOM));
    }

    /**
     * 刷新并平滑滚到底部
     */
    public void refreshAndSmoothScrollToBottom()
    {
        // The refresh is queued ahead of the scroll, so the smooth scroll targets the last message
        // of the reloaded list.
        handler.sendMessage(handler.obtainMessage(MSG_REFRESH));
        android.os.Message msg = handler.obtainMessage(MSG_SMOOTH_SCROLL_BOTTOM);
        handler.sendMessage(msg);
    }

    /** 
     * 刷新并滚到指定位置 position: 滚动的位置
     */
    public void refreshAndScrollToPosition(int position)
    {
        // 刷新消息内容  
        handler.sendMessage(handler.obtainMessage(MSG_REFRESH));

        // 滚动到当前位置  
        android.os.Message positionMsg = handler.obtainMessage(MSG_SCROLL_POSITION);
        // Sent as the raw ListView position; the handler adds no header count.
        positionMsg.arg1 = position;
        handler.sendMessage(positionMsg);
    }

    /**
     * 刷新并滚动到指定item位置及偏移量
     */
    public void refreshAndScrollToOffset(int position, int offset)
    {
        handler.sendMessage(handler.obtainMessage(MSG_REFRESH));

        android.os.Message positionMsg = handler.obtainMessage(MSG_SCROLL_POSITION_OFFSET);
        // position is a message index and offset is pixels from the top; the handler adds the
        // header count and may add the timestamp height.
        positionMsg.arg1 = position;
        positionMsg.arg2 = offset;
        handler.sendMessage(positionMsg);
    }

    /**
     * 滚动到指定item位置及偏移量
     */
    public void scrollToOffset(int position, int offset)
    {
        // Unlike refreshAndScrollToOffset, this sends a raw list position and offset with no
        // reload.
        android.os.Message positionMsg = handler.obtainMessage(MSG_SCROLL_OFFSET);
        positionMsg.arg1 = position;
        positionMsg.arg2 = offset;
        handler.sendMessage(positionMsg);
    }
}
