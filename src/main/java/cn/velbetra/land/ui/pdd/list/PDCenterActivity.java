/*
 * Single-list PD center screen. It takes the PDFilterFragment declared in its layout, reloads it
 * at creation and answers getData with one shared PDListModel. The toolbar menu opens a publish
 * dialog or the search screen. The back key is consumed while the fragment reports its filter as
 * expanded.
 */
package cn.velbetra.land.ui.pdd.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.activity.BaseActivity;
import cn.velbetra.land.model.paging.PDListModel;
import cn.velbetra.land.model.paging.PdPagingParams;
import cn.velbetra.land.ui.pdd.search.SearchPDActivity;
import cn.velbetra.land.view.dialog.PublishBlurDialog;

@Deprecated
public class PDCenterActivity extends BaseActivity implements PDActivityDataProvider {
    private Toolbar toolbar;

    private PDFilterFragment filterFragment;
    private PDListModel pdData = new PDListModel();

    private PublishBlurDialog publishDialog;

    /**
     * FLAG_ACTIVITY_NEW_TASK is added for non-Activity contexts, because Android requires it when
     * starting an activity from outside an activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PDCenterActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdd_center_sort);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        filterFragment = (PDFilterFragment) getSupportFragmentManager().findFragmentById(R.id.pdFragment);
        // The fragment comes from the inflated layout, so it is looked up only after
        // setContentView.
        filterFragment.reload();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.pdd_center, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuPublish:
                // The dialog is created on the first publish tap and reused after that.
                if (publishDialog == null) {
                    publishDialog = new PublishBlurDialog(this);
                }
                publishDialog.showWithBlur(getWindow());
                break;
            case R.id.menuSearch:
                SearchPDActivity.start(this);
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public PdPagingParams getData(String tag) {
        // The tag is ignored: every caller gets the same PDListModel.
        return pdData;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A true result from isFilterExpanded consumes the back key, so the activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && filterFragment.isFilterExpanded()) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
