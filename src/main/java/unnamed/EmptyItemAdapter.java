/*
 * Shows the empty-home row for a HomeUIEmpty item, built on BaseDelegate. onBindViewHolder
 * forwards to onBindItem, which runs the base step and then uses the operator role from the
 * presenter to choose between an add-device prompt with a visible link and an empty tip with the
 * link hidden. The holder's add link calls the presenter's onAddDevice.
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

public class EmptyItemAdapter extends BaseDelegate {

    public EmptyItemAdapter(LayoutInflater inflater, Context context) {
        super(inflater, context);
    }

    @Override
    protected boolean isForViewType(List<IHomeUIItem> items, int position) {
        return isEmptyItem(items, position);
    }

    @Override
    protected void onBindViewHolder(List<IHomeUIItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        // Binding is routed through onBindItem so that the base behaviour in super.onBindItem
        // still runs.
        onBindItem(items, position, holder, payloads);
    }

    protected boolean isEmptyItem(List<IHomeUIItem> items, int position) {

        return items.get(position) instanceof HomeUIEmpty;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ka_homepage_dev_item_empty;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        View view = inflater.inflate(getLayoutId(), parent, false);

        return new EmptyViewHolder(view, presenter);
    }

    @Override
    protected void onBindItem(List<IHomeUIItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        // The base step comes first; the text and visibility set below take precedence over it.
        super.onBindItem(items, position, holder, payloads);

        EmptyViewHolder vh = (EmptyViewHolder) holder;

        // Restores the add state on every bind, since holders are reused across binds.
        vh.tvAddDevice.setVisibility(View.VISIBLE);

        vh.tvNoDevices.setText(R.string.ty_home_tip_add_device);

        int roleCode = presenter.getOperatorRole();

        // Only roles -1 and 0 reach the lines below; for example, role 1 keeps "add device" with
        // the link shown.
        if (roleCode != -1 && roleCode != 0) {
            return;
        }
        vh.tvNoDevices.setText(R.string.ty_home_empty_tip);
        vh.tvAddDevice.setVisibility(View.GONE);
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvNoDevices;
        public TextView tvAddDevice;

        /**
         * The listener keeps the presenter given at creation time, not any presenter set on the
         * delegate later.
         */
        public EmptyViewHolder(View itemView, final HomePagePresenter2 presenter) {

            super(itemView);

            tvAddDevice = itemView.findViewById(R.id.tv_add_device);
            tvNoDevices = itemView.findViewById(R.id.tv_no_devices);

            tvAddDevice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);

                    presenter.onAddDevice();
                }
            });

        }
    }
}
