/*
 * Builds a JPEG file name from the current time in milliseconds plus a random offset of 0 to 99.
 * For example, 1000 + 37.6 is truncated to 1037, giving "IMG_1037.jpg".
 */
package unnamed;

public class FileNameUtils {

    public static String createImageFileName() {
        long timeStamp = (long) (System.currentTimeMillis() + Math.random() * 100);
        return "IMG_" + timeStamp + ".jpg";
    }

}
