package unnamed;

/** A key with a String value, posted on the SDK event bus; type tells the kind of event. */
public class StringEventBean {
    /**
     * Starts at 0, with key and value null, until the setters run; nothing here checks any of
     * them.
     */
    private int type;
    private String key;
    private String value;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
