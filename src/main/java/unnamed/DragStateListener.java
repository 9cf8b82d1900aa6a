package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.uispecs.component.recyclerView.swipe.touch.OnItemStateChangedListener;

/**
 * 拖拽状态的监听器
 *
 */
public class DragStateListener implements OnItemStateChangedListener {

    private Context context;

    /**
     * 构造函数
     */
    public DragStateListener(Context context) {
        this.context = context;
    }

    /**
     * States 2 and 0 are the drag and idle states of the swipe/touch helper; other states leave
     * the background as it is.
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState == 2) {
            viewHolder.itemView.setBackgroundResource(R.drawable.family_bg_drag);
        } else if (actionState == 0) {
            ViewCompat.setBackground(viewHolder.itemView, ContextCompat.getDrawable(context, R.drawable.family_selector_normal));
        }
    }
}
