/*
 * Keeps two listener lists for the family module, for finished family edits and for leaving a
 * family, with add and remove for each. A family-complete event is passed to every listener
 * registered at the moment it is sent. The service reports that no no-family screen is on top.
 */
package unnamed;

import com.tuya.smart.family.api.AbsFamilyBusinessService;
import com.tuya.smart.family.api.listener.OnFamilyCompleteListener;
import com.tuya.smart.family.api.listener.OnLeaveFamilyListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The family module's events and their listeners.
 */
public class FamilyBusinessServiceImpl extends AbsFamilyBusinessService {
    private final List<OnFamilyCompleteListener> completeListeners = new ArrayList<>();
    private final List<OnLeaveFamilyListener> leaveListeners = new ArrayList<>();

    @Override
    public void registerFamilyCompleteListener(OnFamilyCompleteListener listener) {
        completeListeners.add(listener);
    }

    @Override
    public void unregisterFamilyCompleteListener(OnFamilyCompleteListener listener) {
        completeListeners.remove(listener);
    }

    @Override
    public void sendFamilyCompleteEvent(long homeId, String name, double lon, double lat, String geoName, List<String> roomNames) {
        // The loop runs over a copy, so a listener may unregister itself while it is being told
        // without disturbing the iteration.
        for (OnFamilyCompleteListener listener : new ArrayList<>(completeListeners)) {
            listener.onFamilyUpdated(homeId, name, lat, lon, geoName, roomNames);
        }
    }

    @Override
    public void registerLeaveFamilyListener(OnLeaveFamilyListener listener) {
        leaveListeners.add(listener);
    }

    @Override
    public void unregisterLeaveFamilyListener(OnLeaveFamilyListener listener) {
        leaveListeners.remove(listener);
    }

    /** This program has no screen for a user without a family. */
    @Override
    public boolean noFamilyActivityInTop() {
        return false;
    }
}
