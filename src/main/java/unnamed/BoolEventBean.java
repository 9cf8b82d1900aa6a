package unnamed;

/** A key with a boolean value, posted on the SDK event bus; type tells the kind of event. */
public class BoolEventBean {
    /**
     * Until set, type is 0, key is null and value is false.
     */
    private int type;
    private String key;
    private boolean value;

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

    public boolean getValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }
}
