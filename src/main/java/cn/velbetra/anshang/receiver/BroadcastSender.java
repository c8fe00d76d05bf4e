/*
 * Builds and sends the app's in-process broadcasts for friend-list changes, login errors, user
 * switches and push-tag results. Each intent uses the action constant declared on the matching
 * receiver class, so sender and listener share one string. All sends go through
 * LocalBroadcastManager, and setContext must have stored a context before the first send.
 */
package cn.velbetra.anshang.receiver;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

public class BroadcastSender {

    /**
     * Shared by every send method and stays null until setContext is called.
     */
    private static Context context;

    public static void setContext(Context context) {
        BroadcastSender.context = context;
    }

    public static void sendFriendsChange(){
        Intent intent = new Intent(FriendsChangeReceiver.friendsChangeAction);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendFriendsChangeOk(){
        Intent intent = new Intent(FriendsChangeOKReceiver.friendsChangeOkAction);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * The message travels under the "login_exception_message" key, which
     * LoginExceptionReceiver.handle reads back.
     */
    public static void sendLoginException(String message){
        Intent intent = new Intent(LoginExceptionReceiver.loginExceptionAction);
        intent.putExtra("login_exception_message", message);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendUserChange(){
        Intent intent = new Intent(UserChangeLogin.userChangeAction);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Each list is copied into a new ArrayList, which is Serializable, before being stored as an
     * extra; a null list throws NullPointerException from the ArrayList constructor.
     */
    public static void sendTagChange(boolean isPush, List<String> successTags, List<String> failTags){
        Intent intent = new Intent(TagChangeReceiver.tagChangeAction);
        intent.putExtra("pushTagsChange", isPush);
        intent.putExtra("pushSuccessTags", new ArrayList<>(successTags));
        intent.putExtra("pushFailTags", new ArrayList<>(failTags));
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
