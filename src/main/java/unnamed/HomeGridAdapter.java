/*
 * Grid adapter on top of BaseHomeGridAdapter that uses the home grid delegates from
 * HomeDelegateFactory and exposes a span lookup for a GridLayoutManager.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.GridLayoutManager;

import com.tuya.smart.homepage.view.bean.HomeItemUIBean;

import java.util.List;

public final class HomeGridAdapter extends BaseHomeGridAdapter{

    // Device items take one column, every other item spans two
    private GridLayoutManager.SpanSizeLookup spanSizeLookup  = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            // A null item list or a position outside the list gives span 2 instead of failing.
            if(items != null
                    && position >= 0
                    && position < items.size()
                    && items.get(position) instanceof HomeItemUIBean){
                return 1;
            }
            return 2;
        }
    };

    public HomeGridAdapter(Context context) {
        super(context);
    }

    @Override
    List<HomeItemAdapter2> createDelegates(Context context, LayoutInflater inflater) {
        return HomeDelegateFactory.createHomeGridDelegates(context, inflater);
    }

    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return spanSizeLookup;
    }
}
