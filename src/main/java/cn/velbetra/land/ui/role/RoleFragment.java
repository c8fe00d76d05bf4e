/*
 * Lets the user pick one of two roles, stores it as a module type through ModuleHelper, posts an
 * RxBus event and then closes itself. onAttach records whether the host is RoleActivity, and
 * onViewClicked uses that to choose between finishing the host activity and removing just this
 * fragment. The ButterKnife binding made in onCreateView is released in onDestroyView.
 */
package cn.velbetra.land.ui.role;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mvp.base.MvpFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.velbetra.anshang.R;
import cn.velbetra.land.ui.module.ModuleHelper;
import rxbus.RxBus;

/**
 * 角色选择
 */
public class RoleFragment extends MvpFragment<RoleContract.View, RolePresenter> implements RoleContract.View {

    Unbinder unbinder;
    private boolean hostIsRoleActivity = false;

    public static final String ROLE_SELECT = "roleSelect";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Checked at attach time because how the fragment closes depends on its host.
        hostIsRoleActivity = getActivity() instanceof RoleActivity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_role_select, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * btnBusiness stores module type 2 and btnOcean type 3. SettingActivity.onResume shows these
     * as the businessMan and boatMan labels.
     */
    @OnClick({R.id.btnBusiness, R.id.btnOcean})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBusiness:
                // business
                ModuleHelper.saveModuleType(getActivity(), 2);
                break;
            case R.id.btnOcean:
                // ocean
                ModuleHelper.saveModuleType(getActivity(), 3);
                break;
        }
        // Posted only after the type is saved, with an empty payload, so receivers get no role
        // from the event itself.
        RxBus.getInstance().post(1001, "");
        if (hostIsRoleActivity) {
            getActivity().finish();
        } else {
            // Removes only this fragment and leaves its host activity running.
            getFragmentManager().beginTransaction().remove(this).commit();
        }
    }
}
