package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Stand-in for the app's web container (route "web"), which is another program: it only starts a
 * view intent for the page's URL.
 */
public class WebApp extends ModuleApp {

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        // Uses only the bundle's "Uri" string and ignores target and requestCode. A null bundle
        // throws here.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bundle.getString("Uri"))));
    }
}
