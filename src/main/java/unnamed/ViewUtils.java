package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

/**
 * Small view helpers; a null view is ignored.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static void setClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public static void visible(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void gone(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /** Sets the left, top, right and bottom drawables (null for none) and tints them all. */
    public static void setCompoundDrawablesWithTint(TextView view, Drawable[] drawables, ColorStateList tint) {
        // Needs at least four entries, in left, top, right, bottom order; fewer entries throw.
        // Unlike the helpers above, a null view is not ignored and throws.
        view.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
        // One tint list covers all four slots.
        TextViewCompat.setCompoundDrawableTintList(view, tint);
    }
}
