package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;

import java.util.HashMap;
import java.util.Map;

/**
 * Dispatches routes to the module registered for them; a route that no registered module handles
 * is logged and dropped.
 */
public class EventDispatcher {
    private static final String TAG = "EventDispatcher";
    /**
     * One module per route; registering a route again replaces its module.
     */
    private static final Map<String, ModuleApp> ROUTES = new HashMap<>();
    /**
     * Null or empty means no URL counts as the app's own scheme.
     */
    private static String channel;

    public static void setChannel(String buildChannel) {
        channel = buildChannel;
    }

    public static void registerModule(ModuleApp module, String... routes) {
        for (String route : routes) {
            ROUTES.put(route, module);
        }
    }

    public static RouteEvent buildEvent(Context context, String target) {
        return new RouteEvent(context, target);
    }

    public static void dispatch(RouteEvent event) {
        ModuleApp module = ROUTES.get(event.target);
        if (module == null) {
            L.e(TAG, "no module for route " + event.target + ", dropped");
            return;
        }
        module.route(event.context, event.target, event.params, event.requestCode);
    }

    /**
     * A URL in the app's own scheme (its build channel) names a route in its host and parameters
     * in its query; any other URL goes to the "web" route as its "Uri" parameter.
     */
    public static void dispatchUrl(Context context, String url, Bundle extras) {
        Uri uri = Uri.parse(url);
        RouteEvent event;
        if (!TextUtils.isEmpty(channel) && channel.equalsIgnoreCase(uri.getScheme())) {
            event = buildEvent(context, uri.getHost());
            for (String key : uri.getQueryParameterNames()) {
                event.withParam(key, uri.getQueryParameter(key));
            }
        } else {
            // The whole URL, query included, is passed on unchanged.
            event = buildEvent(context, "web").withParam("Uri", url);
        }
        dispatch(event.putExtras(extras));
    }
}
