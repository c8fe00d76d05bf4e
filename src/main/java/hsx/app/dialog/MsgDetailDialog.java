/*
 * Shows the content and timing details of one SMS record in a card dialog. onCreate binds the
 * views with ButterKnife and sizes the window; showDetail then shows the dialog and fills in the
 * text, picking which time lines appear from the message direction. showDetail calls show itself
 * so that the views exist before it writes to them.
 */
package hsx.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velbetra.api.db.table.Sms;
import cn.velbetra.anshang.chat.bottom.emoji.EmojiUtils;
import hsx.app.R;
import app.util.DateUtils;

public class MsgDetailDialog extends Dialog{

    @BindView(R.id.o_rootContainer)
    CardView rootContainer;

    @BindView(R.id.o_tvServerTIme)
    TextView tvServerTIme;

    @BindView(R.id.o_tvReceiverTime)
    TextView tvReceiverTime;

    @BindView(R.id.o_tvSendTime)
    TextView tvSendTime;

    @BindView(R.id.o_tvContent)
    TextView tvContent;

    public MsgDetailDialog(Context context) {
        super(context, R.style.o_transparentDialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.o_dialog_msg_detail);
        ButterKnife.bind(this);
        setupWindow();
    }

    private void setupWindow() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        int width = 0;
        if (Build.VERSION.SDK_INT>Build.VERSION_CODES.HONEYCOMB_MR1) {
            Point size = new Point();
            getWindow().getWindowManager().getDefaultDisplay().getSize(size);
            width = size.x;
        } else {
            width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        }
        // One twelfth of the display width per side, as in BaseDialog.
        int margin = width/12;
        getWindow().getDecorView().setPadding(margin, 0, margin, 0);
        // Uses the jump animation style, not the standard dialog animation.
        getWindow().setWindowAnimations(R.style.o_dialogAnimationJump);
    }

    /**
     * A null record returns without showing anything. show comes first because onCreate, which
     * binds the views, runs on the first show; writing before that would hit null fields.
     */
    public void showDetail(Sms sms) {
        if (sms==null) {
            return;
        }
        show();
        tvContent.setText(EmojiUtils.toEmojiSpannable(getContext(), sms.getContent()));
        // received message: show receive and server times instead of send time
        if (sms.getDirect()== 1) {
            tvSendTime.setVisibility(View.GONE);
            tvReceiverTime.setVisibility(View.VISIBLE);
            // The device receive time falls back to the record's time when it is zero or negative,
            // so an unset receive time still shows a value.
            if (sms.getTimeDeviceReceiver()>0) {
                tvReceiverTime.setText(getContext().getString(R.string.o_smsDetailReceiverTime_, DateUtils.formatDotDateTime(sms.getTimeDeviceReceiver())));
            }else{
                tvReceiverTime.setText(getContext().getString(R.string.o_smsDetailReceiverTime_, DateUtils.formatDotDateTime(sms.getTime())));
            }

            tvServerTIme.setVisibility(View.VISIBLE);
            // The server receive time uses the same fallback to the record's time.
            if (sms.getTimeServerReceiver()>0) {
                tvServerTIme.setText(getContext().getString(R.string.o_smsDetailServerTime_, DateUtils.formatDotDateTime(sms.getTimeServerReceiver())));
            }else{
                tvServerTIme.setText(getContext().getString(R.string.o_smsDetailServerTime_, DateUtils.formatDotDateTime(sms.getTime())));
            }
        }else{
            tvSendTime.setVisibility(View.VISIBLE);
            tvReceiverTime.setVisibility(View.GONE);
            tvServerTIme.setVisibility(View.GONE);
            tvSendTime.setText(getContext().getString(R.string.o_smsDetailSendTime_, DateUtils.formatDateTime(sms.getTime())));
        }
    }
}
