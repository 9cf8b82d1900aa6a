/*
 * Screen listing shared devices in a two-column grid under a fixed title, with a back button and a
 * transparent toolbar. onCreate builds a HomePagePresenter on this view, sets the title and
 * toolbar and builds the grid with a SharedHomeGridAdapter. It then sets room id -1 and refreshes.
 * Each updateData passes the item list straight to the adapter; no narrowing to shared items is
 * done in this class. Pause, resume and destroy go to the presenter and to a DpControlViewImpl
 * made during setup.
 */
package com.tuya.smart.homepage.view.classic.kahomepage.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.homepage.view.api.IDpControlView;
import com.tuya.smart.homepage.view.api.IHomeListView;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.HomeProperty;
import com.tuya.smart.homepage.view.bean.RoomUIBean;

import java.util.List;

import unnamed.AppContext;
import unnamed.BaseActivity;
import unnamed.DpControlViewImpl;
import unnamed.HomePagePresenter;
import unnamed.SpacingItemDecoration;
import unnamed.R;
import unnamed.SharedHomeGridAdapter;

public class KASharedDeviceListActivity extends BaseActivity implements IHomeListView {

    private RecyclerView deviceListView;

    private SharedHomeGridAdapter sharedDeviceAdapter;

    private HomePagePresenter presenter;
    private IDpControlView dpControlView;

    // 定义RecyclerView之间的间距
    private int verticalSpacing = AppContext.getApplication().getResources().getDimensionPixelOffset(R.dimen.dp_7);
    private int horizontalSpacing = AppContext.getApplication().getResources().getDimensionPixelOffset(R.dimen.dp_6);
    private SpacingItemDecoration itemDecoration = new SpacingItemDecoration(verticalSpacing, horizontalSpacing);
    private int sidePadding = AppContext.getApplication().getResources().getDimensionPixelOffset(R.dimen.dp_10);;

    /**
     * lifecycle
     **/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ka_homepage_activity_share_device_list);

        // Created before initToolbarActions so that initRecyclerView can pass it to the adapter.
        presenter = new HomePagePresenter(this,this);

        initToolbar();
        setScreenTitle();
        initToolbarActions();

        // Runs after all views are built, so update callbacks from the refresh find
        // sharedDeviceAdapter set.
        presenter.setRoomId(-1L);
        presenter.refreshAll();

    }

    private void setScreenTitle(){

        setTitle(R.string.xtr_home_shared_devices_title);
    }

    private void initToolbarActions() {

        setLeftMenuIcon(R.drawable.uispecs_menu_back,new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ViewTrackerAgent.onClick(v);

                onBackPressed();
            }
        });

        initRecyclerView();
        // Hides the title bar line and clears the toolbar background; both rely on mToolBar, which
        // initToolbar sets up earlier in onCreate.
        hideTitleBarLine();

        mToolBar.setBackgroundColor(Color.TRANSPARENT);

        // Created after the toolbar and grid; the null checks in the lifecycle methods below cover
        // any call made before this line.
        dpControlView = createDpControlView();
    }

    private void initRecyclerView(){
        deviceListView = (RecyclerView) this.findViewById(R.id.rv_homepage_device_list);

        sharedDeviceAdapter = new SharedHomeGridAdapter(this);
        if (presenter != null){
            sharedDeviceAdapter.setPresenter(presenter);
        }
        deviceListView.setPadding(sidePadding, 0, sidePadding, 0);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,2);
        // The adapter's span size lookup sets how many of the two columns each position fills.
        gridLayoutManager.setSpanSizeLookup(sharedDeviceAdapter.getSpanSizeLookup());
        deviceListView.setLayoutManager(gridLayoutManager);
        // Removing before adding keeps one copy of the decoration if the grid is set up again, so
        // the gaps do not double.
        deviceListView.removeItemDecoration(itemDecoration);
        deviceListView.addItemDecoration(itemDecoration);
        deviceListView.setAdapter(sharedDeviceAdapter);
    }

    protected ImageView setLeftMenuIcon(int iconRes, View.OnClickListener onClickListener){
        ImageView ivLeft1 = (ImageView) mToolBar.findViewById(R.id.iv_menu_left_1);
        ivLeft1.setImageResource(iconRes);
        ivLeft1.setVisibility(View.VISIBLE);
        ivLeft1.setOnClickListener(onClickListener);
        return ivLeft1;
    }

    /**
     * The family name is not shown on this screen, so this callback does nothing.
     */
    @Override
    public void updateFamilyName(String name) {

    }

    /**
     * Hands the items list to the adapter as given, ignoring property and rooms, and redraws the
     * whole grid.
     */
    @Override
    public void updateData(HomeProperty property, List<RoomUIBean> rooms, List<HomeItemUIBean> items) {

        sharedDeviceAdapter.setHomeItems(items);
        sharedDeviceAdapter.notifyDataSetChanged();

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

}
