/*
 * Inflates a container that holds a ScrollViewPager and a tab strip, links them when an adapter is
 * set, and reports which room is on screen. Page selections go through PageChangeLogger to
 * notifyRoomChanged, which reads the room id from a BaseRoomPagerAdapter, stores it in the shared
 * roomIdHolder and calls onRoomIdChanged. The constructor calls getLayoutId, getViewPagerId and
 * getTabStripId before any subclass field is initialized, so they must not depend on subclass
 * state.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.homepage.device.list.api.IRoomIdHolder;
import com.tuya.smart.homepage.device.list.base.kahomepage.widget.KAHomePagerSlidingTabStrip;
import com.tuya.smart.uispecs.component.ScrollViewPager;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * 管理设备列表的容器
 * 1、操作ViewPager
 * 2、操作PagerSlidingTabStrip
 */
public abstract class DeviceListManager {
    /**
     * Used only in the constructor to get an inflater; release clears it.
     */
    private WeakReference<Activity> activityRef;
    protected ScrollViewPager viewPager;
    protected View rootView;
    private KAHomePagerSlidingTabStrip tabStrip;

    public DeviceListManager(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        rootView = LayoutInflater.from(activityRef.get()).inflate(getLayoutId(), null);
        viewPager = (ScrollViewPager) rootView.findViewById(getViewPagerId());
        tabStrip = (KAHomePagerSlidingTabStrip) rootView.findViewById(getTabStripId());

        // Analytics listener: selecting page 0 sends one extra event, and every selection sends
        // the other.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    StatisticsUtils.trackEvent("4NO8ufDvZKwToTYY2AogA");
                }
                StatisticsUtils.trackEvent("4u8FFj1aelqnwLIfBsDts");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Second listener that logs pager events and forwards each selection to notifyRoomChanged.
        viewPager.addOnPageChangeListener(new PageChangeLogger(this));
    }

    public void release() {
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
    }

    public View getView() {
        return rootView;
    }

    /**
     * The pager needs its adapter before the tab strip reads it, and the sync afterwards moves to
     * page 0 and reports its room.
     */
    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        tabStrip.setViewPager(viewPager);
        syncCurrentRoom();
    }

    public void removeAllPages() {
        viewPager.removeAllViews();
    }

    public void refreshTabs() {
        tabStrip.refresh();
    }

    public int getCurrentPage() {
        return viewPager.getCurrentItem();
    }

    /**
     * If the pager is already on page 0, setCurrentItem(0) triggers no onPageSelected, so the room
     * is reported directly; otherwise moving to page 0 reports it through the listener.
     */
    public void syncCurrentRoom() {
        int currentItem = viewPager.getCurrentItem();
        L.d("FamilyDeviceListManager", "currentItem: " + currentItem);

        if (currentItem == 0) {
            notifyRoomChanged(currentItem);
        }

        viewPager.setCurrentItem(0);
    }

    /**
     * The whole container is shown only for position 0 and is gone for any other value.
     */
    public void setPageVisibility(int pos) {
        if (pos == 0) {
            ViewUtils.visible(rootView);
        } else {
            ViewUtils.gone(rootView);
        }
    }

    /**
     * If the adapter returns no room id because no page exists at pos, the holder keeps its
     * previous id but onRoomIdChanged is still called. An adapter of another type triggers
     * nothing.
     */
    private void notifyRoomChanged(int pos) {
        if (viewPager.getAdapter() instanceof BaseRoomPagerAdapter) {
            Long roomId = ((BaseRoomPagerAdapter) viewPager.getAdapter()).getRoomId(pos);
            L.d("FamilyDeviceListManager", String.format(Locale.ENGLISH, "roomId is %d", roomId));
            if (roomId != null) {
                roomIdHolder.setRoomId(roomId);
            }

            onRoomIdChanged(roomIdHolder);
        }
    }

    /**
     * One holder instance is reused for every notification; its id is null until a room id is
     * first found.
     */
    private final IRoomIdHolder roomIdHolder = new IRoomIdHolder() {
        private Long roomId;

        @Override
        public void setRoomId(Long id) {
            roomId = id;
        }

        @Override
        public Long getRoomId() {
            return roomId;
        }
    };

    protected abstract int getLayoutId();

    protected abstract void onRoomIdChanged(IRoomIdHolder roomIdHolder);

    protected abstract int getViewPagerId();

    protected abstract int getTabStripId();

    /**
     * Logs scroll, selection and state events, and forwards each selection to the owning manager.
     */
    static class PageChangeLogger implements ViewPager.OnPageChangeListener {
        private DeviceListManager owner;

        PageChangeLogger(DeviceListManager manager) {
            this.owner = manager;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            L.i("FamilyDeviceListManager", String.format(Locale.ENGLISH,
                    "onPageScrolled, pos: %d, posOffset: %f, posOffsetPixels: %d ", position, positionOffset, positionOffsetPixels));
        }

        @Override
        public void onPageSelected(int position) {
            L.i("FamilyDeviceListManager", String.format(Locale.ENGLISH, "onPageSelected, pos: %d", position));
            owner.notifyRoomChanged(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            L.i("FamilyDeviceListManager", String.format(Locale.ENGLISH, "onPageScrollStateChanged, state: %d", state));
        }
    }

}
