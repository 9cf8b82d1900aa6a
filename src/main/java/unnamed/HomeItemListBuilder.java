/*
 * Turns the home page item list into display rows: one header item per type category that got
 * devices, then one default-category row for unmatched devices, then the group items. The grouping
 * runs through DeviceCategoryHelper.sortAndGroupDevices with an anonymous sorter. Its callbacks
 * also fill local lists with groups and unmatched items as side effects, so those lists only fill
 * while that call runs. Header rows are the first item of each list, changed in place with
 * category name, icon, count and id. An empty input, or a run that yields no rows, gives a single
 * HomeUIEmpty.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.homepage.bean.HomeUIEmpty;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.typecategory.IDeviceDataSorter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class HomeItemListBuilder {
    /**
     * 构建列表
     *
     * @param context     Context
     * @param mDeviceList List<HomeItemUIBean>
     * @return List<IHomeUIItem >
     */
    public static List<IHomeUIItem> buildHomeItems(final Context context, final List<HomeItemUIBean> mDeviceList) {
        List<IHomeUIItem> mHomeUiItemList = new ArrayList<>();
        final List<HomeItemUIBean> shareList = new ArrayList<>();
        // mDeviceList must not be null, since isEmpty is called on it directly.
        if (!mDeviceList.isEmpty()) {
            final List<HomeItemUIBean> unCategoryList = new ArrayList<>();

            Map<TypeCategory, List<HomeItemUIBean>> deviceCategoryMap = DeviceCategoryHelper.sortAndGroupDevices(new IDeviceDataSorter<HomeItemUIBean>() {
                @Override
                public boolean isKeptUnmapped(HomeItemUIBean homeItemUIBean) {
                    // Keeping every unmatched device means each included item that matches no
                    // category ends up in unCategoryList through onUnmapped.
                    return true;
                }

                @Override
                public boolean isIncluded(HomeItemUIBean homeItemUIBean) {
                    // Shared items are excluded and added to no list, so they never appear in the
                    // output.
                    if (homeItemUIBean.isShared()) {
                        return false;
                    }
                    // groups are shown as separate items, not sorted into categories
                    if (homeItemUIBean.isGroup()) {
                        homeItemUIBean.setKaCategoryIcon(DeviceCategoryHelper.getCategoryIconUrl(context,
                                homeItemUIBean.getCategory()));
                        // Groups reach shareList only if isIncluded runs, which needs a non-empty
                        // category list in the manager; otherwise they are dropped too.
                        shareList.add(homeItemUIBean);
                        return false;
                    }
                    return true;
                }

                @Override
                public String getProductId(HomeItemUIBean homeItemUIBean) {
                    // The item id may carry a "dev-" prefix, which is stripped before the SDK
                    // lookup; an unknown device yields an empty product id.
                    DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(stripDevPrefix(homeItemUIBean.getId()));
                    return deviceBean == null ? "" : deviceBean.getProductId();
                }

                @Override
                public String getCategory(HomeItemUIBean homeItemUIBean) {
                    return homeItemUIBean.getCategory();
                }

                @Override
                public List<HomeItemUIBean> getDevices() {
                    return mDeviceList;
                }

                @Override
                public void onUnmapped(List<HomeItemUIBean> list) {
                    unCategoryList.addAll(list);
                }
            });


            // Iteration follows category-index order whenever there are two or more groups.
            for (Map.Entry<TypeCategory, List<HomeItemUIBean>> entry : deviceCategoryMap.entrySet()) {
                TypeCategory typeCategory = entry.getKey();
                List<HomeItemUIBean> categoryItemList = entry.getValue();
                HomeItemUIBean categoryItem = fillCategoryGroup(typeCategory, categoryItemList);
                mHomeUiItemList.add(categoryItem);
            }

            if (!unCategoryList.isEmpty()) {
                // The default row takes its name and icon from the first unmatched item's own
                // category code, and its category id is "-1". Example: a first item with code "kt"
                // under a CN locale is named "空调" and, since "kt" has no icon case, gets the
                // sensor icon.
                HomeItemUIBean defaultCategoryItem = fillDefaultCategory(context, unCategoryList);
                mHomeUiItemList.add(defaultCategoryItem);
                if (DeviceCategoryHelper.getCurrentTypeCategory() != null) {
                    deviceCategoryMap.put(DeviceCategoryHelper.getCurrentTypeCategory(), unCategoryList);
                }
            }
            if (!shareList.isEmpty()) {
                mHomeUiItemList.addAll(shareList);
            }

            // The list can still be empty here, for example when every item is shared or the
            // manager holds no categories.
            if (mHomeUiItemList.size() == 0) {
                mHomeUiItemList.add(new HomeUIEmpty());
            }

        } else {
            mHomeUiItemList.add(new HomeUIEmpty());
        }
        return mHomeUiItemList;
    }


    /**
     * Example: "dev-42" becomes "42", and ids without the prefix pass through unchanged. A null id
     * throws NullPointerException.
     */
    public static String stripDevPrefix(String devId) {
        return devId.startsWith("dev-") ? devId.substring("dev-".length()) : devId;
    }

    /**
     * 填入分类信息
     *
     * @param typeCategory 分类
     * @param itemList     uiItem
     */
    private static HomeItemUIBean fillCategoryGroup(TypeCategory typeCategory, List<HomeItemUIBean> itemList) {
        //添加到homeUiItemList中
        HomeItemUIBean categoryItem = itemList.get(0);
        // groupDevices only creates non-empty lists, so index 0 exists. The first device becomes
        // the header row and carries the device count of its whole category.
        categoryItem.setKaCategoryName(typeCategory.name);
        categoryItem.setKaCategoryIcon(typeCategory.iconUrl);
        categoryItem.setKaDevNum(itemList.size());
        categoryItem.setKaCategoryId(typeCategory.id);
        return categoryItem;
    }

    /**
     * 填入无分类信息
     *
     * @param unCategoryList List<HomeItemUIBean>
     * @return HomeItemUIBean
     */
    private static HomeItemUIBean fillDefaultCategory(Context context, List<HomeItemUIBean> unCategoryList) {
        // This is called only when unCategoryList is non-empty, so index 0 exists.
        HomeItemUIBean defaultItem = unCategoryList.get(0);
        defaultItem.setKaCategoryName(DeviceCategoryHelper.getCategoryName(context, defaultItem.getCategory()));
        defaultItem.setKaCategoryIcon(DeviceCategoryHelper.getCategoryIconUrl(context, defaultItem.getCategory()));
        defaultItem.setKaDevNum(unCategoryList.size());
        defaultItem.setKaCategoryId("-1");
        return defaultItem;
    }
}
