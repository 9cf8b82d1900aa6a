/*
 * Base for rows that need only one fixed layout. onCreateViewHolder inflates the subclass's
 * getLayoutRes into a holder with no fields, and onBindViewHolder forwards to bindItem, which does
 * nothing unless a subclass overrides it.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.homepage.view.bean.IHomeUIItem;

import java.util.List;

public abstract class SimpleItemAdapter extends HomeItemAdapter2 {
    public SimpleItemAdapter(LayoutInflater inflater, Context context) {
        super(inflater, context);
    }

    /**
     * The parent is passed with attachToRoot false, so the layout params of the RecyclerView apply
     * and the adapter does the attaching.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        View view = inflater.inflate(getLayoutRes(), parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(List<IHomeUIItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        bindItem(items, position, holder, payloads);
    }

    /**
     * Left empty so that static rows need no binding; subclasses that override it, such as the
     * empty-home row, call it first.
     */
    protected void bindItem(List<IHomeUIItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {


    }

    protected abstract int getLayoutRes();

    static class SimpleViewHolder extends RecyclerView.ViewHolder {


        public SimpleViewHolder(View itemView) {
            super(itemView);
        }

    }

}
