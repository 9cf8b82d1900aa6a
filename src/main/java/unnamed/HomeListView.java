/*
 * Stands between a home page presenter and its IHomeListView. Each view call is forwarded
 * unchanged to the view given to init, and toasts are shown on the application context without the
 * view. Every forwarding method needs init to have run first.
 */
package unnamed;

import com.tuya.smart.homepage.view.api.IHomeListView;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.HomeProperty;
import com.tuya.smart.homepage.view.bean.RoomUIBean;

import java.util.List;

/**
 * Between a home page presenter and its view: forwards each call to the view, and shows toasts
 * itself.
 */
public class HomeListView {
    /**
     * The view stays null until init, so any forwarding call before init fails with a
     * NullPointerException.
     */
    private IHomeListView view;

    /** Only the view is kept; the home id and the third argument are not used here. */
    public void init(long homeId, IHomeListView view, Object unused) {
        this.view = view;
    }

    /**
     * This and the methods below add no logic; each passes its arguments straight to the matching
     * view method.
     */
    public void updateFamilyName(String name) {
        view.updateFamilyName(name);
    }

    public void updateData(HomeProperty property, List<RoomUIBean> rooms, List<HomeItemUIBean> items) {
        view.updateData(property, rooms, items);
    }

    public void onFamilyUpdated() {
        view.onFamilyUpdated();
    }

    public void loadStart() {
        view.loadStart();
    }

    public void loadFinish() {
        view.loadFinish();
    }

    public void updateToolbar(boolean enable) {
        view.updateToolbar(enable);
    }

    public void updateDashboard(boolean show) {
        view.updateDashboard(show);
    }

    public void showNetWorkTipView(int tipRes) {
        view.showNetWorkTipView(tipRes);
    }

    public void hideNetWorkTipView() {
        view.hideNetWorkTipView();
    }

    public void setIpcPreviewVisible(boolean visible) {
        view.setIpcPreviewVisible(visible);
    }

    public void updateNoneDataByError() {
        view.updateNoneDataByError();
    }

    public void clearUICache() {
        view.clearUICache();
    }

    public void onRequestFailure(String errorCode, String error) {
        view.onRequestFailure(errorCode, error);
    }

    public void showUpdateBt(boolean showBt) {
        view.showUpdateBt(showBt);
    }

    public void startDeviceDiscovery() {
        view.startDeviceDiscovery();
    }

    public void updateHeadPic() {
        view.updateHeadPic();
    }

    /**
     * Using the application context lets a toast show even when the view's screen has gone.
     */
    public void showToast(String text) {
        ToastUtils.showToast(AppContext.getApplication(), text);
    }

    public void showToast(int resId) {
        ToastUtils.showToast(AppContext.getApplication(), resId);
    }
}
