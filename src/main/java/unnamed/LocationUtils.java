/*
 * Reports whether location is switched on, counting either GPS or network positioning as enabled.
 */
package unnamed;

import android.content.Context;
import android.location.LocationManager;

/**
 * The phone's location setting.
 */
public class LocationUtils {
    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager service reads as disabled.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
