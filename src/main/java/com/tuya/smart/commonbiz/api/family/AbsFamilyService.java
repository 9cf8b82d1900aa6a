package com.tuya.smart.commonbiz.api.family;

import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

/**
 * The current family: its id and name, the observers of its changes and its detail from the
 * cloud.
 */
public abstract class AbsFamilyService {

    /** 0 when there is no current family. */
    public abstract long getCurrentHomeId();

    public abstract String getCurrentHomeName();

    public abstract void addFamilyChangeObserver(OnFamilyChangeExObserver observer);

    /**
     * Pair this with addFamilyChangeObserver so that a screen that is gone is told nothing more.
     */
    public abstract void removeFamilyChangeObserver(OnFamilyChangeExObserver observer);

    /** The getter is answered once the current family is known, until it is removed. */
    public abstract void addCurrentFamilyGetter(OnCurrentFamilyGetter getter);

    /**
     * A getter removed before the current family is known is never answered.
     */
    public abstract void removeCurrentFamilyGetter(OnCurrentFamilyGetter getter);

    /**
     * Fetches the current family's detail into the callback; a kept callback is answered again
     * after each family switch, one not kept is dropped after this answer.
     */
    public abstract void requestHomeDetail(ITuyaHomeResultCallback callback, boolean keep);

    /** Reloads the user's families and tells the observers the list and the current one. */
    public abstract void refreshFamilyList();

    /**
     * Answers the invitation to the family homeId: true accepts it, false declines it.
     */
    public abstract void processInvitation(long homeId, boolean accept, IResultCallback callback);

    public abstract void onDestroy();
}
