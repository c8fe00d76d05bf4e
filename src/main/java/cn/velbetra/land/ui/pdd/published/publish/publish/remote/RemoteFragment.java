/*
 * Shows extra publish inputs inside extraContent: for PROVIDER, a LowBuyWeightView at index 0,
 * followed by one DynamicAttrView per storage attribute loaded by the presenter. The host
 * PublishActivity calls updateSpecs, which records the storage mode, starts the attribute load and
 * builds the weight row; showStorageAttrs later replaces the attribute rows. Activity results are
 * routed to the attribute rows, and the getters read the entered values back. The fragment starts
 * hidden and is shown only once it has rows, so for DEMAND it stays hidden.
 */
package cn.velbetra.land.ui.pdd.published.publish.publish.remote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import mvp.base.MvpFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.emun.PDType;
import cn.velbetra.api.util.StringUtils;
import cn.velbetra.land.model.bean.DynamicAttr;
import cn.velbetra.land.model.bean.PublishSpec;
import cn.velbetra.land.model.bean.StorageAttr;
import cn.velbetra.land.model.bean.StorageMode;
import cn.velbetra.land.ui.pdd.published.publish.publish.activity.PublishActivity;

import java.util.ArrayList;
import java.util.List;

public class RemoteFragment extends MvpFragment<RemoteContract.View, RemotePresenter> implements RemoteContract.View {


    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.extraContent)
    LinearLayout extraContent;

    /**
     * 固定属性单独保存
     */
    private PublishSpec publishSpec;
    /*
     * 动态属性
     */
    private StorageMode storageMode;

    private static final String KEY_STORAGE_MODE = "storageMode";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts hidden until rows are added; the storage mode restored below lets onViewCreated
        // reload the attribute rows.
        hideFragment();
        if (savedInstanceState!= null && savedInstanceState.containsKey(KEY_STORAGE_MODE))
        {
            storageMode = (StorageMode) savedInstanceState.get(KEY_STORAGE_MODE);
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_publish_remote_extra, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reloads the attribute rows whenever a storage mode is already known, such as one
        // restored in onCreate.
        if (storageMode!= null)
        {
            presenter.loadStorageAttrs(storageMode);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the storage mode is saved, so StorageMode has to be Serializable for
        // putSerializable.
        outState.putSerializable(KEY_STORAGE_MODE, storageMode);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The PDType comes from the host through startLoginExceptionReceiver(), so the host must be a
     * PublishActivity; any other activity makes the cast throw ClassCastException.
     */
    public PDType getPdType()
    {
        return ((PublishActivity) getActivity()).startLoginExceptionReceiver();
    }

    /**
     * Only the first spec is used. For DEMAND the fragment is hidden, and neither showSpecView nor
     * showStorageAttrs adds rows for that type, so the attribute load still started here shows
     * nothing.
     */
    public void updateSpecs(List<PublishSpec> publishSpecs, StorageMode storageMode)
    {

        this.storageMode = storageMode;

        if (getPdType() == PDType.DEMAND)
        {
            hideFragment();
        }

        if (storageMode!= null)
        {
            presenter.loadStorageAttrs(storageMode);
        }

        if (publishSpecs != null && publishSpecs.size() != 0)
        {
            showSpecView(publishSpecs.get(0));
        }
    }

    /**
     * The weight row is rebuilt only when there is none yet or the unit object differs, compared
     * by reference, so repeated calls with the same unit keep what was typed. removeAllViews also
     * drops any attribute rows present at that moment.
     */
    private void showSpecView(PublishSpec publishSpec)
    {
        if (getPdType() == PDType.PROVIDER)
        {
            if (publishSpec != null && (this.publishSpec == null
                    || this.publishSpec.getUnit() != publishSpec.getUnit()))
            {
                extraContent.removeAllViews();
                LowBuyWeightView lowBuyWeightView = new LowBuyWeightView(getContext(), publishSpec);
                extraContent.addView(lowBuyWeightView, 0);
                this.publishSpec = publishSpec;
                showFragment();
            }
        }
    }


    @Override
    public void showStorageAttrs(List<StorageAttr> storageAttrs) {
        // Old attribute rows are cleared first so a new storage mode replaces them rather than
        // adding to them; the weight row at index 0 stays. A null or empty list leaves the
        // fragment's visibility as it was.
        if (((PublishActivity) getActivity()).startLoginExceptionReceiver() != PDType.DEMAND)
        {
            clearStorageAttrViews();
            if (storageAttrs != null && storageAttrs.size() != 0)
            {
                showFragment();
                for (StorageAttr attr : storageAttrs)
                {
                    DynamicAttrView dynamicAttrView = new DynamicAttrView(getContext(), attr, this);
                    extraContent.addView(dynamicAttrView);
                }
            }
        }
    }

    public void clearStorageAttrViews()
    {
        // Relies on attribute rows coming after the weight row, since everything from the first
        // DynamicAttrView onward is removed. For example, children [weight, A, B] give i = 1 and
        // removeViews(1, 2).
        int childCount = extraContent.getChildCount();

        for (int i=0; i< childCount; i++)
        {
            if (extraContent.getChildAt(i) instanceof DynamicAttrView)
            {
                extraContent.removeViews(i, childCount - i);
                return;
            }
        }
    }


    private void hideFragment()
    {
        // commitAllowingStateLoss avoids the exception a plain commit throws after state has been
        // saved, at the cost that this hidden state may not be restored.
        getFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
    }

    private void showFragment()
    {
        // Commits only when hidden, so repeated calls add no extra transactions.
        if (isHidden())
        {
            getFragmentManager().beginTransaction().show(this).commitAllowingStateLoss();
        }
    }

    @Override
    public void showError(int code, String message) {
        toast.show(message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every attribute row gets each result, and a row acts only when the request code matches
        // its own id.
        int childCount = extraContent.getChildCount();

        for (int i=0; i< childCount; i++)
        {
            View subView = extraContent.getChildAt(i);
            if (subView instanceof DynamicAttrView)
            {
                ((DynamicAttrView) subView).handleResult(requestCode, resultCode, data);
            }
        }
    }

    public int getLowBuyWeight2() {
        // Reads only index 0, where showSpecView puts the weight row, and returns 0 when there is
        // no weight row there, as for DEMAND.
        if (extraContent.getChildCount() > 0)
        {
            View view = extraContent.getChildAt(0);
            if (view instanceof LowBuyWeightView)
            {
               return ((LowBuyWeightView) view).getLowBuyWeight();
            }
        }
        return 0;
    }

    /**
     * Collects the attributes in display order, leaving out rows whose value StringUtils.isBlank
     * reports as blank.
     */
    public List<DynamicAttr> getDynamicAttrs()
    {
        int childCount = extraContent.getChildCount();
        List<DynamicAttr> dynamicAttrs = new ArrayList<>();

        for (int i=0; i< childCount; i++)
        {
            View subView = extraContent.getChildAt(i);
            if (subView instanceof DynamicAttrView)
            {
                DynamicAttr dynamicAttr = ((DynamicAttrView) subView).getDynamicAttr();
                if (!StringUtils.isBlank(dynamicAttr.getAttrValue()))
                {
                    dynamicAttrs.add(dynamicAttr);
                }
            }
        }

        return dynamicAttrs;
    }
}
