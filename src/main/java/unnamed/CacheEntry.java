package unnamed;

/** What the Bluetooth entry cache keeps for one device. */
public class CacheEntry {
}
