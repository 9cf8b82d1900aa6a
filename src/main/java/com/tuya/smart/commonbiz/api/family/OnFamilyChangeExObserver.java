package com.tuya.smart.commonbiz.api.family;

import com.tuya.smart.home.sdk.bean.HomeBean;

import java.util.List;

/**
 * Told of changes of the current family: the family list, a rename, the current family's removal,
 * a switch, that there is no family, and a reload of the family data.
 */
public interface OnFamilyChangeExObserver {
    /**
     * currentHome is the current family among homeBeanList.
     */
    void onFamilyListChanged(List<HomeBean> homeBeanList, HomeBean currentHome);

    void onFamilyRenamed(String familyName);

    /**
     * oldId and oldName name the family that was current before it was removed.
     */
    void onCurrentFamilyRemoved(long oldId, String oldName, boolean isFinish);

    void onFamilySwitched(long newHomeId, String newName);

    void onNoFamily(boolean hasHome);

    void onFamilyReloaded();
}
