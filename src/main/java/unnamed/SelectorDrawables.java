package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import androidx.core.content.ContextCompat;

/**
 * Builds state-list drawables whose first matching state wins, so state order matters.
 */
public class SelectorDrawables {

    /**
     * Generate Drawable with normally and selected states
     *
     * @param context context used to load the drawables
     * @param normalRes drawable resource for the normal state
     * @param selectedRes drawable resource for the selected state
     */
    public static StateListDrawable createSelectorDrawable(Context context, int normalRes, int selectedRes) {
        StateListDrawable drawable = new StateListDrawable();
        Drawable selected = ContextCompat.getDrawable(context, selectedRes);
        // The selected state must be added before the empty catch-all set, or the catch-all would
        // match first and the selected image would never show.
        drawable.addState(new int[]{android.R.attr.state_selected}, selected);

        Drawable normal = ContextCompat.getDrawable(context, normalRes);
        // An empty state set matches any state, so this is the fallback image.
        drawable.addState(new int[]{}, normal);
        return drawable;
    }
}
