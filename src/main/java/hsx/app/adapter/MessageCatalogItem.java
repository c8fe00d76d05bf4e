/*
 * Displays one SMS conversation in a list row and offers per-conversation actions. handleData
 * stores the SmsManager it receives, and the click and long-click handlers wired by
 * MessageCatalogItem_ViewBinding read that stored conversation, so a row must be bound before it
 * is touched. A tap opens MsgConversationActivity. A long press opens a MenuDialog that can delete
 * the session, edit a remark through RemarkDialog, or toggle the conversation's enabled flag. One
 * hard-coded address gets a shorter menu whose positions are remapped before dispatch.
 */
package hsx.app.adapter;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import cn.velbetra.api.db.table.Sms;
import cn.velbetra.anshang.chat.bottom.emoji.EmojiUtils;
import cn.velbetra.api.sms.SmsManagerImpl;
import cn.velbetra.api.sms.manager.SmsManager;

import hsx.app.R2;
import hsx.app.activity.MsgCatalogActivity;
import hsx.app.activity.MsgConversationActivity;
import hsx.app.dialog.DialogCallback;
import hsx.app.dialog.Dialogs;
import cn.velbetra.land.view.dialog.MenuDialog;
import hsx.app.dialog.RemarkDialog;
import app.util.DateUtils;

import kale.adapter.item.AdapterItem;

import java.util.ArrayList;
import java.util.List;

public class MessageCatalogItem implements AdapterItem<SmsManager> {

    /**
     * Serves as the Context for text and dialogs and as the host for RxPermissions. It also
     * receives cancelNotification after each confirmed action.
     */
    private MsgCatalogActivity catalogActivity;
    @BindView(R2.id.o_container) View rootView;
    @BindView(R2.id.o_ivHead) ImageView ivHeader;
    @BindView(R2.id.o_tvTime) TextView tvTime;
    @BindView(R2.id.o_tvName) TextView tvName;
    @BindView(R2.id.o_tvContent) TextView tvContent;
    @BindView(R2.id.o_tvUnread) TextView tvUnread;
    @BindView(R2.id.o_imgSilence) ImageView imgSilence;
    SmsManager conversation;

    /**
     * Built once per item from the activity and used only by the remark action.
     */
    private com.tbruyelle.rxpermissions.RxPermissions permissions;

    public MessageCatalogItem(MsgCatalogActivity catalogActivity) {
        this.catalogActivity = catalogActivity;
        this.permissions = new com.tbruyelle.rxpermissions.RxPermissions(catalogActivity);
    }

    @Override
    public int getLayoutResId() {
        return R2.layout.o_item_message_catalog;
    }

    @Override
    public void bindViews(View root) {
        ButterKnife.bind(this, root);
    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(SmsManager conversation, int position) {
        this.conversation = conversation;
        tvName.setText(conversation.getDisplayName());
        Sms sms = conversation.getLatestSms();
        // LOCATION messages show a fixed placeholder, "[Location]", instead of their content.
        // Every other type is rendered with emoji spans.
        switch (sms.getType()) {
            case LOCATION:
                tvContent.setText("[位置]");
                break;
            default:
                tvContent.setText(EmojiUtils.toEmojiSpannable(catalogActivity, sms.getContent()));
                break;
        }
        tvTime.setText(DateUtils.formatSmartTime(conversation.getLatestSms().getTime()));

        // When the count is 0 or less, the badge is hidden with GONE so it takes no space.
        // Otherwise it shows the count, for example 5.
        if (conversation.getUnreadCount() > 0) {
            tvUnread.setText(String.valueOf(conversation.getUnreadCount()));
            tvUnread.setVisibility(View.VISIBLE);
        } else {
            tvUnread.setVisibility(View.GONE);
        }

        // The silence icon is the inverse of isEnabled, so a conversation whose ring and vibration
        // are turned off shows it.
        if (conversation.isEnabled()) {
            imgSilence.setVisibility(View.GONE);
        } else {
            imgSilence.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R2.id.o_container)
    public void itemClick(View view) {
        // 打开会话界面
        MsgConversationActivity.start(catalogActivity, this.conversation.getAddress());
    }

    @OnLongClick(R2.id.o_container)
    public boolean itemLongClick(View view) {
        // The menu depends on the address. Any other address gets delete, remark and silence at
        // indexes 0 to 2. The hard-coded address gets delete, plus the silence entry only while
        // the conversation is disabled, so when it is enabled its menu holds delete alone.
        List<String> strings = new ArrayList<String>();
        strings.add("删除整个会话");
        if (!conversation.getAddress().equals("18888888888")) {
            strings.add("修改备注");
            strings.add("消息免打扰");
        }

        if (conversation.getAddress().equals("18888888888") && !conversation.isEnabled()) {
            strings.add("消息免打扰");
        }

        new MenuDialog(catalogActivity, strings, new MenuDialog.ItemClickListener() {
            @Override
            public void onItemClick(Dialog dialog, int index) {
                String tip;
                // 该号码的菜单没有修改备注，第二项即为消息免打扰
                if (index == 1 && conversation.getAddress().equals("18888888888")) {
                    // Example: for the hard-coded address while it is disabled, the menu is
                    // [delete, silence]. Tapping index 1 becomes index 2, which reaches the
                    // toggle.
                    index = 2;
                }
                switch (index) {
                    case 0:
                        // Deletion runs only on confirm. removeSession is keyed by the address,
                        // and cancelNotification is called after it.
                        Dialogs.createMessageDialogWithCallback(catalogActivity, "删除整个会话", new DialogCallback() {
                            @Override
                            public void onConfirm(Dialog dialog) {
                                dialog.dismiss();
                                SmsManagerImpl.getInstance().removeSession(conversation.getAddress());
                                catalogActivity.cancelNotification();
                            }

                            @Override
                            public void onDismissed() {

                            }

                            @Override
                            public void onCancel(Dialog dialog) {
                                dialog.dismiss();
                            }
                        }).show();
                        break;
                    case 1:
                        // The raw Action1 receives the grant result as an Object and casts it to
                        // Boolean. The RemarkDialog opens whether the permission was granted or
                        // denied, because granted is passed along but never checked.
                        permissions.request(Manifest.permission.READ_CONTACTS).subscribe(new rx.functions.Action1() {
                            @Override
                            public void call(Object granted) {
                                onPermissionResult((Boolean) granted);
                            }

                            public void onPermissionResult(Boolean granted) {
                                new RemarkDialog(catalogActivity, conversation, new DialogCallback() {
                                    @Override
                                    public void onConfirm(Dialog dialog) {
                                        dialog.dismiss();
                                        catalogActivity.cancelNotification();
                                    }

                                    @Override
                                    public void onDismissed() {

                                    }

                                    @Override
                                    public void onCancel(Dialog dialog) {
                                        dialog.dismiss();
                                    }
                                }).show();
                            }
                        });
                        break;
                    case 2:
                        // silent captures the state before the toggle. If the conversation is
                        // enabled, the tip warns that ring and vibration will stop, and confirming
                        // sets enabled to false. If it is disabled, confirming turns it back on.
                        // Cancelling leaves the flag unchanged.
                        final boolean silent = conversation.isEnabled();
                        if (silent) {
                            tip = "将不会提示该会话的铃声和震动";
                        } else {
                            tip = "该会话的铃声和震动将会开启";
                        }
                        Dialogs.createMessageDialogWithCallback(catalogActivity, tip, new DialogCallback() {
                            @Override
                            public void onConfirm(Dialog dialog) {
                                dialog.dismiss();
                                conversation.setEnabled(!silent);
                                catalogActivity.cancelNotification();
                            }

                            @Override
                            public void onDismissed() {

                            }

                            @Override
                            public void onCancel(Dialog dialog) {
                                dialog.dismiss();
                            }
                        }).show();
                        break;
                }
            }
        }).show();

        // Returning true consumes the long press, so the container's click listener does not also
        // open the conversation.
        return true;
    }
}
