package unnamed;

/**
 * A device warning that asks the home page to refresh.
 */
public class RefreshEvent {
}
