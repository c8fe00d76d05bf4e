/*
 * Hosts one list screen, chosen by an InformationTab carried in the launching Intent. start puts
 * the tab under the "informationType" extra. onCreate reads it back, titles the toolbar with the
 * tab's name and, on first creation only, adds MarketListFragment or HotListFragment to the
 * content frame, tagged with that name. Without the extra, only the bare layout is shown.
 */
package cn.velbetra.land.ui.information;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.activity.BaseActivity;
import cn.velbetra.anshang.emun.InformationTab;
import cn.velbetra.land.ui.information.fragment.HotListFragment;
import cn.velbetra.land.ui.information.fragment.MarketListFragment;

public class InformationActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.content)
    FrameLayout content;
    private InformationTab tab;

    /**
     * Entry point that launches this screen for a given tab.
     */
    public static void start(Context context, InformationTab tab) {
        Intent intent = new Intent(context, InformationActivity.class);
        intent.putExtra("informationType", tab);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as the application.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_information);
        // Must follow setContentView, because binding looks up toolbar and content in the inflated
        // layout.
        ButterKnife.bind(this);

        // Each check guards the next call, so an Intent with no extras leaves tab null.
        if (getIntent() != null && getIntent().getExtras() != null
                && getIntent().getExtras().containsKey("informationType")) {
            tab = (InformationTab) getIntent().getExtras().get("informationType");
        }

        if (tab != null) {
            toolbar.setTitle(tab.getName());
            setSupportActionBar(toolbar);
            // Tabs other than MARKET and HOT match no case and leave the frame empty.
            switch (tab) {
                case MARKET:
                    // After recreation the FragmentManager restores the earlier fragment itself;
                    // adding again would place a second copy over it.
                    if (savedInstanceState == null) {
                        getSupportFragmentManager().beginTransaction().add(R.id.content, new MarketListFragment(), tab.getName()).commit();
                    }
                    break;
                case HOT:
                    if (savedInstanceState == null) {
                        getSupportFragmentManager().beginTransaction().add(R.id.content, new HotListFragment(), tab.getName()).commit();
                    }
                    break;
            }
        }
    }
}
