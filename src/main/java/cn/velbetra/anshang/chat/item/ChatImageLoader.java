/*
 * Loads an image message's bitmap into an ImageView with Glide, at a size held between min and max
 * bounds. The bounds are computed once from the app's screen width and dimens. Sent messages use
 * the local file, sized by decoding its bounds; received messages use the thumbnail URL, sized
 * from the message body. On success the listener writes the final size, padding included, into the
 * view's layout params and into the message attributes, and sets msgImgSizeChange when the size
 * changed. On failure it uses the current drawable's intrinsic size, or WRAP_CONTENT.
 */
package cn.velbetra.anshang.chat.item;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.velbetra.anshang.R;
import cn.velbetra.land.app.HsxApp;
import cn.velbetra.land.event.DensityUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.exceptions.EaseMobException;

public class ChatImageLoader {
    // 最大显示尺寸
    private final static int maxWidth = DensityUtil.getScreenWidth(HsxApp.getInstance()) / 2;
    /**
     * On a 1080px screen the bounds are 540 wide and 432 high.
     */
    private final static int maxHeight = DensityUtil.getScreenWidth(HsxApp.getInstance()) / 5 * 2;

    // 最小显示尺寸
    private final static int minWidth = HsxApp.getInstance().getResources().getDimensionPixelSize(R.dimen.chat_item_image_min_width);
    private final static int minHeight = HsxApp.getInstance().getResources().getDimensionPixelSize(R.dimen.chat_item_image_min_height);
    // 加载图片时保存尺寸在消息附属信息
    protected static final String ATTR_IMG_WIDTH = "imgWidth";
    protected static final String ATTR_IMG_HEIGHT = "imgHeight";

    public static void load(final EMMessage message, final ImageView imageView) {
        if(message.getBody() instanceof ImageMessageBody) {
            final ImageMessageBody imageMessageBody = (ImageMessageBody) message.getBody();
            String path;
            int width;
            int height;
            if (message.direct == EMMessage.Direct.SEND) {
                path = imageMessageBody.getLocalUrl();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                // Clamps the value: 0 (unknown) or anything at or above the max becomes the max,
                // and anything at or below the min becomes the min. With max 540, a width of 0 or
                // 800 becomes 540, and 300 stays 300 if the min is smaller.
                width = (options.outWidth != 0 && options.outWidth < maxWidth) ? options.outWidth > minWidth ? options.outWidth : minWidth : maxWidth;
                height = (options.outHeight != 0 && options.outHeight < maxHeight) ? options.outHeight > minHeight ? options.outHeight : minHeight : maxHeight;
            } else {
                path = imageMessageBody.getThumbnailUrl();
                width = (imageMessageBody.getWidth() != 0 && imageMessageBody.getWidth() < maxWidth) ? imageMessageBody.getWidth() > minWidth ? imageMessageBody.getWidth() : minWidth : maxWidth;
                height = (imageMessageBody.getHeight() != 0 && imageMessageBody.getHeight() < maxHeight) ? imageMessageBody.getHeight() > minHeight ? imageMessageBody.getHeight() : minHeight : maxHeight;
            }
            Glide.with(imageView.getContext()).load(path).asBitmap().error(R.drawable.image_fail).override(width, height).placeholder(R.drawable.image_default).listener(new RequestListener<String, Bitmap>() {
                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                    // Uses the size of whatever drawable the target shows at the time of the
                    // failure, falling back to WRAP_CONTENT when there is none.
                    if (target instanceof BitmapImageViewTarget && ((BitmapImageViewTarget) target).getCurrentDrawable() != null) {
                        Drawable drawable = ((BitmapImageViewTarget) target).getCurrentDrawable();
                        int height = drawable.getIntrinsicHeight();
                        int width = drawable.getIntrinsicWidth();
                        imageView.getLayoutParams().height = height;
                        imageView.getLayoutParams().width = width;
                        message.setAttribute(ATTR_IMG_HEIGHT, height);
                        message.setAttribute(ATTR_IMG_WIDTH, width);
                    } else {
                        imageView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        imageView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        message.setAttribute(ATTR_IMG_HEIGHT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        message.setAttribute(ATTR_IMG_WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    // Returning false lets Glide go on to show the error drawable.
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    // Padding is added so that the stored size covers the whole view, not only the
                    // bitmap.
                    final int contentHeight = resource.getHeight() + imageView.getPaddingBottom() + imageView.getPaddingTop();
                    final int contentWidth = resource.getWidth() + imageView.getPaddingRight() + imageView.getPaddingLeft();
                    try {
                        // When reading the stored size throws, the catch branch below stores the
                        // new size unconditionally.
                        int oldHeight = message.getIntAttribute(ATTR_IMG_HEIGHT);
                        int oldWidth = message.getIntAttribute(ATTR_IMG_WIDTH);
                        // Attributes and params change only when the size differs, so a rebind at
                        // the same size sets no change flag.
                        if (contentHeight != oldHeight || contentWidth != oldWidth) {
                            message.setAttribute(ATTR_IMG_HEIGHT, contentHeight);
                            message.setAttribute(ATTR_IMG_WIDTH, contentWidth);
                            message.setAttribute("msgImgSizeChange", true);
                            imageView.getLayoutParams().height = contentHeight;
                            imageView.getLayoutParams().width = contentWidth;
                        }
                    } catch (EaseMobException e1) {
                        message.setAttribute(ATTR_IMG_HEIGHT, contentHeight);
                        message.setAttribute(ATTR_IMG_WIDTH, contentWidth);
                        message.setAttribute("msgImgSizeChange", true);
                        imageView.getLayoutParams().height = contentHeight;
                        imageView.getLayoutParams().width = contentWidth;
                    }
                    // Returning false lets Glide still set the bitmap into the view.
                    return false;
                }
            }).into(imageView);
        }
    }
}
