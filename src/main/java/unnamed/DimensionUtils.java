package unnamed;

import android.content.Context;

/**
 * Screen and size helpers.
 */
public final class DimensionUtils {

    private DimensionUtils() {
    }

    /** The screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Density-independent pixels to pixels, rounded. */
    public static int dp2px(Context context, float dp) {
        // Math.round rounds halves up: 1 dp at density 1.5 is 2 px, 16 dp at 2.75 is 44 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
