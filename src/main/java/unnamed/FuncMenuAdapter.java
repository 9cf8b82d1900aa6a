/*
 * RecyclerView adapter for the rows of the function popup menu. setMode rebuilds one FuncItem per
 * entry in funcTitleIds, with funcType equal to its index. Each bound row's view carries that
 * funcType as a tag and gets the shared click listener. setMode does not notify the adapter;
 * FuncPopupController.show calls notifyDataSetChanged afterwards.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FuncMenuAdapter extends RecyclerView.Adapter<FuncMenuAdapter.FuncViewHolder> {

    static class FuncItem {
        public int funcType;

        public int titleRes;
    }

    static class FuncViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        public FuncViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(HomepageRes.id.tv_func_title);
        }

        public void bind(FuncItem item) {
            if (item == null) {
                return;
            }
            // The row view that receives clickListener carries funcType (0 or 1) as an Integer
            // tag.
            itemView.setTag(Integer.valueOf(item.funcType));
            titleView.setText(item.titleRes);
        }
    }

    private static int[] funcTitleIds = new int[]{
            HomepageRes.string.xtr_home_add_device,
            HomepageRes.string.xtr_home_add_scene,
    };

    /**
     * Starts at -999, so the first setMode call with any other value builds the list; a repeated
     * mode returns early.
     */
    private int currentMode = -999;

    private LayoutInflater inflater;

    private List<FuncItem> funcItems;

    private View.OnClickListener clickListener;

    private Context context;

    public FuncMenuAdapter(Context context, View.OnClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.clickListener = listener;
        this.context = context;
        funcItems = new ArrayList<>();
    }

    public void setMode(int mode) {
        if (currentMode == mode) {
            return; // 如果是同一个数据的话，就不处理
        }

        currentMode = mode;

        if (funcItems == null) {
            funcItems = new ArrayList<>();
        }
        funcItems.clear();

        // The mode value is used only in the comparison above; every mode yields the same entries,
        // funcType 0 with the first title and 1 with the second.
        for (int i = 0; i < funcTitleIds.length; i++) {
            FuncItem item = new FuncItem();
            item.funcType = i;
            item.titleRes = funcTitleIds[i];
            funcItems.add(item);
        }
    }

    @Override
    public FuncViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(HomepageRes.layout.ka_homepage_item_pop_window_func, parent, false);
        FuncViewHolder holder = new FuncViewHolder(view);
        if (clickListener != null){
            holder.itemView.setOnClickListener(clickListener);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(FuncViewHolder holder, int position) {
        if (funcItems == null) {
            return;
        }

        FuncItem item = funcItems.get(position);
        holder.bind(item);

        // The content description follows funcType: 1 gets the add-scene text and 0 the add-device
        // text.
        if(item.funcType == 1) {
            holder.itemView.setContentDescription(context.getString(HomepageRes.string.auto_test_homepage_add_scene));
        } else if(item.funcType == 0) {
            holder.itemView.setContentDescription(context.getString(HomepageRes.string.auto_test_homepage_add_device));
        }
    }

    @Override
    public int getItemCount() {
        return funcItems != null ? funcItems.size() : 0;
    }
}
