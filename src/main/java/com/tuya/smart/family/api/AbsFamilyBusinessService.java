package com.tuya.smart.family.api;

import com.tuya.smart.family.api.listener.OnFamilyCompleteListener;
import com.tuya.smart.family.api.listener.OnLeaveFamilyListener;

import java.util.List;

/**
 * The family module's events: a family completed or updated, a family left.
 */
public abstract class AbsFamilyBusinessService {

    /**
     * A registered listener hears every later complete or update event until it is unregistered.
     */
    public abstract void registerFamilyCompleteListener(OnFamilyCompleteListener listener);

    public abstract void unregisterFamilyCompleteListener(OnFamilyCompleteListener listener);

    /**
     * Leave listeners get the left family's home id until they are unregistered.
     */
    public abstract void registerLeaveFamilyListener(OnLeaveFamilyListener listener);

    public abstract void unregisterLeaveFamilyListener(OnLeaveFamilyListener listener);

    /** Tells the family-complete listeners that the family's details were completed or updated. */
    public abstract void sendFamilyCompleteEvent(long homeId, String name, double lon, double lat, String geoName, List<String> roomNames);

    /** Whether the screen shown when the user has no family is on top. */
    public abstract boolean noFamilyActivityInTop();
}
