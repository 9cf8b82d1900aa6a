package com.tuya.smart.commonbiz.api.family;

import com.tuya.smart.home.sdk.bean.HomeBean;

import java.util.List;

/**
 * Told of changes of the current family: a(homes, current) the family list, b(name) a rename,
 * a(oldId, oldName, isFinish) the current family was removed, a(newId, newName) a switch,
 * a(hasHome) whether any family is left.
 */
public interface OnFamilyChangeExObserver {
    void a(List<HomeBean> homeBeanList, HomeBean currentHome);

    void b(String familyName);

    void a(long oldId, String oldName, boolean isFinish);

    void a(long newHomeId, String newName);

    void a(boolean hasHome);
}
