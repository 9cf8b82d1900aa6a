/* Stand-in for the device-cloud SDK's data instance: the SDK's local picture of the user's homes, answered at once from the stand-in Cloud's store. */
package com.tuya.smart.home.sdk.cloud;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

/** Each answer is a new bean; changing it changes nothing in the cloud. */
public class HomeDataApi {

    /** A home the user belongs to or is invited to, or null. */
    public HomeBean getHomeBean(long homeId) {
        synchronized (Cloud.class) {
            JSONObject store = Cloud.store();
            String uid = CloudData.uid(store);
            JSONObject home = CloudData.home(store, homeId);
            return home == null || CloudData.membership(home, uid) == null ? null : CloudData.homeBean(home, uid);
        }
    }

    /** A device, owned or shared, in one of the user's homes, or null. */
    public DeviceBean getDeviceBean(String devId) {
        synchronized (Cloud.class) {
            JSONObject store = Cloud.store();
            String uid = CloudData.uid(store);
            JSONObject device = CloudData.device(store, uid, devId);
            if (device == null) {
                return null;
            }
            boolean shared = false;
            for (JSONObject home : CloudData.acceptedHomes(store, uid)) {
                shared |= CloudData.objects(home, "sharedDevices").contains(device);
            }
            return CloudData.deviceBean(device, shared);
        }
    }

    /** A group, owned or shared, in one of the user's homes, or null. */
    public GroupBean getGroupBean(long groupId) {
        synchronized (Cloud.class) {
            JSONObject store = Cloud.store();
            String uid = CloudData.uid(store);
            JSONObject group = CloudData.group(store, uid, groupId);
            if (group == null) {
                return null;
            }
            boolean shared = false;
            for (JSONObject home : CloudData.acceptedHomes(store, uid)) {
                shared |= CloudData.objects(home, "sharedGroups").contains(group);
            }
            return CloudData.groupBean(group, shared);
        }
    }

    /** The home's own devices followed by the devices shared into it; empty for a home not the user's. */
    public List<DeviceBean> getHomeDeviceList(long homeId) {
        synchronized (Cloud.class) {
            JSONObject store = Cloud.store();
            String uid = CloudData.uid(store);
            JSONObject home = CloudData.home(store, homeId);
            List<DeviceBean> devices = new ArrayList<>();
            if (home != null && CloudData.isAccepted(home, uid)) {
                for (JSONObject device : CloudData.objects(home, "devices")) {
                    devices.add(CloudData.deviceBean(device, false));
                }
                for (JSONObject device : CloudData.objects(home, "sharedDevices")) {
                    devices.add(CloudData.deviceBean(device, true));
                }
            }
            return devices;
        }
    }

    /** The home's scenes; empty for a home not the user's. */
    public List<SceneBean> getHomeSceneList(long homeId) {
        synchronized (Cloud.class) {
            JSONObject store = Cloud.store();
            JSONObject home = CloudData.home(store, homeId);
            List<SceneBean> scenes = new ArrayList<>();
            if (home != null && CloudData.isAccepted(home, CloudData.uid(store))) {
                for (JSONObject scene : CloudData.objects(home, "scenes")) {
                    scenes.add(scene.toJavaObject(SceneBean.class));
                }
            }
            return scenes;
        }
    }

    /** The listener hears, on the main thread, every DP change of a device after the command's callback. */
    public void addDpListener(IDevListener listener) {
        CloudListeners.addDpListener(listener);
    }
}
