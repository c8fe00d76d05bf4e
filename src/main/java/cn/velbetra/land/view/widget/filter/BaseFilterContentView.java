/*
 * Hosts one fragment panel per filter tab inside a full-size dimmed overlay and slides the visible
 * panel in and out. setAdapter must run first: it takes the FragmentManager from the TabManager,
 * maps each tab position to its panel and adds each new panel, hidden, to the inner container.
 * showItem then shows one panel, hides the others and opens the overlay. hideCurrent, or a tap on
 * the overlay, closes it; when the close fade ends, the view becomes invisible and the current
 * panel is told it closed. The inner container's id is saved and restored with the view state.
 */
package cn.velbetra.land.view.widget.filter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import utils.IdGenerator;
import cn.velbetra.land.event.Preconditions;
import cn.velbetra.land.view.widget.filter.tab.TabManager;

public class BaseFilterContentView extends FrameLayout implements View.OnClickListener {
    /**
     * Open and close durations in milliseconds; opening runs longer than closing.
     */
    private static final int OPEN_DURATION = 500;
    private static final int CLOSE_DURATION = 230;
    /**
     * Guards open and close so that a repeated call doesn't restart an animation that already
     * matches the current state.
     */
    private boolean opened = false;
    /**
     * Panels keyed by tab position, 0 to tab count minus 1, filled by setAdapter; showItem relies
     * on those keys being contiguous when it walks them by index.
     */
    private SparseArray<FilterPanel> itemPanels;
    /**
     * Panel last passed to showItem; hideCurrent and the close fade's end callback call it, so
     * both expect showItem to have run at least once.
     */
    private FilterPanel currentItem;
    private FragmentManager fragmentManager;
    private TabManager adapter;
    private String tag;

    private AnimationSet openAnimation;
    private AnimationSet openBgAnimation;
    private AnimationSet closeAnimation;
    private AnimationSet closeBgAnimation;

    /**
     * Wrap-content child, at the top of the overlay, that the panels are added into; the rest of
     * the overlay shows only the dim background.
     */
    private FrameLayout contentContainer;

    public BaseFilterContentView(Context context) {
        super(context);
        itemPanels = new SparseArray<>();
        initView();
    }

    public BaseFilterContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemPanels = new SparseArray<>();
        initView();
    }

    public BaseFilterContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemPanels = new SparseArray<>();
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BaseFilterContentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        itemPanels = new SparseArray<>();
        initView();
    }

    private void initView() {
        setBackgroundColor(Color.parseColor("#60000000"));
        contentContainer = new FrameLayout(getContext());
        addView(contentContainer);
        contentContainer.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        contentContainer.getLayoutParams().width = LayoutParams.MATCH_PARENT;
        // The container needs an id because fragment transactions add panels by container id;
        // onRestoreInstanceState may later replace this generated id with the saved one.
        contentContainer.setId(IdGenerator.next());
        // Taps on the overlay itself reach onClick, which resets through the adapter's callback
        // and closes the open panel.
        setOnClickListener(this);
    }

    public String getContentViewTag() {
        return tag;
    }

    public void setContentTag(String tag) {
        this.tag = tag;
    }

    public boolean isItemShown(int position) {
        // A position counts as shown only if a panel exists there and reports content; FilterBar
        // ignores a tab tap when this is false.
        return itemPanels.get(position) != null && itemPanels.get(position).hasContent();
    }

    public void showItem(int position) {
        // In one transaction the chosen panel is shown if hidden, and every other visible panel is
        // hidden and gets onHidden. onShown fires right after commit, and open runs last, so
        // switching tabs while the overlay is open only swaps panels and doesn't replay the slide.
        this.currentItem = itemPanels.get(position);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (currentItem.isHidden()) {
            transaction.show(currentItem);
        }
        for (int i = 0; i < itemPanels.size(); i++) {
            if (i != position) {
                FilterPanel panel = itemPanels.get(i);
                if (!panel.isHidden()) {
                    transaction.hide(panel);
                    panel.onHidden();
                }
            }
        }
        transaction.commit();
        currentItem.onShown();
        open();
    }

    private void open() {
        if (!opened) {
            opened = true;
            // The container slides down from one overlay height above its place while the overlay
            // fades in; the fade's start listener makes the view visible.
            contentContainer.clearAnimation();
            contentContainer.startAnimation(getOpenAnimation());
            this.clearAnimation();
            this.startAnimation(getOpenBGAlphaAnim());
        }

    }

    /**
     * Closes the overlay, then tells the current panel it is hidden; onClosed follows later, when
     * the close fade ends.
     */
    public void hideCurrent() {
        close();
        currentItem.onHidden();
    }

    private void close() {
        if (opened) {
            opened = false;
            contentContainer.clearAnimation();
            contentContainer.startAnimation(getCloseAnimation());
            this.clearAnimation();
            this.startAnimation(getCloseBGAlphaAnim());
        }

    }

    public TabManager getAdapter() {
        return adapter;
    }

    public void setAdapter(TabManager adapter) {
        // Panels that already carry a fragment tag are only recorded in the map. New panels are
        // added under makeTag's tag and hidden in the same transaction, so nothing shows until
        // showItem. setContentTag should be called before this so the tags include it.
        Preconditions.checkNotNull(adapter);
        this.fragmentManager = adapter.getFragmentManager();
        this.adapter = adapter;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < this.adapter.getTabCount(); i++) {
            FilterPanel panel = this.adapter.obtainFragment(i);
            itemPanels.put(i, panel);
            // With content tag "area" and i = 2, the tag is "android:filter:area:2"; if
            // setContentTag was never called, the tag part reads "null".
            String fragmentTag = makeTag(getContentViewTag(), i);
            if (panel.getTag() == null) {
                transaction.add(contentContainer.getId(), panel, fragmentTag).hide(panel);
            }
        }
        transaction.commit();
    }

    /**
     * Built once and cached: the slide distance is the overlay height read at the first open, and
     * every later open reuses that set.
     */
    private Animation getOpenAnimation() {
        if (openAnimation == null) {
            openAnimation = new AnimationSet(true);
            TranslateAnimation animation = new TranslateAnimation(0, 0, -getHeight(), 0);
            openAnimation.addAnimation(animation);
            openAnimation.setDuration(OPEN_DURATION);
            openAnimation.setInterpolator(new DecelerateInterpolator(2.8f));
        }
        return openAnimation;
    }

    private Animation getOpenBGAlphaAnim() {
        if (openBgAnimation == null) {
            openBgAnimation = new AnimationSet(true);
            AlphaAnimation animation = new AlphaAnimation(0, 1);
            openBgAnimation.addAnimation(animation);
            openBgAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Making the view visible at the start of the fade undoes the INVISIBLE set
                    // when the last close finished.
                    setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            openBgAnimation.setDuration(OPEN_DURATION);
            openBgAnimation.setInterpolator(new DecelerateInterpolator(3f));

        }
        return openBgAnimation;
    }

    private Animation getCloseAnimation() {
        if (closeAnimation == null) {
            closeAnimation = new AnimationSet(true);
            // Mirrors the open slide, moving the container up by the height read at first use,
            // over the shorter close duration.
            TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -getHeight());
            closeAnimation.addAnimation(animation);
            closeAnimation.setDuration(CLOSE_DURATION);
        }
        return closeAnimation;
    }

    private Animation getCloseBGAlphaAnim() {
        if (closeBgAnimation == null) {
            closeBgAnimation = new AnimationSet(true);
            AlphaAnimation animation = new AlphaAnimation(1, 0);
            closeBgAnimation.addAnimation(animation);
            closeBgAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hiding only after the fade ends keeps the overlay drawn while it fades out;
                    // onClosed is the panel's last hook in a close, after onHidden.
                    setVisibility(View.INVISIBLE);
                    currentItem.onClosed();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            closeBgAnimation.setDuration(CLOSE_DURATION);
            closeBgAnimation.setInterpolator(new AccelerateInterpolator(2f));
        }
        return closeBgAnimation;
    }

    @Override
    public void onClick(View v) {
        // Calls reset on the adapter's callback before hiding the current panel, so setAdapter
        // must have run before any tap.
        adapter.getCallback().reset();
        hideCurrent();
    }

    public boolean isOpened() {
        return opened;
    }

    public static String makeTag(String tag, long position) {
        return "android:filter:" + tag + ":" + position;
    }


    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // The container id is stored under the content tag itself, so views with different tags
        // keep separate entries.
        bundle.putInt(getContentViewTag(), contentContainer.getId());
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.bundle = bundle;
        Log.i(getContentViewTag(), "保存状态" + savedState.bundle.toString());
        return savedState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        if (savedState.bundle != null) {
            Log.i(getContentViewTag(), "恢复状态" + savedState.bundle.toString());
            int id = savedState.bundle.getInt(getContentViewTag(), 0);
            // Zero means nothing was stored, so the generated id stays; a saved id is put back so
            // that fragments restored by container id find this container.
            if (id > 0) {
                contentContainer.setId(id);
            }
        }
    }

    public static class SavedState extends BaseSavedState {
        public Bundle bundle;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // The bundle is written after the parent state and read back in the same order by the
            // Parcel constructor.
            super.writeToParcel(out, flags);
            out.writeBundle(bundle);
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        private SavedState(Parcel in) {
            super(in);
            bundle = in.readBundle();
        }
    }

}
