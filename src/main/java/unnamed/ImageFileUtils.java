package unnamed;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes and removes the image files the screens keep.
 */
public class ImageFileUtils {

    /**
     * Returns false when nothing was deleted, a missing file included.
     */
    public static boolean deleteFile(File file) {
        return file.delete();
    }

    /** Writes the bitmap as a JPEG, making its folder; false when it cannot be written. */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        // The path must have a parent folder: getParentFile() is null otherwise.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 of 100; the stream is closed before the result returns.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }
}
