/*
 * Draws each HomeItemUIBean row of the home list as a grid card with an icon, a name and a group
 * badge, and sends card taps to the presenter. isForViewType claims a position whose item is a
 * HomeItemUIBean. onCreateViewHolder inflates the card and attaches the click and long-click
 * listeners once per holder. onBindViewHolder hands the bean to the holder's bindCategory, which
 * stores it as the card's tag. The click listener reads the bean back from that tag, so a card
 * must be bound before a tap can be handled.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;

import java.util.List;

/**
 * Grid cell for a category or group; a tap opens the group or the category's device list.
 */
public class CategoryGridAdapter extends HomeItemDelegate {
    /**
     * One listener instance serves every card; cards are told apart only by the tag bound on each,
     * not by any captured position.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewTrackerAgent.onClick(v);
            // Reads the bean that bindTag stored on the card; the cast holds only for views whose
            // tag is a HomeItemUIBean.
            HomeItemUIBean uiBean = (HomeItemUIBean) v.getTag();
            if (v.getId() == R.id.cv_multi_item) {
                // If no presenter has been set yet, the tap is tracked but nothing opens.
                if (presenter != null) {
                    // Groups open as a device item; other beans open the device list of their
                    // category, by its name and id.
                    if (uiBean.isGroup()) {
                        presenter.onItemClick(uiBean);
                    } else {
                        presenter.openDeviceCategory(uiBean.getCategory(), uiBean.getKaCategoryName(), uiBean.getKaCategoryId());
                    }
                }
            }
        }
    };

    @Override
    protected boolean isForViewType(List<IHomeUIItem> items, int position) {
        return isCategoryItem(items, position);
    }

    protected boolean isCategoryItem(List<IHomeUIItem> items, int position) {

        return items.get(position) instanceof HomeItemUIBean;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.ka_homepage_category_item, parent, false);
        CategoryGridViewHolder holder = new CategoryGridViewHolder(view);
        // Listeners go on at creation rather than on bind, so a recycled holder is not given them
        // again; longClickListener is inherited, not declared here.
        ViewUtils.setClickListener(holder.cvItem, clickListener);
        holder.cvItem.setOnLongClickListener(longClickListener);
        return holder;
    }

    @Override
    protected void onBindViewHolder(List<IHomeUIItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        bindCategoryItem(items, position, holder, payloads);
    }

    protected void bindCategoryItem(List<IHomeUIItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {

        // Both casts depend on this delegate having created the holder and on isForViewType having
        // accepted the item at this position.
        final CategoryGridViewHolder vh = (CategoryGridViewHolder) holder;
        final HomeItemUIBean uiBean = (HomeItemUIBean) items.get(position);
        vh.bindCategory(uiBean);
    }

    public CategoryGridAdapter(LayoutInflater inflater, Context context) {
        super(inflater, context);

    }

    /**
     * Holds the views of one category card; the name's maximum width comes from two sizes that all
     * holders share.
     */
    static final class CategoryGridViewHolder extends HomeItemViewHolder {
        private TextView tvName;
        private ImageView ivGroup;
        private SimpleDraweeView ivIcon;
        private CardView cvItem;
        private static int cardWidth;
        private static int iconSize;

        static {
            // Runs once, when the class is first used, so the width reflects the application's
            // screen width at that moment. Example: a 1080 px screen with offsets of 90 and 12 px
            // gives (1080 - 90 - 12) / 2 = 489.
            Resources resources = AppContext.getApplication().getResources();
            cardWidth = (DimensionUtils.getScreenWidth(AppContext.getApplication()) - resources.getDimensionPixelOffset(R.dimen.dp_30) -
                    resources.getDimensionPixelOffset(R.dimen.dp_4)) / 2;
            iconSize = resources.getDimensionPixelOffset(R.dimen.dp_28);
        }

        private CategoryGridViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_dev_name);
            ivGroup = (ImageView) itemView.findViewById(R.id.iv_is_group);
            ivIcon = (SimpleDraweeView) itemView.findViewById(R.id.iv_dev_icon);
            cvItem = (CardView) itemView.findViewById(R.id.cv_multi_item);
        }

        private void bindInfo(HomeItemUIBean item) {
            // A null or empty icon string falls back to the bundled default icon instead of
            // parsing a URI.
            if (TextUtils.isEmpty(item.getKaCategoryIcon())) {
                ivIcon.setImageResource(R.drawable.homepage_dev_default_icon);
            } else {
                ivIcon.setImageURI(Uri.parse(item.getKaCategoryIcon()));
            }
            if (item.isGroup()) {
                tvName.setText(item.getTitle());
            } else {
                tvName.setText(item.getKaCategoryName());
            }
            // Keeps the name beside the icon; with the 489 px width above and an 84 px icon size,
            // the cap is 405 px.
            tvName.setMaxWidth(cardWidth - iconSize);

            // Visibility is set in both branches because a recycled holder may still show the
            // badge from a group it held before.
            if (item.isGroup()) {
                ivGroup.setVisibility(View.VISIBLE);
            } else {
                ivGroup.setVisibility(View.GONE);
            }
            // Clears any compound drawables on the name, so a reused view carries none over.
            tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        private void bindTag(HomeItemUIBean item) {
            cvItem.setTag(item);
        }

        public void bindCategory(HomeItemUIBean bean) {
            // The tag is set first so that a tap after this bind reads the new bean; the inherited
            // bind step follows the card's own fields, and the top padding is applied last.
            bindTag(bean);
            bindInfo(bean);
            bind(bean);
            tvName.setPadding(0, tvName.getResources().getDimensionPixelOffset(R.dimen.dp_18), 0, 0);
        }

        @Override
        public void showUnavailable() {
        }

        @Override
        public void bindOnline(HomeItemUIBean item) {
        }
    }
}
