/*
 * Screen listing the current family's devices in a two-column grid, leaving out shared items and
 * sorting the rest by client sort id, largest first. onCreate builds a HomePagePresenter on this
 * view and sets up the toolbar, title views and grid. It then sets room id -1 and calls
 * refreshAll, and the presenter answers through updateFamilyName and updateData, which rebuild the
 * adapter's list each time. Pause, resume and destroy are passed on to the presenter.
 */
package com.tuya.smart.homepage.view.classic.kahomepage.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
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
import unnamed.HomeGridAdapter;
import unnamed.HomePagePresenter;
import unnamed.SpacingItemDecoration;
import unnamed.R;

public class KACategoryListActivity extends BaseActivity implements IHomeListView {
    private TextView familyNameView;
    private RecyclerView deviceListView;
    private TextView categoryNameView;

    private HomeGridAdapter categoryAdapter;
    private HomePagePresenter presenter;

    // 定义RecyclerView之间的间距
    private int verticalSpacing = AppContext.getApplication().getResources().getDimensionPixelOffset(R.dimen.dp_7);
    private int horizontalSpacing = AppContext.getApplication().getResources().getDimensionPixelOffset(R.dimen.dp_6);
    /**
     * Field initializers run in text order, so both spacing fields above are already set when the
     * decoration is built; moved above them, it would be built with zero spacing.
     */
    private SpacingItemDecoration itemDecoration = new SpacingItemDecoration(verticalSpacing, horizontalSpacing);
    private int sidePadding = AppContext.getApplication().getResources().getDimensionPixelOffset(R.dimen.dp_10);;


    /**
     * lifecycle
     **/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.ka_homepage_activity_category_list);

        // The presenter is created before initToolbarActions because initRecyclerView hands it to
        // the adapter; created later, the adapter would get no presenter.
        presenter = new HomePagePresenter(this, this);

        initToolbar();
        bindViews();
        initToolbarActions();

        // All views and the adapter are in place before the refresh, so update callbacks from the
        // presenter find familyNameView and categoryAdapter already set.
        presenter.setRoomId(-1L);
        presenter.refreshAll();
    }

    private void bindViews() {
        findViewById(R.id.ll_title_dev).setVisibility(View.VISIBLE);
        categoryNameView = (TextView)findViewById(R.id.toolbar_category_name);
        categoryNameView.setText(R.string.xtr_home_devices_title);
        familyNameView = (TextView)findViewById(R.id.toolbar_family_name);
    }

    /**
     * Sets the back icon and then builds the grid; setLeftMenuIcon reads mToolBar, so initToolbar
     * must have run first.
     */
    private void initToolbarActions() {

        setLeftMenuIcon(R.drawable.uispecs_menu_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ViewTrackerAgent.onClick(v);

                onBackPressed();
            }
        });

        initRecyclerView();

    }

    private void initRecyclerView() {
        deviceListView = (RecyclerView) this.findViewById(R.id.rv_homepage_device_list);

        categoryAdapter = new HomeGridAdapter(this);
        if (presenter != null) {
            categoryAdapter.setPresenter(presenter);
        }
        deviceListView.setPadding(sidePadding, 0, sidePadding, 0);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        // The adapter's span size lookup decides how many of the two columns each position takes.
        gridLayoutManager.setSpanSizeLookup(categoryAdapter.getSpanSizeLookup());
        deviceListView.setLayoutManager(gridLayoutManager);
        // Removing before adding keeps a single copy of the decoration if this method runs again,
        // so the gaps do not double.
        deviceListView.removeItemDecoration(itemDecoration);
        deviceListView.addItemDecoration(itemDecoration);
        deviceListView.setAdapter(categoryAdapter);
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
     * property and rooms are ignored; only items feed the grid, after filtering and sorting, and
     * the whole adapter is redrawn.
     */
    @Override
    public void updateData(HomeProperty property, List<RoomUIBean> rooms, List<HomeItemUIBean> items) {

        categoryAdapter.setHomeItems(filterAndSortItems(items));
        categoryAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a new list and leaves the caller's list unchanged; items must not be null, since it
     * is iterated directly. Shared items are dropped and the rest are sorted, so sort ids 3
     * (shared), 7 and 5 give [7, 5]. A result with fewer than two items is returned as is.
     */
    public List<HomeItemUIBean> filterAndSortItems(List<HomeItemUIBean> items){
        List<HomeItemUIBean> result = new ArrayList<>();

        for(HomeItemUIBean item:items){
            if(!item.isShared()){ // 需要过滤掉共享设备
                result.add(item);
            }
        }
        //对设备列表进行排序
        if (result.size() >= 2) {
            Collections.sort(result, clientSortComparator);
        }
        return result;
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
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.refreshNetworkStatus();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    /**
     * Loading, toolbar, dashboard, network tip, error, update button and discovery callbacks have
     * no effect on this screen.
     */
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
     * Sorts by client sort id in descending order: compare returns 1 when rhs has the larger id,
     * which puts rhs first, so ids 3, 7, 5 become 7, 5, 3. Equal ids keep their input order
     * because Collections.sort is stable. Comparing with > and == rather than subtraction cannot
     * overflow. As a raw Comparator it casts each element, so every element must be a
     * HomeItemUIBean.
     */
    private Comparator clientSortComparator = new Comparator() {
        @Override
        public int compare(Object lhs, Object rhs) {
            return compareByClientSortId((HomeItemUIBean) lhs, (HomeItemUIBean) rhs);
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
