/*
 * Replaces setImageURI on AppCompatImageView in tests: the file behind the Uri is decoded with
 * BitmapFactory and shown as a bitmap.
 */
package cn.velbetra.land.ui.auth;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowView;

/**
 * Host support: Robolectric 4.18 (SDK 35, legacy graphics) has no ImageDecoder for a file Uri, so
 * ImageView.setImageURI fails there; this shows the file through BitmapFactory, as Android did before ImageDecoder.
 */
@Implements(AppCompatImageView.class)
public class ShadowUriImageView extends ShadowView {

    /**
     * The view this shadow stands behind; Robolectric injects it.
     */
    @RealObject
    private AppCompatImageView realImageView;

    @Implementation
    protected void setImageURI(Uri uri) {
        // Only the Uri's path is read, so this works for file Uris. A null Uri, or a file that
        // cannot be decoded, leaves the view with no image.
        realImageView.setImageBitmap(uri == null ? null : BitmapFactory.decodeFile(uri.getPath()));
    }
}
