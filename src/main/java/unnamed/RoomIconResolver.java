/*
 * Maps a room name to its default background drawable. The locale's country decides the table:
 * "CN" matches the four Chinese room names, and every other country matches the English ones.
 * Matching is exact and case-sensitive, any other name returns the family default image, and a
 * null roomName throws from the string switch.
 */
package unnamed;

import android.content.Context;

public class RoomIconResolver {
    public static int getRoomImageRes(Context context, String roomName) {
        String country = context.getResources().getConfiguration().locale.getCountry();
        if(country.equals("CN")){
            switch (roomName) {
                case "主卧":
                    return R.drawable.ka_default_bed_room1;
                case "次卧":
                    return R.drawable.ka_default_bed_room3;
                case "客厅":
                    return R.drawable.ka_default_living_room2;
                case "餐厅":
                    return R.drawable.ka_default_kitchen1;
                default:
                    return R.drawable.ka_family_default_bg;
            }
        }else {
            switch (roomName) {
                case "Bedroom":
                    return R.drawable.ka_default_bed_room1;
                case "Baby Room":
                    return R.drawable.ka_default_bed_room3;
                case "Living Room":
                    return R.drawable.ka_default_living_room2;
                case "Kitchen":
                    return R.drawable.ka_default_kitchen1;
                default:
                    return R.drawable.ka_family_default_bg;
            }

        }
    }


}
