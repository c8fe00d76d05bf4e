/*
 * Shows a two-entry menu for a friend, one entry to delete the friend and one to change the
 * remark. onCreate inflates the layout, sizes the window and makes this dialog the click listener
 * of both entries; onClick maps the clicked view's id to a FriendMenu value, passes it to the
 * MenuListener given to the constructor and then dismisses.
 */
package cn.velbetra.land.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.velbetra.anshang.R;

/**
 * 好友菜单对话框
 */
public class FriendMenuDialog extends Dialog implements View.OnClickListener{

    private Context context;//上下文
    private MenuListener listener;

    private View contentView;
    private TextView deleteView;
    private TextView remarkView;

    public FriendMenuDialog(Context context,MenuListener listener) {
        super(context,R.style.transparentDialogTheme);
        this.context = context;
        this.listener=listener;
        initialize();
    }

    private void initialize(){

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setWindowAnimations(R.style.dialogAnimation);
        contentView=LayoutInflater.from(context).inflate(R.layout.dialog_friend_menu,null);
        deleteView=(TextView)contentView.findViewById(R.id.tvDeleteFriends);
        remarkView=(TextView)contentView.findViewById(R.id.tvChangeRemark);

        deleteView.setOnClickListener(this);
        remarkView.setOnClickListener(this);

        // Pads the decor view by a twelfth of the display width on each side, e.g. 60 pixels per
        // side on a 720-pixel display; getSize needs API 13, so older versions use getWidth.
        int width=0;
        if(Build.VERSION.SDK_INT>12){
            Display display=getWindow().getWindowManager().getDefaultDisplay();
            Point size=new Point();
            display.getSize(size);
            width=size.x;
        }else{
            width=getWindow().getWindowManager().getDefaultDisplay().getWidth();
        }
        width/=12;
        getWindow().getDecorView().setPadding(width,0,width,0);
        setContentView(contentView);
    }

    @Override
    public void onClick(View v) {
        if(listener!=null){
            switch (v.getId()){
                case R.id.tvChangeRemark:
                    listener.onMenuSelected(FriendMenu.CHANGE_REMARK);
                    break;
                case R.id.tvDeleteFriends:
                    listener.onMenuSelected(FriendMenu.DELETE_FRIEND);
                    break;
            }
        }
        // Dismisses on every click, also when the listener is null or the id matches neither
        // entry.
        dismiss();
    }

    public enum FriendMenu{
        DELETE_FRIEND,CHANGE_REMARK
    }

    public interface MenuListener{
        void onMenuSelected(FriendMenu menu);
    }
}
