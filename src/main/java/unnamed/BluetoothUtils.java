package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

/**
 * The phone's Bluetooth state.
 */
public class BluetoothUtils {
    public static boolean isBluetoothEnabled(Context context) {
        // getDefaultAdapter gives null on a device without Bluetooth, and that case counts as
        // disabled.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }
}
