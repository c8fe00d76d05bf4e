/*
 * Uploads remark images for a bill, and submits or loads the bill itself, passing each outcome to
 * the attached ConfirmView. An upload takes the file's ImageModel from remarkStore and starts only
 * when that model is NOT_LOAD or FAIL. The model is marked LOADING first, then the file is
 * compressed and sent through HsxApi.uploadImageInfo. ImageUploadCallback writes either the
 * uploaded path or FAIL back to the store, using the same absolute path as the key. setRemarkStore
 * must be called before any upload, because both the upload method and the callback dereference
 * remarkStore.
 */
package cn.velbetra.land.ui.pdd.confirm;

import mvp.base.BasePresenter;
import cn.velbetra.land.api.ApiClient;
import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.subscriber.ResultSubscriber;
import cn.velbetra.land.api.transformer.HsxResultTransformer;
import cn.velbetra.land.app.HsxApp;
import hsx.app.rx.RxSchedulers;
import cn.velbetra.land.callback.ImageCompressor;
import cn.velbetra.land.model.bean.BillInfo;
import cn.velbetra.land.model.bean.ImageInfo;
import cn.velbetra.land.model.bean.ImageModel;
import cn.velbetra.land.ui.pdd.published.publish.publish.remark.image.PublishImageManager;

import java.io.File;
import java.util.concurrent.Executors;

import retrofit2.adapter.rxjava.HttpException;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public class BillConfirmPresenter extends BasePresenter<ConfirmContract.ConfirmView>
        implements ConfirmContract.ConfirmPresenter {

    /**
     * Built lazily by getScheduler on a single-thread executor, so upload work scheduled on it
     * runs one task at a time.
     */
    private Scheduler scheduler;
    private PublishImageManager remarkStore;

    @Override
    public void uploadImageFile(File file) {
        // The path is looked up in the store; a model is made for it when it is missing.
        ImageModel imageModel = remarkStore.getOrCreateImage(file.getAbsolutePath());

        // LOADING is set before the chain starts. A second call for the same path while its upload
        // runs therefore finds LOADING and does nothing, while a FAIL model can be retried.
        if (imageModel.getStatus() == ImageModel.UpLoadStatus.NOT_LOAD
                || imageModel.getStatus() == ImageModel.UpLoadStatus.FAIL) {
            imageModel.setStatus(ImageModel.UpLoadStatus.LOADING);
            // The compressed file is flatMapped into the upload request, and bindToLifecycle ties
            // the chain to the view's lifecycle.
            ImageCompressor.with(HsxApp.getInstance().getApplicationContext())
                    .load(file)
                    .setCompressMode(2).setMaxSize(500L)
                    .asObservable()
                    .flatMap(HsxApi::uploadImageInfo)
                    .compose(RxSchedulers.applySchedulers(getScheduler()))
                    .compose(bindToLifecycle())
                    .subscribe(new ImageUploadCallback(file));
        }
    }

    @Override
    public void uploadImage(String path) {
        uploadImageFile(new File(path));
    }

    @Override
    public void submitBill(BillInfo info) {
        // Fields are sent by position, so their order must match the parameters of confirmOrder.
        ApiClient.getInstance().getService().confirmOrder(
                HsxApi.buildCommonParams(),
                info.getId(),
                info.getRemark(),
                info.getImgPic(),
                info.getUnit(),
                info.getQuantity(),
                info.getUnitWeight(),
                info.getPrice(),
                info.getTradeMoney(),
                info.getTradeTime()
        ).compose(RxSchedulers.applySchedulers()).compose(bindToLifecycle())
                .flatMap(new HsxResultTransformer<>())
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void onSuccess2(Object result) {
                        view.onSubmitSuccess();
                    }

                    @Override
                    public void onHsxError(int code, String message) {
                        // The error code is dropped and the view receives only the message.
                        view.onSubmitFailed(message);
                    }
                });
    }

    @Override
    public void loadIntention(long pdId) {
        // Fetches the bill for pdId, and the view receives either the bill through showBill or the
        // error message.
        ApiClient.getInstance().getService().getEvidenceInfo(
                HsxApi.buildCommonParams(), pdId).compose(RxSchedulers.applySchedulers())
                .compose(bindToLifecycle())
                .flatMap(new HsxResultTransformer<>())
                .subscribe(new ResultSubscriber<BillInfo>() {
                    @Override
                    public void onSuccess2(BillInfo info) {
                        view.showBill(info);
                    }

                    @Override
                    public void onHsxError(int code, String message) {
                        view.onLoadFailed(message);
                    }
                });
    }

    /**
     * Built on first use and then reused, so all uploads from this presenter share one executor
     * thread.
     */
    private Scheduler getScheduler() {
        if (scheduler == null) {
            scheduler = Schedulers.from(Executors.newSingleThreadExecutor());
        }
        return scheduler;
    }


    public void setRemarkStore(PublishImageManager remarkStore) {
        this.remarkStore = remarkStore;
    }

    /**
     * One instance exists per upload, and it keeps the file so each outcome is recorded under the
     * key that uploadImageFile used.
     */
    private class ImageUploadCallback extends ResultSubscriber<ImageInfo> {

        private File file;

        public ImageUploadCallback(File file) {
            this.file = file;
        }

        private void reportFailure(int code, String message) {
            // Setting FAIL is what lets a later uploadImageFile call start this file again.
            remarkStore.setImageStatus(file.getAbsolutePath(), ImageModel.UpLoadStatus.FAIL);
            view.onUploadFailed(file.getAbsolutePath(), code, message);
        }

        @Override
        protected void handleUnexpectedError(Throwable throwable) {
            // Errors that are neither server nor HTTP errors, such as a compression failure, are
            // reported with code -1 and a fixed message.
            reportFailure(-1, "图片压缩出错");
        }


        @Override
        public void onSuccess2(ImageInfo result) {
            String imagePath = result.getImage();
            // The returned server path is stored against the local path, and the view is told
            // which local image now maps to it.
            remarkStore.markUploaded(file.getAbsolutePath(), imagePath);
            view.onImageChanged(file.getAbsolutePath(), imagePath);
        }

        @Override
        public void onHsxError(int code, String message) {
            reportFailure(code, message);
        }

        @Override
        public void onHttpError(int code, HttpException e) {
            // The HTTP status code is kept, but the exception detail is replaced by a fixed
            // message.
            reportFailure(code, "网络错误");
        }
    }

}
