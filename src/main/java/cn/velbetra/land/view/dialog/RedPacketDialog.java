/*
 * Shows a red-packet image on a transparent-themed dialog whose layout is built once in the
 * constructor. Tapping the image opens ChatActivity with the customer_service_phone_chat string
 * and closes the dialog. Tapping the close icon only closes it.
 */
package cn.velbetra.land.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.chat.singlechat.ChatActivity;

public class RedPacketDialog extends Dialog implements View.OnClickListener {
    private ImageView packetImage;
    private ImageView closeImage;
    private View contentView;
    private Context context;

    public RedPacketDialog(@NonNull Context context) {
        super(context, R.style.transparentDialogTheme);
        this.context = context;
        initView();
    }

    /**
     * initialize the views.
     */
    private void initView() {
        // Inflated with a null parent, so layout_ attributes on the layout's root element are not
        // applied.
        contentView = LayoutInflater.from(context).inflate(R.layout
                .dialog_redpacket_layout, null);
        packetImage = (ImageView) contentView.findViewById(R.id.img_red_packet);
        closeImage = (ImageView) contentView.findViewById(R.id
                .img_red_packet_close);
        packetImage.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        // Only the two icons close the dialog by touch; taps outside it are ignored.
        setCanceledOnTouchOutside(false);
        setContentView(contentView);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view id match no case and do nothing.
        switch (v.getId()) {
            case R.id.img_red_packet://点击查看
                //点击跳转到聊天界面
                ChatActivity.start(context, context.getResources().getString
                        (R.string.customer_service_phone_chat));
                dismiss();
                break;
            case R.id.img_red_packet_close://点击关闭
                dismiss();
                break;
        }
    }
}
