/*
 * Holds the species and spec choices of a publish form. Tapping the species row fetches the spec
 * tree once and opens SeafoodSearchActivity. Tapping the spec row opens SpecActivity with the
 * current species, specs and storage mode. Both screens are started from the host activity, so
 * their results arrive there; selectFish and setSpecs are public so the host can apply those
 * results. The getters expose the current choices, and setEditable locks the species while an
 * existing record is edited.
 */
package cn.velbetra.land.ui.pdd.published.publish.publish.type;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.page.LazyFragment;
import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.RxUtils;
import cn.velbetra.land.api.subscriber.ResultSubscriber;
import cn.velbetra.land.model.bean.PublishSpec;
import cn.velbetra.land.model.bean.StorageMode;
import cn.velbetra.land.model.db.table.SpecChild;
import cn.velbetra.land.model.db.table.SpecParent;
import cn.velbetra.land.ui.pdd.published.publish.publish.activity.PublishActivity;
import cn.velbetra.land.ui.pdd.published.publish.search.SeafoodSearchActivity;
import cn.velbetra.land.ui.pdd.published.publish.spec.SpecActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

/**
 * 发布页的品种与规格：选品种（搜索品种页，结果以请求码 102 回到 PublishActivity），
 * 选规格、价格重量和存储方式（SpecActivity，请求码 103）。
 */
public class TypeFragment extends LazyFragment {
    /**
     * PublishActivity 在请求码 102 上接收所选品种
     */
    private static final int REQUEST_FISH = 102;

    @BindView(R.id.tvFish)
    TextView mTvFish;
    @BindView(R.id.rlFish)
    RelativeLayout mRlFish;
    @BindView(R.id.tvSpec)
    TextView mTvSpec;
    @BindView(R.id.rlSpec)
    RelativeLayout mRlSpec;
    /**
     * Returned by ButterKnife in onCreateView and unbound in onDestroyView, so the view fields do
     * not outlive the view.
     */
    private Unbinder binder;

    /**
     * Null until a species is chosen; the spec row will not open while it is null.
     */
    private SpecChild fish;
    /**
     * Never null: it starts empty, and setSpecs replaces a null argument with an empty list.
     */
    private ArrayList<PublishSpec> specs = new ArrayList<>();
    private StorageMode storageMode;
    /**
     * Set to false through setEditable; while it is false, taps on the species row are ignored.
     */
    private boolean editable = true;
    /**
     * The cached spec tree; it is null until the first successful fetch, after which the search
     * opens without another request.
     */
    private ArrayList<SpecParent> parents;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_publish_type, container, false);
        binder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binder.unbind();
    }

    @OnClick({R.id.rlFish, R.id.rlSpec})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlFish:
                // 编辑已发布的信息时品种不能改
                if (editable) {
                    pickFish();
                }
                break;
            case R.id.rlSpec:
                if (fish == null) {
                    showMessage("请先选择鱼的品种");
                } else {
                    // The host must be a PublishActivity, or this cast fails; its login-exception
                    // receiver is passed along with the current choices.
                    SpecActivity.startWithSelection(getActivity(), ((PublishActivity) getActivity()).startLoginExceptionReceiver(), fish, specs, storageMode);
                }
                break;
        }
    }

    /**
     * 品种表取到后打开品种搜索页；取过一次后直接打开
     */
    private void pickFish() {
        if (parents != null) {
            startSearch();
            return;
        }
        // On failure a message is shown and parents stays null, so the next tap tries the fetch
        // again.
        addSubscription(RxUtils.subscribeIo(HsxApi.getSpecTree(), new ResultSubscriber<List<SpecParent>>() {
            @Override
            public void onSuccess2(List<SpecParent> data) {
                // Copied into an ArrayList so it can be passed through putExtra as a Serializable.
                parents = new ArrayList<>(data);
                startSearch();
            }

            @Override
            public void onHsxError(int code, String message) {
                showMessage(message);
            }

            @Override
            public void onHttpError(int code, HttpException e) {
                showToast(R.string.netError);
            }
        }));
    }

    private void startSearch() {
        Intent intent = new Intent(getActivity(), SeafoodSearchActivity.class);
        intent.putExtra("Spec", parents);
        // Starting from the activity keeps request code 102 unchanged; a fragment's own call would
        // route the result to the fragment instead.
        getActivity().startActivityForResult(intent, REQUEST_FISH);
    }

    public SpecChild getFish() {
        return fish;
    }

    public ArrayList<PublishSpec> getSpecs() {
        return specs;
    }

    public StorageMode getStorageMode() {
        return storageMode;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * @return true 当选了另一个品种（之前选的规格随之作废）
     */
    public boolean selectFish(SpecChild specChild) {
        // A null choice changes nothing and reports no change.
        if (specChild == null) {
            return false;
        }
        // For example, picking spec id 7 again after 7 returns false, and picking 9 after 7
        // returns true; the first pick always returns true.
        boolean changed = fish == null || fish.getSpecId() != specChild.getSpecId();
        fish = specChild;
        mTvFish.setText(specChild.getName());
        return changed;
    }

    public void setSpecs(ArrayList<PublishSpec> specs, StorageMode storageMode) {
        // The given list is kept by reference, so later changes the caller makes to it show here
        // too.
        this.specs = specs != null ? specs : new ArrayList<PublishSpec>();
        this.storageMode = storageMode;
        // The label joins spec names with a full-width comma and adds the storage mode in
        // full-width brackets. For example, specs A and B with mode M read "A，B（M）"; no specs and
        // no mode leave the label empty.
        StringBuilder text = new StringBuilder();
        for (PublishSpec spec : this.specs) {
            if (text.length() > 0) {
                text.append("，");
            }
            text.append(spec.getSpecName());
        }
        if (storageMode != null) {
            text.append("（").append(storageMode.getStorageName()).append("）");
        }
        mTvSpec.setText(text);
    }
}
