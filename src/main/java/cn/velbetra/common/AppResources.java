package cn.velbetra.common;

import cn.velbetra.anshang.R;

/**
 * Aliases of {@link R} under the names the code uses.
 */
public final class AppResources {
    public static final class AnimatorIds {
        public static final int scale_with_alpha = R.animator.scale_with_alpha;
    }

    public static final class DrawableIds {
        public static final int white_radius = R.drawable.white_radius;
    }

    public static final class StyleableIds {
        public static final int[] CircleIndicator = R.styleable.CircleIndicator;
        public static final int CircleIndicator_ci_width = R.styleable.CircleIndicator_ci_width;
        public static final int CircleIndicator_ci_height = R.styleable.CircleIndicator_ci_height;
        public static final int CircleIndicator_ci_margin = R.styleable.CircleIndicator_ci_margin;
        public static final int CircleIndicator_ci_animator = R.styleable.CircleIndicator_ci_animator;
        public static final int CircleIndicator_ci_animator_reverse = R.styleable.CircleIndicator_ci_animator_reverse;
        public static final int CircleIndicator_ci_drawable = R.styleable.CircleIndicator_ci_drawable;
        public static final int CircleIndicator_ci_drawable_unselected = R.styleable.CircleIndicator_ci_drawable_unselected;
        public static final int[] CircleImageView = R.styleable.CircleImageView;
        public static final int CircleImageView_border_width = R.styleable.CircleImageView_border_width;
        public static final int CircleImageView_border_color = R.styleable.CircleImageView_border_color;
        public static final int CircleImageView_border_overlay = R.styleable.CircleImageView_border_overlay;
    }
}
