/*
 * Two-tab PD center screen. A radio group switches a CanScrollViewPager between the pages of
 * PDFilterPagerAdapter. As SearchRecordProvider it gives the fragment at position 0 the
 * SupplyListModel and any other tag the DemandListModel, so each page filters its own parameters.
 * Back presses go to the current page's filter first. The toolbar menu opens a publish dialog or
 * the search screen.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.activity.BaseActivity;
import cn.velbetra.anshang.widget.CanScrollViewPager;
import cn.velbetra.land.model.paging.SdInfoPagingParams;
import cn.velbetra.land.ui.pdd.list.adapter.PDFilterPagerAdapter;
import cn.velbetra.land.ui.pdd.list.model.DemandListModel;
import cn.velbetra.land.ui.pdd.list.model.SupplyListModel;
import cn.velbetra.land.ui.pdd.search.SearchPDActivity;
import cn.velbetra.land.view.dialog.PublishBlurDialog;

public class PDCenterPagerActivity extends BaseActivity implements
        RadioGroup.OnCheckedChangeListener,
        SearchRecordProvider {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.viewPager)
    CanScrollViewPager viewPager;
    @BindView(R.id.btnProvider)
    RadioButton btnProvider;
    @BindView(R.id.btnDemand)
    RadioButton btnDemand;
    @BindView(R.id.groupTab)
    RadioGroup groupTab;

    private PDFilterPagerAdapter pagerAdapter;
    /**
     * One parameter object per tab, created in onCreate. Fragments fetch them through getData, and
     * the fragments' filter choices are stored in them.
     */
    private SdInfoPagingParams supplyData;
    private SdInfoPagingParams demandData;

    private PublishBlurDialog publishDialog;

    public static void start(Context context) {
        Intent intent = new Intent(context, PDCenterPagerActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdd_center_pager);
        ButterKnife.bind(this);

        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        // The provider tab is checked before the listener is attached, so this first check does
        // not trigger onCheckedChanged. The pager starts at item 0 anyway.
        groupTab.check(btnProvider.getId());
        groupTab.setOnCheckedChangeListener(this);

        // Both models are created before the adapter is attached, so getData already has objects
        // to return when the pages build their views.
        supplyData = new SupplyListModel();
        demandData = new DemandListModel();
        pagerAdapter = new PDFilterPagerAdapter(getSupportFragmentManager(), viewPager);
        viewPager.setSliding(false);
        viewPager.setAdapter(pagerAdapter);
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
    public SdInfoPagingParams getData(String tag) {
        // Only the fragment at position 0 is compared. A fragment whose tag equals its tag gets
        // supplyData, and every other tag gets demandData.
        return pagerAdapter.getFragment(0).getTag().equals(tag) ? supplyData : demandData;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Position 0 is the provider tab and position 1 is the demand tab. Passing false to
        // setCurrentItem switches without the scroll animation.
        switch (checkedId) {
            case R.id.btnProvider:
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.btnDemand:
                viewPager.setCurrentItem(1, false);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment on the current page handles back first; true means its filter used the
        // press.
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                pagerAdapter.getFragment(viewPager.getCurrentItem()).isFilterExpanded()) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
