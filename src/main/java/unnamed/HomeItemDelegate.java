/*
 * Base for home list row delegates: it holds the inflater and the presenter that rows share, plus
 * a long-click listener that sends the row's bean to the presenter.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;

import java.util.List;

public abstract class HomeItemDelegate extends AdapterDelegate<List<IHomeUIItem>> {

    protected LayoutInflater inflater;
    protected HomePagePresenter2 presenter;

    /**
     * Requires the clicked view's tag to be a HomeItemUIBean and the presenter to be set.
     * Returning false leaves the long press unconsumed.
     */
    protected View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            HomeItemUIBean uiBean = (HomeItemUIBean) view.getTag();
            presenter.onItemOperate(uiBean);
            ViewTrackerAgent.onLongClick(view);
            return false;
        }
    };

    public HomeItemDelegate(LayoutInflater inflater, Context context) {
        this.inflater = inflater;
    }

    /**
     * Accepts a BasePresenter but casts it, so anything other than a HomePagePresenter2 throws.
     */
    public void setPresenter(BasePresenter presenter) {
        this.presenter = (HomePagePresenter2) presenter;
    }

    /**
     * Empty by default; HomeItemAdapter.release calls it on every delegate, so subclasses can free
     * resources here.
     */
    public void release() {
    }

}
