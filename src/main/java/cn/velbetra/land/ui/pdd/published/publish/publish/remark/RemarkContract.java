/*
 * Pairs the remark image view with its presenter. The presenter takes file paths or files to
 * compress and upload, then reports each image's progress, its success with a remote url, or its
 * failure back through the view.
 */
package cn.velbetra.land.ui.pdd.published.publish.publish.remark;

import cn.velbetra.land.events.Event;
import cn.velbetra.land.events.ItemCallback;

import java.io.File;

public interface RemarkContract {
  interface RemarkView extends Event {
    void onImageUpdated(String filePath, int status);

    void onImageAdded(String filePath);

    void onImageUploaded(String filePath, String url);

    void onImageFailed(String filePath, int code, String message);
  }

  interface RemarkPresenter extends ItemCallback<RemarkView> {

    void addImage(String filePath);

    void addImageFile(File remarkFile);
  }
}
