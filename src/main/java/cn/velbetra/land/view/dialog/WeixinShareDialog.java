/*
 * Fills a MessageDialog's content frame with the weixin_share_layout view.
 */
package cn.velbetra.land.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.dialog.MessageDialog;

public class WeixinShareDialog extends MessageDialog {
    public WeixinShareDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void addMessageView(FrameLayout content) {
        // Unlike RemarkNameDialog, super.addMessageView is not called, so only this inflated
        // layout is added here.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.weixin_share_layout, content, false);
        content.addView(v);
    }
}
