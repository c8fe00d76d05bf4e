/*
 * Empty MVP contract pairing the role view with its presenter; neither side declares any methods.
 */
package cn.velbetra.land.ui.role;

import mvp.base.MvpPresenter;
import mvp.base.MvpView;

/**
 * 选择角色 契约
 */
public class RoleContract {

    interface View extends MvpView {

    }

    interface Presenter extends MvpPresenter<View> {

    }
}
