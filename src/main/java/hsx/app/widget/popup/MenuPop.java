/*
 * Shows MenuItem rows in a drop-down popup and dims the host activity's window while the popup is
 * open. The constructor inflates the layout and binds the RecyclerView. It gives the list an
 * adapter whose rows are ItemText holders tied to this popup, and builds two animators that write
 * the activity window's alpha. showAsDropDown fades the window from 1 to 0.6. Every dismissal,
 * whatever its cause, runs the fade back to 1 from the dismiss listener.
 */
package hsx.app.widget.popup;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import hsx.app.R2;
import hsx.app.widget.divider.DividerItemDecoration;

import java.util.List;

import kale.adapter.item.AdapterItem;
import kale.adapter.CommonRcvAdapter;

/**
 * Popup menu listing MenuItem entries. While it is open, the host activity's window is dimmed.
 */
public class MenuPop extends PopupWindow {

    /**
     * Window alpha at full dim: 1 is fully opaque, so the activity fades to 60 percent.
     */
    private static final float DIM_ALPHA = 0.6f;

    @BindView(R2.id.o_recyclerView)
    RecyclerView recyclerView;

    private List<MenuItem> items;

    private View contentView;
    private Activity activity;
    private ValueAnimator showAnimator;
    private ValueAnimator dismissAnimator;

    public MenuPop(Activity activity, List<MenuItem> items) {
        super(activity);
        this.activity = activity;
        this.items = items;

        initViews();
    }

    private void initViews() {
        contentView = LayoutInflater.from(activity)
                .inflate(R2.layout.o_layout_popup_menu, null, false);
        // Binding must come before recyclerView is used below, because the field stays null until
        // then.
        ButterKnife.bind(this, contentView);
        setContentView(contentView);

        // -2 = wrap content
        setWidth(-2);
        setHeight(-2);

        recyclerView.setAdapter(new MenuAdapter(items));
        recyclerView.addItemDecoration(new DividerItemDecoration(
                ContextCompat.getColor(activity, R2.color.o_color_ddd),
                1));

        // Outside-touch dismissal depends on a background being set, and a fully transparent
        // colour adds no visible backdrop.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        // Focus lets the popup take key events such as back, which dismisses it.
        setFocusable(true);

        // Each update copies the animated value into the activity window's attributes. No duration
        // is set, so the animator's default duration applies.
        showAnimator = new ValueAnimator();
        showAnimator.setFloatValues(1, DIM_ALPHA);
        showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                WindowManager.LayoutParams attributes = MenuPop.this.activity.getWindow().getAttributes();
                attributes.alpha = alpha;
                MenuPop.this.activity.getWindow().setAttributes(attributes);
            }
        });
        dismissAnimator = new ValueAnimator();
        dismissAnimator.setFloatValues(DIM_ALPHA, 1);
        dismissAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                WindowManager.LayoutParams attributes = MenuPop.this.activity.getWindow().getAttributes();
                attributes.alpha = alpha;
                MenuPop.this.activity.getWindow().setAttributes(attributes);
            }
        });
        // Starting the fade-out here covers every dismiss path, not only an explicit dismiss()
        // call.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                dismissAnimator.start();
            }
        });
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Only this overload starts the dim; other show methods display the popup with the window
        // left at full alpha.
        super.showAsDropDown(anchor);
        showAnimator.start();
    }

    private class MenuAdapter extends CommonRcvAdapter<MenuItem> {

        MenuAdapter(@Nullable List<MenuItem> datas) {
            super(datas);
        }

        @NonNull
        @Override
        public AdapterItem createItem(Object type) {
            // Every row type gets an ItemText holding this popup, so each listener receives the
            // popup that contains it.
            return new ItemText(MenuPop.this);
        }
    }
}
