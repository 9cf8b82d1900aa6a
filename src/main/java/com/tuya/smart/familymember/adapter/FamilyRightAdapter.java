/*
 * Shows role choices and action rows for a family member and reports taps to one listener.
 * buildMenuItems creates the role rows and their initial checked state, and bindItem draws each
 * row by its type. A tap on a role row makes the role rows act like a radio group before the
 * listener hears of it. setItemsEnabled toggles only the action rows and redraws the whole list.
 */
package com.tuya.smart.familymember.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.List;

import unnamed.CheckIconUtil;
import unnamed.FamilyMemberR;

/**
 * 调整家庭状态：修改管理员，修改普通成员，不再邀请
 */
public class FamilyRightAdapter extends RecyclerView.Adapter<FamilyRightAdapter.ItemViewHolder> {

    private Context context;
    /**
     * Only a value of 0 adds the test content descriptions in bindItem; it doesn't change what is
     * drawn.
     */
    private int jurisdictionType;
    /**
     * Held by reference, so check and enabled changes made here show in the caller's list too.
     */
    private List<MenuItem> items;
    private OnItemClickListener itemClickListener;

    public FamilyRightAdapter(Context context, int jurisdictionType, List<MenuItem> items, OnItemClickListener listener) {
        this.context = context;
        this.jurisdictionType = jurisdictionType;
        this.items = items;
        this.itemClickListener = listener;
    }

    /**
     * Ignores viewType and inflates the same row layout for every type; bindItem then shows or
     * hides the parts each type needs.
     */
    public ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View itemView = View.inflate(context, FamilyMemberR.layout.family_recycle_item_right_item, null);
        ItemViewHolder holder = new ItemViewHolder(itemView);
        return holder;
    }

    public void bindItem(ItemViewHolder holder, int position) {
        MenuItem item = items.get(position);

        // Role rows show subtitle and check icon, action rows show foot text and foot icon; each
        // branch sets the visibility of all four optional views, and an unknown type leaves them
        // as they were.
        switch (item.type) {
            case MenuItem.TYPE_SET_TO_ADMIN:
            case MenuItem.TYPE_SET_TO_ORDINARY:
            case MenuItem.TYPE_CUSTOM_JURISDICTION:
                holder.titleView.setText(item.title);
                holder.subTitleView.setText(item.subTitle);
                holder.subTitleView.setVisibility(View.VISIBLE);
                CheckIconUtil.setChecked(holder.checkIconView, item.isChecked());
                holder.checkIconView.setVisibility(View.VISIBLE);
                holder.footTextView.setVisibility(View.GONE);
                holder.footIconView.setVisibility(View.GONE);
                break;
            case MenuItem.TYPE_INVITATE:
            case MenuItem.TYPE_ADMIN_OPERATE:
                holder.titleView.setText(item.title);
                holder.subTitleView.setVisibility(View.GONE);
                holder.checkIconView.setVisibility(View.GONE);
                holder.footTextView.setText(item.footText);
                holder.footTextView.setVisibility(View.VISIBLE);
                holder.footIconView.setVisibility(View.VISIBLE);
                break;
            default:
        }
        //Auto测试需求
        if (jurisdictionType == 0) {
            if (item.type == MenuItem.TYPE_SET_TO_ADMIN) {
                holder.itemView.setContentDescription(context.getResources().getString(
                        FamilyMemberR.string.auto_test_addfamily_setCharacter_setadmin));
            } else if (item.type == MenuItem.TYPE_SET_TO_ORDINARY) {
                holder.itemView.setContentDescription(context.getResources().getString(
                        FamilyMemberR.string.auto_test_addfamily_setCharacter_setordinary));
            }
        }
        // A disabled row turns invisible but keeps its space, and setEnabled(false) stops it from
        // performing clicks.
        holder.itemView.setVisibility(item.enabled ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setEnabled(item.enabled);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the item's type, which the click handler reads back through getItemViewType.
        return items.get(position).type;
    }

    /**
     * Affects only TYPE_INVITATE and TYPE_ADMIN_OPERATE rows; role rows keep their flag.
     * notifyDataSetChanged redraws everything because those rows can sit anywhere in the list.
     */
    public void setItemsEnabled(boolean enabled) {
        for (MenuItem item : items) {
            switch (item.type) {
                case MenuItem.TYPE_INVITATE:
                case MenuItem.TYPE_ADMIN_OPERATE:
                    item.enabled = enabled;
                    break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Receives the adapter and the tapped item, so one listener can tell rows apart by the item's
     * type.
     */
    public interface OnItemClickListener {
        void onItemClick(FamilyRightAdapter adapter, MenuItem item);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        final TextView titleView;
        final TextView subTitleView;
        final TextView footTextView;
        final ImageView footIconView;
        final ImageView checkIconView;

        ItemViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(FamilyMemberR.id.tv_title);
            subTitleView = (TextView) itemView.findViewById(FamilyMemberR.id.tv_sub_title);
            footTextView = (TextView) itemView.findViewById(FamilyMemberR.id.tv_foot);
            footIconView = (ImageView) itemView.findViewById(FamilyMemberR.id.iv_foot);
            checkIconView = (ImageView) itemView.findViewById(FamilyMemberR.id.iv_check);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewTrackerAgent.onClick(view);
                    // getAdapterPosition gives the holder's current place, so the item read is the
                    // one now bound to this row.
                    MenuItem item = items.get(getAdapterPosition());

                    switch (getItemViewType()) {
                        case MenuItem.TYPE_SET_TO_ADMIN:
                        case MenuItem.TYPE_SET_TO_ORDINARY:
                        case MenuItem.TYPE_CUSTOM_JURISDICTION:
                            // Unchecks every checked row and refreshes each changed position
                            // before checking the tapped one; for example with ordinary checked at
                            // 1, tapping admin at 0 refreshes 1, then checks and refreshes 0.
                            int count = items.size();
                            for (int i = 0; i < count; i++) {
                                MenuItem otherItem = items.get(i);
                                if (otherItem.isChecked()) {
                                    otherItem.setChecked(false);
                                    notifyItemChanged(i);
                                }
                            }
                            item.setChecked(true);
                            notifyItemChanged(getAdapterPosition());
                            break;
                        default:
                    }

                    // The listener is called for every row type, after the check state has already
                    // changed.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(FamilyRightAdapter.this, item);
                    }
                }
            });
        }
    }

    /**
     * One row: its type, fixed texts, a mutable foot text, and check and enabled flags that the
     * adapter changes in place.
     */
    public static class MenuItem {
        @IntDef({TYPE_SET_TO_ADMIN, TYPE_SET_TO_ORDINARY, TYPE_CUSTOM_JURISDICTION, TYPE_INVITATE, TYPE_ADMIN_OPERATE})
        @Retention(RetentionPolicy.SOURCE)
        @Target({ElementType.FIELD, ElementType.PARAMETER})
        public @interface MenuItemType {
        }

        /**
         * These values also serve as view types.
         */
        public final static int TYPE_SET_TO_ADMIN = 0;
        public final static int TYPE_SET_TO_ORDINARY = 1;
        public final static int TYPE_CUSTOM_JURISDICTION = 2;
        public final static int TYPE_INVITATE = 3;
        public final static int TYPE_ADMIN_OPERATE = 4;

        public String footText;

        @MenuItemType
        public final int type;
        public final String title;
        public final String subTitle;
        private boolean checked;
        private boolean enabled;

        /**
         * Package-private, so rows are made within this package, as buildMenuItems does; items
         * start unchecked.
         */
        MenuItem(@MenuItemType int type, String title, String subTitle, String footText, boolean enabled) {
            this.type = type;
            this.title = title;
            this.subTitle = subTitle;
            this.footText = footText;
            this.enabled = enabled;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        /**
         * Builds only role rows, in the order admin, ordinary, custom. The admin row exists only
         * when role is 2 and the custom row only with customFlag. requirement picks the checked
         * row: 1 for admin, 0 for ordinary, -1 for custom; other values, or 1 when role isn't 2,
         * leave none checked. For example role 2, customFlag false, requirement 0 yields admin
         * unchecked then ordinary checked.
         */
        public static List<MenuItem> buildMenuItems(Context context,
                                                    boolean customFlag, int role, int requirement, boolean resume) {
            List<MenuItem> menuItems = new ArrayList<>();

            MenuItem item;
            if (role == 2) {
                // 管理员
                item = new MenuItem(TYPE_SET_TO_ADMIN,
                        context.getString(FamilyMemberR.string.ty_manager),
                        context.getString(FamilyMemberR.string.family_member_jurisdiction_manager_sub),
                        "", true);
                item.setChecked(requirement == 1);
                menuItems.add(item);
            }
            item = new MenuItem(TYPE_SET_TO_ORDINARY,
                    context.getString(FamilyMemberR.string.family_ordinary_member),
                    context.getString(FamilyMemberR.string.family_member_jurisdiction_normal_sub),
                    "", true);
            item.setChecked(requirement == 0);
            menuItems.add(item);

            if (customFlag) {
                item = new MenuItem(TYPE_CUSTOM_JURISDICTION,
                        context.getString(FamilyMemberR.string.family_member_jurisdiction_custom),
                        context.getString(FamilyMemberR.string.family_member_jurisdiction_custom_sub),
                        "", true);
                item.setChecked(requirement == -1);
                menuItems.add(item);
            }

            return menuItems;
        }
    }

}
