/*
 * Tracks one image through upload: a local path, a remote path once known, and an UpLoadStatus
 * that starts as NOT_LOAD unless a constructor sets it.
 */
package cn.velbetra.land.model.bean;

public class ImageModel {
    /**
     * Only NOT_LOAD and READY are assigned inside this class; other values enter only through the
     * constructor or setStatus.
     */
    public enum UpLoadStatus{NOT_LOAD,LOADING,READY,ADD,FAIL}
    /**
     * 上传状态
     */
    private UpLoadStatus mStatus=UpLoadStatus.NOT_LOAD;
    /**
     * 本地路径
     */
    private String mLocalImagePath;
    /**
     * 远程路径
     */
    private String mRemoteImagePath;

    public ImageModel() {
    }

    public ImageModel(String path) {
        this.mLocalImagePath = path;
    }

    public ImageModel(String path, UpLoadStatus status) {
        this.mLocalImagePath = path;
        this.mStatus = status;
    }

    public UpLoadStatus getStatus() {
        return mStatus;
    }

    public void setStatus(UpLoadStatus status) {
        this.mStatus = status;
    }

    public String getLocalImagePath() {
        return mLocalImagePath;
    }

    public void setLocalImagePath(String localImagePath) {
        this.mLocalImagePath = localImagePath;
    }

    public String getRemoteImagePath() {
        return mRemoteImagePath;
    }

    /**
     * Also sets status to READY, so storing the remote path changes the status as a side effect;
     * call setStatus afterwards to override it.
     */
    public void setRemoteImagePath(String remoteImagePath) {
        mStatus = UpLoadStatus.READY;
        this.mRemoteImagePath = remoteImagePath;
    }

}
