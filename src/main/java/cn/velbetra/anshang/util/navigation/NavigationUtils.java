/*
 * Opens other screens: the chat screen for a user, or an external map app for navigation.
 * Navigation tries a route-planning amapuri URI first, then a generic geo URI, and shows a toast
 * when nothing can open either.
 */
package cn.velbetra.anshang.util.navigation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import cn.velbetra.anshang.chat.location.LocationInfo;
import cn.velbetra.anshang.chat.singlechat.ChatActivity;

/**
 * 页面跳转
 */
public class NavigationUtils {

    /**
     * 打开与某用户的聊天
     */
    public static void openChat(Activity activity, String username) {
        ChatActivity.start(activity, username);
    }

    /**
     * 导航到目的地：装了高德地图时规划从起点（可为空）出发的路线，否则交给任一地图应用显示该地点
     */
    public static void navigate(Activity activity, LocationInfo from, LocationInfo to, String address) {
        StringBuilder route = new StringBuilder("amapuri://route/plan/?dev=0&t=0");
        // Without a start point, slat and slon are left out; to must never be null.
        if (from != null) {
            route.append("&slat=").append(from.getLatLng().latitude).append("&slon=").append(from.getLatLng().longitude);
        }
        route.append("&dlat=").append(to.getLatLng().latitude).append("&dlon=").append(to.getLatLng().longitude)
                .append("&dname=").append(Uri.encode(address));
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(route.toString()));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            String point = to.getLatLng().latitude + "," + to.getLatLng().longitude;
            // Fallback for any map app: destination 30.5,114.3 with address "A" gives
            // "geo:30.5,114.3?q=30.5,114.3(A)", a labelled point.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + point + "?q=" + point + "(" + Uri.encode(address) + ")"));
        }
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            Toast.makeText(activity, "未找到地图应用", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.startActivity(intent);
    }
}
