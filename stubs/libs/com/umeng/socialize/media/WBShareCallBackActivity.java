// Stand-in for Umeng Social 6.0.x (com.umeng.socialize.media.WBShareCallBackActivity): the screen the Weibo app
// returns to after a share. No Weibo share is started here, so it only closes.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
