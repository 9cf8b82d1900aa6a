package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one loading dialog, shown over a screen while a request runs.
 */
public class LoadingDialogUtils {
    private static ProgressDialog dialog;

    public static void showLoading(Context context, int messageRes) {
        // Closes any earlier dialog first, so at most one shows.
        dismissLoading();
        dialog = ProgressDialog.show(context, null, context.getString(messageRes));
    }

    public static void dismissLoading() {
        if (dialog != null) {
            dialog.dismiss();
            // Cleared so that a second dismiss does nothing.
            dialog = null;
        }
    }
}
