/*
 * Wraps one string, the path returned for an upload, read through getImage.
 */
package cn.velbetra.land.model.bean;

/**
 * 图片上传结果：服务器上的地址
 */
public class ImageInfo {

    private String image;

    public String getImage() {
        return image;
    }
}
