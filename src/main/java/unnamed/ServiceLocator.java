package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's one service registry: services are registered at start under the name of the abstract
 * service class they implement and found by that name.
 */
public class ServiceLocator {
    private static final ServiceLocator INSTANCE = new ServiceLocator();
    /**
     * A concurrent map, so services can be looked up while others are still being registered.
     */
    private final Map<String, Object> services = new ConcurrentHashMap<>();

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    public void registerService(String name, Object service) {
        // A second service under the same name replaces the first.
        services.put(name, service);
    }

    /** Returns null when no service is registered under the name. */
    @SuppressWarnings("unchecked")
    public <T> T findService(String name) {
        // The cast is unchecked; a wrong T fails only where the caller uses the result.
        return (T) services.get(name);
    }
}
