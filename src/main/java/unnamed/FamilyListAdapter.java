/*
 * Adapter for a family list that shows one row per XtrFamilyBean followed by a single footer with
 * "add" and "join" actions. Rows show the name and either a Fresco-loaded background or the
 * default image. A static drag-mode flag decides whether each row shows its drag handle or its
 * edit label. In drag mode, touching a row's drag area starts a drag on the SwipeMenuRecyclerView
 * handed to the holder. setFamilies and setDragMode both redraw every row.
 */
package unnamed;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.family.adapter.FamilyDragTouchAdapter;
import com.tuya.smart.family.kafamily.bean.XtrFamilyBean;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FamilyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM      = 0;
    private static final int TYPE_FOOTER    = 1;

    private Context context;
    private SwipeMenuRecyclerView recyclerView;
    /**
     * Receives the footer's add and join clicks. While it is null, clicks are still tracked but
     * otherwise ignored.
     */
    private FamilyDragTouchAdapter.OnFooterItemClickListener footerClickListener;

    private final int itemWidth;
    private final int waitJoinWidth;
    private final int textSize;
    private final String waitJoinText;
    private final int horizontalPadding;

    /**
     * Replaced by setFamilies with the caller's list reference.
     */
    private List<XtrFamilyBean> families = new ArrayList<>();

    /**
     * Static, so it is shared by every adapter instance and readable from the static
     * FamilyViewHolder's touch handler.
     */
    private static boolean dragMode;

    public FamilyListAdapter(Context context, SwipeMenuRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.context = context;
        horizontalPadding = DimensionUtils.dp2px(context, 12f);
        // Screen width minus 62dp, converted to pixels.
        itemWidth = DimensionUtils.getScreenWidth(context) - DimensionUtils.dp2px(context, 62f);
        textSize = (int) (this.context.getResources().getDimension(R.dimen.ts_16));
        waitJoinText = this.context.getString(R.string.home_wait_join);
        // Pixel width of the wait-join label at 16sp plus 10px of slack. For example, with a
        // scaledDensity of 3 the paint size is 48px.
        waitJoinWidth = (int) measureTextWidth(this.context, waitJoinText, 16) + 10;
    }

    public void setFamilies(List<XtrFamilyBean> families) {
        this.families = families;
        super.notifyDataSetChanged();
    }

    public void setFooterItemClickListener(FamilyDragTouchAdapter.OnFooterItemClickListener listener) {
        this.footerClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // One extra item for the footer. Three families give 4 items, with the footer at position
        // 3, and a null list gives only the footer.
        return families != null ? families.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The position right after the last family is the footer.
        if(position == families.size()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_ITEM:
                FamilyViewHolder familyViewHolder = new FamilyViewHolder(View.inflate(context, R.layout.ka_family_recycle_item_drag_touch_family, null));
                // The holder needs the RecyclerView so that its touch listener can start a drag.
                familyViewHolder.recyclerView = recyclerView;
                return familyViewHolder;
            case TYPE_FOOTER:
                return new FooterViewHolder(View.inflate(context, R.layout.ka_family_recycle_item_footer, null));
            // getItemViewType returns only the two types above, so this branch is a fallback.
            default:
                return new FamilyViewHolder(View.inflate(context, R.layout.ka_family_recycle_item_drag_touch_family, null));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int type = getItemViewType(position);

        switch (type) {
            case TYPE_ITEM:
                FamilyViewHolder viewHolder = (FamilyViewHolder) holder;
                viewHolder.bind(families.get(position));
                viewHolder.dragHandle.setVisibility(dragMode ? View.VISIBLE : View.GONE);
                viewHolder.editText.setVisibility(dragMode ? View.GONE : View.VISIBLE);
                viewHolder.dragArea.setContentDescription(context.getString(R.string.auto_test_family_list));
                String cloudkey = families.get(position).getBackground();
                // Both branches set an image, so a recycled row never keeps the previous family's
                // background.
                if (!TextUtils.isEmpty(cloudkey)) {
                    FrescoImageLoader.loadImage(viewHolder.backgroundImage, cloudkey);
                } else {
                    viewHolder.backgroundImage.setImageResource(R.drawable.ka_family_default_bg);
                }
                break;
            case TYPE_FOOTER:
                final FooterViewHolder footerViewHolder = (FooterViewHolder) holder;

                // The footer's click listeners are set again on every bind and read
                // footerClickListener at click time, so a listener set later still takes effect.
                footerViewHolder.addItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTrackerAgent.onClick(v);
                        if (footerClickListener != null) {
                            footerClickListener.onAddItemClick();
                        }
                    }
                });

                footerViewHolder.joinFamilyText.setVisibility(View.VISIBLE);
                footerViewHolder.joinFamilyText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTrackerAgent.onClick(v);
                        if (footerClickListener != null) {
                            footerClickListener.onJoinFamilyClick();
                        }
                    }
                });
                break;
        }
    }

    public void setDragMode(boolean mode) {
        dragMode = mode;
        super.notifyDataSetChanged();
    }

    static class FamilyViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener {

        SwipeMenuRecyclerView recyclerView;

        ImageView dragHandle;
        View dragArea;
        TextView nameText;
        TextView editText;
        TextView dealStatusText;
        SimpleDraweeView backgroundImage;

        public FamilyViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_family);
            dragHandle = (ImageView) itemView.findViewById(R.id.iv_touch);
            editText = (TextView) itemView.findViewById(R.id.tv_edit);
            dragArea = itemView.findViewById(R.id.rl_touch);
            backgroundImage = (SimpleDraweeView) itemView.findViewById(R.id.iv_family_bg);
            dealStatusText = (TextView) itemView.findViewById(R.id.family_manage_dealstatus_tv);
            if (dragArea != null) {
                dragArea.setOnTouchListener(this);
            }
        }

        public void bind(XtrFamilyBean bean) {
            nameText.setText(bean.getName());
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            // Only a press in drag mode starts a drag. Returning false lets the touch continue to
            // the view's other handlers.
            if (dragMode && action == MotionEvent.ACTION_DOWN) {
                recyclerView.startDrag(this);
            }
            return false;
        }

    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout addItem;
        private TextView joinFamilyText;

        public FooterViewHolder(View itemView) {
            super(itemView);
            addItem = (RelativeLayout) itemView.findViewById(R.id.rl_add_item);
            joinFamilyText = (TextView) itemView.findViewById(R.id.tv_join_family);
        }
    }

    /**
     * Converts the sp size to pixels with scaledDensity, then measures the text with a fresh
     * TextPaint.
     */
    private float measureTextWidth(Context context, String text, int textSizeScaled) {
        TextPaint paint = new TextPaint();
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        paint.setTextSize(scaledDensity * textSizeScaled);
        return paint.measureText(text);
    }


}
