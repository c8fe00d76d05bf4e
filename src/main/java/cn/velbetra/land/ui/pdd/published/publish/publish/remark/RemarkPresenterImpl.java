/*
 * Compresses and uploads remark images and keeps their status in the shared PublishImageManager.
 * addImage and addImageFile mark a waiting or failed image as LOADING, then compress it and call
 * the upload API, scheduled through a single-thread executor. UploadCallback either stores the
 * returned url or marks the image FAIL, and tells the view in both cases. All uploads join one
 * composite that onEmpty unsubscribes.
 */
package cn.velbetra.land.ui.pdd.published.publish.publish.remark;

import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.subscriber.ResultSubscriber;
import cn.velbetra.land.app.HsxApp;
import hsx.app.rx.RxSchedulers;
import cn.velbetra.land.callback.ImageCompressor;
import cn.velbetra.land.model.bean.ImageModel;
import cn.velbetra.land.ui.pdd.published.publish.publish.remark.image.PublishImageManager;

import java.io.File;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

import rx.Scheduler;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RemarkPresenterImpl implements RemarkContract.RemarkPresenter {
  private CompositeSubscription subscriptions = new CompositeSubscription();
  private RemarkContract.RemarkView view;
  private PublishImageManager imageStore;
  private Scheduler ioScheduler;

  public RemarkPresenterImpl(PublishImageManager imageStore) {
    this.imageStore = imageStore;
  }

  @Override
  public void addImageFile(File imageFile) {
    // The path is looked up in the store; a model is made for it when it is missing.
    ImageModel image = imageStore.getOrCreateImage(imageFile.getAbsolutePath());
    // LOADING and READY images are skipped, so repeated calls for the same path, such as those
    // from isAllReady, do not start a second upload.
    if (image.getStatus() == ImageModel.UpLoadStatus.NOT_LOAD || image.getStatus() == ImageModel.UpLoadStatus.FAIL) {
      image.setStatus(ImageModel.UpLoadStatus.LOADING);
      // 压缩图片后上传
      subscriptions.add(
          ImageCompressor.with(HsxApp.getInstance().getApplicationContext())
              .load(imageFile)
              .setCompressMode(2)
              .setMaxSize(500L)
              .asObservable()
              .flatMap(HsxApi::uploadImage)
              .compose(RxSchedulers.applySchedulers(ioScheduler()))
              .subscribe(new UploadCallback(imageFile)));
    }
  }

  @Override
  public void addImage(String imageFilePath) {
    addImageFile(new File(imageFilePath));
  }

  @Override
  public void onItem(RemarkContract.RemarkView view) {
    this.view = view;
  }

  @Override
  public void onEmpty() {
    subscriptions.unsubscribe();
  }

  /**
   * Created on the first upload and then reused, so all uploads share one executor thread and run
   * one after another.
   */
  private Scheduler ioScheduler() {
    if (ioScheduler == null) {
      ioScheduler = Schedulers.from(Executors.newSingleThreadExecutor());
    }
    return ioScheduler;
  }

  private class UploadCallback extends ResultSubscriber<JSONObject> {
    private File file;

    public UploadCallback(File file) {
      this.file = file;
    }

    /**
     * The store is marked FAIL before the view is told, so the redraw shows the failed caption and
     * a later addImage can retry the image.
     */
    private void notifyFailure(int code, String errorMessage) {
      imageStore.setImageStatus(file.getAbsolutePath(), ImageModel.UpLoadStatus.FAIL);
      view.onImageFailed(file.getAbsolutePath(), code, errorMessage);
    }

    @Override
    protected void handleUnexpectedError(Throwable e) {
      // Any error not reported as a server or HTTP error is treated as a compression failure with
      // code -1.
      notifyFailure(-1, "图片压缩出错");
    }

    @Override
    public void onSuccess2(JSONObject data) {
      try {
        // The upload reply must carry an "image" field; if it is missing, the JSONException branch
        // marks the image failed.
        String imgUrl = data.getString("image");
        imageStore.markUploaded(file.getAbsolutePath(), imgUrl);
        view.onImageUploaded(file.getAbsolutePath(), imgUrl);
      } catch (JSONException e) {
        notifyFailure(-1, "上传出错");
      }
    }

    @Override
    public void onHsxError(int code, String errorMessage) {
      notifyFailure(code, errorMessage);
    }

    @Override
    public void onHttpError(int code, HttpException httpException) {
      notifyFailure(code, "网络错误");
    }
  }
}
