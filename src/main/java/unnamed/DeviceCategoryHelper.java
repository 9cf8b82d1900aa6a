/*
 * Turns short device category codes into a locale-dependent display name and a drawable resource
 * URL, and sorts device lists into the type categories held by the TypeCategoryManager singleton.
 * The static wrappers hand listener setup, remote refresh and category lookups to that singleton,
 * so grouping only yields results once its category list is filled. groupDevices does the work for
 * both public entry points: it asks each category how well a device matches, collects weak and
 * unmatched cases, hands unmatched devices back through the sorter callback, and can reorder
 * groups by category index. filterDevices picks one group out of that map by id.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.typecategory.IDeviceDataFilter;
import com.tuya.smart.typecategory.IDeviceDataSorter;
import com.tuya.smart.typecategory.IFilterStatusListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps short device category codes to a display name and a home page category icon URL, and
 * groups or filters devices by the type categories held in TypeCategoryManager.
 */
public class DeviceCategoryHelper {

    // 设备category
    public static String getCategoryName(Context context, String category) {
        // Only the country of the configuration locale is checked: CN selects the Chinese names,
        // and any other country, including an empty one, selects English. A null category throws
        // NullPointerException in the String switch. Example: "cz" and "pc" both give "插座" under
        // CN and "Power" otherwise.
        if (context.getResources().getConfiguration().locale.getCountry().equals("CN")) {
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
                    // Any code not listed here, including "wf_cz" or "pir" which the icon lookup
                    // does accept, falls back to this generic name.
                    return "其他";
            }
        } else {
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


    public static String getCategoryIconUrl(Context context, String category) {
        String packageName = context.getPackageName();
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
            default:
                return "res://" + packageName + "/" + R.drawable.ka_homepage_category_sensor;
        }
    }

    /**
     * Delegates straight to TypeCategoryManager.init. This should run before any grouping, because
     * groupDevices returns an empty map while the manager's category list is null or empty.
     */
    public static void addFilterStatusListener(Context context, IFilterStatusListener listener) {
        TypeCategoryManager.getInstance().init(context, listener);
    }

    /**
     * Asks the manager to fetch categories remotely; nothing here waits for or returns the result.
     */
    public static void refreshFilters() {
        TypeCategoryManager.getInstance().fetchRemoteCategories();
    }

    /**
     * Returns whatever the manager treats as the default category; HomeItemListBuilder uses it as
     * the key for unmapped devices.
     */
    public static TypeCategory getCurrentTypeCategory() {
        return TypeCategoryManager.getInstance().getDefaultCategory();
    }

    /**
     * filterDevices uses this lookup as a map key, so it must yield a TypeCategory equal to the
     * one in the manager's list, or the filter finds nothing.
     */
    public static TypeCategory getTypeCategory(String categoryId) {
        return TypeCategoryManager.getInstance().getTypeCategoryById(categoryId);
    }

    /**
     * group devices according to the type categories
     *
     * @param sorter supplies the devices and the grouping callbacks
     * @param needOrder determine the order of groups is consistent with the type categories order or not
     * @param <T> detail item type
     * @return Map<TypeCategory, List<T>>, empty when there is nothing to group
     */
    private static <T> Map<TypeCategory, List<T>> groupDevices(
            IDeviceDataSorter<T> sorter,
            boolean needOrder) {

        List<TypeCategory> categories = TypeCategoryManager.getInstance().getTypeCategories();
        // Insertion order is the order in which each category first receives a device, which is
        // what callers get when no reordering happens.
        Map<TypeCategory, List<T>> resultMap = new LinkedHashMap<>();
        TypeCategory[] sortArray = null;
        // When the sorter, the category list or the sorter's device list is null, or the category
        // list is empty, nothing is grouped, onUnmapped is never called and an empty map is
        // returned.
        if (sorter != null
                && categories != null && !categories.isEmpty()
                && sorter.getDevices() != null) {
            // One slot per category, indexed by TypeCategory.index. Every index must lie in
            // 0..size-1, or storing it throws ArrayIndexOutOfBoundsException. The array is later
            // used to restore list order.
            sortArray = new TypeCategory[categories.size()];

            // Both lists are copied, so the loops walk snapshots that stay the same even if the
            // source lists change while sorter callbacks run.
            final List<TypeCategory> categories2 = new ArrayList<>(categories);
            final List<T> devices = new ArrayList<>(sorter.getDevices());

            final List<TypeCategory> weakMatchedCategories = new ArrayList<>();
            final List<T> unmappedDevices = new ArrayList<>();

            // 1. PID match first, then category match; the first PID match in list order wins
            devicesLoop:
            for(int i = 0 ; i < devices.size(); i++) {
                T device = devices.get(i);
                // Null entries are skipped without notice and never reach isIncluded or
                // onUnmapped.
                if (device == null) {
                    continue;
                }

                if (!sorter.isIncluded(device)) {
                    // skip devices the sorter rejects
                    continue;
                }

                // match status 1: pid matched --> full match, the device goes only there
                // match status 2: pid not matched, category matched --> weak match
                weakMatchedCategories.clear();
                // Categories are tried in list order. Example: if A reports 2 and B then reports
                // 1, the device goes only to B, because jumping to the next device drops the weak
                // matches gathered so far. A weak match that no full match follows adds the device
                // to every weakly matching category, so one device can sit in several groups.
                for(Iterator<TypeCategory> categoryIt = categories2.iterator(); categoryIt.hasNext();){
                    TypeCategory c = categoryIt.next();
                    // The sorter's category and product id go in as matchDevice(category, pid).
                    int matchStatus = c.matchDevice(sorter.getCategory(device), sorter.getProductId(device));
                    if(matchStatus == 1){
                        List<T> dl = resultMap.get(c);
                        if(dl == null){
                            dl = new ArrayList<>();
                            resultMap.put(c, dl);
                            // This is recorded only when the group is created, so each category
                            // fills its slot once.
                            sortArray[c.index] = c;
                        }
                        dl.add(device);
                        continue devicesLoop;
                    }else if(matchStatus == 2){
                        weakMatchedCategories.add(c);
                    }
                }
                //2. if there is no TypeCategory matched with device
                // then let the sorter decide whether it is collected as unmapped
                if(weakMatchedCategories.isEmpty()){
                    // A device that no category matches, fully or weakly, is collected only if the
                    // sorter keeps it; otherwise it is dropped from the result.
                    if(sorter.isKeptUnmapped(device)){
                        unmappedDevices.add(device);
                    }
                }else{
                    for(TypeCategory c : weakMatchedCategories){
                        List<T> dl = resultMap.get(c);
                        if(dl == null){
                            dl = new ArrayList<>();
                            resultMap.put(c, dl);
                            sortArray[c.index] = c;
                        }
                        dl.add(device);
                    }
                }
            }

            //3. hand the unmapped devices back to the sorter
            sorter.onUnmapped(unmappedDevices);
        }

        // Reordering happens only with two or more groups. Example: groups created for indexes 3
        // then 0 come back as 0, 3. sortArray is null only when the guard above failed, and then
        // resultMap is empty anyway.
        if(needOrder && resultMap.size() > 1 && sortArray != null) {
            Map<TypeCategory, List<T>> orderedMap = new LinkedHashMap<>();
            int len = sortArray.length;
            for (int i = 0; i < len; i++) {
                TypeCategory c = sortArray[i];
                if (c != null) {
                    orderedMap.put(c, resultMap.get(c));
                }
            }
            return orderedMap;
        }
        return resultMap;
    }

    /**
     * filter devices according to type category
     * @param filter device filter
     * @param <T> detail item type
     * @return devices which match type category
     */
    public static <T> List<T> filterDevices(IDeviceDataFilter<T> filter) {
        // A null filter throws here. The result is null when the id is empty, when nothing was
        // grouped, or when the chosen category got no devices, so callers must handle null rather
        // than an empty list.
        String currentCategoryId = filter.getTypeCategoryId();
        List<T> resultList = null;
        if (!TextUtils.isEmpty(currentCategoryId)) {
            // Passing false skips the reorder, since only one group is read from the map.
            Map<TypeCategory, List<T>> resultMap = groupDevices(filter, false);
            if (!resultMap.isEmpty()) {
                resultList = resultMap.get(getTypeCategory(currentCategoryId));
            }
        }
        return resultList;
    }

    /**
     * sort and group devices according to type category order
     * @param sorter device sorter and group strategy
     * @param <T> detail item type
     * @return Map<TypeCategory, List<T>>, whose entries follow the category list order
     *          when there is more than one group
     */
    public static <T> Map<TypeCategory, List<T>> sortAndGroupDevices(IDeviceDataSorter<T> sorter) {
        return groupDevices(sorter, true);
    }
}
