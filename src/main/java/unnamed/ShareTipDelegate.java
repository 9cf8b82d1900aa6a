/*
 * Renders HomeUIShareTip rows as a share icon tinted with the theme's primary color; tapping it
 * opens family settings through the presenter. All setup happens when the holder is created, so
 * binding does no work.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.homepage.bean.HomeUIShareTip;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;

import java.util.List;

public class ShareTipDelegate extends BaseDelegate {

    @Override
    protected boolean isForViewType(List<IHomeUIItem> items, int position) {
        return isShareTipAt(items, position);
    }

    public ShareTipDelegate(LayoutInflater inflater, Context context) {
        super(inflater, context);
    }

    protected boolean isShareTipAt(List<IHomeUIItem> items, int position) {
        return items.get(position) instanceof HomeUIShareTip;
    }

    /**
     * The holder receives the presenter held at creation time, so a later setPresenter does not
     * reach holders that already exist.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ShareTipViewHolder(
                inflater.inflate(getLayoutId(), parent, false), presenter);
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.layout.homepage_item_share;
    }

    static class ShareTipViewHolder extends RecyclerView.ViewHolder {
        private ImageView shareIcon;

        public ShareTipViewHolder(View itemView, final HomePagePresenter2 presenter) {
            super(itemView);
            shareIcon = (ImageView) itemView.findViewById(ResourceIds.id.iv_share);
            // SRC_IN with a single-color list paints every visible pixel in the theme color while
            // keeping the icon's alpha shape.
            ImageViewCompat.setImageTintList(shareIcon, ColorStateList.valueOf(ThemeManager.INSTANCE.getThemeConfig().getPrimaryColor()));
            ImageViewCompat.setImageTintMode(shareIcon, PorterDuff.Mode.SRC_IN);
            shareIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is recorded for tracking before family settings are opened.
                    ViewTrackerAgent.onClick(v);
                    presenter.openFamilySettings();
                }
            });
        }
    }
}
