/*
 * Declares both sides of the confirm screen. The presenter side uploads images, loads an intention
 * and submits a bill. The view side holds the callbacks that ConfirmActivity implements to receive
 * upload progress, load failures, submit outcomes and a loaded bill.
 */
package cn.velbetra.land.ui.pdd.confirm;

import mvp.base.MvpPresenter;
import mvp.base.BaseView;

import cn.velbetra.land.model.bean.BillInfo;

import java.io.File;

public class ConfirmContract {

    interface ConfirmPresenter extends MvpPresenter<ConfirmView> {
        void uploadImage(String path);
        void uploadImageFile(File file);
        void loadIntention(long id);
        void submitBill(BillInfo billInfo);
    }

    interface ConfirmView extends BaseView {
        void onUploadProgress(String path, int progress);
        void onImageUploaded(String path);
        void onImageChanged(String url, String path);
        void onUploadFailed(String path, int code, String msg);
        void onSubmitFailed(String msg);
        void onLoadFailed(String msg);
        void onSubmitSuccess();
        void showBill(BillInfo billInfo);
    }
}
