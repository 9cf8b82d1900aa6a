/*
 * Plugs switch rows into a delegate-based list: isForBean claims SwitchItemBean items, which use
 * the switch layout and are built and bound through two protected hooks that subclasses can
 * replace. The operator attaches one shared checked-change listener to each holder it is given;
 * that listener writes the new state and the button into the item and passes the item on to the
 * switch listener, if one is set.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;
import com.tuya.smart.uispec.list.operate.IOperator;
import com.tuya.smart.uispec.list.plug.text.switchbt.OnSwitchListener;

public class SwitchDelegate extends BaseUIDelegate {

    private IOperator operator = new IOperator<SwitchViewHolder>(){

        @Override
        public void operate(SwitchViewHolder holder) {
            if (checkedChangeListener != null) {
                holder.setOnCheckedChangeListener(checkedChangeListener);
            }
        }
    };

    private OnSwitchListener switchListener = null;

    /**
     * One listener instance serves every row and finds its item through the button's tag, so the
     * tag must hold the bound SwitchItemBean; a null tag fails on setChecked.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
             ViewTrackerAgent.onCheckedChanged(buttonView, isChecked);
            SwitchItemBean switchItemBean = (SwitchItemBean) buttonView.getTag();
            switchItemBean.setChecked(isChecked);
            switchItemBean.setSwitchButton(buttonView);
            if (switchListener != null) {
                switchListener.onSwitchChanged(switchItemBean);
            }
        }
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, IUIItemBean item) {
        bindItem((SwitchViewHolder) holder, (SwitchItemBean) item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View itemView) {
        return createViewHolder(itemView);
    }
    public SwitchDelegate(Context context) {
        super(context);
    }

    /**
     * Passing null stops the callbacks, but the item's checked state is still updated.
     */
    public void setOnSwitchListener(OnSwitchListener listener) {
        switchListener = listener;
    }

    @Override
    public boolean isForBean(IUIItemBean item) {
        return item instanceof SwitchItemBean;
    }

    @Override
    public int getLayoutId() {
        return R.layout.baselist_delegate_text_switch;
    }

    protected void bindItem(SwitchViewHolder holder, SwitchItemBean item) {
        holder.bind(item);
    }

    protected SwitchViewHolder createViewHolder(View itemView) {
        return new SwitchViewHolder(itemView);
    }

    @Override
    public IOperator getOperator() {
        return operator;
    }
}
