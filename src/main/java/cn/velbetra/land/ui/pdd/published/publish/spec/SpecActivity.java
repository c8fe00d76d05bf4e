/*
 * Screen where the user picks a storage mode, a weight unit and a spec for one SpecChild, fills in
 * price rows, and returns them to the caller as an activity result. onCreate wires three
 * SelectorAdapter lists and a price list, reads the intent extras and asks SpecPresenter to load
 * specs and storage modes. showSpecs fills the lists and, when a previous selection was passed in,
 * restores it. Selection changes and row edits both lead to reset, which reconciles the shared
 * fields unit and storageMode with the price rows, then enables submit only when every row is
 * complete.
 */
package cn.velbetra.land.ui.pdd.published.publish.spec;

import android.app.Activity;
import android.content.Intent;
import android.databinding.ObservableArrayList;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.activity.BaseActivity;
import cn.velbetra.anshang.emun.PDType;
import cn.velbetra.anshang.util.StringUtils;
import cn.velbetra.land.event.ListStatusViewHelper;
import cn.velbetra.land.model.bean.PublishSpec;
import cn.velbetra.land.model.bean.SpecInfo;
import cn.velbetra.land.model.bean.StorageMode;
import cn.velbetra.land.model.bean.UnitE;
import cn.velbetra.land.model.db.table.SpecChild;
import cn.velbetra.land.view.tool.ItemHolder;
import cn.velbetra.land.view.widget.selection.Resettable;
import cn.velbetra.land.view.widget.selection.SelectorAdapter;

import com.shizhefei.mvc.data.Data2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kale.adapter.CommonRcvAdapter;

/**
 * 说明：发布农产品- 添加农产品规格详情界面
 */

public class SpecActivity extends BaseActivity implements ItemPriceWeight.PriceWeightHost, SpecContract.View, Resettable {
    /**
     * Passed to startActivityForResult by each start method, so the result set in onClickSubmit
     * comes back under this code.
     */
    public static final int REQUEST_CODE = 103;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.content)
    LinearLayout mContent;
    @BindView(R.id.recyclerStorage)
    RecyclerView mRecyclerStorage;
    @BindView(R.id.llStorageMode)
    LinearLayout mLlStorageMode;
    @BindView(R.id.recyclerSpec)
    RecyclerView mRecyclerSpec;
    @BindView(R.id.llSpec)
    LinearLayout mLlSpec;
    @BindView(R.id.recyclerPriceWeight)
    RecyclerView mRecyclerPriceWeight;
    @BindView(R.id.llPriceWeight)
    LinearLayout mLlPriceWeight;
    @BindView(R.id.btnSubmit)
    Button mBtnSubmit;
    @BindView(R.id.tvStorage)
    TextView tvStorage;
    @BindView(R.id.recyclerUnit)
    RecyclerView recyclerUnit;

    /**
     * When false, restoreSelection cuts the storage list down to the passed-in mode so no other
     * can be picked; start leaves it false and startWithSelection sets it true.
     */
    private boolean canModify = false;

    private ListStatusViewHelper loadingHelper;
    private SpecContract.Presenter presenter;
    private SpecChild specChild;

    private List<SpecInfo> specInfos = new ArrayList<>();
    private List<StorageMode> storageModes = new ArrayList<>();
    private ObservableArrayList<PublishSpec> publishSpecs = new ObservableArrayList<>();


    /**
     * Current weight unit, starting as DUN; reset compares it with the unit selector to detect a
     * change and clears the price rows' values when it differs.
     */
    private UnitE unit = UnitE.DUN;
    /**
     * Chosen storage mode, set from the intent in restoreSelection and from the storage selector
     * in reset; it is returned on submit and handed to price rows through getStorage.
     */
    private StorageMode storageMode;
    private PDType pdType;
    /**
     * Shares the storageModes list, so the clear and addAll in showSpecs change what this adapter
     * shows.
     */
    private SelectorAdapter<StorageMode> storageModeAdapter = new SelectorAdapter<StorageMode>(storageModes) {
        @NonNull
        @Override
        public ItemHolder<StorageMode> createHolder() {
            return new StorageModeItemHolder();
        }
    };

    /**
     * Offers every UnitE value in enum order; showSpecs and restoreSelection select a unit using
     * unit.getPosition() as its index in this list.
     */
    private SelectorAdapter<UnitE> unitAdapter = new SelectorAdapter<UnitE>(Arrays.asList(UnitE.values())) {
        @NonNull
        @Override
        public ItemHolder<UnitE> createHolder() {
            return new UnitEItemHolder();
        }
    };

    private SelectorAdapter<SpecInfo> specAdapter = new SelectorAdapter<SpecInfo>(specInfos) {
        @NonNull
        @Override
        public ItemHolder<SpecInfo> createHolder() {
            return new SpecItemHolder();
        }
    };

    /**
     * Each price row is an ItemPriceWeight with this activity as host, so rows read unit, storage
     * mode and pdType from here and can report edits through onDataChanged.
     */
    private CommonRcvAdapter<PublishSpec> priceWeightAdapter = new CommonRcvAdapter<PublishSpec>(publishSpecs) {
        @NonNull
        @Override
        public kale.adapter.item.AdapterItem createItem(Object o) {
            return new ItemPriceWeight(SpecActivity.this);
        }
    };


    /**
     * Maps a spec id to the PublishSpec restored from the intent; it is filled only in
     * restoreSelection.
     */
    private SparseArray<PublishSpec> selectedSpecsById = new SparseArray<>();

    public static void start(Activity activity, PDType pdType, SpecChild specChild) {
        Intent intent = new Intent(activity, SpecActivity.class);
        intent.putExtra("Spec", specChild);
        intent.putExtra("pdType", pdType);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }


    /**
     * Reopens the screen with a previous selection and always passes canModify true, so the
     * storage mode stays changeable.
     */
    public static void startWithSelection(Activity activity, PDType pdType, SpecChild specChild, ArrayList<PublishSpec> specs, StorageMode storageMode) {
        Intent intent = new Intent(activity, SpecActivity.class);
        intent.putExtra("Spec", specChild);
        intent.putExtra("SpecSelected", specs);
        intent.putExtra("SpecStorageMode", storageMode);
        intent.putExtra("pdType", pdType);
        intent.putExtra("canModify", true);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Same as startWithSelection, but the caller decides whether the storage mode may be changed.
     */
    public static void startWithSelectionModifiable(Activity activity, PDType pdType, SpecChild specChild, ArrayList<PublishSpec> specs, StorageMode storageMode, boolean canModify) {
        Intent intent = new Intent(activity, SpecActivity.class);
        intent.putExtra("Spec", specChild);
        intent.putExtra("SpecSelected", specs);
        intent.putExtra("pdType", pdType);
        intent.putExtra("SpecStorageMode", storageMode);
        intent.putExtra("canModify", canModify);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_spec_detail);
        ButterKnife.bind(this);

        presenter = new SpecPresenter();
        // The view must be set before loadSpecs, because the presenter's callbacks call showSpecs
        // or showError on it.
        presenter.onItem(this);

        storageModeAdapter.setListener(this);
        mRecyclerStorage.setAdapter(storageModeAdapter);
        mRecyclerStorage.setNestedScrollingEnabled(false);

        specAdapter.setListener(this);
        mRecyclerSpec.setAdapter(specAdapter);
        mRecyclerSpec.setNestedScrollingEnabled(false);

        unitAdapter.setListener(this);
        recyclerUnit.setAdapter(unitAdapter);
        recyclerUnit.setNestedScrollingEnabled(false);

        mRecyclerPriceWeight.setAdapter(priceWeightAdapter);
        mRecyclerPriceWeight.setNestedScrollingEnabled(false);

        // Created before the intent is read, because startLoginExceptionReceiver shows loading on
        // it; its retry action runs the same load again.
        loadingHelper = new ListStatusViewHelper(mContent, view -> startLoginExceptionReceiver());

        if (getIntent() != null && getIntent().getExtras() != null) {
            // Loading starts only when a non-null SpecChild is passed, since both requests need
            // its spec id; the toolbar title includes the spec name.
            if (getIntent().getExtras().containsKey("Spec")) {
                specChild = (SpecChild) getIntent().getSerializableExtra("Spec");
                if (specChild != null) {
                    mToolbar.setTitle(getString(R.string.seafoodSpec_, specChild.getName()));
                    startLoginExceptionReceiver();
                }
            }
            if (getIntent().getExtras().containsKey("canModify")) {
                canModify = getIntent().getExtras().getBoolean("canModify");
            }
            if (getIntent().getExtras().containsKey("pdType")) {
                pdType = (PDType) getIntent().getExtras().get("pdType");
            }
        }

        setSupportActionBar(mToolbar);


    }

    // 显示加载状态并请求规格数据
    private void startLoginExceptionReceiver() {
        loadingHelper.showLoading();
        presenter.loadSpecs(specChild);
    }

    @Override
    public void showSpecs(Data2<List<SpecInfo>, List<StorageMode>> data) {
        // Each time data arrives the current unit is selected again, then the first storage mode
        // becomes the default, which restoreSelection may replace.
        unitAdapter.getSelector().select(unit, unit.getPosition());
        storageModes.clear();
        storageModes.addAll(data.getValue2());
        if (data.getValue2().size() > 0) {
            storageModeAdapter.getSelector().select(data.getValue2().get(0), 0);
        }
        specInfos.clear();
        specInfos.addAll(data.getValue1());
        storageModeAdapter.notifyDataSetChanged();
        specAdapter.notifyDataSetChanged();
        // Runs after the lists are filled, because restoration matches intent entries against
        // these same lists by index.
        restoreSelection(data.getValue1(), data.getValue2());
        loadingHelper.showContent();
    }

    @Override
    public void showError(int code, String message
    ) {
        loadingHelper.showFail();
        showToast(message + ":" + code);
    }

    private void restoreSelection(List<SpecInfo> specInfos, List<StorageMode> storageModeList) {
        // Restoration needs both the SpecSelected and the SpecStorageMode extras; if either is
        // missing, the defaults chosen in showSpecs stand.
        if (specInfos != null && getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("SpecSelected") && getIntent().getExtras().containsKey("SpecStorageMode")) {
            ArrayList<PublishSpec> selectSpecs = (ArrayList<PublishSpec>) getIntent().getExtras().get("SpecSelected");
            storageMode = (StorageMode) getIntent().getExtras().get("SpecStorageMode");
            if (storageMode != null) {
                for (int i = 0; i < storageModeList.size(); i++) {
                    // Modes are matched by storage id rather than by reference, and the selector
                    // is given the intent's object at the matching index.
                    if (storageModeList.get(i).getStorageId() == storageMode.getStorageId()) {
                        storageModeAdapter.getSelector().select(storageMode, i);
                    }
                }
            }
            // Without modification rights the storage list shrinks to just the passed-in mode,
            // selected at index 0.
            if (!canModify) {
                storageModeAdapter.getData().clear();
                storageModeAdapter.getData().add(storageMode);
                storageModeAdapter.getSelector().select(storageMode, 0);
            }
            // The unit comes from the first saved row, and the saved rows become the price list
            // unchanged.
            if (selectSpecs != null && selectSpecs.size() > 0) {
                unit = selectSpecs.get(0).getUnit();
                unitAdapter.getSelector().select(unit, unit.getPosition());
                priceWeightAdapter.getData().addAll(selectSpecs);
                // Each loaded spec is checked against every saved row. j runs from the end, so
                // when two rows share a spec id the map keeps the earlier row: for rows 0 and 1
                // both with spec id 5, j=1 is put and then j=0 overwrites it.
                for (int i = 0; i < specInfos.size(); i++) {
                    for (int j = selectSpecs.size() - 1; j >= 0; j--) {
                        if (specInfos.get(i).getId() == selectSpecs.get(j).getSpecId()) {
                            selectedSpecsById.put(selectSpecs.get(j).getSpecId(), selectSpecs.get(j));
                            specAdapter.getSelector().select(specInfos.get(i), i);
                        }
                    }
                }
                // Submit state is rechecked only when rows were restored.
                stopLoginExceptionReceiver();
            }
            priceWeightAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs after any selection change or row edit. A new unit clears every row's values for that
     * unit. A new storage mode only redraws the rows. A spec different from the first row's
     * replaces all rows with one empty row for that spec. With no spec selected the rows are left
     * as they are. It ends by rechecking whether submit is allowed.
     */
    @Override
    public void reset() {
        //当重量单位改变的时候，清除所有的值
        if (unit != unitAdapter.getSelected()) {
            unit = unitAdapter.getSelected();
            for (PublishSpec publishSpec : priceWeightAdapter.getData()) {
                publishSpec.clear(unit);
            }
            priceWeightAdapter.notifyDataSetChanged();
        }
        // Compared by reference, so reselecting the same object changes nothing.
        if (storageMode != storageModeAdapter.getSelected()) {
            storageMode = storageModeAdapter.getSelected();
            priceWeightAdapter.notifyDataSetChanged();
        }

        if (specAdapter.getSelected() != null) {
            // Only the first row's spec id is compared; for example, rows for spec 5 with spec 7
            // now selected become a single row holding id 7 and its name.
            if (priceWeightAdapter.getData().size() > 0) {
                //添加规格改变后，清除所有相关价格
                if (priceWeightAdapter.getData().get(0).getSpecId() != specAdapter.getSelected().getId()) {
                    priceWeightAdapter.getData().clear();
                    PublishSpec spec = new PublishSpec();
                    spec.setSpecId(specAdapter.getSelected().getId());
                    spec.setSpecName(specAdapter.getSelected().getSpecName());
                    priceWeightAdapter.getData().add(spec);
                }
            } else {
                priceWeightAdapter.getData().clear();
                PublishSpec spec = new PublishSpec();
                spec.setSpecId(specAdapter.getSelected().getId());
                spec.setSpecName(specAdapter.getSelected().getSpecName());
                priceWeightAdapter.getData().add(spec);
            }
        }

        stopLoginExceptionReceiver();
    }

    // 根据价格项是否填写完整来启用提交按钮
    private void stopLoginExceptionReceiver() {
        // The size check comes first because registerNewMessageReceiver returns true for an empty
        // list, which would otherwise enable submit with nothing to send.
        if (priceWeightAdapter.getData().size() > 0 && registerNewMessageReceiver()) {
            mBtnSubmit.setEnabled(true);
        } else {
            mBtnSubmit.setEnabled(false);
        }
    }

    // 所有价格项都已填写完整时返回 true
    private boolean registerNewMessageReceiver() {
        // Checks every row without stopping early; one incomplete row makes the result false.
        boolean ok = true;
        for (int i = 0; i < priceWeightAdapter.getData().size(); i++) {
            if (!priceWeightAdapter.getData().get(i).isOK()) {
                ok = false;
            }
        }
        return ok;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard when the screen pauses, using recyclerUnit as the view for the
        // call.
        StringUtils.hideSoftInput(this, recyclerUnit);
    }

    @OnClick(R.id.btnSubmit)
    public void onClickSubmit() {
        Intent data = new Intent();
        // Rows are copied into a plain ArrayList under the same keys that restoreSelection reads,
        // so the caller can pass the result back to reopen this screen with it.
        data.putExtra("SpecSelected", new ArrayList<>(priceWeightAdapter.getData()));
        data.putExtra("SpecStorageMode", storageMode);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public StorageMode getStorage() {
        return storageMode;
    }

    @Override
    public UnitE getUnit2() {
        return unit;
    }

    /**
     * A price-row edit runs the same reset as a selection change, which keeps the submit button up
     * to date.
     */
    @Override
    public void onDataChanged() {
        reset();
    }

    @Override
    public PDType getPdType() {
        return pdType;
    }
}
