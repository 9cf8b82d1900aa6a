/*
 * Inflates the layout once in the constructor and keeps its icon and title views. Each ITabItemUi
 * setter then writes straight to one of those views.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.api.tab.bar.ITabItemUi;

/**
 * A tab item inflated from getLayoutId(), which has the icon and the title.
 */
public class BaseTabItemUi implements ITabItemUi {
    private final View contentView;
    private final ImageView iconView;
    private final TextView titleView;

    public BaseTabItemUi(Context context) {
        // getLayoutId runs inside this constructor, so a subclass override runs before that
        // subclass's fields are set. The layout it returns must hold tab_item_icon and
        // tab_item_title.
        contentView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        iconView = (ImageView) contentView.findViewById(R.id.tab_item_icon);
        titleView = (TextView) contentView.findViewById(R.id.tab_item_title);
    }

    /**
     * Override this to use another layout with the same two view ids.
     */
    protected int getLayoutId() {
        return R.layout.ty_tab_item_text;
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    @Override
    public void setTitleColor(ColorStateList colors) {
        titleView.setTextColor(colors);
    }

    @Override
    public void setIconDrawable(Drawable drawable) {
        iconView.setImageDrawable(drawable);
    }
}
