// Stand-in for Umeng Social 6.0.x (com.umeng.socialize.media.UMImage): the image of a share, from a URL or a drawable.
// Only the platforms that are not available here would send it, so it is not kept.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, int resourceId) {
    }
}
