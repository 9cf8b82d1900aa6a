/*
 * Switches a list item's background while ItemTouchHelper drags it. Entering the drag state
 * applies the drag drawable, and returning to idle restores the normal selector through the stored
 * context.
 */
package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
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
     * Other states leave the background as it is.
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            viewHolder.itemView.setBackgroundResource(R.drawable.family_bg_drag);
        } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            // The drawable is resolved with ContextCompat and applied with ViewCompat, rather than
            // by resource id as in the drag branch above.
            ViewCompat.setBackground(viewHolder.itemView, ContextCompat.getDrawable(context, R.drawable.family_selector_normal));
        }
    }
}
