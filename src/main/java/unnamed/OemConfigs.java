/*
 * Reads OEM configuration values from the "oem:config" path of the TangramApiService, returning
 * the caller's default whenever the service cannot be found.
 */
package unnamed;

import com.tuya.smart.tuyatangramapi.TangramApiService;

import java.util.concurrent.atomic.AtomicReference;

public final class OemConfigs {
    private static AtomicReference<TangramApiService> serviceRef = new AtomicReference<>();

    public static TangramApiService getService() {
        // The service is looked up lazily and cached only once found, so a failed lookup is
        // retried on the next call; compareAndSet keeps the first stored instance if two threads
        // race.
        if (serviceRef.get() == null) {
            TangramApiService service =
                    ServiceLocator.getInstance().findService(TangramApiService.class.getName());
            if (service != null) {
                serviceRef.compareAndSet(null, service);
            }
        }
        return serviceRef.get();
    }

    public static boolean getOemBoolean(String key, boolean def) {
        TangramApiService service = getService();
        if (service != null) {
            return service.path("oem:config").valueBoolean(key, def);
        }
        return def;
    }

    public static String getOemString(String key, String def) {
        TangramApiService service = getService();
        if (service != null) {
            return service.path("oem:config").valueString(key, def);
        }
        return def;
    }
}
