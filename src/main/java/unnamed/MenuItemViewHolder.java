/*
 * Base holder for plain menu rows: the constructor finds the title, red dot and arrow views and
 * tints the arrow with the theme's primary color, read once when the holder is built, and bind
 * copies the title and red-dot flag from the bean.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class MenuItemViewHolder extends BaseViewHolder<MenuItemBean> {
    private final TextView titleView;
    private final View container;
    private ImageView redDotView;

    public MenuItemViewHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.fl_item);
        titleView = (TextView) itemView.findViewById(R.id.menu_list_title);
        redDotView = (ImageView) itemView.findViewById(R.id.iv_red_dot);
        TextView rightView = (TextView) itemView.findViewById(R.id.iv_more);
        ViewUtils.setCompoundDrawablesWithTint(rightView,
                new Drawable[]{null, null, ContextCompat.getDrawable(itemView.getContext(), R.drawable.baselist_text_more), null},
               ColorStateList.valueOf(ThemeManager.INSTANCE.getThemeConfig().getPrimaryColor()));
    }

    @Override
    public void bind(MenuItemBean item) {
        super.bind(item);
        titleView.setText(item.getTitle());
        // GONE rather than INVISIBLE, so a hidden dot takes no room in the row.
        redDotView.setVisibility(item.isShowRedDot() ? View.VISIBLE : View.GONE);
    }

}
