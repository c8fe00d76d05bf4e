/*
 * Base for chat row holders. The constructor looks up the shared widgets in itemView and hooks a
 * long-press on the content view. bind stores the message and position, then updates the
 * timestamp, then the status, then calls the subclass's bindContent, in that order. A long press
 * on the content opens MessageMenuPopup, whose callback asks ChatMessageAdapter to refresh; other
 * long presses and clicks go to overridable hooks. ReceivedChatItem and SentChatItem change
 * updateStatus.
 */
package cn.velbetra.anshang.chat.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.chat.adapter.ChatMessageAdapter;
import cn.velbetra.anshang.chat.contract.ChatItem;
import cn.velbetra.anshang.chat.singlechat.AbstractChatActivity;
import cn.velbetra.anshang.util.DateHelper;
import cn.velbetra.anshang.widget.popup.MessageMenuPopup;
import cn.velbetra.land.event.DensityUtil;

import com.easemob.chat.EMMessage;

public abstract class BaseChatItem implements ChatItem, View.OnClickListener, View.OnLongClickListener {
    protected static final String tag = "聊天item";
    protected static final String ATTR_IMG_WIDTH = "imgWidth";
    protected static final String ATTR_IMG_HEIGHT = "imgHeight";

    /**
     * Must be set before bind, because updateTimestamp reads it during bind.
     */
    public boolean showTimestamp;

    public EMMessage message;
    protected int position;

    public View itemView;
    protected ChatMessageAdapter listener;
    protected AbstractChatActivity activity;

    public LinearLayout topLayout;
    public TextView timeText;
    public ImageView avatar;
    public TextView ackText;
    public ProgressBar sendingProgress;
    public TextView failText;
    public TextView lengthText;
    public View contentView;
    public ImageView unreadIcon;

    /**
     * Division happens first, so a 1080px screen gives maxWidth 1080/5*2 = 432 and halfWidth 540.
     */
    protected int maxWidth;
    protected int halfWidth;

    public BaseChatItem(View itemView, ChatMessageAdapter listener, AbstractChatActivity activity) {
        this.itemView = itemView;
        this.listener = listener;
        this.activity = activity;
        topLayout = (LinearLayout) findViewById(R.id.ll_top);
        timeText = (TextView) findViewById(R.id.tv_timestamp);
        avatar = (ImageView) findViewById(R.id.iv_head);
        ackText = (TextView) findViewById(R.id.tv_ack);
        sendingProgress = (ProgressBar) findViewById(R.id.pb_sending);
        failText = (TextView) findViewById(R.id.tv_fail);
        lengthText = (TextView) findViewById(R.id.tv_length);
        contentView = findViewById(R.id.chat_item_content);
        unreadIcon = (ImageView) findViewById(R.id.tv_voice_unread);
        //默认添加内容长按事件
        contentView.setOnLongClickListener(this);
        //2/5
        maxWidth= DensityUtil.getScreenWidth(activity) / 5 * 2;
        //1/2
        halfWidth=DensityUtil.getScreenWidth(activity) / 2;
    }

    /**
     * Searches only within this row's view.
     */
    protected View findViewById(int resId) {
        return itemView.findViewById(resId);
    }

    @Override
    public void setShowTimestamp(boolean showTimestamp) {
        this.showTimestamp = showTimestamp;
    }

    @Override
    public void bind(EMMessage message, int position) {
        this.message = message;
        this.position = position;

        updateTimestamp();
        updateStatus();
        bindContent(message, position);
    }

    /**
     * Runs last in bind, after message and position are stored and the header and status are
     * updated.
     */
    protected abstract void bindContent(EMMessage message, int position);

    protected void updateStatus() {
        // Statuses other than these three leave the visibilities as the previous binding set them.
        switch (message.status) {
            case SUCCESS:
                sendingProgress.setVisibility(View.GONE);
                failText.setVisibility(View.GONE);
                break;
            case INPROGRESS:
                sendingProgress.setVisibility(View.VISIBLE);
                failText.setVisibility(View.GONE);
                break;
            case FAIL:
                sendingProgress.setVisibility(View.GONE);
                failText.setVisibility(View.VISIBLE);
                break;
        }
    }

    protected void updateTimestamp() {
        if (showTimestamp) {
            topLayout.setVisibility(View.VISIBLE);
            timeText.setText(DateHelper.formatSmartTime(message.getMsgTime()));
        } else {
            topLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onClick(View v) {
        onContentClick(v);
    }

    @Override
    public final boolean onLongClick(View v){
        // Returning true consumes the long press.
        boolean bool=true;
        switch (v.getId()){
            case R.id.chat_item_content:
                MessageMenuPopup menu=new MessageMenuPopup(activity,message,()->{//刷新列表
                              listener.requestRefresh();
                            });
                if(!menu.isShowing()) {
                    menu.showAt(v);
                }
                break;
            default:
                // Other views go to onCustomLongClick, whose default false leaves the event
                // unconsumed.
                bool=onCustomLongClick(v);
                break;
        }
        return bool;
    }

    /**
     * 内容点击事件
     */
    protected void onContentClick(View v){

    }

    /**
     * 自定义长按
     */
    protected boolean onCustomLongClick(View v){
        return false;
    }
}
