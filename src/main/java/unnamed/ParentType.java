/*
 * Numeric parent-level codes from user (1) to device (6), read through value().
 */
package unnamed;

public enum ParentType {

    /**
     * 用户
     */
    ParentTypeUser(1),

    ParentTypeLocation(2),

    ParentTypeMesh(3),

    /**
     * 房间
     */
    ParentTypeRoom(4),

    /**
     * 组
     */
    ParentTypeGroup(5),

    /**
     * 设备
     */
    ParentTypeDevice(6);

    private int code = 0;

    private ParentType(int code) {
        this.code = code;
    }

    public int value() {
        return code;
    }
}
