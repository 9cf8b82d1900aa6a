/*
 * Screen showing one category's devices for a room in a two-column grid, with a back button and an
 * add button in the toolbar. onCreate reads category, name, id and room id from the intent extras
 * and builds the views and a FilteredHomeGridAdapter from the category id and room id. It then
 * passes the room id to the presenter and refreshes. Each updateData takes the presenter's current
 * items, keeps those for the room and sorts them by client sort id, largest first. Pause, resume
 * and destroy go to both the presenter and a DpControlViewImpl created during setup.
 */
package com.tuya.smart.homepage.view.classic.kahomepage.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.homepage.view.api.IDpControlView;
import com.tuya.smart.homepage.view.api.IHomeListView;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.HomeProperty;
import com.tuya.smart.homepage.view.bean.RoomUIBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.AppContext;
import unnamed.BaseActivity;
import unnamed.DpControlViewImpl;
import unnamed.FilteredHomeGridAdapter;
import unnamed.HomePagePresenter;
import unnamed.SpacingItemDecoration;
import unnamed.R;
import unnamed.ViewUtils;

public class KADeviceListActivity extends BaseActivity implements IHomeListView {

    private TextView familyNameView;
    private RecyclerView deviceListView;
    private TextView categoryNameView;

    private FilteredHomeGridAdapter deviceAdapter;
    private HomePagePresenter presenter;
    private IDpControlView dpControlView;

    // 定义RecyclerView之间的间距
    private int verticalSpacing = AppContext.getApplication().getResources().getDimensionPixelOffset(R.dimen.dp_7);
    private int horizontalSpacing = AppContext.getApplication().getResources().getDimensionPixelOffset(R.dimen.dp_6);
    private SpacingItemDecoration itemDecoration = new SpacingItemDecoration(verticalSpacing, horizontalSpacing);
    private int sidePadding = AppContext.getApplication().getResources().getDimensionPixelOffset(R.dimen.dp_10);;

    private String category = "";
    private String categoryName = "";
    private String categoryId = "";

    /**
     * Boxed and set only by readIntentExtras; filterItemsByRoom unboxes it, so it must be set
     * before any update arrives.
     */
    private Long roomId;
    /**
     * lifecycle
     **/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ka_homepage_classic_activity_device_list);

        presenter = new HomePagePresenter(this,this);

        initToolbar();
        // Must run before bindViews and initToolbarActions: the title uses categoryName, and the
        // adapter is built from categoryId and roomId.
        readIntentExtras();
        bindViews();
        initToolbarActions();

        // The presenter keeps the room id for room management; it loads the current family, and
        // the list is filtered to the room.
        presenter.setRoomId(roomId);
        presenter.refreshAll();

    }

    private void bindViews() {
        findViewById(R.id.ll_title_dev).setVisibility(View.VISIBLE);
        categoryNameView = (TextView)findViewById(R.id.toolbar_category_name);
        familyNameView = (TextView)findViewById(R.id.toolbar_family_name);
        categoryNameView.setText(categoryName);
    }


    private void readIntentExtras(){

        // getExtras returns null when the intent carries no extras, and the next line then throws;
        // the router's device list path copies its bundle in. A missing roomId key reads as 0, not
        // -1, because getLong defaults to 0, so the list is filtered by room 0 rather than showing
        // all rooms.
        Bundle bundle = getIntent().getExtras();
        category = bundle.getString("category");
        categoryName = bundle.getString("categoryName");
        categoryId = bundle.getString("categoryId");
        roomId = bundle.getLong("roomId");
    }

    private void initToolbarActions() {

        setLeftMenuIcon(R.drawable.uispecs_menu_back,new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ViewTrackerAgent.onClick(v);

                onBackPressed();
            }
        });


        // The second right icon is created with no listener; the click is attached afterwards
        // through ViewUtils and forwarded to presenter.onAddClick.
        ImageView rightSecond = setDisplayRightIconSecond(R.drawable.ka_homepage_add, null);
        rightSecond.setContentDescription(getString(R.string.auto_test_homepage_adddevice));
        ViewUtils.setClickListener(rightSecond, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);

                presenter.onAddClick();
            }
        });


        initRecyclerView();

        // Created at the end of setup; the null checks in onPause, onResume and onDestroy cover
        // any call made before this line.
        dpControlView = createDpControlView();
    }

    private void initRecyclerView(){
        deviceListView = (RecyclerView) this.findViewById(R.id.rv_homepage_device_list);

        // The adapter receives the category id and room id as they stand here, so a later
        // reassignment of these fields does not reach it.
        deviceAdapter = new FilteredHomeGridAdapter(this, this.categoryId,this.roomId);
        if (presenter != null){
            deviceAdapter.setPresenter(presenter);
        }
        deviceListView.setPadding(sidePadding, 0, sidePadding, 0);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,2);
        gridLayoutManager.setSpanSizeLookup(deviceAdapter.getSpanSizeLookup());
        deviceListView.setLayoutManager(gridLayoutManager);
        deviceListView.removeItemDecoration(itemDecoration);
        deviceListView.addItemDecoration(itemDecoration);
        // Removing first keeps one copy of the decoration if this runs again.
        deviceListView.setAdapter(deviceAdapter);
    }

    protected ImageView setLeftMenuIcon(int iconRes, View.OnClickListener onClickListener){
        ImageView ivLeft1 = (ImageView) mToolBar.findViewById(R.id.iv_menu_left_1);
        ivLeft1.setImageResource(iconRes);
        ivLeft1.setVisibility(View.VISIBLE);
        ivLeft1.setOnClickListener(onClickListener);
        return ivLeft1;
    }

    @Override
    public void updateFamilyName(String name) {
        familyNameView.setText(name);
    }

    /**
     * The items argument is not used; the list comes from presenter.getHomeItems(), is filtered to
     * roomId and sorted, and the adapter is then redrawn.
     */
    @Override
    public void updateData(HomeProperty property, List<RoomUIBean> rooms, List<HomeItemUIBean> items) {
        deviceAdapter.setHomeItems(filterItemsByRoom(presenter.getHomeItems(), roomId));
        deviceAdapter.notifyDataSetChanged();
    }

    protected IDpControlView createDpControlView(){
        return new DpControlViewImpl(this);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onFamilyUpdated() {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.cancelPanelCall();
        }

        if(dpControlView != null){
            dpControlView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.refreshNetworkStatus();
        }

        if(dpControlView != null){
            dpControlView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            presenter.onDestroy();
        }

        if(dpControlView != null){
            dpControlView.onDestroy();
        }
    }

    @Override
    public void loadStart() {

    }

    @Override
    public void loadFinish() {

    }

    @Override
    public void updateToolbar(boolean enable) {

    }

    @Override
    public void updateDashboard(boolean isZigBeeOffline) {

    }


    @Override
    public void showNetWorkTipView(int tipRes) {

    }

    @Override
    public void hideNetWorkTipView() {

    }

    @Override
    public void setIpcPreviewVisible(boolean visible) {

    }

    @Override
    public void updateNoneDataByError() {

    }

    @Override
    public void clearUICache() {

    }

    @Override
    public boolean isForeground() {
        return false;
    }

    @Override
    public void onRequestFailure(String errorCode, String error) {

    }

    @Override
    public void showUpdateBt(boolean showBt) {

    }

    @Override
    public void startDeviceDiscovery() {

    }

    @Override
    public void updateHeadPic() {

    }

    /**
     * Returns a new list. With roomId -1 every item is kept, shared ones included; otherwise an
     * item stays only if it is not shared and its room list contains roomId. For roomId 12, an
     * unshared item in rooms 12 and 15 stays, while a shared item in 12 and an unshared item only
     * in 15 are dropped. A null roomId throws on unboxing, and results with fewer than two items
     * skip sorting.
     */
    public List<HomeItemUIBean> filterItemsByRoom(List<HomeItemUIBean> items, Long roomId){
        List<HomeItemUIBean> result = new ArrayList<>();
        if(-1 == roomId){ // 全部房间
            result.addAll(items);
        } else {
            for(HomeItemUIBean item:items){
                if(!item.isShared() && item.getRoomBelongList().contains(roomId)){
                    result.add(item);
                }
            }
        }


        //对设备列表进行排序
        if (result.size() >= 2) {
            Collections.sort(result, clientSortComparator);
        }
        return result;
    }



    /**
     * Orders by client sort id, largest first: compare returns 1 when rhs is larger, which puts
     * rhs ahead, so ids 4, 9, 1 become 9, 4, 1. Ties keep their input order because
     * Collections.sort is stable.
     */
    private Comparator<HomeItemUIBean> clientSortComparator = new Comparator<HomeItemUIBean>() {
        @Override
        public int compare(HomeItemUIBean lhs, HomeItemUIBean rhs) {
            return compareByClientSortId(lhs,rhs);
        }

        public int compareByClientSortId(HomeItemUIBean lhs, HomeItemUIBean rhs) {
            if (rhs.getClientSortId() > lhs.getClientSortId()) {
                return 1;
            } else if (rhs.getClientSortId() == lhs.getClientSortId()) {
                return 0;
            } else {
                return -1;
            }
        }
    };
}
