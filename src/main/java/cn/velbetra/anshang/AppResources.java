package cn.velbetra.anshang;

/**
 * Aliases of {@link R} under the names the code uses.
 */
public final class AppResources {
    public static final class Styleable {
        public static final int[] ChatShapeImageView = R.styleable.ChatShapeImageView;
        public static final int[] FilerHeadItem = R.styleable.FilerHeadItem;
        public static final int[] BarTextIco = R.styleable.BarTextIco;
        public static final int[] FitLayout = R.styleable.FitLayout;
    }
}
