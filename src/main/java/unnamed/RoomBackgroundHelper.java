/*
 * Maps a room name to a default background drawable, using a separate name table depending on the
 * locale's country.
 */
package unnamed;

import android.content.Context;

/**
 * Picks the default background drawable for a room name; the Chinese names are
 * matched when the locale's country is CN.
 */
public class RoomBackgroundHelper {
    /**
     * bgTag must not be null, because a switch on a null String throws NullPointerException.
     * Matching is exact and case-sensitive, so "living room" gets the default background.
     */
    public static int getRoomBackground(Context context, String bgTag) {
        // When the country is CN, only the escaped names are compared; "Kitchen" under a CN locale
        // therefore falls to the default background.
        if (context.getResources().getConfiguration().locale.getCountry().equals("CN")) {
            switch (bgTag) {
                case "\u4e3b\u5367":
                    return R.drawable.ka_default_bed_room1;
                case "\u6b21\u5367":
                    return R.drawable.ka_default_bed_room3;
                case "\u5ba2\u5385":
                    return R.drawable.ka_default_living_room2;
                case "\u9910\u5385":
                    return R.drawable.ka_default_kitchen1;
                default:
                    return R.drawable.ka_family_default_bg;
            }
        }
        // Reached for every country except CN; unknown names return the family default background.
        switch (bgTag) {
            case "Living Room":
                return R.drawable.ka_default_living_room2;
            case "Bedroom":
                return R.drawable.ka_default_bed_room1;
            case "Baby Room":
                return R.drawable.ka_default_bed_room3;
            case "Kitchen":
                return R.drawable.ka_default_kitchen1;
            default:
                return R.drawable.ka_family_default_bg;
        }
    }

}
