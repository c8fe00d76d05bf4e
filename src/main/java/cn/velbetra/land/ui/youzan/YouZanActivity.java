/*
 * Builds its whole screen in code. A Toolbar titled moduleShop becomes the action bar with an up
 * arrow, and below it a centred text from shopStandIn fills the remaining height. Tapping up
 * finishes the activity.
 */
package cn.velbetra.land.ui.youzan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velbetra.anshang.R;

/**
 * Stand-in for the seafood shop screen, which this build lacks. The shop is hosted by an outside
 * web-shop service; this screen only holds its place under the shop's title and closes on back.
 */
public class YouZanActivity extends AppCompatActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, YouZanActivity.class);
        // NEW_TASK lets callers start this screen from a context that is not an activity.
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = new Toolbar(this);
        toolbar.setTitle(R.string.moduleShop);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView page = new TextView(this);
        page.setGravity(Gravity.CENTER);
        page.setText(R.string.shopStandIn);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(toolbar);
        // Height 0 with weight 1 gives the text all the height the toolbar leaves.
        root.addView(page, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
