/*
 * Maps a page key to a page tag; devList and panel share ty_device.
 */
package unnamed;

public class PageTagMapper {

    /**
     * Unknown keys return an empty string; a null key throws NullPointerException from the string
     * switch.
     */
    public static String toPageTag(String pageKey) {
        switch (pageKey) {
            case "devList":
            case "panel":
                return "ty_device";
            case "profiles":
                return "ty_personal";
            case "smartScene":
                return "ty_scene";
            case "oem_mall_index":
                return "mall";
        }
        return "";
    }
}
