/*
 * Shows one page of the emoji panel as a 21-cell grid. Cells 0 to 19 map to registry index
 * pageIndex * 20 + position, and the last cell is a delete button. The page number is read from
 * the arguments in onAttach. Taps and long presses turn the adapter's item id back into an emoji
 * key, or into DELETE_KEY, and pass it to the edit fragment found under R.id.below. Cell height is
 * a static shared by every page: 65dp at first, then a quarter of the panel height, taken from
 * ChatEditBottomLayoutFragment.panelHeight or given through setItemHeight.
 */
package cn.velbetra.anshang.chat.bottom.emoji;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.page.LazyFragment;
import cn.velbetra.anshang.chat.bottom.ChatBottomListener;
import cn.velbetra.anshang.chat.bottom.ChatEditBottomLayoutFragment;
import cn.velbetra.land.event.DensityUtil;
import com.orhanobut.logger.Logger;

public class EmojiPageFragment extends LazyFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    public static final String RES_KEY = "emojiRes";
    public static final String PAGE_NUM_KEY = "EmojiPageNum";
    private GridView gridView;
    /**
     * Static, so every page reads and writes the same cell height; it stays 0 until the first
     * onAttach.
     */
    private static int itemHeight;
    private ChatBottomListener listener;
    private Context context2;
    private int pageIndex;
    private EmojiGridAdapter gridAdapter;

    private ChatEditBottomLayoutFragment editFragment;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context2 = context;
        // Because the field is static, the 65dp default is computed only once per process and
        // never overwrites a height already set from the panel.
        if (itemHeight == 0) {
            itemHeight = DensityUtil.dpToPx(context2, 65f);
        }
        Bundle args = getArguments();
        // Without the argument, pageIndex stays 0 and the page shows the first 20 emoji.
        if (args != null && args.containsKey(EmojiPageFragment.PAGE_NUM_KEY)) {
            pageIndex = args.getInt(EmojiPageFragment.PAGE_NUM_KEY);
        }
        // If the host activity does not implement ChatBottomListener, the cast fails, the error is
        // only logged and listener stays null.
        try {
            listener = (ChatBottomListener) context;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("请继承ChatBottomListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chat_emoji_gridview_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gridView = (GridView) view.findViewById(R.id.gridView);
        gridAdapter = new EmojiGridAdapter();
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(this);
        gridView.setOnItemLongClickListener(this);
        // editFragment is looked up in the same fragment manager by container id, and the click
        // handlers below call it without a null check.
        editFragment = (ChatEditBottomLayoutFragment) getFragmentManager().findFragmentById(R.id.below);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Item ids: 0 or above is a registry index, -1 is the delete cell, -2 is an empty cell
        // past the last emoji, which matches neither branch and does nothing.
        if ((int) id > -1) {
            editFragment.insertEmoji(EmojiRegistry.getInstance().getKeys().get((int) id));
        } else if ((int) id == -1) {
            editFragment.insertEmoji(EmojiRegistry.DELETE_KEY);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true consumes the long press, so onItemClick does not also fire for it.
        if ((int) id > -1) {
            editFragment.showEmojiPreview(EmojiRegistry.getInstance().getKeys().get((int) id), view);
        } else if ((int) id == -1) {
            editFragment.showEmojiPreview(EmojiRegistry.DELETE_KEY, view);
        }
        return true;
    }

    class EmojiGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // 20 emoji cells plus the delete cell.
            return 21;
        }

        @Override
        public Object getItem(int position) {
            // getItem returns 0 for the delete cell, a drawable id for a filled cell, or -1 for an
            // empty one. With 95 emoji, for example, page 4 positions 15 to 19 would give -1.
            if (position >= 20) {
                return 0;
            } else {
                return (pageIndex * 20 + position < EmojiRegistry.getInstance().getResIds().size() ? EmojiRegistry.getInstance().getResIds().get(pageIndex * 20 +
                        position) : -1);
            }
        }

        @Override
        public long getItemId(int position) {
            if (position >= 20) {
                return -1;
            } else {
                // Past the registry's end the id is -2, which the click handlers ignore.
                return (pageIndex * 20 + position < EmojiRegistry.getInstance().getResIds().size() ? pageIndex * 20 + position : -2);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView;
            EmojiViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new EmojiViewHolder();
                itemView = LayoutInflater.from(context2).inflate(R.layout.item_emoji_layout, null);
                viewHolder.emojiImage = (ImageView) itemView.findViewById(R.id.emojiImg);
                // When the panel height is known, a new cell is sized to a quarter of it, and this
                // also updates the shared static height.
                if (ChatEditBottomLayoutFragment.panelHeight != 0) {
                    itemHeight = ChatEditBottomLayoutFragment.panelHeight / 4;
                    viewHolder.emojiImage.getLayoutParams().height = itemHeight;
                }
                itemView.setTag(viewHolder);
            } else {
                itemView = convertView;
                viewHolder = (EmojiViewHolder) itemView.getTag();
            }
            // getView picks one of three cases by resId: above 0 is an emoji, 0 is the delete
            // cell, below 0 is an empty cell.
            int resId = (int) getItem(position);
            // Recycled views may still carry an older height after setItemHeight changed it.
            if (viewHolder.emojiImage.getLayoutParams().height != itemHeight) {
                viewHolder.emojiImage.getLayoutParams().height = itemHeight;
            }
            if (resId > 0) {
                itemView.setBackgroundResource(R.drawable.bg_emoji);
                viewHolder.emojiImage.setImageResource((Integer) getItem(position));
                // The emoji key, such as "[汗]", becomes the cell's content description. The
                // registry index comes from getItemId.
                viewHolder.emojiImage.setContentDescription(EmojiRegistry.getInstance().getKeys().get((int) getItemId(position)));
            } else if (resId == 0) {
                // View.setBackground exists only from API 16, so older devices use the deprecated
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT > 15) {
                    itemView.setBackground(null);
                } else {
                    itemView.setBackgroundDrawable(null);
                }
                viewHolder.emojiImage.setImageDrawable(getResources().getDrawable(R.drawable.emoji_delete));
                viewHolder.emojiImage.setContentDescription(null);
            } else {
                if (Build.VERSION.SDK_INT > 15) {
                    itemView.setBackground(null);
                } else {
                    itemView.setBackgroundDrawable(null);
                }
                viewHolder.emojiImage.setImageDrawable(null);
                viewHolder.emojiImage.setContentDescription(null);
            }
            return itemView;
        }
    }

    class EmojiViewHolder {
        public ImageView emojiImage;

    }

    /**
     * Stores a quarter of the given height, e.g. 800 becomes 200. A grid refresh is queued through
     * the inherited post only when the value changes, and the refresh is skipped if the grid or
     * adapter has not been created yet.
     */
    public void setItemHeight(int height) {
        int newHeight = height / 4;
        if (itemHeight != newHeight) {
            itemHeight = newHeight;
            post(new Runnable() {
                @Override
                public void run() {
                    if (gridView != null && gridAdapter != null) {
                        gridAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

}
