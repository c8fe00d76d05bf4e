/*
 * This is one page of the emoji pager, a grid of 21 cells. The first 20 cells show EmojiRegistry
 * resources starting at pageIndex*20, and the last cell is a delete key. The adapter encodes each
 * cell in its item ID: the registry index for an emoji, -1 for delete, and -2 for a blank slot
 * past the end. The click handlers use that code to send an emoji code or the delete sentinel to
 * the ChatEditBottomLayoutFragment found under R.id.o_below. The cell height is static and shared
 * across pages. It starts at 65dp and becomes panelHeight/4 once a keyboard height is known.
 */
package hsx.app.fragment.emoji;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import cn.velbetra.api.emoji.EmojiRegistry;
import cn.velbetra.api.util.DisplayUtils;

import hsx.app.R;
import hsx.app.fragment.BaseFragment;

public class EmojiPageFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    /**
     * Static, so all pages share it; it is 0 until the first page attaches.
     */
    private static int itemHeight;

    public static final String ARG_PAGE_NUM = "EmojiPageNum";
    public static final String ARG_EMOJI_RES = "emojiRes";

    private Context context3;
    private GridView gridView;
    private EmojiGridAdapter adapter;
    /**
     * Read from ARG_PAGE_NUM and stays 0 when the argument is absent, so the page then shows the
     * first 20 emoji.
     */
    private int pageIndex;

    private ChatEditBottomLayoutFragment inputFragment;

    @SuppressWarnings("WeakerAccess")
    private ChatBarCallback listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context3 = context;
        if (itemHeight == 0) {
            // Computed only once, on the first attach.
            itemHeight = DisplayUtils.dpToPx(context3, 65.0F);
        }
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(ARG_PAGE_NUM)) {
            pageIndex = bundle.getInt(ARG_PAGE_NUM);
        }
        listener = (ChatBarCallback) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.o_emoji_chat_emoji_gridview, container,
                false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gridView = (GridView) view.findViewById(R.id.o_gridView);
        adapter = new EmojiGridAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        gridView.setOnItemLongClickListener(this);
        // Looks up the input bar in this page's FragmentManager, using the container ID
        // R.id.o_below.
        inputFragment = (ChatEditBottomLayoutFragment) getFragmentManager().findFragmentById(R.id.o_below);
    }

    /**
     * 一个表情页展示20个表情，+1为表情删除键
     */
    class EmojiGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 20 emoji slots plus 1 delete cell.
            return 21;
        }

        @Override
        public Object getItem(int i) {
            //表情删除键
            if (i >= 20) {
                // 0 marks the delete cell; getView treats 0 as delete, a positive value as a
                // resource ID, and a negative value as blank.
                return 0;
            }
            // For example, with pageIndex 2 and i 5 the index is 45; if the registry has only 42
            // resource IDs, the cell is blank (-1).
            if (pageIndex * 20 + i < EmojiRegistry.getInstance().getResIds().size()) {
                return EmojiRegistry.getInstance().getResIds().get(pageIndex * 20 + i);
            } else {
                return -1;
            }
        }

        @Override
        public long getItemId(int i) {
            // The IDs differ from getItem's codes: delete is -1 here and a blank slot is -2, and
            // the click handlers rely on these values.
            if (i >= 20) {
                return -1;
            }
            if (pageIndex * 20 + i < EmojiRegistry.getInstance().getResIds().size()) {
                return pageIndex * 20 + i;
            } else {
                return -2;
            }
        }

        @SuppressLint("NewApi")
        @SuppressWarnings("deprecation")
        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            EmojiViewHolder holder = null;
            if (convertView == null) {
                holder = new EmojiViewHolder();
                convertView = LayoutInflater.from(context3).inflate(R.layout.o_item_emoji, parent, false);
                holder.imageView = (ImageView) convertView.findViewById(R.id.o_emojiImg);
                // Once a keyboard height exists, new cells take a quarter of it; a panelHeight of
                // 800 gives 200px.
                if (ChatEditBottomLayoutFragment.panelHeight != 0) {
                    itemHeight = ChatEditBottomLayoutFragment.panelHeight / 4;
                    holder.imageView.getLayoutParams().height = itemHeight;
                }
                convertView.setTag(holder);
            } else {
                holder = (EmojiViewHolder) convertView.getTag();
            }
            int item = (int) getItem(pos);

            // A recycled cell may still have the old height after itemHeight changes, so its
            // height is set again on every bind.
            if (holder.imageView.getLayoutParams().height != itemHeight) {
                holder.imageView.getLayoutParams().height = itemHeight;
            }

            if (item > 0) {
                convertView.setBackgroundResource(R.drawable.o_bg_emoji);
                holder.imageView.setImageResource((int) getItem(pos));
                // This relies on getCodes() being index-aligned with getResIds(), so that the code
                // matches the image.
                holder.imageView.setContentDescription(EmojiRegistry.getInstance().getCodes()
                        .get((int) getItemId(pos)));
            } else if (item == 0) {
                // setBackground exists from API 16, so older devices use the deprecated
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT > 15) {
                    convertView.setBackground(null);
                } else {
                    convertView.setBackgroundDrawable(null);
                }
                holder.imageView.setImageDrawable(getResources().getDrawable(R.drawable.o_emoji_delete));
                holder.imageView.setContentDescription(null);
            } else {
                if (Build.VERSION.SDK_INT > 15) {
                    convertView.setBackground(null);
                } else {
                    convertView.setBackgroundDrawable(null);
                }
                // Blank slots are cleared so that a recycled cell does not keep a previous emoji.
                holder.imageView.setImageDrawable(null);
                holder.imageView.setContentDescription(null);
            }

            return convertView;
        }

    }

    class EmojiViewHolder {
        public ImageView imageView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ID -2 (a blank slot) matches neither branch and is ignored.
        if ((int) id > -1) {
            inputFragment.insertEmoji(EmojiRegistry.getInstance().getCodes().get((int) id));
        } else if ((int) id == -1) {
            inputFragment.insertEmoji("[@#$%^]");
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if ((int) id > -1) {
            inputFragment.onEmojiLongPress(EmojiRegistry.getInstance().getCodes().get((int) id),
                    view);
        } else if ((int) id == -1) {
            inputFragment.onEmojiLongPress("[@#$%^]", view);
        }
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    /**
     * 根据面板高度更新表情项高度
     *
     * @param panelHeight 面板高度
     */
    public void updateItemHeight(final int panelHeight) {
        // For example, a panelHeight of 800 gives 200. When the height is unchanged nothing
        // happens, and because itemHeight is static, a change made here is seen by every page.
        int newHeight = panelHeight / 4;
        if (itemHeight != newHeight) {
            itemHeight = newHeight;
            post2(new Runnable() {
                @Override
                public void run() {
                    // The runnable can run after the view is gone, so it checks first and returns
                    // if there is nothing to refresh.
                    if (gridView == null || adapter == null) {
                        return;
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }
}
