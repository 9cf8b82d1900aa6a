/* Stand-in for the device cloud's API handlers: each API name the SDK and the app send, answered from and written to the Cloud store. */
package com.tuya.smart.home.sdk.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.MemberBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * The "tuya.*" names and "" are the ones the app sends through requestWithApiName and Business;
 * the "sdk.*" names are what the SDK's managers (HomeManagerApi, HomeApi, MemberApi, UserApi,
 * DeviceApi, GroupApi) send for their calls.
 */
final class CloudApis {
    static final String HOME_LIST = "sdk.home.list";
    static final String HOME_DETAIL = "sdk.home.detail";
    static final String HOME_UPDATE = "sdk.home.update";
    static final String HOME_JOIN_BY_CODE = "sdk.home.join.code";
    static final String INVITATION_PROCESS = "sdk.invitation.process";
    static final String MEMBER_LIST = "sdk.member.list";
    static final String MEMBER_ROOM_AUTH_LIST = "sdk.member.room.auth.list";
    static final String MEMBER_ADD = "sdk.member.add";
    static final String MEMBER_ROLE_UPDATE = "sdk.member.role.update";
    static final String MEMBER_ROOM_AUTH_SAVE = "sdk.member.room.auth.save";
    static final String USER_DOMAIN = "sdk.user.domain";
    static final String DEVICE_PUBLISH = "sdk.device.publish";
    static final String GROUP_PUBLISH = "sdk.group.publish";

    private CloudApis() {
    }

    static void registerAll() {
        Cloud.register("tuya.m.location.list", CloudApis::locationList);
        Cloud.register("tuya.m.location.add", CloudApis::locationAdd);
        Cloud.register("tuya.m.room.add", CloudApis::roomAdd);
        Cloud.register("tuya.m.room.update", CloudApis::roomUpdate);
        Cloud.register("tuya.m.room.background.update", CloudApis::roomBackgroundUpdate);
        Cloud.register("tuya.m.room.dismiss", CloudApis::roomDismiss);
        Cloud.register("tuya.m.storage.upload.sign", CloudApis::storageUploadSign);
        Cloud.register("tuya.mall.app.site.app.access", CloudApis::siteAccess);
        Cloud.register("tuya.m.room.check.list", CloudApis::roomCheckList);
        Cloud.register("tuya.m.home.config", CloudApis::homeConfig);
        Cloud.register("", CloudApis::typeCategories);

        Cloud.register(HOME_LIST, CloudApis::homeList);
        Cloud.register(HOME_DETAIL, CloudApis::homeDetail);
        Cloud.register(HOME_UPDATE, CloudApis::homeUpdate);
        Cloud.register(HOME_JOIN_BY_CODE, CloudApis::joinHomeByInviteCode);
        Cloud.register(INVITATION_PROCESS, CloudApis::processInvitation);
        Cloud.register(MEMBER_LIST, CloudApis::memberList);
        Cloud.register(MEMBER_ROOM_AUTH_LIST, CloudApis::memberRoomAuthList);
        Cloud.register(MEMBER_ADD, CloudApis::memberAdd);
        Cloud.register(MEMBER_ROLE_UPDATE, CloudApis::memberRoleUpdate);
        Cloud.register(MEMBER_ROOM_AUTH_SAVE, CloudApis::memberRoomAuthSave);
        Cloud.register(USER_DOMAIN, CloudApis::userDomain);
        Cloud.register(DEVICE_PUBLISH, CloudApis::devicePublish);
        Cloud.register(GROUP_PUBLISH, CloudApis::groupPublish);
        Cloud.register(ActivatorApi.LOCAL_BIND, ActivatorApi::bind);
    }

    // ---- families and rooms (tuya.m.location.*, tuya.m.room.*) ----

    /** The user's homes as families: gid, name, background URL, place, rooms with their backgrounds. */
    private static Object locationList(JSONObject store, Map<String, Object> params) throws Cloud.CloudException {
        String uid = CloudData.requireUid(store);
        JSONArray families = new JSONArray();
        for (JSONObject home : CloudData.acceptedHomes(store, uid)) {
            JSONObject family = family(home, uid);
            family.put("displayOrder", families.size());
            families.add(family);
        }
        return families;
    }

    private static JSONObject family(JSONObject home, String uid) {
        long homeId = home.getLongValue("homeId");
        JSONObject family = new JSONObject(true);
        family.put("gid", homeId);
        family.put("id", String.valueOf(homeId));
        family.put("name", home.getString("name"));
        family.put("background", CloudData.publicUrl(home.getString("background")));
        family.put("geoName", home.getString("geoName"));
        family.put("lon", home.getDoubleValue("lon"));
        family.put("lat", home.getDoubleValue("lat"));
        JSONObject member = CloudData.membership(home, uid);
        family.put("admin", member != null && CloudData.isAdminRole(member.getIntValue("role")));
        JSONArray rooms = new JSONArray();
        for (JSONObject room : CloudData.objects(home, "rooms")) {
            rooms.add(roomJson(room, rooms.size()));
        }
        family.put("rooms", rooms);
        return family;
    }

    private static JSONObject roomJson(JSONObject room, int displayOrder) {
        JSONObject json = new JSONObject(true);
        json.put("id", room.getLongValue("roomId"));
        json.put("name", room.getString("name"));
        json.put("background", CloudData.publicUrl(room.getString("background")));
        json.put("displayOrder", displayOrder);
        return json;
    }

    /** A new home with the named rooms; the user is its owner. Answers the new family with its gid. */
    private static Object locationAdd(JSONObject store, Map<String, Object> params) throws Cloud.CloudException {
        String uid = CloudData.requireUid(store);
        String name = CloudData.requireText(params, "name");
        long homeId = CloudData.nextId(store, null, "homeId");

        JSONObject home = new JSONObject(true);
        home.put("homeId", homeId);
        home.put("name", name);
        home.put("geoName", CloudData.textParam(params, "geoName"));
        home.put("lon", CloudData.doubleParam(params, "lon"));
        home.put("lat", CloudData.doubleParam(params, "lat"));
        String background = CloudData.textParam(params, "background");
        home.put("background", background == null ? "" : background);
        JSONArray rooms = new JSONArray();
        home.put("rooms", rooms);
        home.put("devices", new JSONArray());
        home.put("groups", new JSONArray());
        home.put("sharedDevices", new JSONArray());
        home.put("sharedGroups", new JSONArray());
        home.put("scenes", new JSONArray());

        JSONObject user = store.getJSONObject("user");
        JSONObject owner = new JSONObject(true);
        owner.put("memberId", CloudData.nextId(store, "members", "memberId"));
        owner.put("uid", uid);
        owner.put("nickName", user.getString("nickName"));
        String mobile = user.getString("mobile");
        owner.put("account", mobile == null || mobile.isEmpty() ? user.getString("email") : mobile);
        owner.put("headPic", user.getString("headPic"));
        owner.put("role", 2);
        owner.put("memberStatus", CloudData.STATUS_ACCEPTED);
        JSONArray members = new JSONArray();
        members.add(owner);
        home.put("members", members);

        CloudData.array(store, "homes").add(home);
        List<String> roomNames = CloudData.namesParam(params, "rooms");
        if (roomNames != null) {
            for (String roomName : roomNames) {
                addRoom(store, home, roomName, "");
            }
        }
        CloudListeners.homeAdded(homeId);
        return family(home, uid);
    }

    private static JSONObject addRoom(JSONObject store, JSONObject home, String name, String background) {
        JSONObject room = new JSONObject(true);
        room.put("roomId", CloudData.nextId(store, "rooms", "roomId"));
        room.put("name", name);
        room.put("background", background == null ? "" : background);
        CloudData.array(home, "rooms").add(room);
        return room;
    }

    /** A room under the family "gid" with the uploaded background's cloud key; answers the room. */
    private static Object roomAdd(JSONObject store, Map<String, Object> params) throws Cloud.CloudException {
        String uid = CloudData.requireUid(store);
        JSONObject home = CloudData.adminHome(store, uid, CloudData.longParam(params, "gid"));
        JSONObject room = addRoom(store, home, CloudData.requireText(params, "name"),
                CloudData.textParam(params, "background"));
        CloudListeners.homeInfoChanged(home.getLongValue("homeId"));
        return roomJson(room, CloudData.objects(home, "rooms").size() - 1);
    }

    /** The room of the user's that an admin may change. */
    private static JSONObject adminRoom(JSONObject store, String uid, Map<String, Object> params, JSONObject[] homeOut)
            throws Cloud.CloudException {
        long roomId = CloudData.longParam(params, "roomId");
        JSONObject home = CloudData.homeOfRoom(store, uid, roomId);
        if (home == null) {
            throw new Cloud.CloudException("ROOM_NOT_FOUND", "no room " + roomId);
        }
        CloudData.adminHome(store, uid, home.getLongValue("homeId"));
        homeOut[0] = home;
        return CloudData.room(home, roomId);
    }

    private static Object roomUpdate(JSONObject store, Map<String, Object> params) throws Cloud.CloudException {
        JSONObject[] home = new JSONObject[1];
        JSONObject room = adminRoom(store, CloudData.requireUid(store), params, home);
        room.put("name", CloudData.requireText(params, "name"));
        CloudListeners.homeInfoChanged(home[0].getLongValue("homeId"));
        return true;
    }

    private static Object roomBackgroundUpdate(JSONObject store, Map<String, Object> params) throws Cloud.CloudException {
        JSONObject[] home = new JSONObject[1];
        JSONObject room = adminRoom(store, CloudData.requireUid(store), params, home);
        String background = CloudData.textParam(params, "background");
        room.put("background", background == null ? "" : background);
        CloudListeners.homeInfoChanged(home[0].getLongValue("homeId"));
        return true;
    }

    /** Removes the room; its devices and groups stay in the home without a room. */
    private static Object roomDismiss(JSONObject store, Map<String, Object> params) throws Cloud.CloudException {
        JSONObject[] homeOut = new JSONObject[1];
        JSONObject room = adminRoom(store, CloudData.requireUid(store), params, homeOut);
        JSONObject home = homeOut[0];
        long roomId = room.getLongValue("roomId");
        CloudData.array(home, "rooms").remove(room);
        for (String key : new String[]{"devices", "groups"}) {
            for (JSONObject item : CloudData.objects(home, key)) {
                if (item.getLongValue("roomId") == roomId) {
                    item.remove("roomId");
                }
            }
        }
        for (JSONObject member : CloudData.objects(home, "members")) {
            JSONArray authorised = member.getJSONArray("authRoomIds");
            if (authorised != null) {
                authorised.removeIf(id -> id instanceof Number && ((Number) id).longValue() == roomId);
            }
        }
        CloudListeners.homeInfoChanged(home.getLongValue("homeId"));
        return true;
    }

    // ---- storage, mall, configs ----

    /**
     * Signs one PUT of the file to the storage server under a new cloud key of the "biz" folder:
     * answers url (the signed PUT URL), endUri + cloudkey (the same URL in two parts) and the
     * headers the PUT must carry.
     */
    private static Object storageUploadSign(JSONObject store, Map<String, Object> params) throws Cloud.CloudException {
        String uid = CloudData.requireUid(store);
        String method = CloudData.textParam(params, "method");
        if (method != null && !"PUT".equalsIgnoreCase(method)) {
            throw new Cloud.CloudException("PARAM_ILLEGAL", "only PUT uploads are signed, not " + method);
        }
        String fileName = CloudData.textParam(params, "uploadFileName");
        String biz = CloudData.textParam(params, "biz");
        String extension = "";
        if (fileName != null && fileName.lastIndexOf('.') >= 0) {
            extension = fileName.substring(fileName.lastIndexOf('.')).toLowerCase(Locale.ROOT);
        }
        String key = (biz == null || biz.isEmpty() ? "file" : biz) + "/" + uid + "/"
                + UUID.randomUUID().toString().replace("-", "") + extension;

        String endUri = CloudStorage.endUri();
        JSONObject sign = new JSONObject(true);
        sign.put("url", endUri + key);
        sign.put("endUri", endUri);
        sign.put("cloudkey", key);
        sign.put("headers", new JSONObject(new LinkedHashMap<>(
                CloudStorage.sign(key, contentType(extension, CloudData.textParam(params, "type"))))));
        return sign;
    }

    private static String contentType(String extension, String type) {
        switch (extension) {
            case ".png":
                return "image/png";
            case ".jpg":
            case ".jpeg":
                return "image/jpeg";
            case ".webp":
                return "image/webp";
            default:
                return "image".equals(type) ? "image/jpeg" : "application/octet-stream";
        }
    }

    /** Whether the mall is open on the site posted in "input": the seed's "siteAccess" answer, false for others. */
    private static Object siteAccess(JSONObject store, Map<String, Object> params) throws Cloud.CloudException {
        Object input = params.get("input");
        JSONObject json = input instanceof JSONObject ? (JSONObject) input
                : input == null ? new JSONObject() : JSON.parseObject(JSON.toJSONString(input));
        String site = json.getString("site");
        if (site == null || site.isEmpty()) {
            throw new Cloud.CloudException("PARAM_ILLEGAL", "no site");
        }
        JSONObject access = store.getJSONObject("siteAccess");
        return access != null && access.getBooleanValue(site);
    }

    /** The room names a new home offers, each with whether it is ticked at first. */
    private static Object roomCheckList(JSONObject store, Map<String, Object> params) {
        JSONArray list = store.getJSONArray("roomCheckList");
        return list == null ? new JSONArray() : CloudData.copy(list);
    }

    private static Object homeConfig(JSONObject store, Map<String, Object> params) {
        JSONObject config = store.getJSONObject("homeConfig");
        return config == null ? new JSONObject() : CloudData.copy(config);
    }

    /** The remote type-category config as JSON text; icon keys answer their storage URLs. */
    private static Object typeCategories(JSONObject store, Map<String, Object> params) throws Cloud.CloudException {
        JSONArray categories = store.getJSONArray("typeCategories");
        if (categories == null) {
            throw new Cloud.CloudException("CONFIG_NOT_FOUND", "no type categories");
        }
        JSONArray answer = (JSONArray) CloudData.copy(categories);
        for (int i = 0; i < answer.size(); i++) {
            JSONObject category = answer.getJSONObject(i);
            if (category.containsKey("iconUrl")) {
                category.put("iconUrl", CloudData.publicUrl(category.getString("iconUrl")));
            }
        }
        return answer.toJSONString();
    }

    // ---- the SDK's managers (sdk.*) ----

    /** Every home the user belongs to or is invited to; homeStatus 1 marks an invitation. */
    private static Object homeList(JSONObject store, Map<String, Object> params) throws Cloud.CloudException {
        String uid = CloudData.requireUid(store);
        List<HomeBean> homes = new ArrayList<>();
        for (JSONObject home : CloudData.objects(store, "homes")) {
            if (CloudData.membership(home, uid) != null) {
                homes.add(CloudData.homeBean(home, uid));
            }
        }
        return homes;
    }

    private static Object homeDetail(JSONObject store, Map<String, Object> params) throws Cloud.CloudException {
        String uid = CloudData.requireUid(store);
        long homeId = CloudData.longParam(params, "homeId");
        JSONObject home = CloudData.home(store, homeId);
        if (home == null || !CloudData.isAccepted(home, uid)) {
            throw new Cloud.CloudException("HOME_NOT_FOUND", "no home " + homeId);
        }
        return CloudData.homeBean(home, uid);
    }

    /** Name, place and address of the home; room names it does not have yet are added as rooms. */
    private static Object homeUpdate(JSONObject store, Map<String, Object> params) throws Cloud.CloudException {
        String uid = CloudData.requireUid(store);
        JSONObject home = CloudData.adminHome(store, uid, CloudData.longParam(params, "homeId"));
        home.put("name", CloudData.requireText(params, "name"));
        home.put("lon", CloudData.doubleParam(params, "lon"));
        home.put("lat", CloudData.doubleParam(params, "lat"));
        home.put("geoName", CloudData.textParam(params, "geoName"));
        List<String> roomNames = CloudData.namesParam(params, "rooms");
        if (roomNames != null) {
            List<String> existing = new ArrayList<>();
            for (JSONObject room : CloudData.objects(home, "rooms")) {
                existing.add(room.getString("name"));
            }
            for (String roomName : roomNames) {
                if (!existing.contains(roomName)) {
                    addRoom(store, home, roomName, "");
                    existing.add(roomName);
                }
            }
        }
        CloudListeners.homeInfoChanged(home.getLongValue("homeId"));
        return true;
    }

    /** The user joins, as an ordinary member, the home whose invite code this is; answers its id. */
    private static Object joinHomeByInviteCode(JSONObject store, Map<String, Object> params) throws Cloud.CloudException {
        String uid = CloudData.requireUid(store);
        String code = CloudData.requireText(params, "inviteCode").trim();
        JSONObject home = null;
        for (JSONObject candidate : CloudData.objects(store, "homes")) {
            if (code.equalsIgnoreCase(candidate.getString("inviteCode"))) {
                home = candidate;
                break;
            }
        }
        if (home == null) {
            throw new Cloud.CloudException("INVITE_CODE_INVALID", "no home has the invite code " + code);
        }
        long homeId = home.getLongValue("homeId");
        JSONObject member = CloudData.membership(home, uid);
        if (member != null && member.getIntValue("memberStatus") == CloudData.STATUS_ACCEPTED) {
            throw new Cloud.CloudException("ALREADY_MEMBER", "already a member of home " + homeId);
        }
        if (member == null) {
            member = newMember(store, uid, 0);
            CloudData.array(home, "members").add(member);
        }
        // An invitation to the same home is taken up by joining.
        member.put("memberStatus", CloudData.STATUS_ACCEPTED);
        CloudListeners.homeAdded(homeId);
        return homeId;
    }

    private static JSONObject newMember(JSONObject store, String uid, int role) {
        JSONObject user = store.getJSONObject("user");
        JSONObject member = new JSONObject(true);
        member.put("memberId", CloudData.nextId(store, "members", "memberId"));
        member.put("uid", uid);
        member.put("nickName", user.getString("nickName"));
        String mobile = user.getString("mobile");
        member.put("account", mobile == null || mobile.isEmpty() ? user.getString("email") : mobile);
        member.put("headPic", user.getString("headPic"));
        member.put("role", role);
        return member;
    }

    /** Accept: the invitation becomes membership. Decline: the invitation is removed. */
    private static Object processInvitation(JSONObject store, Map<String, Object> params) throws Cloud.CloudException {
        String uid = CloudData.requireUid(store);
        long homeId = CloudData.longParam(params, "homeId");
        JSONObject home = CloudData.home(store, homeId);
        JSONObject member = home == null ? null : CloudData.membership(home, uid);
        if (member == null || member.getIntValue("memberStatus") != CloudData.STATUS_INVITED) {
            throw new Cloud.CloudException("INVITATION_NOT_FOUND", "no invitation to home " + homeId);
        }
        if (Boolean.TRUE.equals(params.get("accept"))) {
            member.put("memberStatus", CloudData.STATUS_ACCEPTED);
            CloudListeners.homeAdded(homeId);
        } else {
            CloudData.array(home, "members").remove(member);
            CloudListeners.homeRemoved(homeId);
        }
        return true;
    }

    private static JSONObject memberHome(JSONObject store, String uid, long homeId) throws Cloud.CloudException {
        JSONObject home = CloudData.home(store, homeId);
        if (home == null || !CloudData.isAccepted(home, uid)) {
            throw new Cloud.CloudException("HOME_NOT_FOUND", "no home " + homeId);
        }
        return home;
    }

    /** Everyone in the home, invited members included (memberStatus 1). */
    private static Object memberList(JSONObject store, Map<String, Object> params) throws Cloud.CloudException {
        JSONObject home = memberHome(store, CloudData.requireUid(store), CloudData.longParam(params, "homeId"));
        List<MemberBean> members = new ArrayList<>();
        for (JSONObject member : CloudData.objects(home, "members")) {
            members.add(CloudData.memberBean(home, member));
        }
        return members;
    }

    private static Object memberRoomAuthList(JSONObject store, Map<String, Object> params) throws Cloud.CloudException {
        JSONObject home = memberHome(store, CloudData.requireUid(store), CloudData.longParam(params, "homeId"));
        long memberId = CloudData.longParam(params, "memberId");
        for (JSONObject member : CloudData.objects(home, "members")) {
            if (member.getLongValue("memberId") == memberId) {
                return CloudData.roomAuthBeans(home, member);
            }
        }
        throw new Cloud.CloudException("MEMBER_NOT_FOUND", "no member " + memberId);
    }

    // ---- member management: add a member, change a role, set the rooms a member may use ----

    /** A role an admin may give: 1 admin, 0 member, -1 custom (2, the owner, is never given). */
    private static int memberRole(Map<String, Object> params) throws Cloud.CloudException {
        long role = CloudData.longParam(params, "role");
        if (role < -1 || role > 1) {
            throw new Cloud.CloudException("PARAM_ILLEGAL", "role must be -1, 0 or 1, not " + role);
        }
        return (int) role;
    }

    private static JSONObject member(JSONObject home, long memberId) throws Cloud.CloudException {
        for (JSONObject member : CloudData.objects(home, "members")) {
            if (member.getLongValue("memberId") == memberId) {
                return member;
            }
        }
        throw new Cloud.CloudException("MEMBER_NOT_FOUND", "no member " + memberId);
    }

    /** The person whose account a member entry of some home has is invited (memberStatus 1). */
    private static Object memberAdd(JSONObject store, Map<String, Object> params) throws Cloud.CloudException {
        JSONObject home = CloudData.adminHome(store, CloudData.requireUid(store), CloudData.longParam(params, "homeId"));
        String account = CloudData.requireText(params, "account").trim();
        int role = memberRole(params);
        JSONObject person = null;
        for (JSONObject other : CloudData.objects(store, "homes")) {
            for (JSONObject entry : CloudData.objects(other, "members")) {
                if (account.equals(entry.getString("account"))) {
                    if (other == home) {
                        throw new Cloud.CloudException("ALREADY_MEMBER", account + " is already in home " + home.getLongValue("homeId"));
                    }
                    person = entry;
                }
            }
        }
        if (person == null) {
            throw new Cloud.CloudException("USER_NOT_FOUND", "no user has the account " + account);
        }
        JSONObject member = new JSONObject(true);
        member.put("memberId", CloudData.nextId(store, "members", "memberId"));
        member.put("uid", person.getString("uid"));
        member.put("nickName", person.getString("nickName"));
        member.put("account", account);
        member.put("headPic", person.getString("headPic"));
        member.put("role", role);
        member.put("memberStatus", CloudData.STATUS_INVITED);
        member.put("authRoomIds", new JSONArray());
        CloudData.array(home, "members").add(member);
        return true;
    }

    private static Object memberRoleUpdate(JSONObject store, Map<String, Object> params) throws Cloud.CloudException {
        JSONObject home = CloudData.adminHome(store, CloudData.requireUid(store), CloudData.longParam(params, "homeId"));
        JSONObject member = member(home, CloudData.longParam(params, "memberId"));
        int role = memberRole(params);
        if (member.getIntValue("role") == 2) {
            throw new Cloud.CloudException("NO_PERMISSION", "the owner's role cannot be changed");
        }
        member.put("role", role);
        return true;
    }

    /** The rooms named in "roomIds" that the home has become the member's authorised rooms. */
    private static Object memberRoomAuthSave(JSONObject store, Map<String, Object> params) throws Cloud.CloudException {
        JSONObject home = CloudData.adminHome(store, CloudData.requireUid(store), CloudData.longParam(params, "homeId"));
        JSONObject member = member(home, CloudData.longParam(params, "memberId"));
        JSONArray roomIds = new JSONArray();
        List<String> ids = CloudData.namesParam(params, "roomIds");
        for (String id : ids == null ? new ArrayList<String>() : ids) {
            if (CloudData.room(home, Long.parseLong(id.trim())) != null) {
                roomIds.add(Long.parseLong(id.trim()));
            }
        }
        member.put("authRoomIds", roomIds);
        return true;
    }

    /** The seed's "domains": bizCode, then key, gives a URL. */
    private static Object userDomain(JSONObject store, Map<String, Object> params) throws Cloud.CloudException {
        CloudData.requireUid(store);
        String bizCode = CloudData.textParam(params, "bizCode");
        String key = CloudData.textParam(params, "key");
        JSONObject domains = store.getJSONObject("domains");
        JSONObject biz = domains == null || bizCode == null ? null : domains.getJSONObject(bizCode);
        String domain = biz == null || key == null ? null : biz.getString(key);
        if (domain == null) {
            throw new Cloud.CloudException("DOMAIN_NOT_FOUND", "no domain for " + bizCode + "/" + key);
        }
        return domain;
    }

    // ---- device commands ----

    private static JSONObject dps(Map<String, Object> params) throws Cloud.CloudException {
        String text = CloudData.requireText(params, "dps");
        try {
            JSONObject dps = JSON.parseObject(text);
            if (dps == null || dps.isEmpty()) {
                throw new Cloud.CloudException("PARAM_ILLEGAL", "no DPs in " + text);
            }
            return dps;
        } catch (JSONException | ClassCastException e) {
            throw new Cloud.CloudException("PARAM_ILLEGAL", "DPs are not a JSON object: " + text);
        }
    }

    /** Sets the DPs the device has; reports the ones whose value changed. */
    private static void apply(JSONObject device, JSONObject dps) {
        JSONObject stored = device.getJSONObject("dps");
        JSONObject changed = new JSONObject(true);
        for (Map.Entry<String, Object> dp : dps.entrySet()) {
            if (stored.containsKey(dp.getKey()) && !Objects.equals(stored.get(dp.getKey()), dp.getValue())) {
                stored.put(dp.getKey(), dp.getValue());
                changed.put(dp.getKey(), dp.getValue());
            }
        }
        if (!changed.isEmpty()) {
            CloudListeners.dpUpdated(device.getString("devId"), changed.toJSONString());
        }
    }

    /** An online device of the user's takes DPs it has; an offline or unknown one, or an unknown DP, changes nothing. */
    private static Object devicePublish(JSONObject store, Map<String, Object> params) throws Cloud.CloudException {
        String uid = CloudData.requireUid(store);
        String devId = CloudData.textParam(params, "devId");
        JSONObject device = CloudData.device(store, uid, devId);
        if (device == null) {
            throw new Cloud.CloudException("DEVICE_NOT_FOUND", "no device " + devId);
        }
        if (!device.getBooleanValue("isOnline")) {
            throw new Cloud.CloudException("DEVICE_OFFLINE", "device " + devId + " is offline");
        }
        JSONObject dps = dps(params);
        if (device.getJSONObject("dps") == null) {
            device.put("dps", new JSONObject(true));
        }
        for (String id : dps.keySet()) {
            if (!device.getJSONObject("dps").containsKey(id)) {
                throw new Cloud.CloudException("DP_NOT_FOUND", "device " + devId + " has no DP " + id);
            }
        }
        apply(device, dps);
        return true;
    }

    /** Each online device of the group takes the DPs it has; offline ones miss the command. */
    private static Object groupPublish(JSONObject store, Map<String, Object> params) throws Cloud.CloudException {
        String uid = CloudData.requireUid(store);
        long groupId = CloudData.longParam(params, "groupId");
        JSONObject group = CloudData.group(store, uid, groupId);
        if (group == null) {
            throw new Cloud.CloudException("GROUP_NOT_FOUND", "no group " + groupId);
        }
        JSONObject dps = dps(params);
        JSONArray devIds = group.getJSONArray("devIds");
        if (devIds == null || devIds.isEmpty()) {
            throw new Cloud.CloudException("DEVICE_NOT_FOUND", "group " + groupId + " has no devices");
        }
        for (int i = 0; i < devIds.size(); i++) {
            JSONObject device = CloudData.device(store, uid, devIds.getString(i));
            if (device != null && device.getBooleanValue("isOnline") && device.getJSONObject("dps") != null) {
                apply(device, dps);
            }
        }
        return true;
    }
}
