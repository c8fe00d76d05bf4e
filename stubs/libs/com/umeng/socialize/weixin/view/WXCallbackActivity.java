// Stand-in for Umeng Social 6.0.x (com.umeng.socialize.weixin.view.WXCallbackActivity): the screen the WeChat app
// returns to after a share or sign-in. No WeChat request is started here, so it only closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
