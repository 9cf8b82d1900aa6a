package unnamed;

import android.widget.CompoundButton;

import com.tuya.smart.uispec.list.bean.IUIItemBean;

/**
 * A settings row with a title and a switch; after a turn it also holds the switch that was turned.
 */
public class SwitchItemBean implements IUIItemBean {
    private String title;
    private boolean checked;
    /**
     * Null until setSwitchButton is called; no member here reads it back.
     */
    private CompoundButton switchButton;

    public SwitchItemBean(String title, boolean checked) {
        this.title = title;
        this.checked = checked;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Changes only the bean; a switch already on screen follows it at its next bind.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setSwitchButton(CompoundButton switchButton) {
        this.switchButton = switchButton;
    }
}
