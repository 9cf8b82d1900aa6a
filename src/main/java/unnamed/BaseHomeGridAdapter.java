/*
 * setHomeItems turns the beans into the shown list through HomeItemListBuilder and then redraws
 * the whole list. The row delegates are made once in the constructor, each is registered with
 * delegatesManager and kept in itemDelegates, so all of them get the presenter and are released
 * together.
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

/**
 * Base for adapters that show the home's items as category cards (HomeItemListBuilder);
 * subclasses supply the row delegates through createDelegates.
 */
public abstract class BaseHomeGridAdapter extends ListDelegationAdapter<List<IHomeUIItem>> implements IHomeAdapter<HomeItemUIBean> {

    /**
     * Kept apart from delegatesManager so that setPresenter and release can reach every delegate;
     * release empties it.
     */
    private List<HomeItemAdapter2> itemDelegates;

    protected Context context;

    public BaseHomeGridAdapter(Context context) {
        // createDelegates runs before context is set, so an override must not read that field.
        itemDelegates = createDelegates(context, LayoutInflater.from(context));
        for (HomeItemAdapter2 itemDelegate : itemDelegates) {
            delegatesManager.addDelegate(itemDelegate);
        }

        this.context = context;
    }

    @Override
    public void setHomeItems(List<HomeItemUIBean> itemUIBeans) {
        // This uses the context field, which the constructor sets only after the delegates are
        // created.
        setItems(HomeItemListBuilder.buildHomeItems(context, itemUIBeans));
        // No diff is computed, so every row is bound again.
        notifyDataSetChanged();
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // Any presenter other than a HomePagePresenter fails this cast with a ClassCastException.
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
        // Only this list is emptied; the delegates stay registered with delegatesManager.
        itemDelegates.clear();
    }

    abstract List<HomeItemAdapter2> createDelegates(Context context, LayoutInflater inflater);
}
