/*
 * Wires the family device-list screen. It finds the header, tools button, room-settings button,
 * tab container and empty view in the base class's rootView and forwards user actions to the
 * presenter. The tools button opens a popup menu whose rows carry an integer tag; tapping a row
 * calls the matching presenter action and then closes the popup. setPresenter must run before room
 * changes or settings taps arrive, because those paths call the presenter without a null check.
 */
package unnamed;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.ImageViewCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.homepage.device.list.api.IClientListPresenter;
import com.tuya.smart.homepage.device.list.api.IRoomIdHolder;
import com.tuya.smart.homepage.device.list.base.IPullView;

public class FamilyListView extends DeviceListManager {

    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ViewTrackerAgent.onClick(view);
            // Row tags are ints: 0 calls onSwitchStyleMenuClick, 1 calls onRoomManageMenuClick and
            // 2 calls onAddDeviceMenuClick. Any other value only closes the popup, and a null or
            // non-Integer tag makes this cast throw.
            int type = (int) view.getTag();
            switch (type) {
                case 0:
                    if (presenter != null) {
                        presenter.onSwitchStyleMenuClick();
                    }
                    break;
                case 1:
                    if (presenter != null) {
                        presenter.onRoomManageMenuClick();
                    }
                    break;
                case 2:
                    if (presenter != null) {
                        presenter.onAddDeviceMenuClick();
                    }
                    break;
            }
            // The popup closes after every row tap, even when no presenter is set.
            if (funcPopup != null) {
                funcPopup.dismiss();
            }
        }
    };

    private LinearLayout emptyView;
    private View roomSetView;
    private IClientListPresenter presenter;
    private IPullView pullView;
    private AppBarLayout appBarLayout;
    private RelativeLayout tabContainer;
    private View toolbarView;
    private LinearLayout toolsLayout;
    private FuncPopup funcPopup;

    public FamilyListView(Activity activity, IPullView iPullView) {
        super(activity);
        this.pullView = iPullView;
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.abl_header);
        toolsLayout = (LinearLayout) rootView.findViewById(R.id.ll_tools);
        // The tools layout is also the toolbar view that setToolsVisible shows and hides.
        toolbarView = toolsLayout;
        this.roomSetView = rootView.findViewById(R.id.tv_room_set);
        // The room-settings view is tinted with the theme's primary color only when this layout
        // makes it an ImageView.
        if (this.roomSetView instanceof ImageView) {
            ImageView more = (ImageView) this.roomSetView;
            ImageViewCompat.setImageTintList(more, ColorStateList.valueOf(ThemeManager.INSTANCE.getThemeConfig().getPrimaryColor()));
            ImageViewCompat.setImageTintMode(more, PorterDuff.Mode.SRC_IN);
        }

        tabContainer = (RelativeLayout) rootView.findViewById(R.id.rl_tab_container);

        // One popup is built up front and reused; each tap on the tools layout shows it anchored
        // below that layout.
        funcPopup = new FuncPopup(activity, tabClickListener);
        toolsLayout.setOnClickListener(funcPopup::show);

        this.roomSetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                StatisticsUtils.trackEvent("3cfa25e20fc51de6a614d2dca99441b6");
                // Settings taps are ignored while a pull-to-refresh is running.
                if (FamilyListView.this.pullView.isRefreshing()) {
                    return;
                }
                presenter.onFamilySettingClick();
            }
        });

        emptyView = (LinearLayout) rootView.findViewById(R.id.ll_empty_view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.homepage_classic_layout_family_dev_list;
    }

    @Override
    protected int getViewPagerId() {
        return R.id.viewpager;
    }

    @Override
    protected int getTabStripId() {
        return R.id.pager_sliding_tab;
    }

    @Override
    protected void onRoomIdChanged(IRoomIdHolder roomIdHolder) {
        // Passes the new room id holder to the presenter; with no presenter set, this throws
        // NullPointerException.
        presenter.setRoomIdHolder(roomIdHolder);
    }


    public void setPresenter(IClientListPresenter presenter) {
        this.presenter = presenter;
    }

    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    /**
     * Does nothing when the layout has no tab container.
     */
    public void setTabContainerVisible(boolean tabContainerVisible) {
        if (tabContainer != null) {
            if (tabContainerVisible) {
                ViewUtils.visible(tabContainer);
            } else {
                ViewUtils.gone(tabContainer);
            }
        }
    }

    /**
     * Showing the empty view hides the tools and the tab container. Hiding it shows the tools
     * again but leaves the tab container as it was. When there is no empty view, neither the tools
     * nor the tabs change.
     */
    public void setEmptyVisible(boolean isVisible) {
        if (emptyView != null) {
            setToolsVisible(!isVisible);
            if (isVisible) {
                setTabContainerVisible(false);
                ViewUtils.visible(emptyView);
            } else {
                ViewUtils.gone(emptyView);
            }
        }
    }

    private void setToolsVisible(boolean isVisible) {

        if (toolbarView != null) {
            if (isVisible) {
                ViewUtils.visible(toolbarView);
            } else {
                ViewUtils.gone(toolbarView);
            }
        }
    }

    @Override
    public void release() {
        super.release();
    }
}
