/*
 * Shows the empty-home row when the list holds a HomeUIEmpty item, using the shared single-layout
 * flow of SimpleItemAdapter but with its own holder, so that the add-device link can call the
 * presenter. On each bind the role reported by the presenter decides between the add prompt and a
 * plain empty tip.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.homepage.bean.HomeUIEmpty;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;

import java.util.List;

public class DeviceEmptyAdapter extends SimpleItemAdapter {

    public DeviceEmptyAdapter(LayoutInflater inflater, Context context) {
        super(inflater, context);
    }

    @Override
    protected boolean isForViewType(List<IHomeUIItem> items, int position) {
        return isEmptyItem(items, position);
    }

    protected boolean isEmptyItem(List<IHomeUIItem> items, int position) {

        return items.get(position) instanceof HomeUIEmpty;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.ka_homepage_dev_item_empty;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        View view = inflater.inflate(getLayoutRes(), parent, false);

        return new DeviceEmptyViewHolder(view, presenter);
    }

    @Override
    protected void bindItem(List<IHomeUIItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        // Runs the base binding before overriding this row's text and visibility.
        super.bindItem(items, position, holder, payloads);

        DeviceEmptyViewHolder vh = (DeviceEmptyViewHolder) holder;

        // Both views are reset to the add-device state on every bind, because a recycled holder
        // may carry the hidden state from an earlier bind.
        vh.tvAddDevice.setVisibility(View.VISIBLE);

        vh.tvNoDevices.setText(R.string.ty_home_tip_add_device);

        int roleCode = presenter.getRole();

        // Any role other than -1 or 0 keeps the add prompt; for example, a role of 2 returns here
        // with the link visible, while -1 or 0 switches to the empty tip and hides the link.
        if (roleCode != -1 && roleCode != 0) {
            return;
        }
        vh.tvNoDevices.setText(R.string.ty_home_empty_tip);
        vh.tvAddDevice.setVisibility(View.GONE);
    }

    static class DeviceEmptyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvNoDevices;
        public TextView tvAddDevice;

        /**
         * The click listener captures the presenter passed in here, which is the value the
         * delegate held when the holder was created.
         */
        public DeviceEmptyViewHolder(View itemView, final HomePagePresenter presenter) {

            super(itemView);

            tvAddDevice = itemView.findViewById(R.id.tv_add_device);
            tvNoDevices = itemView.findViewById(R.id.tv_no_devices);

            tvAddDevice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);

                    presenter.onAddClick();
                }
            });

        }
    }
}
