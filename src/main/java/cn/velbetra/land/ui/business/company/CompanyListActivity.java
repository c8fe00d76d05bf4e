/*
 * Lets the user pick a company from a searchable, paged list and hands it back to the caller as an
 * activity result. A caller starts it through startForResult with a PDType, and initViews turns
 * that type into a CompanyLoader: 1 for PROVIDER, 2 for DEMAND. createDataSource hands that
 * loader, and createAdapter hands CompanyListAdapter, to the base recycler activity. Typing in the
 * search box sets the loader's keyword, empties the adapter and reloads. Tapping a row goes from
 * ItemCompany through the adapter's onItemClick, which puts the chosen CompanyInfo under
 * EXTRA_COMPANY_RESULT and finishes with RESULT_OK.
 */
package cn.velbetra.land.ui.business.company;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.activity.BaseRecyclerActivity;
import cn.velbetra.anshang.emun.PDType;
import cn.velbetra.anshang.widget.ClearEditText;
import cn.velbetra.land.model.bean.CompanyInfo;
import cn.velbetra.land.model.paging.CompanyLoader;
import cn.velbetra.land.view.select.PositionCallback;
import hsx.app.widget.divider.DividerItemDecoration;

import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kale.adapter.item.AdapterItem;
import kale.adapter.CommonRcvAdapter;

public class CompanyListActivity extends BaseRecyclerActivity<CompanyInfo> {
    /**
     * Key under which onItemClick stores the chosen CompanyInfo in the result intent; the caller
     * reads the result back with the same key.
     */
    public static final String EXTRA_COMPANY_RESULT = "companyResult";

    /**
     * The int is passed to startActivityForResult as the request code, so the caller matches it in
     * onActivityResult. The PDType travels under the "pdType" key that initViews() reads.
     */
    public static void startForResult(Activity activity, int resultCode, PDType type) {
        Intent intent = new Intent(activity, CompanyListActivity.class);
        intent.putExtra("pdType", type);
        activity.startActivityForResult(intent, resultCode);
    }

    /**
     * Because fragment.startActivityForResult is used, the result is delivered to this fragment's
     * onActivityResult rather than only to its hosting activity.
     */
    public static void startForResult(Fragment fragment, int resultCode, PDType type) {
        Intent intent = new Intent(fragment.getActivity(), CompanyListActivity.class);
        intent.putExtra("pdType", type);
        fragment.startActivityForResult(intent, resultCode);
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edtSearch)
    ClearEditText edtSearch;
    private CompanyLoader dataSource;
    /**
     * Created with the activity, so createAdapter and the search subscription work on the same
     * instance and the same backing list.
     */
    private CompanyListAdapter adapter2 = new CompanyListAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_list;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Fills toolbar and edtSearch through CompanyListActivity_ViewBinding; it has to run
        // before setSupportActionBar(toolbar) and the edtSearch listeners, which would otherwise
        // see null fields.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        recyclerView.addItemDecoration(new DividerItemDecoration(
                ContextCompat.getColor(this, R.color.common_divider_color),
                2));

        // Only PROVIDER and DEMAND pick a loader; with no extras, a null pdType or any other
        // PDType, dataSource stays null.
        if (getIntent().getExtras() != null
                && getIntent().getExtras().containsKey("pdType")) {
            PDType pdType = (PDType) getIntent().getExtras().get("pdType");
            if (pdType != null) {
                switch (pdType) {
                    case PROVIDER:
                        dataSource = new CompanyLoader(1);
                        break;
                    case DEMAND:
                        dataSource = new CompanyLoader(2);
                        break;
                }
            }
        }

        // Reports the action as handled only when it comes from an Enter key event; IME actions,
        // which arrive with a null event, return false and get the default handling.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });

        // Reload the list after the search text has settled, skipping the initial value
        addSubscription(RxTextView.textChanges(edtSearch)
                .debounce(500L, TimeUnit.MILLISECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .skip(1)
                .subscribe(new rx.functions.Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        // The keyword is set before the list is cleared and loadData runs, so the
                        // next query uses the new text and its rows replace the old ones instead
                        // of being appended to them.
                        dataSource.setKeyword(charSequence.toString());
                        adapter2.getData().clear();
                        loadData();
                    }
                }));
    }

    @Override
    protected com.shizhefei.mvc.IAsyncDataSource<List<CompanyInfo>> createDataSource() {
        // Returns the loader picked from pdType in initViews().
        return dataSource;
    }

    @Override
    protected com.shizhefei.mvc.IDataAdapter<List<CompanyInfo>> createAdapter() {
        return adapter2;
    }

    /**
     * Serves both as the RecyclerView adapter and as the data sink of the paging helper. isEmpty
     * reports whether any company is held, and each row is an ItemCompany that calls back into
     * onItemClick.
     */
    class CompanyListAdapter extends CommonRcvAdapter<CompanyInfo> implements PositionCallback<CompanyInfo>, com.shizhefei.mvc.IDataAdapter<List<CompanyInfo>> {

        CompanyListAdapter() {
            super(new ArrayList<CompanyInfo>());
        }

        @NonNull
        @Override
        public AdapterItem createItem(Object object) {
            // Every row uses the same item type; passing this gives each ItemCompany the click
            // callback.
            return new ItemCompany(this);
        }

        @Override
        public void notifyDataChanged(List<CompanyInfo> data, boolean release) {
            // release marks a fresh first page: with 20 companies held, release with 10 new ones
            // leaves 10, while a call without release appends them, leaving 30.
            if (release) {
                getData().clear();
            }
            getData().addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public boolean isEmpty() {
            return getData().isEmpty();
        }

        @Override
        public void onItemClick(int position, CompanyInfo item) {
            Intent result = new Intent();
            result.putExtra(EXTRA_COMPANY_RESULT, item);
            // RESULT_OK plus the CompanyInfo extra tells the caller that a company was picked
            // before the screen closes.
            activity.setResult(RESULT_OK, result);
            activity.finish();
        }
    }
}
