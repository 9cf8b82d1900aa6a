/*
 * A row for a HomeUILastTip item that only inflates a fixed layout; it relies on SimpleItemAdapter
 * for a plain holder and a bind step that does nothing.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

import com.tuya.smart.homepage.bean.HomeUILastTip;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;

import java.util.List;

public class LastTipAdapter extends SimpleItemAdapter {

    public LastTipAdapter(LayoutInflater inflater, Context context) {
        super(inflater, context);
    }

    @Override
    protected boolean isForViewType(List<IHomeUIItem> items, int position) {
        return isLastTipItem(items, position);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.homepage_item_last;
    }

    /**
     * Matches by runtime type, so any HomeUILastTip at this position is claimed, whatever it
     * contains.
     */
    protected boolean isLastTipItem(List<IHomeUIItem> items, int position) {

        return items.get(position) instanceof HomeUILastTip;
    }
}
