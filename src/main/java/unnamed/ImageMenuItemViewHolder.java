/*
 * Binds a menu row that adds an image to the title and red dot filled in by the parent holder. The
 * constructor finds the image view and tints the right-hand arrow with the theme's primary color.
 * bind lets the parent fill the text, then picks one image source in order: an http or https URL,
 * then a drawable resource, else none.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;

public class ImageMenuItemViewHolder extends MenuItemViewHolder {

    private Context context;
    private SimpleDraweeView imageView;

    public ImageMenuItemViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        imageView = (SimpleDraweeView) itemView.findViewById(R.id.iv_menu_list_item_image);

        TextView rightView = (TextView) itemView.findViewById(R.id.iv_more);
        ViewUtils.setCompoundDrawablesWithTint(rightView,
                new Drawable[]{null, null, ContextCompat.getDrawable(itemView.getContext(), R.drawable.baselist_text_more), null},
                ColorStateList.valueOf(ThemeManager.INSTANCE.getThemeConfig().getPrimaryColor()));

    }

    @Override
    public void bind(MenuItemBean item) {
        super.bind(item);
        // Only image beans touch the image view; other beans get just the parent's title and red
        // dot.
        if (item instanceof ImageMenuItemBean){
            boolean isSet = false;
            final ImageMenuItemBean imageMenuItemBean = (ImageMenuItemBean) item;
            if (!TextUtils.isEmpty(imageMenuItemBean.getImageUrl())
                    && (imageMenuItemBean.getImageUrl().startsWith("https://") || imageMenuItemBean.getImageUrl().startsWith("http://"))) {
                imageView.setImageURI(Uri.parse(imageMenuItemBean.getImageUrl()));
                isSet = true;
            }

            // A resource id of 0 means there is none. With neither a URL nor a resource, the
            // image is cleared, so a recycled row drops the icon of its earlier item.
            if (!isSet && imageMenuItemBean.getImageRes() != 0) {
                imageView.setActualImageResource(imageMenuItemBean.getImageRes());
            } else if (!isSet) {
                imageView.setImageURI((Uri) null);
            }

            // SRC_IN keeps each pixel's alpha but replaces its color, so network images and
            // resources alike render in this one color.
            imageView.setColorFilter(ContextCompat.getColor(context, R.color.themed_tab_indicator_color), PorterDuff.Mode.SRC_IN);

        }


    }
}
