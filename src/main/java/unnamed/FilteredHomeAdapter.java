/*
 * Base list adapter that turns a list of HomeItemUIBean into a filtered, sorted item list rendered
 * by the delegates that createDelegates returns. setHomeItems passes the beans through buildItems,
 * which filters by filterValue through DeviceCategoryHelper and sorts by clientSortId, highest
 * first. setPresenter and release reach every delegate. After release the delegate list is empty,
 * so later presenter calls reach none.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.homepage.device.list.base.adapter.IHomeAdapter;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.typecategory.IDeviceDataFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class FilteredHomeAdapter extends ListDelegationAdapter<List<IHomeUIItem>> implements IHomeAdapter<HomeItemUIBean> {

    /**
     * Raw comparator ordering items by clientSortId descending; for example, ids 3, 9, 5 sort to
     * 9, 5, 3. It casts both sides to HomeItemUIBean, so only such entries may be sorted with it.
     */
    private Comparator sortComparator;

    protected String filterValue;
    protected Long roomId;
    private List<HomeItemAdapter2> itemDelegates;

    protected Context context;

    public FilteredHomeAdapter(Context context, String filterCode, Long roomId) {
        sortComparator = new Comparator() {

            @Override
            public int compare(Object lhs, Object rhs) {
                return compareItems((HomeItemUIBean) lhs, (HomeItemUIBean) rhs);
            }

            public int compareItems(HomeItemUIBean lhs, HomeItemUIBean rhs) {
                if(rhs.getClientSortId() > lhs.getClientSortId()){
                    return 1;
                }else if(rhs.getClientSortId() == lhs.getClientSortId()){
                    return 0;
                }else{
                    return -1;
                }
            }
        };

        // createDelegates is called from this constructor, before the fields below are set, so an
        // override must not read context, filterValue or roomId.
        itemDelegates = createDelegates(context, LayoutInflater.from(context));
        for (HomeItemAdapter2 itemDelegate : itemDelegates) {
            delegatesManager.addDelegate(itemDelegate);
        }

        this.context = context;
        this.filterValue = filterCode;
        this.roomId = roomId;
    }

    @Override
    public void setHomeItems(List<HomeItemUIBean> itemUIBeans) {
        setItems(buildItems(itemUIBeans));
    }

    /**
     * The presenter must be a HomePagePresenter; any other type throws ClassCastException here.
     */
    @Override
    public void setPresenter(BasePresenter presenter) {
        HomePagePresenter homePagePresenter = (HomePagePresenter) presenter;
        for (HomeItemAdapter2 itemDelegate : itemDelegates) {
            itemDelegate.setPresenter(homePagePresenter);
        }
    }

    @Override
    public void release() {
        for (HomeItemAdapter2 itemDelegate : itemDelegates) {
            itemDelegate.release();
        }
        itemDelegates.clear();
    }

    abstract List<HomeItemAdapter2> createDelegates(Context context, LayoutInflater inflater);


    /**
     * With a null or empty filterValue, no filtering happens and an empty list is returned.
     * Otherwise the supplied filter excludes shared items and groups, and items reported through
     * onUnmapped collect in deviceBeanList.
     */
    public List<IHomeUIItem> buildItems(final List<HomeItemUIBean> itemUIBeans) {
        List<IHomeUIItem> items = new ArrayList<>();
        final List<IHomeUIItem> deviceBeanList = new ArrayList<>();
        if (!TextUtils.isEmpty(filterValue)) {
            List<HomeItemUIBean> result = DeviceCategoryHelper.filterDevices(new IDeviceDataFilter<HomeItemUIBean>() {
                @Override
                public boolean isIncluded(HomeItemUIBean data) {
                    if (data.isShared()) {
                        return false;
                    }
                    return !data.isGroup();
                }

                @Override
                public String getCategory(HomeItemUIBean data) {
                    return data.getCategory();
                }

                @Override
                public void onUnmapped(List<HomeItemUIBean> items) {
                    deviceBeanList.addAll(items);
                }

                @Override
                public String getTypeCategoryId() {
                    return filterValue;
                }

                @Override
                public boolean isKeptUnmapped(HomeItemUIBean data) {
                    return true;
                }

                @Override
                public List<HomeItemUIBean> getDevices() {
                    return itemUIBeans;
                }

                // The dev prefix is stripped from the id before the device lookup; an unknown
                // device gives an empty product id.
                @Override
                public String getProductId(HomeItemUIBean data) {
                    String devId = HomeItemListBuilder.stripDevPrefix(data.getId());
                    DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                    return deviceBean == null ? "" : deviceBean.getProductId();
                }
            });

            // "-1" takes every item the filter collected instead of its result
            if ("-1".equals(filterValue)) {
                items = deviceBeanList;
            } else if (result != null) {
                items.addAll(result);
            }
        }

        // Lists with zero or one item skip sorting.
        if (items.size() >= 2) {
            Collections.sort(items, sortComparator);
        }
        return items;
    }
}
