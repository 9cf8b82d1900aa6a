package unnamed;

import android.content.Context;

/**
 * Maps short device category codes to a display name and a home page category icon URL.
 */
public class DeviceCategoryHelper {

    // 设备category
    public static String getCategoryName(Context context, String category) {
        // Only the country of the configuration locale decides the language; any country other
        // than "CN" gets the English names, whatever the language.
        if (context.getResources().getConfiguration().locale.getCountry().equals("CN")) {
            // A null category throws here, since a string switch calls hashCode on it; unknown
            // codes fall to the default name.
            switch (category) {
                case "kx":
                    return "烤箱";
                case "cs":
                    return "除湿器";
                case "bx":
                    return "冰箱";
                case "cl":
                    return "窗帘";
                case "qt":
                    return "传感器";
                case "kg":
                    return "开关";
                case "dj":
                    return "照明";
                case "kt":
                    return "空调";
                case "ks":
                    return "空调扇";
                case "sz":
                    return "植物生长机";
                case "qn":
                    return "取暖器";
                case "sp":
                    return "智能摄像机";
                case "yt":
                    return "油汀";
                case "cn":
                    return "冲奶机";
                case "ms":
                    return "门锁";
                case "djj":
                    return "豆浆机";
                case "mb":
                    return "面包机";
                case "wfcon":
                    return "Wi-Fi 连接器";
                case "mc":
                      return "门窗";
                case "wk":
                    return "温控器";
                case "sd":
                    return "扫地机器人";
                case "fs":
                    return "风扇";
                case "dr":
                    return "电热毯";
                case "lyd":
                    return "照明(蓝牙)";
                case "lydme":
                    return "照明（蓝牙mesh）";
                case "fdq":
                    return "防丢器";
                case "kj":
                    return "空气净化器";
                case "wb":
                    return "微波炉";
                case "js":
                    return "净水器";
                // "cz" and "pc" share one name, and the English branch keeps the same pairing.
                case "cz":
                case "pc":
                    return "插座";
                case "jsq":
                    return "加湿器";
                case "bh":
                    return "智能电茶壶";
                case "df":
                    return "电饭煲";
                case "rs":
                    return "热水器";
                case "xy":
                    return "洗衣机";
                case "rq":
                    return "燃气灶";
                default:
                    return "其他";
            }
        } else {
            // Keep this switch in step with the one above: a code added to only one branch shows
            // as "Other" or "其他" in the other locale.
            switch (category) {
                case "kx":
                    return "Oven";
                case "cs":
                    return "Dehumidifier";
                case "bx":
                    return "Refrigerator";
                case "cl":
                    return "Curtains";
                case "qt":
                    return "Sensors";
                case "kg":
                    return "Wall switch";
                case "dj":
                    return "Lighting";
                case "kt":
                    return "Air conditioner";
                case "ks":
                    return "Air cooler";
                case "sz":
                    return "Plant grower";
                case "qn":
                    return "Heater";
                case "sp":
                    return "Cameras";
                case "yt":
                    return "Oil heater";
                case "cn":
                    return "Milk dispenser";
                case "ms":
                    return "Lock";
                case "djj":
                    return "Soymilk maker";
                case "mb":
                    return "Bread maker";
                case "wfcon":
                    return "Wi-Fi Connector";
                case "mc":
                      return "Door";
                case "wk":
                    return "Thermostat";
                case "sd":
                    return "Robot vacuum";
                case "fs":
                    return "Fan";
                case "dr":
                    return "Electric blanket";
                case "lyd":
                    return "Lighting devices (bluetooth-enabled)";
                case "fdq":
                    return "Burglar alarm";
                case "kj":
                    return "Air purifier";
                case "wb":
                    return "Microwave";
                case "lydme":
                    return "Lighting (Bluetooth mesh)";
                case "js":
                    return "Water purifier";
                case "cz":
                case "pc":
                    return "Power";
                case "jsq":
                    return "Humidifier";
                case "bh":
                    return "Kettle";
                case "df":
                    return "Rice cooker";
                case "rs":
                    return "Water heater";
                case "xy":
                    return "Washing machine";
                case "rq":
                    return "Gas stove";
                default:
                    return "Other";
            }
        }
    }


    /**
     * Icons come from three buckets (sensor, camera, plug, light); this set of codes is wider than
     * the name table, so a code can get a specific icon yet a default name.
     */
    public static String getCategoryIconUrl(Context context, String category) {
        String packageName = context.getPackageName();
        // A null category throws here as well.
        switch (category) {
            case "pir":
            case "qt":
                return "res://" + packageName + "/" + R.drawable.ka_homepage_category_sensor;
            case "sp":
                return "res://" + packageName + "/" + R.drawable.ka_homepage_category_camera;
            case "wf_cz":
            case "cz":
            case "pc":
                return "res://" + packageName + "/" + R.drawable.ka_homepage_category_plug;
            case "dj":
            case "dsd":
            case "xyd":
            case "dc":
            case "dd":
            case "fwd":
            case "xdd":
            case "mbd":
            case "lyd":
            case "lydme":
            case "wf_dj":
            case "zmqd":
            case "tyd":
            case "td":
            case "txd":
            case "tgq":
            case "sxd":
            case "tyndj":
            case "ykq":
            case "gyd":
            case "fsd":
                return "res://" + packageName + "/" + R.drawable.ka_homepage_category_light;
            // Unknown codes reuse the sensor icon, so "qt", "pir" and any unmapped code look the
            // same.
            default:
                return "res://" + packageName + "/" + R.drawable.ka_homepage_category_sensor;
        }
    }

}
