/*
 * Stand-in for the device cloud behind the SDK (the real one is a remote server that commands
 * devices). One in-memory store: the signed-in user, homes with rooms, devices, groups, members
 * and scenes, and the remote config. It is filled at start from cloud-seed.json beside this
 * source (or from the file named by the system property "cloud.seed"), keeps what calls send it
 * and answers from that. Callbacks arrive on the main thread after the call returns.
 */
package com.tuya.smart.home.sdk.cloud;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.user.bean.LoginOutBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Cloud {
    public static final String SESSION_INVALID = "USER_SESSION_INVALID";

    /** Answers one API call from the store; throws CloudException for an error answer. */
    public interface Api {
        Object call(JSONObject store, Map<String, Object> params) throws CloudException;
    }

    public interface Callback {
        void onSuccess(Object result);

        void onFailure(String code, String message);
    }

    private static final Map<String, Api> APIS = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final List<Runnable> EVENTS = new ArrayList<>();
    private static JSONObject store;
    private static String sessionEndReason;

    static {
        // The cloud's own APIs exist whenever the cloud does.
        CloudApis.registerAll();
    }

    private Cloud() {
    }

    /** Fills the store from the seed; called when the SDK starts. */
    public static synchronized void start() {
        String path = System.getProperty("cloud.seed");
        try (InputStream in = path != null && !path.isEmpty() ? new FileInputStream(path)
                : Cloud.class.getClassLoader().getResourceAsStream("cloud-seed.json")) {
            store = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cloud seed not readable: " + path, e);
        }
        sessionEndReason = null;
        // The storage starts from the seed too: it holds no file; the listeners of an earlier start
        // are dropped.
        CloudStorage.clear();
        CloudListeners.clear();
    }

    public static synchronized JSONObject store() {
        if (store == null) {
            start();
        }
        return store;
    }

    /** Ends the signed-in session, as the server does; "from" is the reason it gives. */
    public static synchronized void endSession(String from) {
        sessionEndReason = from;
    }

    /**
     * Takes the signed-in user out of a home, as another admin of it does, and pushes the removal
     * to the SDK's home listeners.
     */
    public static void removeUserFromHome(long homeId) {
        synchronized (Cloud.class) {
            JSONObject home = CloudData.home(store(), homeId);
            JSONObject member = home == null ? null : CloudData.membership(home, CloudData.uid(store()));
            if (member == null) {
                return;
            }
            home.getJSONArray("members").remove(member);
        }
        MAIN.post(() -> CloudListeners.homeRemovedNow(homeId));
    }

    public static synchronized void register(String apiName, Api api) {
        APIS.put(apiName, api);
    }

    /** Runs an API call against the store now and answers the callback on the main thread. */
    public static void request(String apiName, Map<String, Object> params, boolean sessionRequired, Callback callback) {
        Object result = null;
        CloudException error = null;
        final List<Runnable> events = new ArrayList<>();
        synchronized (Cloud.class) {
            EVENTS.clear();
            try {
                if (sessionRequired && sessionEndReason != null) {
                    throw new CloudException(SESSION_INVALID, sessionEndReason);
                }
                Api api = APIS.get(apiName);
                if (api == null) {
                    throw new CloudException("API_NOT_FOUND", "unknown api " + apiName);
                }
                result = api.call(store(), params == null ? new HashMap<>() : params);
                events.addAll(EVENTS);
            } catch (CloudException e) {
                error = e;
            }
            EVENTS.clear();
        }
        final Object answer = result;
        final CloudException failure = error;
        MAIN.post(() -> {
            if (failure == null) {
                callback.onSuccess(answer);
                for (Runnable event : events) {
                    event.run();
                }
                return;
            }
            if (SESSION_INVALID.equals(failure.code)) {
                TuyaHomeSdk.needLogin(new LoginOutBean(failure.getMessage()));
            }
            callback.onFailure(failure.code, failure.getMessage());
        });
    }

    /**
     * Called by an Api while it runs: the event (a listener report of what the call changed) runs
     * on the main thread right after the call's callback. An Api that fails drops its events.
     */
    static void afterAnswer(Runnable event) {
        synchronized (Cloud.class) {
            EVENTS.add(event);
        }
    }

    /** Answers a callback on the main thread after the call returns. */
    public static void post(Runnable answer) {
        MAIN.post(answer);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        if (in == null) {
            throw new IOException("no seed");
        }
        return in.readAllBytes();
    }

    public static class CloudException extends Exception {
        public final String code;

        public CloudException(String code, String message) {
            super(message);
            this.code = code;
        }
    }
}
