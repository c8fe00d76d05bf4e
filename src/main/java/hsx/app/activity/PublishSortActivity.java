/*
 * Lets the user pick a seafood from a three-column grid, filtered by one of four category radio
 * buttons, and passes a finished publish back to its caller. onCreate binds the views, fills the
 * shared list seafoods with category 1 and attaches an adapter built on that list. The radio
 * listener then clears and refills the same list from per-category lists loaded on first use, and
 * notifies the adapter. A result code of 102 from a started activity is passed on with setResult
 * before this one closes.
 */
package hsx.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.base.core.BaseActivity;

import cn.velbetra.api.business.Seafood;
import cn.velbetra.api.business.SeafoodCatalog;
import cn.velbetra.api.stats.UsageReporter;

import hsx.app.R;
import hsx.app.adapter.SortItem;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.CommonRcvAdapter;
import kale.adapter.item.AdapterItem;

public class PublishSortActivity extends BaseActivity {
    @BindView(R.id.o_toolbar)
    Toolbar toolbar;
    @BindView(R.id.o_rgSort)
    RadioGroup rgSort;
    @BindView(R.id.o_rbFish)
    RadioButton rbFish;
    @BindView(R.id.o_rbShrimpCrab)
    RadioButton rbShrimpCrab;
    @BindView(R.id.o_rbOctopus)
    RadioButton rbOctopus;
    @BindView(R.id.o_rbOther)
    RadioButton rbOther;
    @BindView(R.id.o_recyclerView)
    RecyclerView recyclerView;

    /**
     * Per-category caches, null until that category is first selected; each is loaded once from
     * SeafoodCatalog and reused on later switches.
     */
    private List<Seafood> fishSeafoods;
    private List<Seafood> shrimpCrabSeafoods;
    private List<Seafood> octopusSeafoods;
    private List<Seafood> otherSeafoods;

    private CommonRcvAdapter<Seafood> adapter;
    /**
     * Backing list of the adapter. It is only cleared and refilled, never reassigned, because the
     * adapter was created with this instance.
     */
    List<Seafood> seafoods = new ArrayList<>();

    /**
     * Starts through the fragment with request code 101, so the result that onActivityResult
     * passes on reaches the fragment.
     */
    public static void startForResult(Fragment fragment) {
        UsageReporter.reportDaySeven();
        fragment.startActivityForResult(new Intent(fragment.getActivity(), PublishSortActivity.class), 101);
    }

    public static void start(Context context) {
        UsageReporter.reportDaySeven();
        context.startActivity(new Intent(context, PublishSortActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.o_activity_publish_sort);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        adapter = new CommonRcvAdapter<Seafood>(seafoods) {
            @NonNull
            @Override
            public AdapterItem createItem(Object type) {
                return new SortItem(activity);
            }
        };
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The first fill is done here because the group is checked before the listener is
        // attached, so that check fires no callback. This fill leaves fishSeafoods null; it is
        // loaded on the next return to the fish button.
        seafoods.addAll(SeafoodCatalog.getInstance().getSeafoodsByCategory(1));
        recyclerView.setAdapter(adapter);
        rgSort.check(R.id.o_rbFish);
        rgSort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A checkedId matching none of the four buttons leaves the list empty, so the grid
                // is blank after the notify.
                seafoods.clear();
                if (checkedId == R.id.o_rbFish) {
                    if (fishSeafoods == null) {
                        fishSeafoods = SeafoodCatalog.getInstance().getSeafoodsByCategory(1);
                    }
                    seafoods.addAll(fishSeafoods);
                } else if (checkedId == R.id.o_rbShrimpCrab) {
                    if (shrimpCrabSeafoods == null) {
                        shrimpCrabSeafoods = SeafoodCatalog.getInstance().getSeafoodsByCategory(2);
                    }
                    seafoods.addAll(shrimpCrabSeafoods);
                } else if (checkedId == R.id.o_rbOctopus) {
                    if (octopusSeafoods == null) {
                        octopusSeafoods = SeafoodCatalog.getInstance().getSeafoodsByCategory(3);
                    }
                    seafoods.addAll(octopusSeafoods);
                } else if (checkedId == R.id.o_rbOther) {
                    if (otherSeafoods == null) {
                        otherSeafoods = SeafoodCatalog.getInstance().getSeafoodsByCategory(4);
                    }
                    seafoods.addAll(otherSeafoods);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 102 is the code PublishSpecActivity sets after a successful publish. Passing it on with
        // setResult gives this picker's caller the same outcome, and finish closes the picker.
        if (resultCode == 102) {

            setResult(102);
            finish();
        }
    }
}
