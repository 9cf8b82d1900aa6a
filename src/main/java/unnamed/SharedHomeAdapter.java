/*
 * Base list adapter that shows only shared home items, sorted by clientSortId with the highest
 * first. setHomeItems runs buildItems and hands the result to setItems. Delegates come from the
 * subclass's createDelegates and receive the presenter and release calls.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.homepage.device.list.base.adapter.IHomeAdapter;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class SharedHomeAdapter extends ListDelegationAdapter<List<IHomeUIItem>> implements IHomeAdapter<HomeItemUIBean> {

    /**
     * Orders items by clientSortId descending, so 2, 8, 4 become 8, 4, 2. Equal ids compare as 0,
     * and Collections.sort is stable, so tied items keep their input order.
     */
    private Comparator sortComparator;

    private List<HomeItemAdapter2> itemDelegates;

    protected Context context;

    public SharedHomeAdapter(Context context) {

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

        // The context field is still null during this call, so an override of createDelegates has
        // to use its context parameter.
        itemDelegates = createDelegates(context, LayoutInflater.from(context));
        for (HomeItemAdapter2 itemDelegate : itemDelegates) {
            delegatesManager.addDelegate(itemDelegate);
        }

        this.context = context;
    }

    @Override
    public void setHomeItems(List<HomeItemUIBean> itemUIBeans) {
        setItems(buildItems(itemUIBeans));
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // A presenter other than HomePagePresenter throws ClassCastException.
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
     * itemUIBeans must not be null. Non-shared items are dropped, so the result may be empty.
     */
    public List<IHomeUIItem> buildItems(List<HomeItemUIBean> itemUIBeans) {
        List<IHomeUIItem> items = new ArrayList<>();
        for (HomeItemUIBean itemUIBean : itemUIBeans) {
            if (itemUIBean.isShared()) {
                items.add(itemUIBean);
            }
        }

        if (items.size() >= 2) {
            Collections.sort(items, sortComparator);
        }
        return items;
    }
}
