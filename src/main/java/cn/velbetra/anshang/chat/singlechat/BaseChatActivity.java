/*
 * Abstract base for a chat screen: it inflates the chat layout, looks up the shared views and
 * wires keyboard-resize handling, while subclasses supply reset. onCreate runs initViews, then
 * reset, then stopLoginExceptionReceiver. That order lets reset use the views and lets the
 * listeners attach to views that already exist. Resize callbacks from the root layout are posted
 * on to the bottom input fragment. The back key first closes the full-screen image viewer, then
 * lets the bottom fragment decide whether the activity may close.
 */
package cn.velbetra.anshang.chat.singlechat;

import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.chat.adapter.ChatMessageAdapter;
import cn.velbetra.anshang.chat.bottom.ChatBottomListener;
import cn.velbetra.anshang.chat.bottom.ChatEditBottomLayoutFragment;
import cn.velbetra.anshang.chat.friendinfo.BaseFriendInfoActivity;
import cn.velbetra.anshang.chat.photo.GestureFragment;
import hsx.app.widget.resize.ChatListView;
import cn.velbetra.anshang.widget.resize.ResizeLayout;
import hsx.app.widget.resize.ResizeListener;
import hsx.app.widget.resize.listener.SizeChangeListener;

import com.easemob.util.VoiceRecorder;

public abstract class BaseChatActivity extends BaseFriendInfoActivity implements ChatBottomListener, ResizeListener{

    public static final String DEFAULT_TARGET = "";

    protected Toolbar toolbar;

    protected ResizeLayout resizeLayout;
    protected ImageView userInfoImage;

    protected ChatListView listView;
    protected RelativeLayout recordingContainer;
    protected ImageView micImage;
    protected TextView recordingHint;

    protected ImageView addFriendImage;
    protected ProgressBar addFriendProgress;

    protected VoiceRecorder voiceRecorder;
    protected MediaPlayer mediaPlayer;

    /**
     * Found by id in initViews, so the layout must hold this fragment under the id below; resize
     * callbacks and onBackPressed both depend on it.
     */
    protected ChatEditBottomLayoutFragment bottomFragment;

    /**
     * Not assigned in this class, yet the size-change listener uses it, so it must be set before
     * the list first reports a size change.
     */
    protected ChatMessageAdapter messageAdapter;

    /**
     * Fourteen recording animation frames, ordered from record_animate_01 to record_animate_14.
     */
    protected Drawable[] recordFrames;

    /**
     * onBackPressed checks whether this viewer is hidden to decide what the back key does.
     */
    public GestureFragment gestureFragment;

    protected abstract void reset();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_version2);

        initViews();
        reset();
        stopLoginExceptionReceiver();

        // Created after setContentView, so the chatRoot container it is added into already exists.
        gestureFragment = new GestureFragment();
        gestureFragment.addToActivity(BaseChatActivity.this);
    }

    protected void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        resizeLayout = (ResizeLayout) findViewById(R.id.chatRoot);
        userInfoImage = (ImageView) findViewById(R.id.chatUserInfo);
        listView = (ChatListView) findViewById(R.id.listView);
        recordingContainer = (RelativeLayout) findViewById(R.id.recording_container);
        micImage = (ImageView) findViewById(R.id.mic_image);
        recordingHint = (TextView) findViewById(R.id.recording_hint);
        bottomFragment = (ChatEditBottomLayoutFragment) getSupportFragmentManager().findFragmentById(R.id.below);
        addFriendImage = (ImageView) findViewById(R.id.chatAddFriend);
        addFriendProgress = (ProgressBar) findViewById(R.id.chatAddFriendPb);

        ContextCompat.getDrawable(this, R.drawable.record_animate_01);
        recordFrames = new Drawable[]{
                ContextCompat.getDrawable(this, R.drawable.record_animate_01),
                ContextCompat.getDrawable(this, R.drawable.record_animate_02),
                ContextCompat.getDrawable(this, R.drawable.record_animate_03),
                ContextCompat.getDrawable(this, R.drawable.record_animate_04),
                ContextCompat.getDrawable(this, R.drawable.record_animate_05),
                ContextCompat.getDrawable(this, R.drawable.record_animate_06),
                ContextCompat.getDrawable(this, R.drawable.record_animate_07),
                ContextCompat.getDrawable(this, R.drawable.record_animate_08),
                ContextCompat.getDrawable(this, R.drawable.record_animate_09),
                ContextCompat.getDrawable(this, R.drawable.record_animate_10),
                ContextCompat.getDrawable(this, R.drawable.record_animate_11),
                ContextCompat.getDrawable(this, R.drawable.record_animate_12),
                ContextCompat.getDrawable(this, R.drawable.record_animate_13),
                ContextCompat.getDrawable(this, R.drawable.record_animate_14)
        };

    }


    protected void stopLoginExceptionReceiver() {

        // The activity receives keyboard resize events from the root layout and forwards them to
        // the bottom fragment.
        resizeLayout.setOnResizeListener(this);
        listView.setOnSizeChangeListener(new SizeChangeListener() {
            @Override
            public void onSizeChanged(int gap) {
                // The gap is added to the top of the first visible row, which must exist. If the
                // user is scrolled above the last item, that row keeps its place shifted by the
                // gap: a top of -20 and a gap of 150 give an offset of 130. If the last item is
                // showing, the list refreshes and jumps to the bottom so it stays in view.
                int y = listView.getChildAt(0).getTop() + gap;
                if (listView.getLastVisiblePosition() < listView.getAdapter().getCount() - 1) {
                    messageAdapter.scrollToOffset(listView.getFirstVisiblePosition(), y);
                }else {
                    messageAdapter.refreshAndScrollToBottom();
                }
            }
        });

    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // While the image viewer is showing, back only starts its exit animation.
        if (!gestureFragment.isHidden()) {
            gestureFragment.onRefresh();
        }else {
            // Only when the bottom fragment's onRefresh returns true does the default back
            // behavior run.
            if (bottomFragment.onRefresh()) {
                super.onBackPressed();
            }
        }
    }

    public ListView getListView() {
        return listView;
    }

    @Override
    public void onResizeStart(View oldFrame, int oldHeight) {
        // Posted to the frame's message queue, so the bottom fragment acts after the current
        // layout pass rather than during it; the other resize callbacks do the same.
        oldFrame.post(new Runnable() {
            @Override
            public void run() {
                bottomFragment.showPanel(oldFrame, oldHeight);
            }
        });
    }

    @Override
    public void onResizeEnd(View newFrame, int newHeight) {
        newFrame.post(new Runnable() {
            @Override
            public void run() {
                bottomFragment.updatePanelVisibility(newFrame, newHeight);
            }
        });
    }

    @Override
    public void onResizeChanged(View newFrame, int newHeight) {
        newFrame.post(new Runnable() {
            @Override
            public void run() {
                bottomFragment.saveKeyboardHeight(newFrame, newHeight);
            }
        });
    }

    /**
     * Idle resize events need no handling.
     */
    @Override
    public void onResizeIdle(View newFrame, int newHeight) {

    }
}
