/*
 * Runs the chat input bar: a text field, a send button, a voice/text toggle, and a bottom
 * container holding an emoji panel and an add panel, with at most one panel shown at a time. Typed
 * text goes through a SendThrottle delay check before reaching the host's ChatBottomListener. The
 * container's height follows a keyboard height kept in a static field and saved to AppPreferences
 * when above 200. Public methods let outside code resize or collapse the container, record a
 * keyboard height and insert or preview emoji.
 */
package cn.velbetra.anshang.chat.bottom;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.page.LazyFragment;
import cn.velbetra.anshang.chat.bottom.add.AddSMFragment;
import cn.velbetra.anshang.chat.bottom.emoji.EmojiPanelFragment;
import cn.velbetra.anshang.chat.singlechat.SendThrottle;
import cn.velbetra.anshang.util.StringUtils;
import cn.velbetra.anshang.widget.ChatEditText;
import hsx.app.dialog.SimpleTextPopup;
import cn.velbetra.land.event.AppPreferences;

import java.lang.reflect.Field;

public class ChatEditBottomLayoutFragment extends LazyFragment implements View.OnClickListener {
    /**
     * Static, so a height set by one instance sizes the container of every instance created later;
     * values of 200 or less count as not yet known.
     */
    public static int panelHeight = 0;
    private LinearLayout sendLayout;
    private View sendBar;
    private ImageView sendOtherImg;
    private ChatEditText sendEditText;
    private ImageView sendEmoji;
    private Button sendRecording;
    private Button sendBtn;
    private ImageButton sendRecordImg;
    private LinearLayout sendContent;
    private FrameLayout sendBottomLayout;
    private EmojiPanelFragment emojiFragment;
    private AddSMFragment addFragment;
    /**
     * Maximum text length read from the field's length filter on the first emoji insert; 0 means
     * not read yet, so it is read again on each insert while it stays 0.
     */
    private int textLimit = 0;
    private ChatBottomListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host context must implement ChatBottomListener; a failed cast is only logged,
            // leaving listener null.
            listener = (ChatBottomListener) context;
        } catch (Exception e) {
            e.printStackTrace();
            com.orhanobut.logger.Logger.e("请继承ChatBottomListener", new Object[0]);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chat_edit_bottom_layout, container, false);
    }

    @Override
     public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound first, because refreshTabItem and setupPanels both use the fields it
        // fills.
        bindViews(view);
        refreshTabItem();
        setupPanels();
    }

    private void bindViews(View view) {
        sendLayout = (LinearLayout) view.findViewById(R.id.sendLayout);
        sendBar = view.findViewById(R.id.sendBar);
        sendOtherImg = (ImageView) view.findViewById(R.id.sendOtherImg);

        sendEmoji = (ImageView) view.findViewById(R.id.sendEmoji);

        sendRecording = (Button) view.findViewById(R.id.sendRecording);
        sendBtn = (Button) view.findViewById(R.id.sendBtn);
        sendRecordImg = (ImageButton) view.findViewById(R.id.sendRecordImg);
        sendContent = (LinearLayout) view.findViewById(R.id.sendContent);
        sendBottomLayout = (FrameLayout) view.findViewById(R.id.sendBottomLayout);
        sendEditText = (ChatEditText) view.findViewById(R.id.sendEditTv);
        // Uses the static height if an earlier instance set one above 200, otherwise the saved
        // preference; a stored 180 leaves the layout's own height in place.
        if (panelHeight > 200) {
            sendContent.getLayoutParams().height = panelHeight;
        } else {
            panelHeight = AppPreferences.getInstance(getActivity()).getKeyboardHeight();
            if (panelHeight > 200) {
                sendContent.getLayoutParams().height = panelHeight;
            }
        }
    }

    private void refreshTabItem() {
        sendRecording.setOnClickListener(this);
        sendEmoji.setOnClickListener(this);
        sendRecordImg.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
        sendEditText.setOnClickListener(this);
        sendOtherImg.setOnClickListener(this);
        sendEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty input swaps the send button for the voice toggle, and any text brings the
                // send button back.
                if (StringUtils.isEmpty(s.toString())) {
                    sendBtn.setVisibility(View.GONE);
                    sendRecordImg.setVisibility(View.VISIBLE);
                }else {
                    sendBtn.setVisibility(View.VISIBLE);
                    sendRecordImg.setVisibility(View.GONE);
                }
            }
        });
        // The host gets the record button; this fragment only changes its visibility.
        listener.setupRecordButton(sendRecording);
    }

    private void setupPanels() {
        emojiFragment = new EmojiPanelFragment();
        addFragment = new AddSMFragment();
        // Both panels go into the same container and are hidden in one transaction, and the
        // container itself is collapsed, so nothing shows until a button picks a panel; onClick,
        // onRefresh and onResume rely on these two fields being set here.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.add(R.id.sendBottomLayout, emojiFragment, "emoji");
        ft.add(R.id.sendBottomLayout, addFragment, "add");
        ft.hide(emojiFragment);
        ft.hide(addFragment);
        ft.commit();
        sendContent.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sendBtn:
                Editable editable = sendEditText.getText();
                // A positive delay means sending is still blocked; the text stays in the field so
                // the user can try again.
                long waiteTime = SendThrottle.getSendDelay();
                if (waiteTime <= 0) {
                    listener.onSendText(editable.toString());
                    // Cleared only after the listener has taken the text.
                    editable.clear();
                } else {
                    Log.d("ChatEditBottomLayoutFra", "waiteTime:" + waiteTime);
                    // Turns milliseconds into whole seconds rounded up: 1500 gives 1499/1000+1 =
                    // 2, 1000 gives 1, and 1 gives 1.
                    showMessage(context.getString(R.string.msgBusy, String.valueOf((waiteTime - 1) / 1000 + 1)));
                }
                break;
            case R.id.sendEmoji:
                StringUtils.hideKeyboard(getActivity(), sendEditText);
                // Tapping the emoji button while the emoji panel is open closes the container;
                // otherwise it switches from the add panel to the emoji panel and opens the
                // container.
                if (sendContent.getVisibility() == View.VISIBLE && !emojiFragment.isHidden()) {
                    sendContent.setVisibility(View.GONE);
                } else {
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.hide(addFragment);
                    ft.show(emojiFragment);
                    ft.commit();

                    if (sendContent.getVisibility() != View.VISIBLE) {
                        sendContent.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.sendOtherImg:
                // Same toggle as the emoji button, for the add panel; the keyboard is hidden after
                // both outcomes.
                if (sendContent.getVisibility() == View.VISIBLE && !addFragment.isHidden()) {
                    sendContent.setVisibility(View.GONE);
                } else {
                    sendContent.setVisibility(View.VISIBLE);
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.hide(emojiFragment);
                    ft.show(addFragment);
                    ft.commit();

                    if (sendContent.getVisibility() != View.VISIBLE) {
                        sendContent.setVisibility(View.VISIBLE);
                    }
                }
                StringUtils.hideKeyboard(getActivity(), sendEditText);
                break;
            case R.id.sendRecordImg:
                // Collapses any open panel before switching between voice and text input.
                onRefresh();
                // A hidden record button means text mode, so this switches to voice mode by hiding
                // the keyboard, text field, emoji button and panel; otherwise it goes back to text
                // mode and reopens the keyboard.
                if (sendRecording.getVisibility() == View.GONE) {
                    StringUtils.hideKeyboard(getActivity(), sendEditText);
                    sendEditText.setVisibility(View.GONE);
                    sendRecording.setVisibility(View.VISIBLE);
                    sendRecordImg.setImageResource(R.drawable.keyboarda);
                    sendEmoji.setVisibility(View.GONE);
                    sendContent.setVisibility(View.GONE);
                } else {
                    sendRecording.setVisibility(View.GONE);
                    sendRecordImg.setImageResource(R.drawable.skin_aio_voice);
                    sendEditText.setVisibility(View.VISIBLE);
                    sendEmoji.setVisibility(View.VISIBLE);
                    StringUtils.showKeyboard(getActivity(), sendEditText);
                }
                break;
        }
    }

    /**
     * Hides the bottom panel; returns false if it was visible, true otherwise.
     */
    public boolean onRefresh() {
        boolean isRefresh = true;
        if (sendContent.getVisibility() == View.VISIBLE) {
            sendContent.setVisibility(View.GONE);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.hide(emojiFragment);
            ft.hide(addFragment);
            // commitAllowingStateLoss lets this run without throwing after the activity has saved
            // its state, though the change may then be lost if that state is restored.
            ft.commitAllowingStateLoss();
            isRefresh = false;
        } else {
            isRefresh = true;
        }
        return isRefresh;
    }

    public void insertEmoji(String emoji) {
        // getSelectionStart gives -1 when the field has no selection, which the append branch
        // below handles.
        int start = sendEditText.getSelectionStart();
        // "[@#$%^]" stands for the delete key of the emoji panel
        if (emoji.equals("[@#$%^]")) {
            KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
            // Sends a delete key press to the field instead of editing the text, so it removes
            // whatever a delete key would.
            sendEditText.onKeyDown(KeyEvent.KEYCODE_DEL, keyEvent);
        } else {
            if (textLimit == 0) {
                textLimit = getMaxInputLength(sendEditText);
            }
            // Checks the whole text plus the emoji against the limit, wherever it will go; 98
            // characters plus a 7-character emoji code is 105, so with a limit of 100 nothing is
            // inserted.
            if (sendEditText.getText().toString().concat(emoji).length() <= textLimit) {
                Editable editable = sendEditText.getEditableText();
                if (start < 0) {
                    editable.append(emoji);
                } else {
                    editable.insert(start, emoji);
                }
            }
        }
    }

    public void showEmojiPreview(String emoji, View view) {
        SimpleTextPopup popup;
        if (emoji.equals("[@#$%^]")) {
            popup = new SimpleTextPopup(getActivity(), getString(R.string.delete));
        } else {
            // The preview shows the emoji code without its square brackets, while the delete
            // marker shows the localized delete label.
            String ttt = emoji.replace("[", "");
            ttt = ttt.replace("]", "");
            popup = new SimpleTextPopup(getActivity(), ttt);
        }
        popup.showAbove(view);
    }

    // Reads the maximum length from the LengthFilter of the EditText by reflection
    public int getMaxInputLength(EditText editText) {
        // Stays 0 when no length filter is found or reflection fails.
        int length = 0;
        try {
            InputFilter[] inputFilters = editText.getFilters();
            for (InputFilter filter : inputFilters) {
                Class<?> c = filter.getClass();
                // Matches the exact class name, so only the platform LengthFilter is read, not
                // subclasses; its private mMax field holds the limit, and if there are several
                // such filters the last one wins.
                if (c.getName().equals("android.text.InputFilter$LengthFilter")) {
                    Field[] f = c.getDeclaredFields();
                    for (Field field : f) {
                        if (field.getName().equals("mMax")) {
                            field.setAccessible(true);
                            length = (Integer) field.get(filter);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return length;
    }

    public void showPanel(View v, int height) {
        // Any positive height opens the container at that height with both panels hidden.
        if (height > 0) {
            sendContent.setVisibility(View.VISIBLE);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.hide(emojiFragment);
            ft.hide(addFragment);
            ft.commitAllowingStateLoss();

            // Only heights over 200 that differ from the current one are saved, but panelHeight
            // takes the value either way; 150 resizes the container without being saved.
            if (height > 200 && panelHeight != height) {
                AppPreferences.getInstance(getActivity()).setKeyboardHeight(height);
            }
            panelHeight = height;
            sendContent.getLayoutParams().height = panelHeight;
            // The emoji panel also gets the new height.
            emojiFragment.updatePageSelection(height);
        }
    }

    /**
     * Shows the container exactly when one of the two panels is not hidden.
     */
    public void updatePanelVisibility(View v, int height) {
        if (emojiFragment.isHidden() && addFragment.isHidden()) {
            sendContent.setVisibility(View.GONE);
        } else {
            sendContent.setVisibility(View.VISIBLE);
        }
    }

    public void saveKeyboardHeight(View v, int height) {
        if (height >= 0) {
            // Unlike showPanel, a height is taken only when it is over 200 and changed; 0 through
            // 200 are ignored and visibility is left alone.
            if (height > 200 && panelHeight != height) {
                AppPreferences.getInstance(getActivity()).setKeyboardHeight(height);
                panelHeight = height;
                sendContent.getLayoutParams().height = panelHeight;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On return to the screen, a container left open with no panel shown is collapsed.
        if (emojiFragment.isHidden() && addFragment.isHidden()) {
            onRefresh();
        }
    }
}
