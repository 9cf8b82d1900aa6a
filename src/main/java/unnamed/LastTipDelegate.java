/*
 * Renders HomeUILastTip items with a fixed layout and no per-item binding.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

import com.tuya.smart.homepage.bean.HomeUILastTip;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;

import java.util.List;

public class LastTipDelegate extends BaseDelegate {

    @Override
    protected boolean isForViewType(List<IHomeUIItem> items, int position) {
        return isLastTipAt(items, position);
    }

    public LastTipDelegate(LayoutInflater inflater, Context context) {
        super(inflater, context);
    }

    /**
     * Matches on the item's type only; the position must be a valid index into items.
     */
    protected boolean isLastTipAt(List<IHomeUIItem> items, int position) {
        return items.get(position) instanceof HomeUILastTip;
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.layout.homepage_item_last;
    }
}
