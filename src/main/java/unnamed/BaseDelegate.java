/*
 * Wraps a view inflated from the subclass's getLayoutId in a plain view holder and forwards every
 * bind call unchanged to onBindItem. onBindItem does nothing by default, so a subclass whose rows
 * need no data binding only supplies a layout id and isForViewType.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.homepage.view.bean.IHomeUIItem;

import java.util.List;

/**
 * Base delegate that inflates the subclass layout and hands binding to onBindItem.
 */
public abstract class BaseDelegate extends HomeItemDelegate {

    @Override
    protected void onBindViewHolder(List<IHomeUIItem> items, int position, RecyclerView.ViewHolder viewHolder, List<Object> payloads) {
        onBindItem(items, position, viewHolder, payloads);
    }

    public BaseDelegate(LayoutInflater inflater, Context context) {
        super(inflater, context);
    }

    protected void onBindItem(List<IHomeUIItem> items, int position, RecyclerView.ViewHolder viewHolder, List<Object> payloads) {
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Passing the parent with attachToRoot false lets the layout's root params resolve against
        // the RecyclerView, while RecyclerView still attaches the view itself.
        return new BaseViewHolder(inflater.inflate(getLayoutId(), parent, false));
    }

    /**
     * 获取item的布局ID
     */
    protected abstract int getLayoutId();

    static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }
}
