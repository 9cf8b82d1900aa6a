/*
 * Carries DP commands for single devices and groups to the SDK and turns the SDK's DP reports into
 * onDevicesUpdated calls to the registered listeners. It registers itself as the SDK's DP listener
 * when built. Each report is first compared with the last one kept for that device, and only a
 * changed report reaches the listeners, carrying the device bean read back from the SDK cache.
 * Clearing the cache, directly or on destroy, makes the next report of every device count as new.
 */
package unnamed;

import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.OnDeviceServiceListener;
import com.tuya.smart.commonbiz.api.infrared.InfraredSubDevDisplaySettings;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The device service: sends DP commands to devices and groups through the SDK and tells its
 * listeners of each device whose reported DPs changed.
 */
public class DeviceServiceImpl extends AbsDeviceService implements IDevListener {
    private final List<OnDeviceServiceListener> listeners = new ArrayList<>();
    private final InfraredSubDevDisplaySettings infraredSettings = new InfraredSubDevDisplaySettings();
    /** The last DPs each device reported, so that a repeated report tells no one. */
    private final Map<String, String> reportedDps = new HashMap<>();

    public DeviceServiceImpl() {
        // Registering here means DP reports start flowing once the service object exists, before
        // any listener has been added.
        TuyaHomeSdk.getDataInstance().addDpListener(this);
    }

    @Override
    public void addDeviceServiceListener(OnDeviceServiceListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeDeviceServiceListener(OnDeviceServiceListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void clearDeviceCache() {
        // After this, a report equal to the one seen before the clear still notifies, because no
        // previous value is left to match.
        reportedDps.clear();
    }

    @Override
    public InfraredSubDevDisplaySettings getInfraredSettings() {
        return infraredSettings;
    }

    @Override
    public void publishDps(String devId, String dps, IResultCallback callback) {
        // The SDK always gets a non-null callback; a null from the caller is replaced by one that
        // does nothing on success or error.
        TuyaHomeSdk.newDeviceInstance(devId).publishDps(dps, orIgnore(callback));
    }

    @Override
    public void publishDps(long groupId, String dps, IResultCallback callback) {
        TuyaHomeSdk.newGroupInstance(groupId).publishDps(dps, orIgnore(callback));
    }

    @Override
    public void onDpUpdate(String devId, String dpsJson) {
        // put stores the new JSON and returns the old one, so one call both records and compares.
        // For a device that reports {"1":true} twice, the second put returns {"1":true}, the
        // strings match and nobody is told. On the first report put returns null and equals gives
        // false.
        if (dpsJson.equals(reportedDps.put(devId, dpsJson))) {
            return;
        }
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (device == null) {
            return;
        }
        // Iterating a copy lets a listener add or remove listeners inside its callback without
        // breaking the loop.
        for (OnDeviceServiceListener listener : new ArrayList<>(listeners)) {
            listener.onDevicesUpdated(Collections.singletonList(device));
        }
    }

    @Override
    public void onDestroy() {
        clearDeviceCache();
    }

    private static IResultCallback orIgnore(IResultCallback callback) {
        return callback != null ? callback : new IResultCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String code, String error) {
            }
        };
    }
}
