/*
 * Shows a friend's profile screen whose Friends object arrives through the start intent, filling
 * the header with the friend's show name and driving a switch that blocks or unblocks that
 * friend's phone number. onCreate reads the friend and asks HsxApi.submitUserReport for the
 * current block state, setting the switch from the "status" field of the JSON reply. onResume
 * stores the friend through FriendDao and redraws the name, and onFriendInfoChanged redraws it
 * again when the base class reports an update. Tapping the remark text opens RemarkNameDialog;
 * tapping the switch either asks for confirmation and blocks, or unblocks at once.
 */
package cn.velbetra.land.ui.chat.friend.info;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.listener.DialogListener;
import cn.velbetra.anshang.base.dialog.MessageDialog;
import cn.velbetra.anshang.chat.friendinfo.BaseFriendInfoActivity;
import cn.velbetra.anshang.widget.material.Switch;
import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.subscriber.DefaultSubscriber;
import cn.velbetra.land.api.subscriber.QuietSubscriber;
import hsx.app.rx.RxSchedulers;
import cn.velbetra.land.model.db.dao.FriendDao;
import cn.velbetra.land.model.db.table.Friends;
import cn.velbetra.land.view.dialog.RemarkNameDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendInfoActivity extends BaseFriendInfoActivity {
    /**
     * Puts the friend under "friendBean", the key onCreate reads back; FLAG_ACTIVITY_NEW_TASK lets
     * a Context that is not an activity start the screen.
     */
    public static void start(Context context, Friends friends) {
        Intent starter = new Intent(context, FriendInfoActivity.class);
        starter.putExtra("friendBean", friends);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.head_img)
    ImageView ivHead;
    @BindView(R.id.head_name)
    TextView tvRemark;
    @BindView(R.id.tv_changeRemark)
    TextView tvChangeRemark;

    @BindView(R.id.switchBlackName)
    Switch switchBlackName;

    private Friends friend;
    private MessageDialog confirmDialog;
    /**
     * Set to true in the finally block once the status reply has been handled, even when reading
     * its field fails.
     */
    private boolean statusLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_info_layout);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        // init friend
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("friendBean")) {
            friend = (Friends) getIntent().getExtras().get("friendBean");
            if (friend == null) return;
        }

        // The switch starts from the server's answer: a true "status" turns it on, while a missing
        // or non-boolean field throws JSONException, which is only printed and leaves the switch
        // as it was.
        HsxApi.submitUserReport(friend.getFriendPhone())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new QuietSubscriber<JSONObject>() {
                    @Override
                    public void onSuccess2(final JSONObject o) {
                        try {
                            switchBlackName.setChecked(o.getBoolean("status"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            statusLoaded = true;
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (friend == null) return;
        // Runs on every return to the screen, so the friend is re-stored and the header redrawn
        // from the same object each time.
        FriendDao.getInstance().insert(friend);
        tvRemark.setText(friend.getShowName());
    }

    /**
     * 好友信息更新
     */
    @Override
    public void onFriendInfoChanged(Friends friend) {
        super.onFriendInfoChanged(friend);
        // Uses the parameter rather than the field, so the header follows the update even though
        // the field is not reassigned here.
        tvRemark.setText(friend.getShowName());
    }

    @OnClick(R.id.tv_changeRemark)
    public void onClickRemark(View v) {
        if (friend == null) return;
        new RemarkNameDialog(this, friend).show();
    }

    @OnClick(R.id.switchBlackName)
    public void onClickBlack(View v) {
        // The click arrives after the switch has toggled, so checked means the user has just
        // turned blocking on.
        if (switchBlackName.isChecked()) {
            // The dialog and its message are created once and reused; only the listener is
            // replaced on each click.
            if (confirmDialog == null) {
                confirmDialog = new MessageDialog(this);
                confirmDialog.setMessage("确定将该用户添加到黑名单");
            }
            confirmDialog.setListener(new DialogListener() {
                @Override
                public void onShow(Dialog dialog) {
                    // Dismissing and then sending blockUser for the friend's phone is what this
                    // callback does; onDismiss below instead turns the switch back off.
                    dialog.dismiss();
                    HsxApi.blockUser(friend.getFriendPhone())
                            .compose(RxSchedulers.applySchedulers())
                            .subscribe(new DefaultSubscriber());
                }

                @Override
                public void onDismiss(Dialog dialog) {
                    dialog.dismiss();
                    switchBlackName.setChecked(false);
                }
            });
            confirmDialog.show();
        } else {
            // Turning the switch off sends the unblock request straight away, with no confirmation
            // step.
            HsxApi.unblockUser(friend.getFriendPhone())
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new DefaultSubscriber());
        }
    }
}
