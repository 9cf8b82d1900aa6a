/*
 * Lets the user tick rooms in a list of section titles and room rows. buildRoomItems turns room
 * auth beans into rows whose type picks a background by position, and setRooms installs them. Each
 * tap flips the row bean's auth flag in place, and getAuthRooms collects the beans currently
 * flagged.
 */
package com.tuya.smart.familymember.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.home.sdk.bean.RoomAuthBean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.List;

import unnamed.CheckIconUtil;
import unnamed.FamilyMemberR;

/**
 * 拥有设备选取adapter
 */
public class RoomPickAdapter extends RecyclerView.Adapter<RoomPickAdapter.RoomViewHolder> {

    private Context context;
    /**
     * Starts empty so the adapter works before setRooms is called.
     */
    private List<RoomItem> rooms = new ArrayList<>();
    /**
     * Told after every tap, including taps on section titles, which change no flag.
     */
    private OnSelectionChangeListener selectionListener;

    public interface OnSelectionChangeListener {
        void onSelectionChanged();
    }

    class RoomViewHolder extends RecyclerView.ViewHolder {

        /**
         * Null when the inflated layout has no check view; bindItem tests for null before using
         * it.
         */
        private ImageView checkIconView;
        private TextView nameView;

        RoomViewHolder(View itemView) {
            super(itemView);
            checkIconView = (ImageView) itemView.findViewById(FamilyMemberR.id.iv_check);

            nameView = (TextView) itemView.findViewById(FamilyMemberR.id.tv);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewTrackerAgent.onClick(view);
                    RoomItem item = rooms.get(getAdapterPosition());
                    // section titles carry no room
                    if (item != null && item.roomAuth != null) {
                        // Flips the flag on the bean itself, so the change shows in getAuthRooms
                        // and in the caller's bean list.
                        item.roomAuth.setAuth(!item.roomAuth.isAuth());
                    }
                    // Redraws the row even when nothing was toggled.
                    notifyItemChanged(getAdapterPosition());
                    if (selectionListener != null) {
                        selectionListener.onSelectionChanged();
                    }
                }
            });
        }
    }

    @Override
    public RoomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RoomViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public static class RoomItem {
        @IntDef({TYPE_SECTION_TITLE, TYPE_ROOM_SINGLE, TYPE_ROOM_TOP, TYPE_ROOM_BOTTOM, TYPE_ROOM_MID})
        @Retention(RetentionPolicy.SOURCE)
        @Target({ElementType.PARAMETER, ElementType.FIELD})
        public @interface RoomItemType {
        }

        public final static int TYPE_SECTION_TITLE = 0;
        public final static int TYPE_ROOM_SINGLE = 1;
        public final static int TYPE_ROOM_TOP = 2;
        public final static int TYPE_ROOM_BOTTOM = 3;
        public final static int TYPE_ROOM_MID = 4;


        private final int viewType;
        public final String title;
        /**
         * Null for section titles; for room rows it is the bean from the input list, not a copy.
         */
        public RoomAuthBean roomAuth;

        RoomItem(@RoomItemType int viewType, String title) {
            this.title = title;
            this.viewType = viewType;
        }

        /**
         * Title rows carry no bean, so taps on them toggle nothing and they never appear in
         * getAuthRooms.
         */
        static RoomItem createSectionTitle(String title) {
            return new RoomItem(TYPE_SECTION_TITLE, title);
        }

        static RoomItem createSingleRoom(String room) {
            return new RoomItem(TYPE_ROOM_SINGLE, room);
        }

        /**
         * Used in multi-room lists, where the type marks the row's place: top, mid or bottom.
         */
        static RoomItem createRoomItem(String room, @RoomItemType int type) {
            return new RoomItem(type, room);
        }


    }

    public RoomPickAdapter(Context context) {
        this.context = context;
    }

    public RoomViewHolder createItemHolder(ViewGroup parent, int viewType) {
        RoomViewHolder viewHolder;
        // Section titles get their own layout; every room type shares the room-pick layout and
        // differs only in background.
        if (viewType == RoomItem.TYPE_SECTION_TITLE) {
            View itemView = View.inflate(context, FamilyMemberR.layout.family_recycle_item_section_title, null);
            viewHolder = new RoomViewHolder(itemView);
        } else {
            View itemView = View.inflate(context, FamilyMemberR.layout.family_recycle_item_room_pick, null);
            viewHolder = new RoomViewHolder(itemView);
        }
        return viewHolder;
    }

    public void bindItem(RoomViewHolder holder, int position) {
        RoomItem item = rooms.get(position);
        holder.nameView.setText(item.title);
        // The check icon is updated only for rows with both a bean and a check view, so section
        // titles keep whatever their layout shows.
        if (holder.checkIconView != null && item.roomAuth != null) {
            CheckIconUtil.setChecked(holder.checkIconView, item.roomAuth.isAuth());
        }
        // Top, single and bottom rows take drawable backgrounds, while section titles and mid rows
        // take a flat theme color; an unknown type keeps the previous background.
        switch (item.viewType) {
            case RoomItem.TYPE_ROOM_SINGLE:
                //单房间设备
                holder.itemView.setBackgroundResource(FamilyMemberR.drawable.family_room_bg_single);
                break;
            case RoomItem.TYPE_ROOM_TOP:
                //多房间，当前是第一个房间
                holder.itemView.setBackgroundResource(FamilyMemberR.drawable.family_room_bg_top);
                break;
            case RoomItem.TYPE_ROOM_BOTTOM:
                //多房间，当前是最后一个房间
                holder.itemView.setBackgroundResource(FamilyMemberR.drawable.family_room_bg_bottom);
                break;
            case RoomItem.TYPE_SECTION_TITLE:
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, FamilyMemberR.color.family_themed_page_bg_color));
                break;
            case RoomItem.TYPE_ROOM_MID:
                //多房间，当前是中间房间
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, FamilyMemberR.color.family_themed_list_item_bg_color));
                break;
            default:
        }
    }


    @Override
    public int getItemCount() {
        return rooms.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rooms.get(position).viewType;
    }

    /**
     * Returns the flagged beans themselves in list order; a null or empty list gives a new empty
     * list, never null.
     */
    public ArrayList<RoomAuthBean> getAuthRooms() {
        if (null != rooms && !rooms.isEmpty()) {
            ArrayList<RoomAuthBean> authRooms = new ArrayList<>();
            for (RoomItem item : rooms) {
                if (item.roomAuth != null && item.roomAuth.isAuth()) {
                    authRooms.add(item.roomAuth);
                }
            }
            return authRooms;
        }
        return new ArrayList<>();
    }

    public void setSelectionListener(OnSelectionChangeListener listener) {
        this.selectionListener = listener;
    }

    public void setRooms(List<RoomItem> rooms) {
        // Keeps the caller's list itself and doesn't notify, so the caller must refresh the view
        // after this call.
        this.rooms = rooms;
    }

    /**
     * Null or empty input gives an empty list. Beans of type 2 are set apart and only the others
     * become rows: a title, then one single row for one room, or top, mid and bottom rows for
     * more.
     */
    public static List<RoomItem> buildRoomItems(Context context, List<RoomAuthBean> roomAuthBeens) {
        List<RoomItem> roomItemList = new ArrayList<>();
        if (roomAuthBeens == null || roomAuthBeens.isEmpty()) {
            return roomItemList;
        }

        List<RoomAuthBean> roomAuthList = new ArrayList<>();
        List<RoomAuthBean> unassignedRoomAuthList = new ArrayList<>();
        for (RoomAuthBean roomAuthBean : roomAuthBeens) {
            if (roomAuthBean.getType() == 2) {
                //未分配房间
                unassignedRoomAuthList.add(roomAuthBean);
            } else {
                roomAuthList.add(roomAuthBean);
            }
        }
        // 拥有设备
        if (!roomAuthList.isEmpty()) {
            //设置房间标题
            roomItemList.add(RoomItem.createSectionTitle(context.getString(FamilyMemberR.string.family_device_assigned)));
            // 只有一个房间
            if (roomAuthList.size() == 1) {
                RoomAuthBean roomAuthBean = roomAuthList.get(0);
                RoomItem roomItem = RoomItem.createSingleRoom(roomAuthBean.getName());
                roomItem.roomAuth = roomAuthBean;
                roomItemList.add(roomItem);
            } else {
                // For three rooms this gives title, top, mid, bottom; for two it gives title, top,
                // bottom with no mid row.
                int count = roomAuthList.size();
                for (int i = 0; i < count; i++) {
                    RoomAuthBean roomAuthBean = roomAuthList.get(i);

                    RoomItem roomItem;
                    if (i == 0) {
                        // 多房间，第一个房间
                        roomItem = RoomItem.createRoomItem(roomAuthBean.getName(), RoomItem.TYPE_ROOM_TOP);
                    } else if (i == count - 1) {
                        // 多房间，最后一个房间
                        roomItem = RoomItem.createRoomItem(roomAuthBean.getName(), RoomItem.TYPE_ROOM_BOTTOM);
                    } else {
                        // 多房间，中间房间
                        roomItem = RoomItem.createRoomItem(roomAuthBean.getName(), RoomItem.TYPE_ROOM_MID);
                    }
                    roomItem.roomAuth = roomAuthBean;
                    roomItemList.add(roomItem);
                }
            }
        }

        // If every bean has type 2, no title is added and the list comes back empty.
        return roomItemList;
    }
}
