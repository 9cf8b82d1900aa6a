/*
 * Shows a share row for a HomeUIShareTip item. Its share icon is tinted with the theme's primary
 * color and, when tapped, opens member invite through the presenter. It replaces the plain holder
 * from SimpleItemAdapter with one that wires the click, and leaves binding to the base, which does
 * nothing.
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

public class ShareTipAdapter extends SimpleItemAdapter {

    public ShareTipAdapter(LayoutInflater inflater, Context context) {
        super(inflater, context);
    }

    @Override
    protected boolean isForViewType(List<IHomeUIItem> items, int position) {
        return isShareTipItem(items, position);
    }

    protected boolean isShareTipItem(List<IHomeUIItem> items, int position) {

        return items.get(position) instanceof HomeUIShareTip;
    }

    /**
     * Overrides the base so the holder can receive the presenter; inflation still goes through
     * getLayoutRes.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        View view = inflater.inflate(getLayoutRes(), parent, false);

        // The presenter passed here is the one the delegate holds at creation, and the holder's
        // listener keeps that reference.
        return new ShareViewHolder(view, presenter);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.homepage_item_share;
    }


    static class ShareViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivShare;

        public ShareViewHolder(View itemView, final HomePagePresenter presenter) {
            super(itemView);
            ivShare = (ImageView) itemView.findViewById(R.id.iv_share);

            // The tint is read from the theme once, when the holder is created; no bind step
            // reapplies it.
            ImageViewCompat.setImageTintList(ivShare, ColorStateList.valueOf(ThemeManager.INSTANCE.getThemeConfig().getPrimaryColor()));
            // SRC_IN keeps the icon's own alpha shape and fills it with the tint color.
            ImageViewCompat.setImageTintMode(ivShare, PorterDuff.Mode.SRC_IN);

            ivShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewTrackerAgent.onClick(view);
                    presenter.openMemberInvite();
                }
            });
        }
    }

}
