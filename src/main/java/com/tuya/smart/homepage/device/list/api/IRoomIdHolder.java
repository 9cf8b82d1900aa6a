package com.tuya.smart.homepage.device.list.api;

/**
 * Holds the id of the room page that is shown; null until a page with an id is selected.
 */
public interface IRoomIdHolder {
    /**
     * Boxed, so null stands for no room page picked yet.
     */
    void setRoomId(Long roomId);

    Long getRoomId();
}
