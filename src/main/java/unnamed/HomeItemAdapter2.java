/*
 * Base AdapterDelegate for rows of the home list of IHomeUIItem. It keeps the inflater that
 * subclasses use to build views and the presenter their listeners call. It also supplies a
 * long-click listener that opens the settings of the tapped bean, which it reads from the view's
 * tag.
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

public abstract class HomeItemAdapter2 extends AdapterDelegate<List<IHomeUIItem>> {

    protected LayoutInflater inflater;
    protected HomePagePresenter presenter;

    /**
     * Needs a HomeItemUIBean tag on the view and a presenter already set; it returns false, so the
     * long press is reported as not consumed.
     */
    protected View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            HomeItemUIBean uiBean = (HomeItemUIBean) v.getTag();
            presenter.openItemSettings(uiBean);
            ViewTrackerAgent.onLongClick(v);
            return false;
        }
    };

    public HomeItemAdapter2(LayoutInflater inflater, Context context) {
        this.inflater = inflater;

    }

    /**
     * The argument must be a HomePagePresenter; any other BasePresenter makes this cast throw
     * ClassCastException.
     */
    public void setPresenter(BasePresenter presenter) {
        this.presenter = (HomePagePresenter) presenter;
    }

    public void release() {


    }
}
