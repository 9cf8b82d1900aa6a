package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.homepage.view.bean.IHomeUIItem;

import java.util.List;

/**
 * Base delegate that inflates the subclass layout and casts the items to a home item list on bind.
 */
public abstract class BaseDelegate extends HomeItemDelegate {

    @Override
    protected void onBindViewHolder(List<IHomeUIItem> item, int position, RecyclerView.ViewHolder viewHolder, List<Object> payloads) {
        // The bound item must be a list of IHomeUIItem; otherwise the cast throws.
        onBindItem(item, position, viewHolder, payloads);
    }

    public BaseDelegate(LayoutInflater inflater, Context context) {
        super(inflater, context);
    }

    /**
     * Binding does nothing by default, so rows show their layout as inflated.
     */
    protected void onBindItem(List<IHomeUIItem> items, int position, RecyclerView.ViewHolder viewHolder, List<Object> payloads) {
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new BaseViewHolder(inflater.inflate(getLayoutId(), parent, false));
    }

    /**
     * 获取item的布局ID
     */
    protected abstract int getLayoutId();

    /**
     * Plain holder for rows that need no view lookups.
     */
    static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }
}
