package unnamed;

import java.io.File;

/**
 * Folders under the storage root (StorageUtils.getRootPath()).
 */
public class PathConstants {
    /**
     * Starts with a separator, so it is appended straight to the root path.
     */
    public static final String CAMERA_DIR = File.separator + "camera";
}
