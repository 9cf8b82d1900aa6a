package unnamed;

/**
 * The cloud environment the app connects to.
 */
public class ConnectionStatus {
    public enum ConnectionState {
        ONLINE, PREVIEW, DAILY
    }

    /**
     * Fixed at construction; a different environment needs a new ConnectionStatus.
     */
    private final ConnectionState state;

    public ConnectionStatus(ConnectionState state) {
        this.state = state;
    }

    public ConnectionState getState() {
        return state;
    }
}
