/*
 * Builds its screen in code with no layout file: a toolbar serves as the action bar above centred
 * white text on a dark background. The text fills the rest of the height, and the up arrow closes
 * the screen.
 */
package cn.velbetra.land.ui.capture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velbetra.anshang.R;

/**
 * Stand-in for the QR-code scanner screen, which this build lacks. Scanning needs the device's
 * camera; this screen only holds the scanner's place and closes on back.
 */
public class CaptureActivity extends AppCompatActivity {

    /**
     * Starts with no extras or flags, so the calling activity stays beneath it on the back stack.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CaptureActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = new Toolbar(this);
        toolbar.setTitle(R.string.captureTitle);
        setSupportActionBar(toolbar);
        // getSupportActionBar is not null here, because setSupportActionBar ran just before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView page = new TextView(this);
        page.setGravity(Gravity.CENTER);
        page.setBackgroundColor(0xFF202020);
        page.setTextColor(0xFFFFFFFF);
        page.setText(R.string.captureStandIn);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(toolbar);
        // A height of 0 with weight 1 makes the text take all the space left under the toolbar.
        root.addView(page, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishing returns to the caller, and returning true marks the up action as handled.
        finish();
        return true;
    }
}
