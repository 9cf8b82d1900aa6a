/*
 * Base row holder that chooses between an unavailable look and normal binding for each item.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.homepage.view.bean.HomeItemUIBean;

public abstract class HomeItemViewHolder extends RecyclerView.ViewHolder {

    public HomeItemViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Groups are never shown as unavailable. A non-group device is shown as unavailable when it is
     * offline or updating, so an online device that is mid-update still goes to showUnavailable.
     */
    public void bind(HomeItemUIBean uiBean) {
        boolean isUnavailable = !uiBean.isOnline() && !uiBean.isGroup();
        boolean isUpdating = uiBean.isUpdating() && !uiBean.isGroup();
        if (isUnavailable || isUpdating) {
            showUnavailable();
        } else {
            bindOnline(uiBean);
        }
    }

    public abstract void showUnavailable();

    public abstract void bindOnline(HomeItemUIBean uiBean);
}
