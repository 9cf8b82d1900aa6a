/*
 * Renders home-page device entries as cards in a RecyclerView list and sends taps on them to the
 * presenter. The adapter claims any position holding a HomeItemUIBean and inflates one card layout
 * per holder. Each bind tags the clickable views with the bean, fills the icon, name and sensor
 * board, and then calls the inherited bind; this holder overrides bindOnline and showUnavailable
 * to set the status text and the quick switch. The click listener reads the bean back from the
 * view tag. The card width is computed once, when the holder class is first loaded.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.homepage.device.list.widget.SensorStatusView;
import com.tuya.smart.homepage.view.bean.BleOnlineStatus;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;

import java.util.List;

public class DeviceListAdapter extends HomeItemAdapter2 {

    /**
     * One instance serves every card and switch. The tag holds the bean bound last to that view,
     * so a recycled holder reports its current item. Taps are dropped while no presenter is set.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ViewTrackerAgent.onClick(view);
            HomeItemUIBean homeItemUIBean = (HomeItemUIBean) view.getTag();
            // The card and the switch share this listener, so the view id tells a whole-item tap
            // from a quick-switch tap.
            if (view.getId() == R.id.cv_multi_item) {
                if (presenter != null) {
                    presenter.onDeviceItemClick(homeItemUIBean);
                }
            } else if (view.getId() == R.id.iv_dev_switch) {
                if (presenter != null) {
                    presenter.onSwitchClick(homeItemUIBean);
                }
            }
        }
    };

    @Override
    protected boolean isForViewType(List<IHomeUIItem> items, int position) {
        return isDeviceItem(items, position);
    }

    @Override
    protected void onBindViewHolder(List<IHomeUIItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        bindItem(items, position, holder, payloads);
    }

    static final class DeviceViewHolder extends HomeItemViewHolder {
        private ImageView iconView;
        private TextView nameView;
        private TextView statusView;
        private SensorStatusView sensorStatusView;
        private CardView cardView;
        private ImageView switchView;
        /**
         * Shared by all holders and set once in the static block below from the application's
         * screen width.
         */
        private static int cardWidth;
        private static int nameReserveWidth;

        static {
            Resources resources = AppContext.getApplication().getResources();
            // two cards per row: screen width minus the outer and middle margins, halved
            cardWidth = (DimensionUtils.getScreenWidth(AppContext.getApplication()) - resources.getDimensionPixelOffset(R.dimen.dp_30)
                    - resources.getDimensionPixelOffset(R.dimen.dp_4)) / 2;
            // Horizontal room kept beside the name inside the card; it is subtracted from
            // cardWidth to cap the name's width.
            nameReserveWidth = resources.getDimensionPixelOffset(R.dimen.dp_28);
        }

        private DeviceViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_dev_name);
            statusView = (TextView) view.findViewById(R.id.tv_dev_status);
            iconView = (ImageView) view.findViewById(R.id.iv_dev_icon);
            sensorStatusView = (SensorStatusView) view.findViewById(R.id.sensor_dev_status);
            cardView = (CardView) view.findViewById(R.id.cv_multi_item);
            switchView = (ImageView) view.findViewById(R.id.iv_dev_switch);
        }

        private void bindTags(HomeItemUIBean homeItemUIBean) {
            cardView.setTag(homeItemUIBean);
            switchView.setTag(homeItemUIBean);
        }

        private void bindDetails(HomeItemUIBean item) {
            Context context = cardView.getContext();
            // A null URL falls back to the bundled default icon; any other string, even an empty
            // one, is parsed as a URI.
            if (item.getIconUrl() == null) {
                iconView.setImageResource(R.drawable.homepage_dev_default_icon);
            } else {
                iconView.setImageURI(Uri.parse(item.getIconUrl()));
            }

            nameView.setText(item.getTitle());
            // Example: on a 1080 px screen where dp_30 is 90 px, dp_4 is 12 px and dp_28 is 84 px,
            // cardWidth is (1080 - 90 - 12) / 2 = 489, so the name is capped at 405 px.
            nameView.setMaxWidth(cardWidth - nameReserveWidth);
            // The sensor board needs an item that is online and not marked BLE-offline. The same
            // flag goes into setStatus and also drives the visibility on the next line.
            boolean isSensorBoardShow = item.getBleOnlineStatus() != BleOnlineStatus.BLE_OFFLINE && item.isOnline();
            sensorStatusView.setStatus(item.getMonitorUIBean(), item.getSensorUIBeanList(), item.getSwitchStatus(),
                    isSensorBoardShow, item.isUpdating());
            sensorStatusView.setVisibility(isSensorBoardShow ? View.VISIBLE : View.GONE);

            // This is reapplied on every bind, so a recycled card gets the same background and
            // shadow colors whatever it showed before.
            CardViewHelper.setCardShadow(cardView,
                    ContextCompat.getColor(context, R.color.white),
                    context.getResources().getDimensionPixelOffset(R.dimen.dp_8),
                    ContextCompat.getColor(context, R.color.dev_card_shadow),
                    context.getResources().getDimensionPixelOffset(R.dimen.dp_4),
                    context.getResources().getDimensionPixelOffset(R.dimen.dp_0),
                    context.getResources().getDimensionPixelOffset(R.dimen.dp_1));
        }

        @Override
        public void bindOnline(HomeItemUIBean item) {
            statusView.setText(R.string.xtr_home_device_online);
            // The quick switch needs the item's quick-switch capability and a BLE status other
            // than offline. Otherwise it is hidden, so a recycled card does not keep a switch from
            // an earlier item.
            if (DeviceUtils.hasQuickSwitch(item) && item.getBleOnlineStatus() != BleOnlineStatus.BLE_OFFLINE) {
                // Only switch status 1 counts as on; any other value, including 0, is drawn as
                // off.
                boolean on = item.getSwitchStatus() == 1;
                ViewUtils.visible(switchView);
                switchView.setBackgroundResource(on ?
                        R.drawable.device_list_item_dev_switch_bg_on :
                        R.drawable.device_list_item_dev_switch_bg_off);
                Context context = this.itemView.getContext();
                int color;
                if (on) {
                    color = ContextCompat.getColor(context, R.color.ty_theme_color_m3_n1);
                } else {
                    color = ContextCompat.getColor(context, R.color.ty_theme_color_b3_n3);
                }
                switchView.setImageResource(R.drawable.device_list_item_dev_switch_gridstyle);
                // The SRC_IN tint recolors the glyph's opaque pixels with the theme color, so one
                // drawable serves both states.
                ImageViewCompat.setImageTintList(switchView, ColorStateList.valueOf(color));
                ImageViewCompat.setImageTintMode(switchView, PorterDuff.Mode.SRC_IN);
            } else {
                ViewUtils.gone(switchView);
            }
        }

        @Override
        public void showUnavailable() {
            statusView.setText(R.string.xtr_home_device_offline);
            // Offline items never show the quick switch, whatever their switch status.
            ViewUtils.gone(switchView);
        }

        /**
         * Tags are set first, so a tap on the card or switch resolves to this item. The inherited
         * bind then runs with the same bean.
         */
        public void bindDevice(HomeItemUIBean devItem) {
            bindTags(devItem);
            bindDetails(devItem);
            bind(devItem);
        }

    }

    public DeviceListAdapter(LayoutInflater inflater, Context context) {
        super(inflater, context);
    }

    protected boolean isDeviceItem(List<IHomeUIItem> items, int position) {
        return items.get(position) instanceof HomeItemUIBean;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.ka_homepage_dev_list_item, parent, false);
        DeviceViewHolder deviceViewHolder = new DeviceViewHolder(view);
        // Listeners are attached once per holder rather than on each bind; the bean is read from
        // the tag when the click happens.
        ViewUtils.setClickListener(deviceViewHolder.cardView, itemClickListener);
        ViewUtils.setClickListener(deviceViewHolder.switchView, itemClickListener);
        // Long presses on the whole row go to the base adapter's longClickListener.
        view.setOnLongClickListener(longClickListener);
        return deviceViewHolder;
    }

    /**
     * Both casts assume that the position passed isDeviceItem and that the holder came from
     * onCreateViewHolder here. Any other item or holder type throws ClassCastException.
     */
    protected void bindItem(List<IHomeUIItem> devItems, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        DeviceViewHolder viewHolder = (DeviceViewHolder) holder;
        viewHolder.bindDevice((HomeItemUIBean) devItems.get(position));
    }
}
