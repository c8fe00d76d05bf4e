package cn.velbetra.land.ui.role;

import mvp.base.BasePresenter;

/**
 * 选择角色 Presenter
 */
public class RolePresenter extends BasePresenter<RoleContract.View> implements RoleContract.Presenter {
}
