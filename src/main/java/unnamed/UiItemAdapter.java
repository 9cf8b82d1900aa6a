package unnamed;

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;
import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;

import java.util.ArrayList;
import java.util.List;

public class UiItemAdapter extends ListDelegationAdapter<List<IUIItemBean>> {

    private List<BaseUIDelegate> delegates = new ArrayList<>();

    /**
     * The new delegates are appended to those already held, and only they are registered with the
     * manager.
     */
    public void addDelegates(List<BaseUIDelegate> delegates) {
        this.delegates.addAll(delegates);
        for (BaseUIDelegate delegate : delegates) {
            delegatesManager.addDelegate(delegate);
        }
    }

    /**
     * Redraws the whole list, not just the changed items.
     */
    public void refreshItems(List<IUIItemBean> items) {
        setItems(items);
        notifyDataSetChanged();
    }
}
