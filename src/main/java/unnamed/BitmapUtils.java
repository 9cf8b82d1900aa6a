package unnamed;

import android.graphics.Bitmap;

public class BitmapUtils {

    /** Scales the bitmap so its longer side is size pixels, keeping its proportions. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int size) {
        // Example: a 400x200 bitmap with size 100 gives scale 0.25 and a 100x50 result.
        float scale = (float) size / Math.max(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }
}
