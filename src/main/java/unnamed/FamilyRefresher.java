package unnamed;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;

/**
 * Has the family service reload the user's family list, so that its observers see a family added
 * through the location API.
 */
public class FamilyRefresher {

    public void refresh() {
        AbsFamilyService familyService = ServiceLocator.getInstance().findService(AbsFamilyService.class.getName());
        // Without a registered family service nothing is reloaded and no observer is told.
        if (familyService != null) {
            familyService.refreshFamilyList();
        }
    }
}
