package unnamed;

/**
 * The home's devices changed and the home page reloads them from the cache.
 */
public class HomeRefreshEvent {
}
