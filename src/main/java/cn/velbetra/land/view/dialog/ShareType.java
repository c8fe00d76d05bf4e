/*
 * Share targets shown in ShareDialog, each pairing a display label with an icon drawable.
 */
package cn.velbetra.land.view.dialog;

import cn.velbetra.anshang.R;

/**
 * ShareDialog fills its grid from values(), so declaration order is the on-screen order.
 */
public enum ShareType {
    WXCircle("微信朋友圈", R.drawable.share_wxcircle), WXFriend("微信好友", R.drawable.share_wxfriend), QQ("QQ", R.drawable
            .share_qq), QQZone("QQ空间", R.drawable.share_qqzone), Sina("新浪微博", R.drawable.share_sina), SMS("短信",
            R.drawable.share_message), URL("复制链接", R.drawable.share_copyurl);

    private ShareType(String name, int resource) {
        this.name = name;
        this.resource = resource;
    }

    private String name;
    private int    resource;

    public String getName() {
        return name;
    }

    public int getResource() {
        return resource;
    }
}
