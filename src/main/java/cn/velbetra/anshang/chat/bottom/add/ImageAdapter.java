/*
 * Binds the shared ImageItem list to RecyclerView cells, each with a thumbnail and a checkbox. A
 * thumbnail is 160dp high with its width scaled to the image's aspect ratio, and the checkbox
 * mirrors item.selected. A tap first asks SelectListener; only when it returns true does the cell
 * flip the flag and the checkbox. This lets the fragment veto a selection, for example to enforce
 * its limit.
 */
package cn.velbetra.anshang.chat.bottom.add;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.adapter.BaseViewHolder;
import cn.velbetra.anshang.base.adapter.HeaderFooterAdapter;
import cn.velbetra.land.event.DensityUtil;

import com.bumptech.glide.Glide;

import java.util.List;

public class ImageAdapter extends HeaderFooterAdapter<ImageItem, ImageAdapter.ImageViewHolder> {
    int lastPosition;
    /**
     * Return true to accept the change, false to refuse it and leave the cell untouched.
     */
    interface SelectListener{
        boolean onImageSelected(String path);
        boolean onImageDeselected(String path);
    }
    private static final String title = "添加图片";
    /**
     * This is the caller's list, not a copy; the fragment refills it in place.
     */
    private List<ImageItem> items;
    private Context context;
    private SelectListener listener;
    /**
     * thumbHeight is the 160dp cell height in pixels; defaultWidth, the screen width, is used for
     * images with no known size.
     */
    private int thumbHeight = DensityUtil.dpToPx(160.0F);
    private int defaultWidth = DensityUtil.getScreenWidth();

    public ImageAdapter(Context context, List<ImageItem> items, SelectListener listener) {
        super();
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ImageViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_img, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    protected ImageItem getItem(int i) {
        return items.get(i);
    }

    @Override
    public void bindItemViewHolder(ImageViewHolder holder, int position) {
        holder.bindData(getItem(position),position);
    }

    @Override
    public int getDataCount() {
        return items.size();
    }

    class ImageViewHolder extends BaseViewHolder<ImageItem> {
        public ImageView image;
        public CheckBox checkBox;
        public ImageItem item;
        public ImageViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.img);
            checkBox = (CheckBox) itemView.findViewById(R.id.check_toSelector);
        }

        @Override
        public void bindData(ImageItem item, int pos) {
            int itemw = ImageAdapter.this.defaultWidth;
            int itemh = ImageAdapter.this.thumbHeight;
            // Multiplying before dividing keeps integer precision: a 4000x3000 image with a 480px
            // thumbHeight gets itemw = 4000*480/3000 = 640. When the size is unknown, the layout
            // params are left as they are and the load uses screen width by thumbHeight.
            if (item.width > 0 && item.height > 0) {
                itemw = (item.width * ImageAdapter.this.thumbHeight) / item.height;
                ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
                layoutParams.height = itemh;
                layoutParams.width = itemw;
            }
            // The image is reloaded only when the holder gets a different item object, so
            // notifyDataSetChanged on the same items just refreshes the checkbox.
            if(this.item!=item) {
                this.item=item;
                Glide.with(context).load(item.path)
                        .override(itemw, itemh)
                        .error(R.drawable.image_fail)
                        .into(image);
            }
            checkBox.setChecked(item.selected);
        }

        @Override
        protected void onItemClick(View v){
            // item.selected picks the callback. The new flag is the inverse of the checkbox, which
            // bindData set from item.selected.
            if(!item.selected){
                if(listener.onImageSelected(item.path)){
                    item.selected=!checkBox.isChecked();
                    checkBox.setChecked(item.selected);
                }
            }
            else {
                if(listener.onImageDeselected(item.path)){
                    item.selected=!checkBox.isChecked();
                    checkBox.setChecked(item.selected);
                }
            }
        }

        @Override
        protected boolean onItemLongClick() {
            // A long press is not consumed.
            return false;
        }
    }
}
