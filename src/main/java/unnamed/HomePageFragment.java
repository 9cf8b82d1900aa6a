/*
 * Builds the home page from a FamilyListView and a FamilyRoomPagerAdapter that share one
 * HomePagePresenter2, and acts as that presenter's view. Data flows from the presenter into
 * updateData, which refreshes the room pages and tabs only when the rooms changed. Lifecycle calls
 * drive the presenter: a full refresh on start and when tapping update, a network check on resume,
 * and cancelling a pending panel call on pause. A refreshing flag set between loadStart and
 * loadFinish answers isRefreshing.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tuya.smart.homepage.device.list.base.IPullView;
import com.tuya.smart.homepage.view.api.IHomeListView;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.HomeProperty;
import com.tuya.smart.homepage.view.bean.RoomUIBean;

import java.util.List;

/**
 * The home page: the current family's name and its rooms as pages of devices, driven by
 * HomePagePresenter2. The program shows no dashboard, camera preview, device discovery or head
 * picture here, so those calls change nothing.
 */
public class HomePageFragment extends Fragment implements IHomeListView, IPullView {
    private HomePagePresenter2 presenter;
    private FamilyListView familyListView;
    private FamilyRoomPagerAdapter pagerAdapter;
    private TextView familyNameView;
    private TextView netTipView;
    private View updateButton;
    private boolean refreshing;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment is passed twice because it is both the home list view and the pull view the
        // presenter reports to.
        presenter = new HomePagePresenter2(this, this);
        familyListView = new FamilyListView(requireActivity(), this);
        familyListView.setPresenter(presenter);
        pagerAdapter = new FamilyRoomPagerAdapter(requireActivity());
        pagerAdapter.setPresenter(presenter);
        // Presenter and adapter must be wired before the adapter is set, so the room pages can
        // reach the presenter as soon as they are built.
        familyListView.setAdapter(pagerAdapter);
        View root = familyListView.getView();
        familyNameView = root.findViewById(R.id.tv_family_name);
        netTipView = root.findViewById(R.id.tv_net_tip);
        updateButton = root.findViewById(R.id.tv_update);
        // Tapping update reloads everything, the same as a fresh start.
        updateButton.setOnClickListener(v -> presenter.refreshAll());
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshing on every start reloads data each time the page becomes visible again, not
        // only on first creation.
        presenter.refreshAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.checkNetwork();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling on pause keeps a pending panel call from running after the page leaves the
        // foreground.
        presenter.cancelPanelCall();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released before the adapter and list view it feeds, so it stops pushing
        // data before they are torn down.
        presenter.onDestroy();
        pagerAdapter.release();
        familyListView.release();
    }

    @Override
    public void updateFamilyName(String name) {
        familyNameView.setText(name);
    }

    @Override
    public void updateData(HomeProperty property, List<RoomUIBean> rooms, List<HomeItemUIBean> items) {
        // New data always hides the empty view that updateNoneDataByError may have shown.
        familyListView.setEmptyVisible(false);
        boolean roomsChanged = pagerAdapter.updateRooms(rooms);
        pagerAdapter.setDevices(items);
        // Devices are always handed over, but pages and tabs are rebuilt only when updateRooms
        // reports a room change, so a status update keeps the current tabs.
        if (roomsChanged) {
            pagerAdapter.notifyDataSetChanged();
            familyListView.refreshTabs();
        }
    }

    @Override
    public void onFamilyUpdated() {
        presenter.refreshAll();
    }

    @Override
    public void loadStart() {
        // The flag is only recorded here; isRefreshing reports it to the pull view.
        refreshing = true;
    }

    @Override
    public void loadFinish() {
        refreshing = false;
    }

    @Override
    public void updateToolbar(boolean enable) {
        familyListView.setTabContainerVisible(enable);
    }

    @Override
    public void updateDashboard(boolean show) {
    }

    @Override
    public void showNetWorkTipView(int tipRes) {
        netTipView.setText(tipRes);
        ViewUtils.visible(netTipView);
    }

    @Override
    public void hideNetWorkTipView() {
        ViewUtils.gone(netTipView);
    }

    @Override
    public void setIpcPreviewVisible(boolean visible) {
    }

    @Override
    public void updateNoneDataByError() {
        familyListView.setEmptyVisible(true);
    }

    @Override
    public void clearUICache() {
        // The current room is synced first, then every page is emptied and the pager redrawn.
        familyListView.syncCurrentRoom();
        pagerAdapter.clearAll();
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean isForeground() {
        // Foreground means resumed, so a started but paused page counts as not in the foreground.
        return isResumed();
    }

    @Override
    public void onRequestFailure(String errorCode, String error) {
    }

    @Override
    public void showUpdateBt(boolean showBt) {
        if (showBt) {
            ViewUtils.visible(updateButton);
        } else {
            ViewUtils.gone(updateButton);
        }
    }

    @Override
    public void startDeviceDiscovery() {
    }

    @Override
    public void updateHeadPic() {
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }
}
