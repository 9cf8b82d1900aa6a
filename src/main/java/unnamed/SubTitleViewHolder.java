/*
 * Binds a row with a title and a subtitle; the arrow drawable sits on the right of the subtitle
 * view itself and is tinted with the theme's primary color when the holder is built.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class SubTitleViewHolder extends BaseViewHolder<SubTitleItemBean> {

    private TextView titleView;
    private TextView subTitleView;

    public SubTitleViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.menu_list_title);
        subTitleView = (TextView) itemView.findViewById(R.id.menu_list_sub_title);
        ViewUtils.setCompoundDrawablesWithTint(subTitleView,
                new Drawable[]{null, null, ContextCompat.getDrawable(itemView.getContext(), R.drawable.baselist_text_more), null},
                ColorStateList.valueOf(ThemeManager.INSTANCE.getThemeConfig().getPrimaryColor()));

    }

    @Override
    public void bind(SubTitleItemBean item) {
        super.bind(item);
        titleView.setText(item.getTitle());
        // isEmpty is true for null as well as "", so a bean without a subtitle resets the text and
        // a recycled row does not keep the previous subtitle.
        if (TextUtils.isEmpty(item.getSubTitle())) {
            subTitleView.setText("");
        } else {
            subTitleView.setText(item.getSubTitle());
        }
    }

    public TextView getSubTitleView() {
        return subTitleView;
    }
}
