/*
 * Static shortcuts that start a Glide request to load an image from a URL into an ImageView. Each
 * of the four variants comes in Context, Activity and support Fragment forms. Glide.with ties the
 * request to that owner's lifecycle, so loads from an Activity or Fragment follow it as it pauses
 * or is destroyed. The variants differ only in the optional placeholder and error drawables added
 * before into().
 */
package cn.velbetra.land.event;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

/**
 * Glide图片加载帮助类
 */
public class GlideImageLoader {
    /**
     * Plain load with no placeholder or error drawable; the view keeps its current content until
     * the image arrives.
     */
    public static void loadImage(Context context, String imageUrl, ImageView imageView) {
        com.bumptech.glide.Glide.with(context).load(imageUrl).into(imageView);
    }

    public static void loadImage(Activity activity, String imageUrl, ImageView imageView) {
        com.bumptech.glide.Glide.with(activity).load(imageUrl).into(imageView);
    }

    public static void loadImage(Fragment fragment, String imageUrl, ImageView imageView) {
        com.bumptech.glide.Glide.with(fragment).load(imageUrl).into(imageView);
    }

    /**
     * placeholderId is a drawable resource shown in the view while the load runs.
     */
    public static void loadImageWithPlaceholder(Context context, int placeholderId, String imageUrl, ImageView imageView) {
        com.bumptech.glide.Glide.with(context).load(imageUrl).placeholder(placeholderId).into(imageView);
    }

    public static void loadImageWithPlaceholder(Activity activity, int placeholderId, String imageUrl, ImageView imageView) {
        com.bumptech.glide.Glide.with(activity).load(imageUrl).placeholder(placeholderId).into(imageView);
    }

    public static void loadImageWithPlaceholder(Fragment fragment, int placeholderId, String imageUrl, ImageView imageView) {
        com.bumptech.glide.Glide.with(fragment).load(imageUrl).placeholder(placeholderId).into(imageView);
    }

    /**
     * Shows the placeholder while loading and the errorId drawable if the load fails.
     */
    public static void loadImageWithPlaceholderAndError(Context context, int placeholderId, int errorId, String imageUrl, ImageView imageView) {
        com.bumptech.glide.Glide.with(context).load(imageUrl).placeholder(placeholderId).error(errorId).into(imageView);
    }

    public static void loadImageWithPlaceholderAndError(Activity activity, int placeholderId, int errorId, String imageUrl, ImageView imageView) {
        com.bumptech.glide.Glide.with(activity).load(imageUrl).placeholder(placeholderId).error(errorId).into(imageView);
    }

    public static void loadImageWithPlaceholderAndError(Fragment fragment, int placeholderId, int errorId, String imageUrl, ImageView imageView) {
        com.bumptech.glide.Glide.with(fragment).load(imageUrl).placeholder(placeholderId).error(errorId).into(imageView);
    }

    /**
     * The view keeps its content while loading, and only a failure swaps in the error drawable.
     */
    public static void loadImageWithError(Context context, int errorId, String imageUrl, ImageView imageView) {
        com.bumptech.glide.Glide.with(context).load(imageUrl).error(errorId).into(imageView);
    }

    public static void loadImageWithError(Activity activity, int errorId, String imageUrl, ImageView imageView) {
        com.bumptech.glide.Glide.with(activity).load(imageUrl).error(errorId).into(imageView);
    }

    public static void loadImageWithError(Fragment fragment, int errorId, String imageUrl, ImageView imageView) {
        com.bumptech.glide.Glide.with(fragment).load(imageUrl).error(errorId).into(imageView);
    }
}
