/*
 * Backs a ViewPager with one page per room, each page holding a RecyclerView of that room's
 * devices. instantiateItem inflates a page or reuses one found by position, then takes the room's
 * list adapter from pageAdapters, keyed by room id. It creates the adapter through createAdapter
 * when needed, refills it through filterItemsByRoom and binds a layout manager chosen by the
 * adapter type. rooms sets the page count and titles, devices holds the unfiltered list, and pages
 * holds the live page views. updateRooms and setDevices push new data, and release tears the state
 * down. Because getItemPosition returns POSITION_NONE, every notifyDataSetChanged on the pager
 * rebuilds all pages.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.homepage.device.list.base.adapter.IHomeAdapter;
import com.tuya.smart.homepage.device.list.base.adapter.IMultiStyleAdapter;
import com.tuya.smart.homepage.view.bean.IDevUIBean;
import com.tuya.smart.homepage.view.bean.RoomUIBean;
import com.tuya.smart.homepage.view.bean.Style;
import com.tuyasmart.stencil.adapter.CatchLinearLayoutManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseRoomPagerAdapter<T extends IDevUIBean> extends PagerAdapter {

    protected Context context;

    /**
     * Cached list adapters keyed by room id. An entry is dropped in destroyItem and by
     * updateStyle, clearAll and release, so a room whose page was destroyed gets a new adapter on
     * its next instantiation.
     */
    protected LongSparseArray<RecyclerView.Adapter> pageAdapters;
    /**
     * Pages that are instantiated and not yet destroyed; findPage searches them by pager position.
     */
    private List<RoomPage> pages;
    /**
     * Full, unfiltered item list; every page shows a filtered slice of it.
     */
    private List<T> devices;
    protected Style style = Style.TYPE_FEW;
    protected List<RoomUIBean> rooms;

    private final WeakReference<Activity> activityRef;
    private final LayoutInflater inflater;
    private RecyclerView.OnScrollListener scrollListener;
    /**
     * Spacing values are read once from application resources when the adapter is built; the two
     * margins feed itemDecoration, which is added only for multi-style grids.
     */
    int cardMarginHorizontal = AppContext.getApplication().getResources().getDimensionPixelOffset(ResourceIds.dimen.dp_7);
    int cardMarginVertical = AppContext.getApplication().getResources().getDimensionPixelOffset(ResourceIds.dimen.dp_6);
    private SpacingItemDecoration itemDecoration = new SpacingItemDecoration(cardMarginVertical, cardMarginHorizontal);
    /**
     * Horizontal list padding: bindLayout uses the wide value for IMultiStyleAdapter grids and the
     * regular value for linear lists.
     */
    int paddingHorizontalWide = AppContext.getApplication().getResources().getDimensionPixelOffset(ResourceIds.dimen.dp_0);
    int paddingHorizontal = AppContext.getApplication().getResources().getDimensionPixelOffset(ResourceIds.dimen.dp_6);

    /**
     * Optional view that is placed in the scene area of page 0 when that page is inflated.
     */
    private View sceneView;

    public BaseRoomPagerAdapter(Activity activity) {

        activityRef = new WeakReference<>(activity);
        context = activityRef.get();
        inflater = LayoutInflater.from(activityRef.get());
        pages = new ArrayList<>();
        pageAdapters = new LongSparseArray<>();
        rooms = new ArrayList<>();
        devices = new ArrayList<>();
    }

    /**
     * Refreshes each cached adapter's rows without rebuilding any page view.
     */
    public void notifyAllPages(){
        RecyclerView.Adapter adapter;
        for (int i = 0 ; i < pageAdapters.size(); i++){
            adapter = pageAdapters.valueAt(i);
            adapter.notifyDataSetChanged();
        }
    }

    public abstract RecyclerView.Adapter createAdapter(int total, long roomId);

    /**
     * Stores the listener so that pages inflated later also get it, and adds it to each existing
     * page's list.
     */
    public void setScrollListener(RecyclerView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
        for (RoomPage page : pages) {
            if (page.getRecyclerView() != null) {
                page.getRecyclerView().addOnScrollListener(scrollListener);
            }
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // 每个页面都视为已变化，刷新时重新创建
        return POSITION_NONE;
    }

    /**
     * Returns null when no live page sits at that position, for example before the first
     * instantiation or after destroyItem; DeviceListManager checks for this.
     */
    public Long getRoomId(int position) {
        RoomPage page = findPage(position);
        return page == null ? null : page.getRoomId();
    }

    private RecyclerView getRecyclerView(int position) {
        RoomPage page = findPage(position);
        return page == null ? null : page.getRecyclerView();
    }

    /**
     * Linear scan over all live pages; if two records share a position, the one added last wins.
     */
    private RoomPage findPage(int position) {

        RoomPage result = null;
        for (RoomPage page : pages) {
            if (page.getPosition() == position) {
                result = page;
            }
        }
        return result;
    }

    /**
     * False when no live page exists at the position; true once the list's vertical scroll offset
     * is 0 or less.
     */
    public boolean isPageAtTop(int position) {
        RecyclerView recyclerView = getRecyclerView(position);
        return recyclerView != null && recyclerView.computeVerticalScrollOffset() <= 0;
    }

    /**
     * Links a pager position to its room id, list and root view. instantiateItem rewrites roomId
     * when a different room now sits at the cached position.
     */
    static class RoomPage {
        int position;
        long roomId;
        RecyclerView recyclerView;
        View rootView;

        int getPosition() {
            return position;
        }

        long getRoomId() {
            return roomId;
        }

        void setRoomId(long roomId) {
            this.roomId = roomId;
        }

        RecyclerView getRecyclerView() {
            return recyclerView;
        }
        public View getRootView() {
            return rootView;
        }
        RoomPage(int position, long roomId, RecyclerView recyclerView,View rootView) {
            this.position = position;
            this.roomId = roomId;
            this.recyclerView = recyclerView;
            this.rootView = rootView;
        }
    }

    /**
     * instantiateItem returns the page's root view as the key object, so identity comparison is
     * enough.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object == view;
    }

    /**
     * Drops adapters, rooms and devices but keeps the page records and the activity reference,
     * unlike release.
     */
    public void clearAll() {
        pageAdapters.clear();
        rooms.clear();
        devices.clear();
    }

    @Override
    public int getCount() {
        return rooms.size();
    }

    /**
     * Releases each cached adapter, which must implement IHomeAdapter because of the cast, then
     * clears all state and the weak activity reference.
     */
    public void release() {

        if (pageAdapters.size() != 0 ) {
            RecyclerView.Adapter adapter;
            for (int i = 0 ; i < pageAdapters.size(); i++){
                adapter = pageAdapters.valueAt(i);
                ((IHomeAdapter) adapter).release();
            }
        }
        pages.clear();
        pageAdapters.clear();
        rooms.clear();
        devices.clear();
        activityRef.clear();
    }

    /**
     * Only on a real change does it store the style and clear every cached adapter so they are
     * recreated for it; the return value tells whether that happened.
     */
    private boolean updateStyle(Style style) {
        if (this.style != style) {
            this.style = style;
            pageAdapters.clear();
            return true;
        }
        return false;
    }

    /**
     * Compares element by element with equals, and also compares backgrounds when both are
     * non-null. For example, the same two rooms where one background goes from a to b return true.
     * Contents are replaced only on a change, and the pager is not notified here, so the caller
     * must act on the returned flag.
     */
    public boolean updateRooms(List<RoomUIBean> list) {
        boolean isChanged = rooms.size() != list.size();
        if (!isChanged) {
            for (int i = 0; i < rooms.size(); ++i) {
                if (!list.get(i).equals(rooms.get(i)) ||
                        (list.get(i).getBackground() != null && rooms.get(i).getBackground() != null &&
                        !list.get(i).getBackground().equals(rooms.get(i).getBackground()))) {
                    isChanged = true;
                    break;
                }
            }
        }
        if (isChanged) {
            rooms.clear();
            rooms.addAll(list);
        }
        return isChanged;
    }

    /**
     * createAdapter receives the size of the full list, not the room's slice. Every call refills
     * an IHomeAdapter with the room's filtered items, so each instantiation rebinds fresh data
     * even to a cached adapter.
     */
    private RecyclerView.Adapter getOrCreateAdapter(List<T> items, long roomId) {
        updateStyle(style);
        RecyclerView.Adapter adapter;
        adapter = pageAdapters.get(roomId);
        if (adapter == null) {
            adapter = createAdapter(items.size(), roomId);
            pageAdapters.put(roomId, adapter);
        }
        if (adapter instanceof IHomeAdapter) {
            ((IHomeAdapter) adapter).setHomeItems(filterItemsByRoom(items, roomId));
        }
        return adapter;
    }

    public abstract List<T> filterItemsByRoom(List<T> items, long roomId);

    /**
     * Copies the list, then hands each cached adapter the slice for its room id key; rooms without
     * a cached adapter pick up the data when their page is instantiated.
     */
    public void setDevices(List<T> list) {
        devices.clear();
        devices.addAll(list);
        RecyclerView.Adapter adapter;

        for (int i = 0; i < pageAdapters.size(); i++){
            adapter = pageAdapters.valueAt(i);
            ((IHomeAdapter) adapter).setHomeItems(filterItemsByRoom(list, pageAdapters.keyAt(i)));
        }
    }

    /**
     * Multi-style adapters get a one-span grid that uses the adapter's span lookup, plus the
     * spacing decoration, which is removed before being added so repeated binds never stack it.
     * Other adapters get a linear manager with no decoration. A new layout manager is set on every
     * bind, so the list starts from the top again.
     */
    private void bindLayout(RecyclerView recyclerView, RecyclerView.Adapter adapter) {

        if (adapter instanceof IMultiStyleAdapter) {

            recyclerView.setPadding(paddingHorizontalWide, 0, paddingHorizontalWide, 0);
            final GridLayoutManager layoutManager = new GridLayoutManager(context, 1);
            layoutManager.setSpanSizeLookup(((IMultiStyleAdapter) adapter).getSpanSizeLookup());
            layoutManager.scrollToPosition(0);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.removeItemDecoration(itemDecoration);
            recyclerView.addItemDecoration(itemDecoration);
        } else {
            recyclerView.setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
            CatchLinearLayoutManager layoutManager = new CatchLinearLayoutManager(activityRef.get());
            recyclerView.removeItemDecoration(itemDecoration);
            recyclerView.setLayoutManager(layoutManager);
        }
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        RecyclerView recyclerView = null;
        RoomUIBean room = rooms.get(position);
        long roomId = rooms.get(position).getId();
        L.e("BaseRoomDevAdapter", "instantiateItem pos: " + position + " with roomId: " + roomId);
        // The adapter is fetched, and its items refilled, before the cached page is looked up, so
        // reused and new pages both show current data.
        RecyclerView.Adapter adapter = getOrCreateAdapter(devices,  roomId);
        // A page already recorded at this position is reused; only its room id is updated if
        // another room moved into that slot.
        RoomPage page = findPage(position);
        //从缓存的list中拿rootView
        View rootView = page != null ? page.getRootView() : null;
        recyclerView = page != null ? page.getRecyclerView() : null;
        if (page != null) {
            if (page.getRoomId() != roomId) {
                L.e("BaseRoomDevAdapter", "cached roomId: " + page.getRoomId() + " change to new roomId: " + roomId);
                page.setRoomId(roomId);
            }
        }
        // Everything from here until the page is recorded runs only for a freshly inflated page; a
        // reused page keeps its title, background, scene and edit button as they were first set.
        if (null == rootView) {
            //重新inflate页面
            rootView = inflater.inflate(ResourceIds.layout.ka_layout_family_home_dev_list, null);
            recyclerView = (RecyclerView) rootView.findViewById(ResourceIds.id.rec_dev_list);
            recyclerView.setContentDescription(context.getString(ResourceIds.string.auto_test_homepage_devicelist));
            if (scrollListener != null) {
                recyclerView.addOnScrollListener(scrollListener);
            }
            recyclerView.setHasFixedSize(false);
            // Turning off change animations makes refreshed rows redraw in place instead of
            // cross-fading on each notifyDataSetChanged.
            if (recyclerView.getItemAnimator() != null) {
                ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            }

            //fresco实现-大图片背景
            SimpleDraweeView draweeView = (SimpleDraweeView) rootView.findViewById(ResourceIds.id.iv_room_bg);
            // A non-empty background URL is loaded asynchronously through Fresco; otherwise a
            // local drawable chosen from the room name is shown. Any exception is only logged and
            // leaves the image empty.
            try {
                String backgroundUrl = room.getBackground();
                if(!TextUtils.isEmpty(backgroundUrl)) {
                    draweeView.setImageURI(Uri.parse(backgroundUrl));//异步载入图片
                } else {
                    draweeView.setImageDrawable(context.getResources().getDrawable(RoomBackgroundHelper.getRoomBackground(context, room.getName())));
                }
            } catch (Exception e) {
                L.e("bg", e.toString());
            }

            TextView tvDevicesTitle = (TextView) rootView.findViewById(ResourceIds.id.tv_devices_title);
            // Room id -1 always shows the all-devices title. Another room shows the other-devices
            // title only when its filtered slice is non-empty, otherwise the title is hidden; this
            // is evaluated once at inflation.
            if (roomId == -1L) {
                tvDevicesTitle.setVisibility(View.VISIBLE);
                tvDevicesTitle.setText(ResourceIds.string.xtr_home_all_device);
            } else if (filterItemsByRoom(devices, roomId).size() > 0) {
                tvDevicesTitle.setVisibility(View.VISIBLE);
                tvDevicesTitle.setText(ResourceIds.string.xtr_home_all_other_device);
            } else {
                tvDevicesTitle.setVisibility(View.GONE);
            }

            LinearLayout sceneLayout = (LinearLayout) rootView.findViewById(ResourceIds.id.scence_layout);

            // The scene view goes only on page 0. Because a view can have just one parent, its
            // previous parent is emptied before it is added here.
            if (sceneView != null && position == 0) {
                sceneLayout.removeAllViews();
                if (sceneView.getParent() != null) {
                    LinearLayout linearLayout = (LinearLayout)sceneView.getParent();
                    linearLayout.removeAllViews();
                }
                sceneLayout.addView(sceneView);
            }

            TextView edit = (TextView) rootView.findViewById(ResourceIds.id.tv_edit);

            // Page 0 has no edit button; on other pages the click opens the editor for the
            // position captured when the page was inflated.
            if (position == 0) {
                edit.setVisibility(View.GONE);
            } else {
                edit.setVisibility(View.VISIBLE);
                edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTrackerAgent.onClick(v);
                        //打开房间编辑页面
                        openRoomEditor(position);
                    }
                });
            }
            // destroyItem reads this tag to drop the room's cached adapter; the tag keeps the room
            // id from inflation even if setRoomId later changes the page record.
            rootView.setTag(roomId);
            pages.add(new RoomPage(position, roomId, recyclerView, rootView));
        }
        // A page reused from cache keeps its list.
        recyclerView.setTag(roomId);
        // Runs for new and reused pages alike, so a reused list gets the current adapter and a
        // fresh layout manager.
        bindLayout(recyclerView, adapter);
        // A reused root view may still be attached to the container, and adding it again would
        // fail because it already has a parent.
        if (rootView.getParent() == null) {
            container.addView(rootView);
        }
        return rootView;
    }

    protected abstract void openRoomEditor(int pos);

    /**
     * Removes the page record and its view, and evicts the cached adapter keyed by the root view's
     * tag, so a later visit to that room builds a new adapter.
     */
    @Override
    public void destroyItem(ViewGroup container, int pos, Object object) {
        L.e("BaseRoomDevAdapter", "destroyItem, pos: " + pos + ", object: " + object);
        RoomPage roomPage = findPage(pos);
        if (roomPage != null) {
            pages.remove(roomPage);
        }
        View rootView = null == roomPage ? null : roomPage.getRootView();
        if (rootView != null) {
            container.removeView(rootView);
            if (rootView.getTag() != null && rootView.getTag() instanceof Long) {
                pageAdapters.remove((Long) rootView.getTag());
            }
        }
    }

    /**
     * The position must be a valid index into rooms.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return rooms.get(position).getName();
    }

    /**
     * Only stores the view and refreshes the adapters; the view is placed into page 0 the next
     * time that page is inflated.
     */
    public void setSceneView(View sceneView) {
        this.sceneView = sceneView;

        notifyAllPages();
    }
}
