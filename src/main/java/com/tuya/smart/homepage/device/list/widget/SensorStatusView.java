package com.tuya.smart.homepage.device.list.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One line under a device card's name: the device's monitor value and its sensor values, e.g.
 * "23°C · 45%". The quick switch, not this line, shows the switch state.
 */
public class SensorStatusView extends AppCompatTextView {

    public SensorStatusView(Context context) {
        super(context);
    }

    public SensorStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param monitor      the monitor value, or null
     * @param sensors      the sensor values, or null
     * @param switchStatus 1 on, 0 off; not drawn here, the card's quick switch shows it
     * @param show         false clears the line (device offline or out of Bluetooth reach)
     * @param updating     true while the device updates its firmware: nothing is shown
     */
    public void setStatus(String monitor, List<String> sensors, int switchStatus, boolean show, boolean updating) {
        // Hiding or a firmware update wins over any values, and the text is set to null so no
        // stale values stay on the line.
        if (!show || updating) {
            setText(null);
            return;
        }
        // Null and empty values are skipped, so a separator never stands alone. With "23°C" and
        // ["", "45%"] the line reads "23°C · 45%". With nothing at all the line is empty.
        List<String> parts = new ArrayList<>();
        if (!TextUtils.isEmpty(monitor)) {
            parts.add(monitor);
        }
        if (sensors != null) {
            for (String sensor : sensors) {
                if (!TextUtils.isEmpty(sensor)) {
                    parts.add(sensor);
                }
            }
        }
        setText(TextUtils.join(" · ", parts));
    }
}
