package unnamed;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

/**
 * Shows a switch row; the switch's tag is the row's bean.
 */
public class SwitchViewHolder extends BaseViewHolder<SwitchItemBean> {
    private final TextView titleView;
    private final CompoundButton switchButton;
    private CompoundButton.OnCheckedChangeListener listener;

    public SwitchViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.menu_list_title);
        switchButton = (CompoundButton) itemView.findViewById(R.id.switch_button);
    }

    /**
     * Kept so that bind can detach and reattach it around setChecked. Set it before binding,
     * because bind puts back whatever is stored here.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.listener = listener;
        switchButton.setOnCheckedChangeListener(listener);
    }

    @Override
    public void bind(SwitchItemBean item) {
        super.bind(item);
        titleView.setText(item.getTitle());
        // A listener gets only the switch, so it reaches the row's bean through this tag.
        switchButton.setTag(item);
        // Showing the bean's state is not a turn by the user, so the listener is not told.
        switchButton.setOnCheckedChangeListener(null);
        switchButton.setChecked(item.isChecked());
        switchButton.setOnCheckedChangeListener(listener);
    }
}
