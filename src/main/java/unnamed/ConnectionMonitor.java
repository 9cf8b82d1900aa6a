package unnamed;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.base.event.NetWorkStatusEventModel;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.NetworkUtil;

/**
 * Keeps the cloud environment the app started with, watches the phone's connection and posts
 * each change on the SDK's event bus as a NetWorkStatusEventModel.
 */
public class ConnectionMonitor extends BroadcastReceiver {
    /**
     * Null until start runs.
     */
    private static ConnectionStatus.ConnectionState connectionState;

    public static void start(Application application, String productId, String productKey, String channel, ConnectionStatus status) {
        connectionState = status.getState();
        L.i("ConnectionMonitor", "product " + productId + ", channel " + channel + ", env " + status.getState());
        // Registered on the application and never unregistered, so it lives as long as the
        // process.
        application.registerReceiver(new ConnectionMonitor(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** The cloud environment the app started with. */
    public static ConnectionStatus.ConnectionState getConnectionState() {
        return connectionState;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Posts on every connectivity broadcast, even when availability stays the same.
        TuyaSmartSdk.getEventBus().post(new NetWorkStatusEventModel(NetworkUtil.isNetworkAvailable(context)));
    }
}
