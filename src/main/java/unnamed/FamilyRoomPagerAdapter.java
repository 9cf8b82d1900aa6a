/*
 * Concrete room pager for the family home page: it builds a DeviceListAdapter for each room,
 * passes them the home presenter and opens the room editor through RouterPresenter. It splits
 * devices by room id, treating -1 and -2 as special rooms with their own sort orders.
 */
package unnamed;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.homepage.device.list.base.adapter.DeviceListAdapter;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.RoomUIBean;
import com.tuya.smart.homepage.view.bean.Style;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FamilyRoomPagerAdapter extends BaseRoomPagerAdapter<HomeItemUIBean> {

    private HomePagePresenter2 presenter;
    /**
     * Sorts by client sort id in descending order: compare(5, 3) returns -1, so 5 comes first.
     */
    private Comparator<HomeItemUIBean> clientSortComparator = new Comparator<HomeItemUIBean>() {
        @Override
        public int compare(HomeItemUIBean o1, HomeItemUIBean o2) {
            return compareByClientSortId(o1, o2);
        }

        public int compareByClientSortId(HomeItemUIBean o1, HomeItemUIBean o2) {
            if (o2.getClientSortId() > o1.getClientSortId()) {
                return 1;
            } else if (o2.getClientSortId() == o1.getClientSortId()) {
                return 0;
            } else {
                return -1;
            }
        }
    };

    /**
     * Sorts by room sort id in ascending order: compare(1, 4) returns -1, so 1 comes first.
     */
    private Comparator<HomeItemUIBean> roomSortComparator = new Comparator<HomeItemUIBean>() {
        @Override
        public int compare(HomeItemUIBean o1, HomeItemUIBean o2) {
            return compareByRoomSortId(o1, o2);
        }

        public int compareByRoomSortId(HomeItemUIBean o1, HomeItemUIBean o2) {
            if (o2.getRoomSortId() > o1.getRoomSortId()) {
                return -1;
            } else if (o2.getRoomSortId() == o1.getRoomSortId()) {
                return 0;
            } else {
                return 1;
            }
        }
    };

    public FamilyRoomPagerAdapter(Activity activity) {
        super(activity);
    }

    /**
     * New adapters receive the presenter in createAdapter. Cached ones are updated here and must
     * implement HomePresenterHolder, or the cast throws.
     */
    public void setPresenter(HomePagePresenter2 presenter) {
        this.presenter = presenter;
        if (pageAdapters.size() != 0) {
            for (int i = 0; i < pageAdapters.size(); i++) {
                ((HomePresenterHolder) pageAdapters.valueAt(i)).setPresenter(presenter);
            }
        }
    }

    @Override
    protected void openRoomEditor(int pos) {
        // Fetched before the null checks, so pos must be a valid room index.
        RoomUIBean roomUIBean = rooms.get(pos);
        if (presenter == null || roomUIBean == null) {
            return;
        }

        RouterPresenter routerPresenter = new RouterPresenter((Activity) context);
        // 房间多于两个且没有设备和群组时才可删除
        boolean isCanDelete = rooms.size() > 2 && roomUIBean.getDeviceNum() == 0 && roomUIBean.getGroupNum() == 0;
        routerPresenter.gotoRoomEdit(
                roomUIBean.getName(),
                roomUIBean.getId(),
                roomUIBean.getBackground(),
                roomUIBean.getDefaultBackground(),
                rooms.size(), isCanDelete);
    }

    @Override
    public RecyclerView.Adapter createAdapter(int total, long roomId) {

        DeviceListAdapter adapter;
        if (style == Style.TYPE_MULTI) {
            adapter = new DeviceListAdapter(context);
        } else {
            adapter = new DeviceListAdapter(context);
        }

        // Without a presenter yet, setPresenter later pushes it to this adapter.
        if (presenter != null) {
            adapter.setPresenter(presenter);
        }
        return adapter;
    }

    /**
     * Always builds a new list and leaves the input order untouched. Id -1 returns every item in
     * client sort order. Id -2 keeps items that belong to at least one room, plus shared items
     * that belong to none, in client sort order. Any other id keeps items whose room list contains
     * it, in room sort order.
     */
    @Override
    public List<HomeItemUIBean> filterItemsByRoom(List<HomeItemUIBean> beans, long roomId) {
        List<HomeItemUIBean> list = new ArrayList<>();
        // -1：全部设备
        if (-1L == roomId) {
            list.addAll(beans);
            if (list.size() >= 2) {
                Collections.sort(list, clientSortComparator);
            }
            return list;
        } else if (-2L == roomId) {
            // -2：已分配房间的设备以及共享设备
            for (HomeItemUIBean bean : beans) {
                if (bean.getRoomBelongList() == null || bean.getRoomBelongList().isEmpty()) {
                    if (bean.isShared()) {
                        list.add(bean);
                    }
                } else {
                    list.add(bean);
                }
            }
            if (list.size() >= 2) {
                Collections.sort(list, clientSortComparator);
            }
        } else {
            for (HomeItemUIBean bean : beans) {
                if (bean.getRoomBelongList().contains(roomId)) {
                    list.add(bean);
                }
            }
            if (list.size() >= 2) {
                Collections.sort(list, roomSortComparator);
            }
        }
        return list;
    }
}
