/*
 * Device list adapter that hands each row to the first delegate that claims its view type. The
 * delegates come from the subclass's createDelegates. setHomeItems turns beans into UI items
 * through HomeItemListBuilder and redraws, while setPresenter and release are passed on to every
 * delegate.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.homepage.device.list.base.adapter.IHomeAdapter;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;

import java.util.List;

public abstract class HomeItemAdapter extends ListDelegationAdapter<List<IHomeUIItem>> implements IHomeAdapter<HomeItemUIBean> {

    private List<HomeItemDelegate> delegates;
    private Context context;

    public HomeItemAdapter(Context context) {
        // createDelegates runs inside this constructor, before subclass fields are initialized and
        // before this.context is set, so it must rely on its parameters only.
        delegates = createDelegates(context, LayoutInflater.from(context));
        for (HomeItemDelegate delegate : delegates) {
            delegatesManager.addDelegate(delegate);
        }
        this.context = context;
    }

    @Override
    public void setHomeItems(List<HomeItemUIBean> beans) {
        // Replaces the entire list and redraws every row; there is no per-item diffing.
        setItems(HomeItemListBuilder.buildHomeItems(context, beans));
        notifyDataSetChanged();
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The presenter must be a HomePagePresenter2, or the cast throws.
        HomePagePresenter2 homePagePresenter = (HomePagePresenter2) presenter;
        for (HomeItemDelegate delegate : delegates) {
            delegate.setPresenter(homePagePresenter);
        }
    }

    @Override
    public void release() {
        for (HomeItemDelegate delegate : delegates) {
            delegate.release();
        }

        // After release the delegate list is empty, so later setPresenter calls reach no delegate.
        delegates.clear();
    }

    protected abstract List<HomeItemDelegate> createDelegates(Context context, LayoutInflater layoutInflater);
}
