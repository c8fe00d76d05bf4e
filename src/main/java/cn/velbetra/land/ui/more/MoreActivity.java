/*
 * Screen that lists modules in a vertical list, with tab rows in a horizontal strip above it. Both
 * adapters start empty and are refilled from ModuleHelper on every resume, so both lists are
 * re-read each time the screen comes back to the foreground, including after ModuleEditActivity
 * closes. Tapping the edit label or the top strip opens ModuleEditActivity.
 */
package cn.velbetra.land.ui.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.activity.BaseActivity;
import cn.velbetra.land.ui.main.tab.index.item.ItemTabRow;
import cn.velbetra.land.ui.module.ModuleEditActivity;
import cn.velbetra.land.ui.module.ModuleHelper;
import cn.velbetra.land.ui.module.TabRow;

import java.util.ArrayList;

import kale.adapter.CommonRcvAdapter;
import kale.adapter.item.AdapterItem;

public class MoreActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvEdit)
    TextView tvEdit;

    @BindView(R.id.recyclerViewTop)
    RecyclerView recyclerViewTop;

    /**
     * Every module row uses ItemTabRow, whatever the item type.
     */
    private CommonRcvAdapter<TabRow> moduleAdapter = new CommonRcvAdapter<TabRow>(new ArrayList<>()) {
        @NonNull
        @Override
        public AdapterItem createItem(Object type) {
            return new ItemTabRow();
        }
    };

    /**
     * In the top strip, TabRow.More gets type 1 and the dot holder; every other tab row gets type
     * 0 and the small icon holder.
     */
    private CommonRcvAdapter<TabRow> topAdapter = new CommonRcvAdapter<TabRow>(new ArrayList<>()) {
        @Override
        public Object getItemType(TabRow tabRow) {
            if (tabRow == TabRow.More) {
                return 1;
            }

            return 0;
        }

        @NonNull
        @Override
        public AdapterItem createItem(Object type) {
            return ((int) type == 0) ? new SmallTabRowHolder() : new DotTabRowHolder();
        }
    };

    public static void start(Context context) {
        Intent starter = new Intent(context, MoreActivity.class);
        // NEW_TASK lets a non-Activity context, such as the application context, start this
        // screen.
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        recyclerView.setAdapter(moduleAdapter);

        // The top list scrolls sideways.
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewTop.setLayoutManager(llm);
        recyclerViewTop.setAdapter(topAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each adapter's own list is refilled in place rather than replaced, and then the whole
        // list is redrawn.
        moduleAdapter.getData().clear();
        moduleAdapter.getData().addAll(ModuleHelper.getModules(this));
        moduleAdapter.notifyDataSetChanged();

        topAdapter.getData().clear();
        topAdapter.getData().addAll(ModuleHelper.getTabRows(this));
        topAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.tvEdit, R.id.recyclerViewTop})
    public void onViewClicked(View view) {
        // Neither case does anything, so both views reach the same call below.
        switch (view.getId()) {
            case R.id.tvEdit:
                break;
            case R.id.recyclerViewTop:
                break;
        }
        ModuleEditActivity.start(this);
    }
}
