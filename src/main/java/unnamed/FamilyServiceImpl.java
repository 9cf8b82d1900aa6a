/*
 * Tracks the current family as an id and name in StorageHelper and tells observers when that
 * family is renamed, removed, switched or missing. Getters and the removal path call
 * chooseCurrentFamily, which queries the user's home list and, when the stored id is absent, makes
 * the first home current. Home-detail callbacks may be kept through weak references, and every
 * kept callback that is still alive gets the new family's detail on each switch. All observer and
 * getter loops iterate copies, so callbacks may change the lists while being notified.
 */
package unnamed;

import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnCurrentFamilyGetter;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeExObserver;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The family service: the current family's id and name (kept in storage), its observers, and its
 * detail from the cloud. Without a stored family the first family of the user's list becomes
 * the current one.
 */
public class FamilyServiceImpl extends AbsFamilyService {
    private static final String KEY_HOME_ID = "current_home_id";
    private static final String KEY_HOME_NAME = "current_home_name";

    private final List<OnFamilyChangeExObserver> observers = new ArrayList<>();
    private final List<OnCurrentFamilyGetter> getters = new ArrayList<>();
    /** Held weakly: the screens that keep them go before the service. */
    private final List<WeakReference<ITuyaHomeResultCallback>> keptCallbacks = new ArrayList<>();

    /** A rename of the current family is passed on; its removal is told, then another is chosen. */
    public FamilyServiceImpl() {
        // The SDK-wide home listener lives as long as this service and keeps the stored name and
        // the current family in step with changes to the user's homes.
        TuyaHomeSdk.getHomeManagerInstance().registerTuyaHomeChangeListener(new HomeChangeListener() {
            @Override
            public void onHomeInfoChanged(long homeId) {
                HomeBean home = TuyaHomeSdk.getDataInstance().getHomeBean(homeId);
                // Only the current family matters, and only when the SDK's name differs from the
                // stored one, so repeated info updates with the same name tell nobody.
                if (homeId == getCurrentHomeId() && home != null && !home.getName().equals(getCurrentHomeName())) {
                    setCurrent(homeId, home.getName());
                    for (OnFamilyChangeExObserver observer : new ArrayList<>(observers)) {
                        observer.onFamilyRenamed(home.getName());
                    }
                }
            }

            @Override
            public void onHomeRemoved(long homeId) {
                super.onHomeRemoved(homeId);
                if (homeId != getCurrentHomeId()) {
                    return;
                }
                // The old name is read before setCurrent clears it, because observers are told the
                // removed family's name.
                String oldName = getCurrentHomeName();
                // Storing id 0 and a null name leaves no current family, so find in
                // chooseCurrentFamily matches nothing and the first home of the list is taken.
                setCurrent(0L, null);
                for (OnFamilyChangeExObserver observer : new ArrayList<>(observers)) {
                    observer.onCurrentFamilyRemoved(homeId, oldName, false);
                }
                // Passing true turns the replacement into a switchFamily call, so observers get
                // onFamilySwitched and kept callbacks get the new detail.
                chooseCurrentFamily(true);
            }
        });
    }

    @Override
    public long getCurrentHomeId() {
        String id = StorageHelper.getStringValue(KEY_HOME_ID);
        // A missing value gives 0, which is also what a cleared family stores; the stored text
        // comes only from setCurrent through String.valueOf of a long.
        return id == null ? 0L : Long.parseLong(id);
    }

    @Override
    public String getCurrentHomeName() {
        return StorageHelper.getStringValue(KEY_HOME_NAME);
    }

    @Override
    public void addFamilyChangeObserver(OnFamilyChangeExObserver observer) {
        observers.add(observer);
    }

    @Override
    public void removeFamilyChangeObserver(OnFamilyChangeExObserver observer) {
        observers.remove(observer);
    }

    @Override
    public void addCurrentFamilyGetter(OnCurrentFamilyGetter getter) {
        getters.add(getter);
        // Each new getter triggers a home-list query and is answered asynchronously; the other
        // getters already registered are answered again in the same pass.
        chooseCurrentFamily(false);
    }

    /**
     * Keeps the stored family when the user still has it, else takes the first of the list (as a
     * switch when announced); the getters are then answered, or the observers told there is no
     * family.
     */
    private void chooseCurrentFamily(boolean announce) {
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homes) {
                // The stored family is kept when it is still in the list. Otherwise the first home
                // becomes current, silently when called from a getter and as a switch when called
                // after a removal.
                HomeBean current = find(homes, getCurrentHomeId());
                if (current == null && !homes.isEmpty()) {
                    current = homes.get(0);
                    if (announce) {
                        switchFamily(current.getHomeId(), current.getName());
                    } else {
                        setCurrent(current.getHomeId(), current.getName());
                    }
                }
                // Only an empty home list leaves current null here, and then observers get
                // onNoFamily while getters get no answer.
                if (current == null) {
                    for (OnFamilyChangeExObserver observer : new ArrayList<>(observers)) {
                        observer.onNoFamily(false);
                    }
                    return;
                }
                for (OnCurrentFamilyGetter currentGetter : new ArrayList<>(getters)) {
                    // Getters read the values back from storage, so they see the family that was
                    // just chosen.
                    currentGetter.onCurrentFamilyInfoGet(getCurrentHomeId(), getCurrentHomeName());
                }
            }

            @Override
            public void onError(String errorCode, String error) {
            }
        });
    }

    @Override
    public void removeCurrentFamilyGetter(OnCurrentFamilyGetter getter) {
        getters.remove(getter);
    }

    @Override
    public void requestHomeDetail(ITuyaHomeResultCallback callback, boolean keep) {
        // This prunes references whose callback is gone and any earlier entry for this same
        // callback, so a callback asking again is not kept twice.
        keptCallbacks.removeIf(reference -> reference.get() == null || reference.get() == callback);
        if (keep) {
            keptCallbacks.add(new WeakReference<>(callback));
        }
        // The detail is always fetched for the current family at call time, whether or not the
        // callback is kept.
        TuyaHomeSdk.newHomeInstance(getCurrentHomeId()).getHomeDetail(callback);
    }

    /** Makes another family the current one: observers are told, kept callbacks get its detail. */
    public void switchFamily(long homeId, String name) {
        setCurrent(homeId, name);
        for (OnFamilyChangeExObserver observer : new ArrayList<>(observers)) {
            observer.onFamilySwitched(homeId, name);
        }
        // Dead references are skipped here, not removed; they are pruned only in requestHomeDetail
        // and onDestroy.
        for (WeakReference<ITuyaHomeResultCallback> reference : new ArrayList<>(keptCallbacks)) {
            ITuyaHomeResultCallback callback = reference.get();
            if (callback != null) {
                TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(callback);
            }
        }
    }

    @Override
    public void refreshFamilyList() {
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homes) {
                // Current is null when the stored family is no longer in the list; observers get
                // it as it stands.
                HomeBean current = find(homes, getCurrentHomeId());
                for (OnFamilyChangeExObserver observer : new ArrayList<>(observers)) {
                    observer.onFamilyListChanged(homes, current);
                }
            }

            @Override
            public void onError(String errorCode, String error) {
            }
        });
    }

    @Override
    public void processInvitation(long homeId, boolean accept, IResultCallback callback) {
        TuyaHomeSdk.getMemberInstance().processInvitation(homeId, accept, callback);
    }

    /** Called as a screen goes: drops the kept callbacks that are gone. */
    @Override
    public void onDestroy() {
        keptCallbacks.removeIf(reference -> reference.get() == null);
    }

    private void setCurrent(long homeId, String name) {
        // Storage holds the id as text, so getCurrentHomeId must parse it back.
        StorageHelper.setStringValue(KEY_HOME_ID, String.valueOf(homeId));
        StorageHelper.setStringValue(KEY_HOME_NAME, name);
    }

    private static HomeBean find(List<HomeBean> homes, long homeId) {
        for (HomeBean home : homes) {
            if (home.getHomeId() == homeId) {
                return home;
            }
        }
        return null;
    }
}
