package com.tuya.smart.family.model;

import com.tuya.smart.android.mvp.model.IModel;

import java.io.File;
import java.util.List;

/**
 * Adding and updating a family: the room check list, the background upload, the new family and
 * the update of an existing one.
 */
public interface IAddFamilyModel extends IModel {

    void checkRooms();

    /**
     * Takes the same fields as addFamily, plus the home id of the family to update.
     */
    void updateFamily(long homeId, String name, double lon, double lat, String address, List<String> rooms, boolean storedWiFi);

    void addFamily(String name, double lon, double lat, String geoName, List<String> rooms);

    void uploadBackground(String fileName, File file);
}
