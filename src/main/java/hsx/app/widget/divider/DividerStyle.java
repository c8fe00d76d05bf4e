/*
 * Holds one divider's colour, thickness in pixels and its inset at each end. Instances come only
 * from Builder.build(), since the constructor is private. Builder fields left unset stay 0, so an
 * unset colour is fully transparent and an unset width reserves no space.
 */
package hsx.app.widget.divider;

import android.support.annotation.ColorInt;

public class DividerStyle {

    public int paddingStart;
    public int paddingEnd;

    /**
     * Used both as the bar's thickness and as the space DividerItemDecoration reserves for it.
     */
    public int width;

    @ColorInt
    public int color;

    private DividerStyle() {
    }

    public static class Builder {
        private int paddingStart;
        private int paddingEnd;
        private int width;

        @ColorInt
        private int color;

        public Builder() {
        }

        public DividerStyle.Builder setColor(@ColorInt int color) {
            this.color = color;
            return this;
        }

        public DividerStyle.Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        /**
         * For a horizontal bar these inset its left and right ends; for a vertical bar they inset
         * its top and bottom.
         */
        public DividerStyle.Builder setPadding(int paddingStart, int paddingEnd) {
            this.paddingStart = paddingStart;
            this.paddingEnd = paddingEnd;
            return this;
        }

        /**
         * Each call returns a new instance, so one Builder can make several styles.
         */
        public DividerStyle build() {
            DividerStyle dividerStyle = new DividerStyle();
            dividerStyle.width = this.width;
            dividerStyle.color = this.color;
            dividerStyle.paddingStart = this.paddingStart;
            dividerStyle.paddingEnd = this.paddingEnd;

            return dividerStyle;
        }
    }
}
