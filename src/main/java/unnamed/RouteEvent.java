package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * A route to dispatch: its target route name, the context it starts from and its parameters.
 */
public class RouteEvent {
    final Context context;
    final String target;
    /**
     * Starts empty so that parameters can be added at once; requestCode stays 0 unless set.
     */
    Bundle params = new Bundle();
    int requestCode;

    public RouteEvent(Context context, String target) {
        this.context = context;
        this.target = target;
    }

    public RouteEvent withParam(String key, String value) {
        params.putString(key, value);
        return this;
    }

    public RouteEvent putExtras(Bundle extras) {
        // Null extras add nothing; a key that is already present is overwritten.
        if (extras != null) {
            params.putAll(extras);
        }
        return this;
    }
}
