// Stand-in for Android-Image-Cropper 2.x (com.theartofdev.edmodo:android-image-cropper): the crop settings that
// CropImage.ActivityBuilder collects and CropImageActivity applies.
package com.theartofdev.edmodo.cropper;

import java.io.Serializable;

public class CropImageOptions implements Serializable {

    public CropImageView.CropShape cropShape = CropImageView.CropShape.RECTANGLE;
    /**
     * Guidelines default to ON here; the library defaults to ON_TOUCH.
     */
    public CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON;
    public CropImageView.ScaleType scaleType = CropImageView.ScaleType.CENTER_INSIDE;
    public float initialCropWindowPaddingRatio = 0.1f;
    public boolean fixAspectRatio;
    public int aspectRatioX = 1;
    public int aspectRatioY = 1;
    public int outputCompressQuality = 90;
    public int outputRequestWidth;
    public int outputRequestHeight;
}
