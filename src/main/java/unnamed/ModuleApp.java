package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * A route module: EventDispatcher hands it each route it was registered for.
 */
public abstract class ModuleApp {

    /**
     * target is one of the route names the module was registered under.
     */
    public abstract void route(Context context, String target, Bundle bundle, int requestCode);

    /** Events other than routes; a module that takes none keeps this. */
    public void invokeEvent(String event, Bundle bundle) {
    }
}
