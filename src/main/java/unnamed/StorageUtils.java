package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Where the app keeps its files.
 */
public class StorageUtils {

    /** The app's external files folder, or its internal one when there is no external storage. */
    public static String getRootPath() {
        Context context = AppContext.getApplication();
        // getExternalFilesDir(null) gives the folder's root, not a typed subfolder.
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }
}
