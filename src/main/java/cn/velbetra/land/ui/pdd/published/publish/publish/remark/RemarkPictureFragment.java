/*
 * Holds the remark text box and the image grid of the publish flow. One PublishImageManager is
 * shared by the grid adapter, every grid item and the presenter, so status changes and deletions
 * all land in the list the adapter shows, and each view callback only has to redraw the grid.
 * Callers add picked paths with addImages, restore saved data with setRemark and addImageUrls, and
 * read results back through onRefresh, refreshTabItem and isAllReady.
 */
package cn.velbetra.land.ui.pdd.published.publish.publish.remark;

import android.databinding.ObservableArrayList;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.page.LazyFragment;
import cn.velbetra.land.model.bean.ImageModel;
import cn.velbetra.land.ui.pdd.published.publish.publish.activity.PublishActivity;
import cn.velbetra.land.ui.pdd.published.publish.publish.remark.image.PublishImageManager;
import cn.velbetra.land.view.tool.FullyGridLayoutManager;

import java.util.List;

import kale.adapter.CommonRcvAdapter;
import kale.adapter.item.AdapterItem;

/**
 * 备注和图片填写页面
 *
 */
public class RemarkPictureFragment extends LazyFragment implements RemarkContract.RemarkView {
  private static final int MAX_REMARK_LENGTH = 50;

  @BindView(R.id.tvRemark)
  EditText mTvRemark;

  @BindView(R.id.recyclerView)
  RecyclerView mRecyclerView;

  @BindView(R.id.tvCount)
  TextView mTvCount;

  private PublishImageManager imageStore = new PublishImageManager();
  /**
   * Field initialisers run in order, so imageStore exists before the adapter and the presenter
   * take it.
   */
  private PictureAdapter adapter = new PictureAdapter(imageStore.getImages());
  private RemarkContract.RemarkPresenter presenter = new RemarkPresenterImpl(imageStore);

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The view is attached in onCreate, before any image can be added, so presenter callbacks find
    // it.
    presenter.onItem(this);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.layout_publish_remark_img, container, false);
    ButterKnife.bind(this, root);
    return root;
  }

  @Override
  public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(root, savedInstanceState);
    // Four columns per row.
    mRecyclerView.setLayoutManager(new FullyGridLayoutManager(getContext(), 4));
    mRecyclerView.setAdapter(adapter);

    mTvRemark.clearFocus();
    mTvRemark.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Shows the typed length against the limit; for example, 12 characters give 12/50.
        mTvCount.setText(s.toString().length() + "/" + MAX_REMARK_LENGTH);
        // Every edit calls into the host activity, which must be a PublishActivity or the cast
        // throws.
        getPublishActivity().stopLoginExceptionReceiver();
      }
    });
  }

  private PublishActivity getPublishActivity() {
    return (PublishActivity) getActivity();
  }

  private void uploadImages(List<String> paths) {
    for (int i = 0; i < paths.size(); i++) {
      presenter.addImage(paths.get(i));
    }
  }

  /**
   * Paths go into the store first, so the presenter finds their models there rather than creating
   * new ones.
   */
  public void addImages(List<String> paths) {
    imageStore.addImages(paths);
    uploadImages(paths);
  }

  @Override
  public void onImageUpdated(String filePath, int status) {
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onImageAdded(String filePath) {
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onImageUploaded(String filePath, String url) {
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onImageFailed(String filePath, int code, String message) {
    showMessage(message);
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Cancels pending compressions and uploads along with the fragment.
    presenter.onEmpty();
  }

  public class PictureAdapter extends CommonRcvAdapter<ImageModel> {
    public PictureAdapter(ObservableArrayList<ImageModel> list) {
      super(list);
    }

    @Override
    @NonNull
    public AdapterItem createItem(Object o) {
      // Every row is an ItemPicture bound to the same store, whatever the item type.
      return new ItemPicture(getActivity(), imageStore);
    }
  }


  /** 已上传图片的远程地址，以逗号拼接 */
  public String onRefresh() {
    // Each url is followed by a comma, so urls a and b give "a,b,", and no uploaded images give an
    // empty string.
    StringBuilder remotePics = new StringBuilder();
    for (int i = 0; i < imageStore.getRemotePaths().size(); i++) {
      remotePics.append(imageStore.getRemotePaths().get(i));
      remotePics.append(",");
    }
    return remotePics.toString();
  }

  /** 备注内容 */
  public String refreshTabItem() {
    String remark = mTvRemark.getText().toString().trim();
    return remark;
  }

  /** 设置备注 */
  public void setRemark(String remark) {
    mTvRemark.setText(remark);
    mTvRemark.setSelection(mTvRemark.getText().length());
  }

  /** 添加图片地址列表 */
  public void addImageUrls(String[] imageUrls) {
    for (String url : imageUrls) {
      // Null or empty entries are skipped. Each url serves as both the remote and the local path
      // and is marked READY, so it is never uploaded.
      if (!TextUtils.isEmpty(url)) {
        ImageModel model = new ImageModel();
        model.setStatus(ImageModel.UpLoadStatus.READY);
        model.setRemoteImagePath(url);
        model.setLocalImagePath(url);
        imageStore.insertImage(model);
      }
    }
  }

  /** 判断图片是否已全部上传完成，未完成时重新上传 */
  public boolean isAllReady() {
    for (ImageModel image : imageStore.getImages()) {
      // Any image that is neither the add cell nor READY restarts uploads for all local paths, and
      // false is returned; the presenter only acts on images that are waiting or failed.
      if (image.getStatus() != ImageModel.UpLoadStatus.ADD && image.getStatus() != ImageModel.UpLoadStatus.READY) {
        uploadImages(imageStore.getLocalPaths());
        return false;
      }
    }
    return true;
  }
}
