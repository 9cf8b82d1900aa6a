/*
 * Grid variant of SharedHomeAdapter that uses the grid delegates from HomeDelegateFactory and
 * exposes a span lookup for a GridLayoutManager.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.GridLayoutManager;

import com.tuya.smart.homepage.view.bean.HomeItemUIBean;

import java.util.List;

public final class SharedHomeGridAdapter extends SharedHomeAdapter{
    // Device items take one column, every other item spans two
    private GridLayoutManager.SpanSizeLookup spanSizeLookup  = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            // A position outside the list or a null item list yields span 2.
            if(items != null
                    && position >= 0
                    && position < items.size()
                    && items.get(position) instanceof HomeItemUIBean){
                return 1;
            }
            return 2;
        }
    };


    public SharedHomeGridAdapter(Context context) {
        super(context);
    }

    @Override
    List<HomeItemAdapter2> createDelegates(Context context, LayoutInflater inflater) {
        return HomeDelegateFactory.createGridDelegates(context, inflater);
    }
    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return spanSizeLookup;
    }
}
