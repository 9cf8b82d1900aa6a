package unnamed;

import android.widget.ImageView;

/**
 * The check mark of a row that can be picked: ticked or not.
 */
public class CheckIconUtil {

    public static void setChecked(ImageView view, boolean checked) {
        // Only the image changes; the view's checked or selected state is left as it is.
        view.setImageResource(checked ? R.drawable.family_member_check_on : R.drawable.family_member_check_off);
    }
}
