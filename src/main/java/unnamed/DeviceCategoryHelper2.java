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
 * Groups or filters devices by the type categories held in TypeCategoryManager.
 */
public class DeviceCategoryHelper2 {


    public static void addFilterStatusListener(Context context, IFilterStatusListener listener) {
        TypeCategoryManager.getInstance().init(context, listener);
    }

    public static void refreshFilters() {
        TypeCategoryManager.getInstance().fetchRemoteCategories();
    }

    public static TypeCategory getCurrentTypeCategory() {
        return TypeCategoryManager.getInstance().getDefaultCategory();
    }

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

        // The result is empty when there is no sorter, no category list, or no device list from
        // the sorter.
        List<TypeCategory> categories = TypeCategoryManager.getInstance().getTypeCategories();
        Map<TypeCategory, List<T>> resultMap = new LinkedHashMap<>();
        TypeCategory[] sortArray = null;
        if (sorter != null
                && categories != null && !categories.isEmpty()
                && sorter.getDevices() != null) {
            // Indexed by TypeCategory.index, so every index must be below the number of
            // categories.
            sortArray = new TypeCategory[categories.size()];

            // Copies are taken so the loops work on fixed lists.
            final List<TypeCategory> categories2 = new ArrayList<>(categories);
            final List<T> devices = new ArrayList<>(sorter.getDevices());

            final List<TypeCategory> weakMatchedCategories = new ArrayList<>();
            final List<T> unmappedDevices = new ArrayList<>();

            // 1. PID match first, then category match; the first PID match in list order wins
            devicesLoop:
            for(int i = 0 ; i < devices.size(); i++) {
                T device = devices.get(i);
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
                for(Iterator<TypeCategory> categoryIt = categories2.iterator(); categoryIt.hasNext();){
                    TypeCategory c = categoryIt.next();
                    // The argument order (d, c) gives sorter.d as the category and sorter.c as the
                    // PID, following matchDevice(category, pid).
                    int matchStatus = c.matchDevice(sorter.getCategory(device), sorter.getProductId(device));
                    if(matchStatus == 1){
                        List<T> dl = resultMap.get(c);
                        if(dl == null){
                            dl = new ArrayList<>();
                            resultMap.put(c, dl);
                            // Records which categories are in use, at their list position, for the
                            // ordered output below.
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
                    // Devices that match no category are kept only if the sorter accepts them.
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

        // Without ordering, groups appear in the order their first device was seen. With ordering,
        // they follow the category index; a single group needs no reordering.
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
        // Returns null when the filter gives no category id, when nothing was grouped, or when the
        // category got no devices.
        String currentCategoryId = filter.getTypeCategoryId();
        List<T> resultList = null;
        if (!TextUtils.isEmpty(currentCategoryId)) {
            Map<TypeCategory, List<T>> resultMap = groupDevices(filter, false);
            if (!resultMap.isEmpty()) {
                // The id is resolved through the manager, so the category object must be the same
                // instance that was used as the map key.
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
