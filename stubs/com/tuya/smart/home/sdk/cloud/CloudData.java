/* Stand-in for the device cloud's data layer: finds homes, rooms, devices and members in the Cloud store and builds the SDK's beans from them. */
package com.tuya.smart.home.sdk.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.RoomAuthBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * How the store keeps things: "homes" is an array of homes, each with its "rooms", its owned
 * "devices" and "groups" (a device or group names its room by "roomId"), the "sharedDevices" and
 * "sharedGroups" shared into it, its "members" and its "scenes". A member entry with
 * "memberStatus" 1 is a pending invitation, 2 an accepted member. A stored background or icon is
 * a storage cloud key (or already a URL, or empty).
 */
final class CloudData {
    static final int STATUS_INVITED = 1;
    static final int STATUS_ACCEPTED = 2;

    private CloudData() {
    }

    // ---- finding things in the store ----

    /** The signed-in user's uid; a call that needs the user fails as an ended session without one. */
    static String requireUid(JSONObject store) throws Cloud.CloudException {
        String uid = uid(store);
        if (uid == null) {
            throw new Cloud.CloudException(Cloud.SESSION_INVALID, "not signed in");
        }
        return uid;
    }

    static String uid(JSONObject store) {
        JSONObject user = store.getJSONObject("user");
        return user == null ? null : user.getString("uid");
    }

    static JSONArray array(JSONObject owner, String key) {
        JSONArray array = owner.getJSONArray(key);
        if (array == null) {
            array = new JSONArray();
            owner.put(key, array);
        }
        return array;
    }

    static List<JSONObject> objects(JSONObject owner, String key) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray array = owner.getJSONArray(key);
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                list.add(array.getJSONObject(i));
            }
        }
        return list;
    }

    static JSONObject home(JSONObject store, long homeId) {
        for (JSONObject home : objects(store, "homes")) {
            if (home.getLongValue("homeId") == homeId) {
                return home;
            }
        }
        return null;
    }

    static JSONObject membership(JSONObject home, String uid) {
        if (uid == null) {
            return null;
        }
        for (JSONObject member : objects(home, "members")) {
            if (uid.equals(member.getString("uid"))) {
                return member;
            }
        }
        return null;
    }

    static boolean isAccepted(JSONObject home, String uid) {
        JSONObject member = membership(home, uid);
        return member != null && member.getIntValue("memberStatus") == STATUS_ACCEPTED;
    }

    /** Owner (2) and admin (1) may change the home; members (0) and custom members (-1) may not. */
    static boolean isAdminRole(int role) {
        return role >= 1;
    }

    /** The homes the user has accepted, in store order. */
    static List<JSONObject> acceptedHomes(JSONObject store, String uid) {
        List<JSONObject> homes = new ArrayList<>();
        for (JSONObject home : objects(store, "homes")) {
            if (isAccepted(home, uid)) {
                homes.add(home);
            }
        }
        return homes;
    }

    /** A home of the user's that the user may change; fails otherwise. */
    static JSONObject adminHome(JSONObject store, String uid, long homeId) throws Cloud.CloudException {
        JSONObject home = home(store, homeId);
        if (home == null || !isAccepted(home, uid)) {
            throw new Cloud.CloudException("HOME_NOT_FOUND", "no home " + homeId);
        }
        if (!isAdminRole(membership(home, uid).getIntValue("role"))) {
            throw new Cloud.CloudException("NO_PERMISSION", "only an admin may change home " + homeId);
        }
        return home;
    }

    /** The home of the user's that holds the room, or null. */
    static JSONObject homeOfRoom(JSONObject store, String uid, long roomId) {
        for (JSONObject home : acceptedHomes(store, uid)) {
            if (room(home, roomId) != null) {
                return home;
            }
        }
        return null;
    }

    static JSONObject room(JSONObject home, long roomId) {
        for (JSONObject room : objects(home, "rooms")) {
            if (room.getLongValue("roomId") == roomId) {
                return room;
            }
        }
        return null;
    }

    /** A device, owned or shared, in one of the user's homes, or null. */
    static JSONObject device(JSONObject store, String uid, String devId) {
        if (devId == null) {
            return null;
        }
        for (JSONObject home : acceptedHomes(store, uid)) {
            for (String key : new String[]{"devices", "sharedDevices"}) {
                for (JSONObject device : objects(home, key)) {
                    if (devId.equals(device.getString("devId"))) {
                        return device;
                    }
                }
            }
        }
        return null;
    }

    /** A group, owned or shared, in one of the user's homes, or null. */
    static JSONObject group(JSONObject store, String uid, long groupId) {
        for (JSONObject home : acceptedHomes(store, uid)) {
            for (String key : new String[]{"groups", "sharedGroups"}) {
                for (JSONObject group : objects(home, key)) {
                    if (group.getLongValue("id") == groupId) {
                        return group;
                    }
                }
            }
        }
        return null;
    }

    /** One more than the largest id under idKey among the objects listKey of every home. */
    static long nextId(JSONObject store, String listKey, String idKey) {
        long max = 0;
        for (JSONObject home : objects(store, "homes")) {
            if (listKey == null) {
                max = Math.max(max, home.getLongValue(idKey));
                continue;
            }
            for (JSONObject item : objects(home, listKey)) {
                max = Math.max(max, item.getLongValue(idKey));
            }
        }
        return max + 1;
    }

    // ---- reading call parameters ----

    static long longParam(Map<String, Object> params, String key) throws Cloud.CloudException {
        Object value = params.get(key);
        try {
            if (value instanceof Number) {
                return ((Number) value).longValue();
            }
            if (value != null) {
                return Long.parseLong(value.toString().trim());
            }
        } catch (NumberFormatException e) {
            // answered below
        }
        throw new Cloud.CloudException("PARAM_ILLEGAL", key + " missing or not a number: " + value);
    }

    static double doubleParam(Map<String, Object> params, String key) {
        Object value = params.get(key);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return value == null ? 0 : Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String textParam(Map<String, Object> params, String key) {
        Object value = params.get(key);
        return value == null ? null : value.toString();
    }

    static String requireText(Map<String, Object> params, String key) throws Cloud.CloudException {
        String text = textParam(params, key);
        if (text == null || text.trim().isEmpty()) {
            throw new Cloud.CloudException("PARAM_ILLEGAL", key + " is empty");
        }
        return text;
    }

    /** A list parameter of names (a List or a JSON array text); null when absent. */
    static List<String> namesParam(Map<String, Object> params, String key) {
        Object value = params.get(key);
        if (value == null) {
            return null;
        }
        List<String> names = new ArrayList<>();
        Iterable<?> items;
        if (value instanceof Iterable) {
            items = (Iterable<?>) value;
        } else if (value.toString().trim().startsWith("[")) {
            items = JSON.parseArray(value.toString());
        } else {
            // One name, or names separated by commas.
            items = Arrays.asList(value.toString().split(","));
        }
        for (Object item : items) {
            if (item != null && !item.toString().trim().isEmpty()) {
                names.add(item.toString());
            }
        }
        return names;
    }

    // ---- what a stored key or URL answers ----

    /** A stored cloud key answers its GET URL on the storage server; a URL or "" answers itself. */
    static String publicUrl(String stored) {
        if (stored == null || stored.isEmpty() || stored.contains("://")) {
            return stored == null ? "" : stored;
        }
        return CloudStorage.urlOf(stored);
    }

    /** A deep copy of stored JSON, so that what a caller gets never changes the store. */
    static Object copy(Object json) {
        return json == null ? null : JSON.parse(JSON.toJSONString(json));
    }

    // ---- beans ----

    static DeviceBean deviceBean(JSONObject device, boolean shared) {
        JSONObject json = (JSONObject) copy(device);
        json.put("iconUrl", publicUrl(json.getString("iconUrl")));
        json.put("isShare", shared);
        if (json.getJSONObject("dps") == null) {
            json.put("dps", new JSONObject());
        }
        DeviceBean bean = json.toJavaObject(DeviceBean.class);
        // A plain map of its own, not the parsed JSON object.
        bean.setDps(new LinkedHashMap<>(json.getJSONObject("dps")));
        return bean;
    }

    static GroupBean groupBean(JSONObject group, boolean shared) {
        GroupBean bean = new GroupBean();
        bean.setId(group.getLongValue("id"));
        bean.setName(group.getString("name"));
        bean.setCategory(group.getString("category"));
        bean.setIconUrl(publicUrl(group.getString("iconUrl")));
        bean.setRoomId(group.getLongValue("roomId"));
        bean.setIsShare(shared);
        List<String> devIds = new ArrayList<>();
        JSONArray ids = group.getJSONArray("devIds");
        if (ids != null) {
            for (int i = 0; i < ids.size(); i++) {
                devIds.add(ids.getString(i));
            }
        }
        bean.setDevIds(devIds);
        bean.setDeviceNum(devIds.size());
        return bean;
    }

    static RoomBean roomBean(JSONObject home, JSONObject room) {
        RoomBean bean = new RoomBean();
        long roomId = room.getLongValue("roomId");
        bean.setRoomId(roomId);
        bean.setName(room.getString("name"));
        bean.setBackground(publicUrl(room.getString("background")));
        List<DeviceBean> devices = new ArrayList<>();
        for (JSONObject device : objects(home, "devices")) {
            if (device.getLongValue("roomId") == roomId) {
                devices.add(deviceBean(device, false));
            }
        }
        bean.setDeviceList(devices);
        List<GroupBean> groups = new ArrayList<>();
        for (JSONObject group : objects(home, "groups")) {
            if (group.getLongValue("roomId") == roomId) {
                groups.add(groupBean(group, false));
            }
        }
        bean.setGroupList(groups);
        return bean;
    }

    /**
     * The home as the user sees it: role, admin flag and status come from the user's member entry.
     * A home the user has only been invited to shows no rooms, devices or groups.
     */
    static HomeBean homeBean(JSONObject home, String uid) {
        JSONObject member = membership(home, uid);
        HomeBean bean = new HomeBean();
        bean.setHomeId(home.getLongValue("homeId"));
        bean.setName(home.getString("name"));
        bean.setGeoName(home.getString("geoName"));
        bean.setLon(home.getDoubleValue("lon"));
        bean.setLat(home.getDoubleValue("lat"));
        bean.setBackground(publicUrl(home.getString("background")));
        int role = member == null ? -999 : member.getIntValue("role");
        bean.setRole(role);
        bean.setAdmin(member != null && isAdminRole(role));
        bean.setHomeStatus(member == null ? 0 : member.getIntValue("memberStatus"));

        List<RoomBean> rooms = new ArrayList<>();
        List<DeviceBean> devices = new ArrayList<>();
        List<GroupBean> groups = new ArrayList<>();
        List<DeviceBean> sharedDevices = new ArrayList<>();
        List<GroupBean> sharedGroups = new ArrayList<>();
        if (isAccepted(home, uid)) {
            for (JSONObject room : objects(home, "rooms")) {
                rooms.add(roomBean(home, room));
            }
            for (JSONObject device : objects(home, "devices")) {
                devices.add(deviceBean(device, false));
            }
            for (JSONObject group : objects(home, "groups")) {
                groups.add(groupBean(group, false));
            }
            for (JSONObject device : objects(home, "sharedDevices")) {
                sharedDevices.add(deviceBean(device, true));
            }
            for (JSONObject group : objects(home, "sharedGroups")) {
                sharedGroups.add(groupBean(group, true));
            }
        }
        bean.setRooms(rooms);
        bean.setDeviceList(devices);
        bean.setGroupList(groups);
        bean.setSharedDeviceList(sharedDevices);
        bean.setSharedGroupList(sharedGroups);
        return bean;
    }

    static MemberBean memberBean(JSONObject home, JSONObject member) {
        MemberBean bean = new MemberBean();
        bean.setMemberId(member.getLongValue("memberId"));
        bean.setHomeId(home.getLongValue("homeId"));
        bean.setUid(member.getString("uid"));
        bean.setNickName(member.getString("nickName"));
        bean.setAccount(member.getString("account"));
        bean.setHeadPic(publicUrl(member.getString("headPic")));
        int role = member.getIntValue("role");
        bean.setRole(role);
        bean.setAdmin(isAdminRole(role));
        bean.setMemberStatus(member.getIntValue("memberStatus"));
        return bean;
    }

    /** One entry per room of the home (type 1), authorised when the member's "authRoomIds" name it. */
    static List<RoomAuthBean> roomAuthBeans(JSONObject home, JSONObject member) {
        List<Long> authorised = new ArrayList<>();
        JSONArray ids = member.getJSONArray("authRoomIds");
        if (ids != null) {
            for (int i = 0; i < ids.size(); i++) {
                authorised.add(ids.getLongValue(i));
            }
        }
        List<RoomAuthBean> list = new ArrayList<>();
        for (JSONObject room : objects(home, "rooms")) {
            RoomAuthBean bean = new RoomAuthBean();
            long roomId = room.getLongValue("roomId");
            bean.setId(roomId);
            bean.setName(room.getString("name"));
            // 1: a room (RoomPickAdapter keeps type 2 apart as "no room").
            bean.setType(1);
            bean.setAuth(authorised.contains(roomId));
            list.add(bean);
        }
        return list;
    }
}
