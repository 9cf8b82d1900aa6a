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
 * Watches the phone's connection and posts each change on the SDK's event bus as a
 * NetWorkStatusEventModel.
 */
public class ConnectionMonitor extends BroadcastReceiver {

    public static void start(Application application, String productId, String productKey, String channel, ConnectionStatus status) {
        L.i("ConnectionMonitor", "product " + productId + ", channel " + channel + ", env " + status.getState());
        application.registerReceiver(new ConnectionMonitor(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TuyaSmartSdk.getEventBus().post(new NetWorkStatusEventModel(NetworkUtil.isNetworkAvailable(context)));
    }
}
