/*
 * Grid variant of FilteredHomeAdapter that uses the grid delegates from HomeDelegateFactory and
 * exposes a span lookup returning 1 or 2 for a GridLayoutManager.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.GridLayoutManager;

import com.tuya.smart.homepage.view.bean.HomeItemUIBean;

import java.util.List;

public final class FilteredHomeGridAdapter extends FilteredHomeAdapter{
    // Device items take one column, every other item spans two
    private GridLayoutManager.SpanSizeLookup spanSizeLookup  = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            // A null item list or an out-of-range position also falls back to 2, so the lookup
            // never throws on a bad position.
            if(items != null
                    && position >= 0
                    && position < items.size()
                    && items.get(position) instanceof HomeItemUIBean){
                return 1;
            }
            return 2;
        }
    };


    public FilteredHomeGridAdapter(Context context, String filterCode, Long roomId) {
        super(context, filterCode, roomId);
    }

    @Override
    List<HomeItemAdapter2> createDelegates(Context context, LayoutInflater inflater) {
        return HomeDelegateFactory.createGridDelegates(context, inflater);
    }

    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return spanSizeLookup;
    }
}
