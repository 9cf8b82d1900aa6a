/*
 * Carries a control request for a device or group on the event bus. It holds the UI item id, the
 * group and admin flags, a type code that starts at 1, and an optional data-point id and icon-font
 * string; toString lists all six fields.
 */
package unnamed;

import android.text.Html;
import android.text.Spanned;

public class DpControlEvent {
    private String uiId;
    private String dpId;
    private String iconFont;
    private boolean isGroup;
    private boolean isAdmin;
    /**
     * Starts at 1; DeviceEvents.postDeviceEvent sets 0 for events from device items.
     */
    private int type = 1;

    public String getIconFont() {
        return iconFont;
    }

    /**
     * Parses the stored icon-font string as HTML, so character entities in it become characters a
     * text view can show.
     */
    public Spanned getIconFontText() {
        return Html.fromHtml(iconFont);
    }
    public String getUiId() {
        return uiId;
    }

    public void setUiId(String uiId) {
        this.uiId = uiId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDpId() {
        return dpId;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    @Override
    public String toString() {
        return "DpControlEventModel{" +
                "uiId='" + uiId + '\'' +
                ", dpId='" + dpId + '\'' +
                ", isGroup=" + isGroup +
                ", isAdmin=" + isAdmin +
                ", iconFont='" + iconFont + '\'' +
                ", type=" + type +
                '}';
    }
}
