/*
 * Screen for reordering the home modules. onCreate fills the adapter with ModuleHelper's current
 * order and attaches an ItemTouchHelper whose callback reorders that same adapter's list. Choosing
 * the confirm item saves the list as it stands, posts an RxBus event and closes the screen. This
 * class saves the order only from that item.
 */
package cn.velbetra.land.ui.module;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.activity.BaseActivity;

import java.util.ArrayList;

import kale.adapter.item.AdapterItem;
import kale.adapter.CommonRcvAdapter;
import rxbus.RxBus;

public class ModuleEditActivity extends BaseActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, ModuleEditActivity.class);
        context.startActivity(starter);
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private CommonRcvAdapter<TabRow> adapter = new CommonRcvAdapter<TabRow>(new ArrayList<>()) {
        @NonNull
        @Override
        public AdapterItem<TabRow> createItem(Object o) {
            return new ItemTabEdit();
        }
    };
    /**
     * The helper is built from the same adapter instance, so dragging edits the very list that
     * onOptionsItemSelected later saves.
     */
    private ItemTouchHelper touchHelper = new ItemTouchHelper(new ModuleDragCallback(adapter));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_edit);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        recyclerView.setAdapter(adapter);
        adapter.getData().addAll(ModuleHelper.getModules(this));
        touchHelper.attachToRecyclerView(recyclerView);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_finish, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuConfirm) {
            // The data list holds the drag-edited order, which saveModules writes as
            // comma-separated constant names.
            ModuleHelper.saveModules(this, adapter.getData());
            // tell subscribers that the module order was saved
            RxBus.getInstance().post(1001, "");
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
