/*
 * Draws each HomeItemUIBean row as a list card whose name also shows the category's device count,
 * and forwards taps to the presenter. Item matching, holder creation and binding follow the same
 * path as the grid card: the bean is stored as the card's tag on bind and read back from it on
 * click. Only a click listener is attached here; no long-click listener is set on these cards.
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

public class CategoryListAdapter extends HomeItemAdapter2 {
    /**
     * A single shared listener; the tapped bean always comes from the view's tag, which is set
     * during binding.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewTrackerAgent.onClick(v);
            HomeItemUIBean uiBean = (HomeItemUIBean) v.getTag();
            if (v.getId() == R.id.cv_multi_item) {
                // Without a presenter the tap is only tracked.
                if (presenter != null) {
                    // A group goes to onDeviceItemClick; any other bean passes its category, name
                    // and id to saveRoom.
                    if (uiBean.isGroup()) {
                        presenter.onDeviceItemClick(uiBean);
                    } else {
                        presenter.saveRoom(uiBean.getCategory(), uiBean.getKaCategoryName(), uiBean.getKaCategoryId());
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
        View view = inflater.inflate(R.layout.ka_homepage_category_list_item, parent, false);
        CategoryListViewHolder holder = new CategoryListViewHolder(view);
        // Registered once per holder at creation, so rebinding a recycled view does not stack
        // listeners.
        ViewUtils.setClickListener(holder.cvItem, clickListener);
        return holder;
    }

    @Override
    protected void onBindViewHolder(List<IHomeUIItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        bindCategoryItem(items, position, holder, payloads);
    }

    protected void bindCategoryItem(List<IHomeUIItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {

        // Valid only for holders made by this delegate and items that passed isForViewType.
        final CategoryListViewHolder vh = (CategoryListViewHolder) holder;
        final HomeItemUIBean uiBean = (HomeItemUIBean) items.get(position);
        vh.bindCategory(uiBean);
    }

    public CategoryListAdapter(LayoutInflater inflater, Context context) {
        super(inflater, context);

    }

    /**
     * View references for one list card, plus two pixel sizes shared by every holder.
     */
    static final class CategoryListViewHolder extends HomeItemViewHolder {
        private TextView tvName;
        private ImageView ivGroup;
        private SimpleDraweeView ivIcon;
        private CardView cvItem;
        private static int cardWidth;
        private static int iconSize;

        static {
            // Evaluated once per process, when the class loads, from the application's resources.
            // Example: with a 720 px screen and offsets of 60 and 8 px, cardWidth is (720 - 60 -
            // 8) / 2 = 326.
            Resources resources = AppContext.getApplication().getResources();
            cardWidth = (DimensionUtils.getScreenWidth(AppContext.getApplication()) - resources.getDimensionPixelOffset(R.dimen.dp_30) -
                    resources.getDimensionPixelOffset(R.dimen.dp_4)) / 2;
            iconSize = resources.getDimensionPixelOffset(R.dimen.dp_28);
        }

        private CategoryListViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_dev_name);
            ivGroup = (ImageView) itemView.findViewById(R.id.iv_is_group);
            ivIcon = (SimpleDraweeView) itemView.findViewById(R.id.iv_dev_icon);
            cvItem = (CardView) itemView.findViewById(R.id.cv_multi_item);
        }

        private void bindInfo(HomeItemUIBean item) {
            // A null or empty icon string shows the default drawable.
            if (TextUtils.isEmpty(item.getKaCategoryIcon())) {
                ivIcon.setImageResource(R.drawable.homepage_dev_default_icon);
            } else {
                ivIcon.setImageURI(Uri.parse(item.getKaCategoryIcon()));
            }
            if (item.isGroup()) {
                tvName.setText(item.getTitle());
            } else {
                // Appends the device count in parentheses; a category named Lights with 3 devices
                // reads "Lights(3)".
                tvName.setText(item.getKaCategoryName() + "(" + item.getKaDevNum() + ")");
            }
            // With the 326 px width above and a 56 px icon size, the name is capped at 270 px.
            tvName.setMaxWidth(cardWidth - iconSize);

            // Both branches set visibility so that a recycled holder never keeps a stale group
            // badge.
            if (item.isGroup()) {
                ivGroup.setVisibility(View.VISIBLE);
            } else {
                ivGroup.setVisibility(View.GONE);
            }
            // Strips compound drawables from the name on every bind.
            tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        private void bindTag(HomeItemUIBean item) {
            cvItem.setTag(item);
        }

        public void bindCategory(HomeItemUIBean bean) {
            // The tag goes on before anything else so clicks see the current bean; the padding is
            // set after the inherited bind step.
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
