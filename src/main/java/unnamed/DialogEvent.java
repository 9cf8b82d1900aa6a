package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * A dialog for a module to show, described by its bundle.
 */
public class DialogEvent extends RouteEvent {

    public DialogEvent(Context context, String target) {
        super(context, target);
    }

    public void setBundle(Bundle bundle) {
        // Replaces any params set before rather than merging into them.
        params = bundle;
    }
}
