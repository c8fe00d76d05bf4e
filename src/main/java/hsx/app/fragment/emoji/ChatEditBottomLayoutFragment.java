/*
 * This is the chat input bar: a text field, a send button, and a collapsible content area
 * (sendContent) that holds either the emoji panel or the "other" panel. Clicking the emoji or
 * other button toggles its panel. If that panel is already showing, the area collapses; otherwise
 * the area opens, that panel is shown and the other one is hidden. Keyboard callbacks size the
 * area to the keyboard height and store it in the static panelHeight, which EmojiPageFragment
 * reads to size its grid cells. Typed text goes to the ChatBarCallback host, and open and close
 * events go to MsgConversationActivity when that is the host. The panel methods need initFragments
 * to have run in onViewCreated.
 */
package hsx.app.fragment.emoji;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.velbetra.api.sms.SmsType;

import hsx.app.R;
import hsx.app.R2;
import hsx.app.activity.MsgConversationActivity;
import hsx.app.fragment.BaseFragment;
import app.util.FormUtils;
import hsx.app.widget.ChatEditText;

public class ChatEditBottomLayoutFragment extends BaseFragment {

    /**
     * Non-null only when the host is a MsgConversationActivity; when it is null, the open and
     * close notifications are skipped.
     */
    @Nullable
    private MsgConversationActivity conversationActivity;

    /**
     * Set by casting the host in onAttach, which throws ClassCastException if the host does not
     * implement ChatBarCallback.
     */
    private ChatBarCallback listener;

    private Unbinder unbinder;

    @SuppressWarnings("WeakerAccess")
    @BindView(R2.id.o_sendLayout)
    LinearLayout sendLayout;

    @SuppressWarnings("WeakerAccess")
    @BindView(R2.id.o_sendBar)
    View sendBar;

    @SuppressWarnings("WeakerAccess")
    @BindView(R2.id.o_sendOther)
    ImageView sendOther;

    @SuppressWarnings("WeakerAccess")
    @BindView(R2.id.o_sendEmoji)
    ImageView sendEmoji;

    @SuppressWarnings("WeakerAccess")
    @BindView(R2.id.o_sendEditTv)
    ChatEditText sendEditTv;

    @SuppressWarnings("WeakerAccess")
    @BindView(R2.id.o_sendContent)
    LinearLayout sendContent;

    @SuppressWarnings("WeakerAccess")
    @BindView(R2.id.o_sendBottomLayout)
    FrameLayout sendBottomLayout;

    @SuppressWarnings("WeakerAccess")
    @BindView(R2.id.o_sendBtn)
    Button sendBtn;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (activity instanceof MsgConversationActivity) {
            conversationActivity = (MsgConversationActivity) activity;
        }
        listener = (ChatBarCallback) activity;
    }

    /**
     * Static, so every instance shares it. It holds the last positive keyboard height, or 0 before
     * any is reported, and EmojiPageFragment divides it by 4 to get the emoji cell height.
     */
    public static int panelHeight = 0;

    private EmojiPanelFragment emojiFragment;
    private OtherFragment otherFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.o_layout_chat_edit_bottom, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before clearFocus, because bind is what assigns sendEditTv.
        unbinder = ButterKnife.bind(this, view);
        // Both panels are added hidden and the area is collapsed, so the bar starts with only the
        // input row showing.
        sendEditTv.clearFocus();
        initFragments();

    }

    @Override
    public void onResume() {
        super.onResume();
        //内容区域可见但没有显示任何面板时，隐藏键盘并收起内容区域
        if (sendContent.getVisibility() == View.VISIBLE
                && isPanelHidden()) {
            // Deferred with post so that hiding the keyboard and collapsing the area happen after
            // the current resume work finishes.
            activity.getBaseActivity().post(() -> {
                FormUtils.hideSoftInput(activity, sendEditTv);
                hideSendContent();
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound view, which is why clearInput checks sendEditTv for null
        // before using it.
        unbinder.unbind();
    }

    /**
     * 初始化emoji与other页面
     */
    private void initFragments() {
        emojiFragment = new EmojiPanelFragment();
        otherFragment = new OtherFragment();
        // Both panels are stacked in the same container under the tags "emoji" and "other", and
        // both are hidden in the same transaction that adds them.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.o_sendBottomLayout, emojiFragment, "emoji");
        transaction.add(R.id.o_sendBottomLayout, otherFragment, "other");
        transaction.hide(emojiFragment);
        transaction.hide(otherFragment);
        transaction.commit();
        sendContent.setVisibility(View.GONE);
    }

    /**
     * 发送EditText中的文本消息
     */
    @OnClick(R2.id.o_sendBtn)
    public void clickSend(View view) {
        Editable et = sendEditTv.getText();
        // Sends the whole current text, even when it is empty, and leaves the field as it is;
        // clearing is done separately through clearInput.
        listener.sendText(et.toString(), SmsType.TEXT);
    }

    /**
     * emoji表情
     *
     * @param view 被点击的视图
     */
    @OnClick(R2.id.o_sendEmoji)
    public void clickEmoji(View view) {
        // The keyboard is hidden first so that the panel takes its place in the area.
        FormUtils.hideSoftInput(getActivity(), sendEditTv);
        // For example, if the area is visible with emoji showing, it collapses; if it is visible
        // with other showing, it switches to emoji; if the area is GONE, it opens with emoji.
        if (sendContent.getVisibility() == View.VISIBLE
                && !emojiFragment.isHidden()) {
            //EmojiPannel处于显示状态
            hideSendContent();
        } else {
            showSendContent();
            showEmojiPanel();
        }
    }

    /**
     * 其他功能 定位
     *
     * @param view 被点击的视图
     */
    @OnClick(R2.id.o_sendOther)
    public void clickOther(View view) {
        FormUtils.hideSoftInput(getActivity(), sendEditTv);
        // This mirrors clickEmoji with the roles of the two panels swapped.
        if (sendContent.getVisibility() == View.VISIBLE
                && !otherFragment.isHidden()) {
            //OtherPanel处于显示状态
            hideSendContent();
        } else {
            showSendContent();
            showOtherPanel();
        }
    }

    /**
     * 清除输入框内容
     */
    public void clearInput() {
        if (sendEditTv != null) {
            sendEditTv.getText().clear();
        }
    }

    /**
     * 设置输入内容
     *
     * @param text text
     */
    public void setInputText(Editable text) {
        // Places the cursor at the end of the new text; text must be non-null because length() is
        // called on it.
        sendEditTv.setText(text);
        sendEditTv.setSelection(text.length());
    }

    private void notifyPanelOpened() {
        if (conversationActivity != null) {
            // Reports getHeight(), which is the height from the last layout pass.
            conversationActivity.onSendContentShown(sendContent.getHeight());
        }
    }

    private void notifyPanelClosed() {
        if (conversationActivity != null) {
            conversationActivity.onSendContentHidden(sendContent.getHeight());
        }
    }

    /**
     * 显示底部内容区域
     */
    private void showSendContent() {
        // Only the GONE to VISIBLE transition notifies the activity, so repeated calls do not
        // notify again.
        if (sendContent.getVisibility() == View.GONE) {
            sendContent.setVisibility(View.VISIBLE);
            notifyPanelOpened();
        }
    }

    /**
     * 收起底部内容区域并隐藏emoji表情与other面板
     */
    private void hideSendContent() {
        // Any state other than GONE collapses the area; the panels are hidden along with it, so
        // the next open shows no stale panel.
        if (sendContent.getVisibility() != View.GONE) {
            sendContent.setVisibility(View.GONE);
            hidePanels();
            notifyPanelClosed();
        }
    }

    public boolean handleBackPressed() {
        // Returns false when the press was used to collapse the area, and true when the caller
        // should run its default back handling.
        if (sendContent.getVisibility() == View.VISIBLE) {
            FormUtils.hideSoftInput(getActivity(), sendEditTv);
            hideSendContent();
            return false;
        }
        return true;
    }

    /**
     * 点击emoji插入表情代码，删除键则删除一个字符
     */
    public void insertEmoji(String key) {
        int index = sendEditTv.getSelectionStart();
        // This sentinel string stands for the delete key; it is sent to the field as a KEYCODE_DEL
        // key press instead of being inserted.
        if (key.equals("[@#$%^]")) {
            KeyEvent event = new KeyEvent(0, KeyEvent.KEYCODE_DEL);
            sendEditTv.onKeyDown(KeyEvent.KEYCODE_DEL, event);
        } else {
            Editable editable = sendEditTv.getEditableText();
            // A selection start below 0 means there is no cursor, so the key is appended.
            // Otherwise it is inserted at the cursor: with "ab" and the cursor at 1, inserting K
            // gives "aKb".
            if (index < 0) {
                editable.append(key);
            } else {
                editable.insert(index, key);
            }
        }
    }

    public void onEmojiLongPress(String key, View view) {
    }

    public void onKeyboardShown(View view, int height) {
        // Heights of 0 or less are ignored. A positive height opens the area, clears any panel so
        // the keyboard fills it, and resizes the area and the emoji cells to match.
        if (height > 0) {
            showSendContent();
            hidePanels();
            panelHeight = height;
            sendContent.getLayoutParams().height = panelHeight;
            emojiFragment.applyEmojiSize(height);
        }
    }

    public void onKeyboardToggled(View view, int height) {
        // The height argument is not used: the area stays open if a panel is showing and collapses
        // otherwise.
        if (!isPanelHidden()) {
            showSendContent();
        } else {
            hideSendContent();
        }
    }

    public void onKeyboardResized(View view, int height) {
        if (height > 0) {
            // Makes the area visible directly, without the GONE check, so no open notification is
            // sent.
            sendContent.setVisibility(View.VISIBLE);
            hidePanels();
            panelHeight = height;
            sendContent.getLayoutParams().height = panelHeight;
            // requestLayout is needed because changing the layout params alone does not re-measure
            // an area that is already visible.
            sendContent.requestLayout();
            emojiFragment.applyEmojiSize(height);
        }
    }

    public void hidePanels() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Only panels that are currently visible are queued for hiding.
        if (!emojiFragment.isHidden()) {
            transaction.hide(emojiFragment);
        }
        if (!otherFragment.isHidden()) {
            transaction.hide(otherFragment);
        }
        // commitAllowingStateLoss lets this run after the state has been saved, for example from
        // keyboard callbacks, without throwing IllegalStateException.
        transaction.commitAllowingStateLoss();
    }

    public boolean isPanelHidden() {
        // Returns true only when neither panel is showing.
        return emojiFragment.isHidden() && otherFragment.isHidden();
    }

    /**
     * emoji面板
     */
    public void showEmojiPanel() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Showing emoji always hides other, so at most one panel is visible through these methods.
        if (emojiFragment.isHidden()) {
            transaction.show(emojiFragment);
        }
        if (!otherFragment.isHidden()) {
            transaction.hide(otherFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * 其他功能面板
     */
    public void showOtherPanel() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Showing other always hides emoji, matching showEmojiPanel.
        if (otherFragment.isHidden()) {
            transaction.show(otherFragment);
        }
        if (!emojiFragment.isHidden()) {
            transaction.hide(emojiFragment);
        }
        transaction.commitAllowingStateLoss();
    }

}
