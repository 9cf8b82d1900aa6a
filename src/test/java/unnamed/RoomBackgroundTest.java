/*
 * Checks that room names map to background drawables according to the configured locale. Both
 * RoomBackgroundHelper.getRoomBackground and RoomIconResolver.getRoomImageRes are held to the same
 * expectations in each locale. Under zh-CN the Chinese names match and an English name falls back
 * to ka_family_default_bg. Under en-US the English names match and a Chinese name falls back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class RoomBackgroundTest {

    @Test
    @Config(qualifiers = "zh-rCN")
    public void chineseNamesPickTheirBackgroundInCN() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(R.drawable.ka_default_bed_room1, RoomBackgroundHelper.getRoomBackground(context, "主卧"));
        assertEquals(R.drawable.ka_default_kitchen1, RoomBackgroundHelper.getRoomBackground(context, "餐厅"));
        assertEquals(R.drawable.ka_default_living_room2, RoomIconResolver.getRoomImageRes(context, "客厅"));
        // 次卧 maps to bed_room3, the same drawable that "Baby Room" gets under en-US.
        assertEquals(R.drawable.ka_default_bed_room3, RoomIconResolver.getRoomImageRes(context, "次卧"));
        // "Kitchen" matches under en-US but gives the default here, so a name matches only in its
        // own locale.
        assertEquals(R.drawable.ka_family_default_bg, RoomBackgroundHelper.getRoomBackground(context, "Kitchen"));
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void englishNamesPickTheirBackgroundElsewhere() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(R.drawable.ka_default_bed_room3, RoomBackgroundHelper.getRoomBackground(context, "Baby Room"));
        assertEquals(R.drawable.ka_default_living_room2, RoomBackgroundHelper.getRoomBackground(context, "Living Room"));
        assertEquals(R.drawable.ka_default_bed_room1, RoomIconResolver.getRoomImageRes(context, "Bedroom"));
        assertEquals(R.drawable.ka_default_kitchen1, RoomIconResolver.getRoomImageRes(context, "Kitchen"));
        // 主卧 matches under zh-CN but falls back to the default under en-US.
        assertEquals(R.drawable.ka_family_default_bg, RoomIconResolver.getRoomImageRes(context, "主卧"));
        // A name that no locale knows also gives the default.
        assertEquals(R.drawable.ka_family_default_bg, RoomIconResolver.getRoomImageRes(context, "Garage"));
    }
}
