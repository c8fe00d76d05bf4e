/*
 * Builds a filter panel with three selectable lists (storage mode, spec, unit) and a
 * lowest/highest price pair, and turns the choices into a SmartFilterInfo handed to the container.
 * Storage modes load once in initViews. The spec list only shows and loads after updateSpecs gets
 * a positive storage id, and its failure view reloads using the storageId field. Once initUnitList
 * runs a unit stays selected, because price text is converted through that unit's scales.
 * Confirming swaps inverted prices, fills the info with -1 for anything unset, dispatches it and
 * calls reset().
 */
package cn.velbetra.land.ui.pdd.list.filter.smart;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.activity.BaseActivity;
import cn.velbetra.anshang.util.StringUtils;
import cn.velbetra.land.api.subscriber.QuietSubscriber;
import cn.velbetra.land.api.subscriber.ResultSubscriber;
import cn.velbetra.land.event.DecimalInputWatcher;
import cn.velbetra.land.event.DensityUtil;
import cn.velbetra.land.event.ItemStatusViewHelper;
import hsx.app.rx.RxSchedulers;
import cn.velbetra.land.model.bean.SpecInfo;
import cn.velbetra.land.model.bean.StorageMode;
import cn.velbetra.land.model.bean.Unit;
import cn.velbetra.land.ui.pdd.list.filter.FilterDataLoader;
import cn.velbetra.land.view.select.PositionCallback;
import cn.velbetra.land.view.select.impl.SingleSelection;
import hsx.app.widget.divider.DividerItemDecoration;
import cn.velbetra.land.view.widget.filter.FilterPanel;

import java.util.ArrayList;
import java.util.List;

import kale.adapter.CommonRcvAdapter;

import retrofit2.adapter.rxjava.HttpException;

/**
 * 列表智能筛选面板：仓储方式、规格、单位和价格区间
 */
public class SmartFilterFragment extends FilterPanel<SmartFilterInfo> {

    @BindView(com.just.library.R.id.scroll)
    NestedScrollView scroll;
    @BindView(R.id.recyclerStorage)
    RecyclerView recyclerStorage;
    @BindView(R.id.recyclerSpec)
    RecyclerView recyclerSpec;
    @BindView(R.id.llSpec)
    ViewGroup llSpec;
    @BindView(R.id.recyclerUnit)
    RecyclerView recyclerUnit;
    @BindView(R.id.edtLowestPrice)
    EditText edtLowestPrice;
    @BindView(R.id.edtHighestPrice)
    EditText edtHighestPrice;
    @BindView(R.id.btnReset)
    Button btnReset;
    @BindView(R.id.btnEnsure)
    Button btnEnsure;

    /**
     * Drives the loading, content and failure states of the spec list; it is created in
     * initSpecList, so loadSpecs must not run before that.
     */
    private ItemStatusViewHelper statusHelper;
    private List<StorageMode> storageModes = new ArrayList<>();
    /**
     * Tracks the chosen storage mode and its position; it is shared with each row item built
     * below.
     */
    private SingleSelection<StorageMode> storageSelector = new SingleSelection<>();
    private CommonRcvAdapter<StorageMode> storageAdapter = new CommonRcvAdapter<StorageMode>(storageModes) {

        @NonNull
        @Override
        public kale.adapter.item.AdapterItem createItem(Object o) {

            return new ItemStorageMode(storageSelector, new PositionCallback<StorageMode>() {
                @Override
                public void onItemClick(int position, StorageMode result) {

                    // Captured before the selection changes so the previously selected row can be
                    // redrawn unselected.
                    int lastPosition = storageSelector.getSelectedPosition();

                    // Tapping the already selected row clears the choice, so storage mode can go
                    // back to unset; any other row replaces the selection.
                    if (position == storageSelector.getSelectedPosition()) {
                        storageSelector.removeAt(position);

                    } else {            //选中，刷新列表
                        storageSelector.select(result, position);
                    }
                    // Both rows are refreshed: the old one loses its highlight and the tapped one
                    // gains or loses it; when the same row was tapped, both calls hit one
                    // position.
                    storageAdapter.notifyItemChanged(lastPosition);
                    storageAdapter.notifyItemChanged(position);
                }
            });
        }
    };

    /**
     * Converts the lowest price text to a long using the selected unit's price and weight scales,
     * returning -1 when the field is empty or not a number. Example: text 2.5 with a price scale
     * of 100 and a weight scale of 1 gives (long) 250.0 = 250, and the cast drops any leftover
     * fraction. It needs a selected unit, which initUnitList provides.
     */
    private long getLowestPrice() {
        long lowestPrice = -1;
        if (edtLowestPrice.getText().length() != 0) {
            try {
                lowestPrice = (long) (Double.parseDouble(edtLowestPrice.getText().toString())
                                * unitSelector.getSelected().getPriceScale() / unitSelector.getSelected().getWeightScale());
            } catch (NumberFormatException ignored) {}
        }
        return lowestPrice;
    }

    /**
     * Same conversion as getLowestPrice, applied to the highest price field, with -1 for empty or
     * unparseable text.
     */
    private long getHighestPrice() {
        long highestPrice = -1;
        if (edtHighestPrice.getText().length() != 0) {
            try {
                highestPrice = (long) (Double.parseDouble(edtHighestPrice.getText().toString())
                                * unitSelector.getSelected().getPriceScale() / unitSelector.getSelected().getWeightScale());
            } catch (NumberFormatException ignored) {}
        }
        return highestPrice;
    }

    /**
     * Swaps the text of the two fields when both parse and the lowest converts above the highest,
     * so 9 and 3 become 3 and 9. A -1 (empty or unparseable) on either side leaves the fields
     * untouched.
     */
    private void swapPricesIfInverted() {
        long lowest = getLowestPrice();
        long highest = getHighestPrice();
        if (lowest >= 0 && highest >= 0 && lowest > highest) {
            String lowestText = edtLowestPrice.getText().toString();
            edtLowestPrice.setText(edtHighestPrice.getText());
            edtHighestPrice.setText(lowestText);
        }
    }

    /**
     * Storage id last passed to updateSpecs; the spec failure click reloads with it. A value of -1
     * keeps the spec section hidden.
     */
    private long storageId = -1L;
    private List<SpecInfo> specs = new ArrayList<>();
    private SingleSelection<SpecInfo> specSelector = new SingleSelection<>();
    private CommonRcvAdapter<SpecInfo> specAdapter = new CommonRcvAdapter<SpecInfo>(specs) {

        @NonNull
        @Override
        public kale.adapter.item.AdapterItem createItem(Object o) {

            return new ItemSpec(specSelector, new PositionCallback<SpecInfo>() {
                @Override
                public void onItemClick(int position, SpecInfo result) {

                    int lastPosition = specSelector.getSelectedPosition();

                    if (position == specSelector.getSelectedPosition()) {
                        specSelector.removeAt(position);

                    } else {            //选中，刷新列表
                        specSelector.select(result, position);
                    }
                    specAdapter.notifyItemChanged(lastPosition);
                    specAdapter.notifyItemChanged(position);
                }
            });
        }
    };
    private List<Unit> units = new ArrayList<>();
    private SingleSelection<Unit> unitSelector = new SingleSelection<>();
    private CommonRcvAdapter<Unit> unitAdapter = new CommonRcvAdapter<Unit>(units) {

        @NonNull
        @Override
        public kale.adapter.item.AdapterItem createItem(Object o) {

            return new ItemUnit(unitSelector, new PositionCallback<Unit>() {
                @Override
                public void onItemClick(int position, Unit result) {

                    int lastPosition = unitSelector.getSelectedPosition();

                    // Unlike the other lists, tapping the selected unit does nothing, so the user
                    // can never clear the unit. Only a different unit, compared by reference,
                    // replaces it and triggers the two row refreshes.
                    if ((unitSelector.getSelected() == null) || unitSelector.getSelected() != result) {
                        unitSelector.select(result, position);

                        unitAdapter.notifyItemChanged(lastPosition);
                        unitAdapter.notifyItemChanged(position);
                    }
                }
            });
        }
    };

    /**
     * Sets up the three lists. initUnitList also wires the price fields and picks the default unit
     * that price reading requires.
     */
    @Override
    protected void initViews() {
        initStorageList();
        initSpecList();
        initUnitList();
    }

    private void initStorageList() {
        // Turned off so scrolling is left to the enclosing scroll container rather than to this
        // list.
        recyclerStorage.setNestedScrollingEnabled(false);
        recyclerStorage.addItemDecoration(new DividerItemDecoration(ContextCompat.getColor(getContext(), R.color.transparent),
                        DensityUtil.dpToPx(10.0F)));
        // With no item animator, the notifyItemChanged calls made on selection redraw rows at once
        // instead of cross-fading them.
        recyclerStorage.setItemAnimator(null);
        recyclerStorage.setAdapter(storageAdapter);

        // Loads storage modes once. On success the backing list is replaced in place, because the
        // adapter was built around that same list object.
        subscriptions.addSubscription(
                        FilterDataLoader.loadStorageListSmart()
                                        .compose(RxSchedulers.applySchedulers())
                                        .subscribe(new QuietSubscriber<List<StorageMode>>() {
                                                @Override
                                                public void onSuccess2(List<StorageMode> data) {
                                                    storageModes.clear();
                                                    storageModes.addAll(data);
                                                    storageAdapter.notifyDataSetChanged();
                                                }
                                        }));
    }

    private void initSpecList() {
        recyclerSpec.setNestedScrollingEnabled(false);
        recyclerSpec.addItemDecoration(new DividerItemDecoration(ContextCompat.getColor(getContext(), R.color.transparent),
                        DensityUtil.dpToPx(10.0F)));
        recyclerSpec.setItemAnimator(null);
        recyclerSpec.setAdapter(specAdapter);
        // Hidden until updateSpecs receives a positive storage id.
        llSpec.setVisibility(View.GONE);

        statusHelper = new ItemStatusViewHelper(recyclerSpec, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the storageId field at click time, so a retry reloads the most recently
                // applied storage.
                loadSpecs(storageId);
            }
        });
    }

    /**
     * Shows the loading state, then fetches specs for the given storage. Success replaces the list
     * contents and shows content. A server error shows its message, an HTTP error shows a network
     * toast, and any other error shows nothing extra; each of these ends in the failure state.
     */
    private void loadSpecs(long storageId) {

        statusHelper.showLoading();
        subscriptions
                        .addSubscription(FilterDataLoader.loadSmartSpecList(storageId)
                                        .compose(RxSchedulers.applySchedulers())
                                        .subscribe(new ResultSubscriber<List<SpecInfo>>() {
                                                @Override
                                                public void onSuccess2(List<SpecInfo> data) {
                                                    specs.clear();
                                                    specs.addAll(data);

                                                    statusHelper.showContent();
                                                    specAdapter.notifyDataSetChanged();
                                                }

                                                @Override
                                                public void onHsxError(int code, String message) {
                                                    showMessage(message);
                                                    statusHelper.showFail();
                                                }

                                                @Override
                                                public void onHttpError(int code, HttpException e) {
                                                    showToast(R.string.netError);
                                                    statusHelper.showFail();
                                                }

                                                @Override
                                                protected void handleUnexpectedError(Throwable error) {
                                                    statusHelper.showFail();
                                                }
                                        }));
    }

    /**
     * Records the storage id and decides whether specs are shown. An id of 0 or less hides the
     * section without loading, as when clearStorage passes -1. A positive id shows the section and
     * starts a load.
     */
    private void updateSpecs(long newStorageId) {

        storageId = newStorageId;
        if (storageId <= 0) {
            llSpec.setVisibility(View.GONE);

        } else {
            llSpec.setVisibility(View.VISIBLE);

            loadSpecs(storageId);
        }
    }

    private void initUnitList() {

        units.add(Unit.JIN_YUN);
        units.add(Unit.DUN_YUN);
        // Selects the first unit by default; since unit taps never clear the selection, price
        // conversion has a unit from here on.
        unitSelector.select(units.get(0), 0);

        recyclerUnit.setNestedScrollingEnabled(false);
        recyclerUnit.addItemDecoration(new DividerItemDecoration(ContextCompat.getColor(getContext(), R.color.transparent),
                        DensityUtil.dpToPx(10.0F)));
        recyclerUnit.setItemAnimator(null);
        recyclerUnit.setAdapter(unitAdapter);

        edtLowestPrice.setOnEditorActionListener(priceEditorActionListener);
        edtHighestPrice.setOnEditorActionListener(priceEditorActionListener);
        edtLowestPrice.addTextChangedListener(new DecimalInputWatcher(edtLowestPrice, 1));
        edtHighestPrice.addTextChangedListener(new DecimalInputWatcher(edtHighestPrice, 1));
    }

    /**
     * Lets the keyboard's Done action confirm the filter directly. Returning true consumes the
     * action, while other actions return false and keep their default handling.
     */
    private TextView.OnEditorActionListener priceEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

            if (actionId == EditorInfo.IME_ACTION_DONE) {

                confirmFilter();

                return true;
            }
            return false;
        }
    };

    private void clearPrices() {
        edtLowestPrice.setText("");
        edtHighestPrice.setText("");
    }

    /**
     * Switches the panel to a given storage from outside: it puts the container in its normal
     * colour, shows or hides and reloads specs, and clears the storage and spec selections and
     * both prices. The unit choice is kept.
     */
    public void applyStorage(long newStorageId) {

        container.setNormalColor(true);

        updateSpecs(newStorageId);
        storageSelector.remove(storageSelector.getSelected());           //不是当前仓库，取消选中
        specSelector.remove(specSelector.getSelected());           //不是当前仓库，取消选中
        storageAdapter.notifyDataSetChanged();
        specAdapter.notifyDataSetChanged();
        unitAdapter.notifyDataSetChanged();

        clearPrices();
    }

    /**
     * Like applyStorage, but it leaves the storage id, the spec section and the container colour
     * as they are; the unit selection also stays.
     */
    private void resetSelections() {
        storageSelector.remove(storageSelector.getSelected());
        specSelector.remove(specSelector.getSelected());
        storageAdapter.notifyDataSetChanged();
        specAdapter.notifyDataSetChanged();
        unitAdapter.notifyDataSetChanged();

        clearPrices();
    }

    public void clearStorage() {
        applyStorage(-1);
    }

    @OnClick(R.id.btnReset)
    void onclickReset(View view) {

        resetSelections();
    }

    @OnClick(R.id.llBtnGroup)
    void onclickGroup(View view) {
    }

    @OnClick(R.id.btnEnsure)
    void onclickEnsure(View view) {

        confirmFilter();
    }

    /**
     * Builds and dispatches the filter result. Prices are read after the swap, so when both are
     * set, priceStart is never above priceEnd.
     */
    private void confirmFilter() {

        swapPricesIfInverted();
        long lowestPrice = getLowestPrice();
        long highestPrice = getHighestPrice();

        SmartFilterInfo info = new SmartFilterInfo();

        // Any storage or spec selection, or any price text, counts as a filter; the unit alone
        // does not.
        if (hasFilterInput()) {       //有筛选条件

            int storage = storageSelector.getSelected() != null ? storageSelector.getSelected().getStorageId() : -1;
            int spec = specSelector.getSelected() != null ? specSelector.getSelected().getId() : -1;
            container.setOpenColor(false);

            info.setSpecId(spec);
            info.setStorageMode(storage);
            info.setPriceStart(lowestPrice);
            info.setPriceEnd(highestPrice);

        } else {                    //无筛选条件
            swapPricesIfInverted();
            container.setNormalColor(false);

            // Reaching here means both price fields are empty, so both prices are -1 too and every
            // field of the info is -1.
            info.setSpecId(-1);
            info.setStorageMode(-1);
            info.setPriceStart(lowestPrice);
            info.setPriceEnd(highestPrice);
        }

        container.dispatchValue(info);

        reset();
    }

    private boolean hasFilterInput() {
        return storageSelector.getSelected() != null
                || specSelector.getSelected() != null
                || edtLowestPrice.getText().length() > 0
                || edtHighestPrice.getText().length() > 0;
    }

    /**
     * Reports content only after the storage list has loaded at least one mode.
     */
    @Override
    public boolean hasContent() {
        return storageModes != null && !storageModes.isEmpty();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_filter_smart;
    }

    @Override
    public String getTitle() {
        return getClass().getSimpleName();
    }

    @Override
    public int getIndex() {
        return 3;
    }

    /**
     * Colours the container by whether any filter input remains. It then posts keyboard hiding to
     * the front of the activity handler's queue, and skips that when there is no activity or
     * handler.
     */
    @Override
    public void onHidden() {
        if (hasFilterInput()) {
            container.setOpenColor(true);
        } else {
            container.setNormalColor(true);
        }
        if (activity != null && ((BaseActivity) activity).getHandler() != null) {
            ((BaseActivity) activity).getHandler().postAtFrontOfQueue(() -> {
                StringUtils.hideSoftInput(getContext(), recyclerUnit);
            });
        }
    }

}
