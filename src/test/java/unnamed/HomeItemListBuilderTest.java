/*
 * Checks how HomeItemListBuilder.buildHomeItems turns a flat list of HomeItemUIBean items into
 * display rows, using the category table the test puts into Cloud's store. Devices are grouped
 * into one row per category. A product id match takes precedence over a category match, and
 * unmatched devices go to the "-1" row. Groups stay as their own rows, and shared devices are left
 * out, so a home with only shared devices gets one HomeUIEmpty row.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.home.sdk.cloud.Cloud;
import com.tuya.smart.homepage.bean.HomeUIEmpty;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeItemListBuilderTest {

    /**
     * The id doubles as the title; the item carries no product id.
     */
    private static HomeItemUIBean item(String id, String category, boolean group, boolean shared) {
        HomeItemUIBean item = new HomeItemUIBean();
        item.setId(id);
        item.setTitle(id);
        item.setCategory(category);
        item.setGroup(group);
        item.setShared(shared);
        return item;
    }

    @Test
    public void groupsByProductIdFirstThenCategoryThenTheDefaultBucket() {
        Context context = RuntimeEnvironment.getApplication();
        // "Special socket" lists no categories, only the product id "pid_socket", while "Plugs"
        // claims category "cz".
        Cloud.store().put("typeCategories", JSON.parseArray("[{\"id\":\"1\",\"name\":\"Lighting\",\"categorys\":[\"dj\"]},"
                + "{\"id\":\"7\",\"name\":\"Special socket\",\"categorys\":[],\"pids\":[\"pid_socket\"]},"
                + "{\"id\":\"2\",\"name\":\"Plugs\",\"categorys\":[\"cz\"]},{\"id\":\"-1\",\"name\":\"Other\"}]"));
        // The filters load asynchronously, so the test settles before building.
        DeviceCategoryHelper.refreshFilters();
        Screens.settle(500);

        List<IHomeUIItem> built = HomeItemListBuilder.buildHomeItems(context, new ArrayList<>(Arrays.asList(
                item("dev-dev_socket", "cz", false, false), item("dev-dev_light", "dj", false, false),
                item("dev-dev_lamp", "dj", false, false), item("dev-dev_switch", "kg", false, false),
                item("dev-dev_camera", "sp", false, true), item("101", "dj", true, false))));

        // The six items give four rows. The two "dj" devices form Lighting, with a count of 2. The
        // "cz" socket lands in Special socket (id 7) through its product id, so Plugs gets no row.
        // The unlisted "kg" switch goes to "-1", named by DeviceCategoryHelper. The shared camera
        // is dropped, and group 101 stays as its own row.
        assertEquals(4, built.size());
        HomeItemUIBean lighting = (HomeItemUIBean) built.get(0);
        assertEquals("Lighting", lighting.getKaCategoryName());
        assertEquals(2, lighting.getKaDevNum());
        HomeItemUIBean socket = (HomeItemUIBean) built.get(1);
        assertEquals("Special socket", socket.getKaCategoryName());
        assertEquals("7", socket.getKaCategoryId());
        HomeItemUIBean other = (HomeItemUIBean) built.get(2);
        assertEquals("-1", other.getKaCategoryId());
        assertEquals(DeviceCategoryHelper.getCategoryName(context, "kg"), other.getKaCategoryName());
        assertEquals("101", ((HomeItemUIBean) built.get(3)).getId());
    }

    @Test
    public void aHomeWithOnlySharedDevicesShowsTheEmptyRow() {
        List<IHomeUIItem> built = HomeItemListBuilder.buildHomeItems(RuntimeEnvironment.getApplication(),
                new ArrayList<>(Arrays.asList(item("dev-dev_camera", "sp", false, true))));
        // A shared device alone counts as nothing, so the list is just the empty row.
        assertEquals(1, built.size());
        assertEquals(HomeUIEmpty.class, built.get(0).getClass());
    }
}
