// Stand-in for Android-Image-Cropper 2.x (com.theartofdev.edmodo:android-image-cropper), written from this
// project's callers: the crop screen. It answers RESULT_OK with the cropped JPEG's file Uri in a
// CropImage.ActivityResult, CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE with the error, or RESULT_CANCELED.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CropImageActivity extends Activity {

    /** Images are decoded at most about this size on their longer side. */
    private static final int MAX_DECODE_SIZE = 2048;

    private CropImageView mCropImageView;
    private CropImageOptions mOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE);
        mOptions = (CropImageOptions) getIntent().getSerializableExtra(CropImage.CROP_IMAGE_EXTRA_OPTIONS);
        mCropImageView = new CropImageView(this);
        mCropImageView.setOptions(mOptions);
        try {
            mCropImageView.setImageBitmap(decode(source));
        } catch (Exception e) {
            setResult(null, e);
            return;
        }

        // Only Cancel and Crop buttons are offered here; the library's crop screen also has rotate
        // and flip actions in its menu.
        Button cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImage();
            }
        });
        LinearLayout buttons = new LinearLayout(this);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(crop, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(mCropImageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private Bitmap decode(Uri source) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_DECODE_SIZE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (bitmap == null) {
                throw new IOException("Failed to decode image: " + source);
            }
            return bitmap;
        }
    }

    /** Cuts out the window, scales it down into the requested size and writes it as a JPEG to the cache folder. */
    private void cropImage() {
        Bitmap bitmap = mCropImageView.getCroppedImage();
        if (mOptions.outputRequestWidth > 0 && mOptions.outputRequestHeight > 0
            && (bitmap.getWidth() > mOptions.outputRequestWidth || bitmap.getHeight() > mOptions.outputRequestHeight)) {
            float scale = Math.min((float) mOptions.outputRequestWidth / bitmap.getWidth(), (float) mOptions.outputRequestHeight / bitmap.getHeight());
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        try {
            // The result always goes to a new JPEG in the cache folder; the library also uses an
            // output Uri and a compress format from its options when they are set.
            File file = File.createTempFile("cropped", ".jpg", getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, mOptions.outputCompressQuality, out);
            }
            setResult(Uri.fromFile(file), null);
        } catch (IOException e) {
            setResult(null, e);
        }
    }

    private void setResult(Uri uri, Exception error) {
        Intent intent = new Intent();
        intent.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(uri, error));
        setResult(error == null ? RESULT_OK : CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, intent);
        finish();
    }
}
