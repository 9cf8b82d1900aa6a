/*
 * Checks the settings-list building blocks without a real settings screen. One test builds a
 * switch list from UiItemAdapter, SwitchDelegate and SpacingItemDecoration. Another binds the menu
 * view holders against a hand-built row. A third opens the popup from FuncPopupController. The
 * views live in a bare Robolectric activity or directly on the application context, and they are
 * measured and laid out before inspection because RecyclerView creates its rows only during
 * layout.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.uispec.list.bean.IUIItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsRowsTest {

    /** An image view that remembers the images it was asked to load. */
    static class RecordingDraweeView extends SimpleDraweeView {
        /**
         * URIs are kept in call order, and a null URI is kept too; that is how the test sees which
         * source the holder chose, including the case of no image at all.
         */
        final List<Uri> loaded = new ArrayList<>();

        RecordingDraweeView(Context context) {
            super(context);
        }

        @Override
        public void setImageURI(Uri uri, Object callerContext) {
            loaded.add(uri);
            super.setImageURI(uri, callerContext);
        }
    }

    /**
     * The id is set before the view joins the row, so the holders under test can find it with
     * findViewById; the typed return lets callers keep the view.
     */
    private static <T extends View> T add(LinearLayout row, T view, int id) {
        view.setId(id);
        row.addView(view);
        return view;
    }

    /** A menu row as a settings screen lays it out. */
    private static LinearLayout menuRow(Context context) {
        // These ids are the ones the menu holders look up. The image view is a
        // RecordingDraweeView, so image rows can be checked.
        LinearLayout row = new LinearLayout(context);
        add(row, new FrameLayout(context), R.id.fl_item);
        add(row, new RecordingDraweeView(context), R.id.iv_menu_list_item_image);
        add(row, new TextView(context), R.id.menu_list_title);
        add(row, new ImageView(context), R.id.iv_red_dot);
        add(row, new TextView(context), R.id.menu_list_sub_title);
        add(row, new TextView(context), R.id.iv_more);
        return row;
    }

    @Test
    public void switchListShowsItsRowsAndATurnUpdatesTheBeanAndTellsTheListener() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SwitchItemBean sound = new SwitchItemBean("Sound", false);
        List<SwitchItemBean> turned = new ArrayList<>();
        SwitchDelegate delegate = new SwitchDelegate(host);
        // Each bean whose switch is turned is collected, so the test can check both which bean
        // arrived and how often.
        delegate.setOnSwitchListener(turned::add);
        UiItemAdapter adapter = new UiItemAdapter();
        adapter.addDelegates(Collections.singletonList(delegate));
        // The first bean starts on and the second starts off; the checks below compare each row's
        // switch with its bean.
        adapter.refreshItems(Arrays.<IUIItemBean>asList(new SwitchItemBean("Notifications", true), sound));
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        // With arguments 10 and 20, the second row gets a top inset and a left inset of 10, as
        // asserted below; the effect of the 20 is not checked.
        list.addItemDecoration(new SpacingItemDecoration(10, 20));
        list.setAdapter(adapter);
        host.setContentView(list);

        // Screens.texts measures and lays out the window at 1080x1920, which makes the
        // RecyclerView create and bind its rows. Without that step,
        // findViewHolderForAdapterPosition would return null.
        assertEquals(Arrays.asList("Notifications", "Sound"), Screens.texts(host));
        View soundRow = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(10, list.getLayoutManager().getTopDecorationHeight(soundRow));
        assertEquals(10, list.getLayoutManager().getLeftDecorationWidth(soundRow));
        CompoundButton soundSwitch = soundRow.findViewById(R.id.switch_button);
        assertFalse(soundSwitch.isChecked());
        assertTrue(((CompoundButton) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.switch_button)).isChecked());

        // Clicking a CompoundButton toggles it. The listener must receive the very same bean
        // object, and the bean must now read checked, so the new state is written back to the
        // item.
        soundSwitch.performClick();
        assertEquals(Collections.singletonList(sound), turned);
        assertTrue(sound.isChecked());
    }

    @Test
    public void menuRowsShowTheRedDotAndTakeTheImageFromAnHttpUrlElseTheResource() {
        Context context = RuntimeEnvironment.getApplication();
        LinearLayout row = menuRow(context);
        MenuItemViewHolder menu = new MenuItemViewHolder(row);
        menu.bind(new MenuItemBean("Messages", true));
        assertEquals("Messages", ((TextView) row.findViewById(R.id.menu_list_title)).getText().toString());
        // A true red-dot flag shows the dot, and a false one hides it with GONE rather than
        // INVISIBLE.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_red_dot).getVisibility());
        menu.bind(new MenuItemBean("About", false));
        assertEquals(View.GONE, row.findViewById(R.id.iv_red_dot).getVisibility());

        LinearLayout imageRow = menuRow(context);
        RecordingDraweeView image = imageRow.findViewById(R.id.iv_menu_list_item_image);
        ImageMenuItemViewHolder imageMenu = new ImageMenuItemViewHolder(context, imageRow);
        // Of the three binds, the https URL is loaded as the parsed URI. The non-http path
        // "icons/help.png" is not loaded; the resource id is loaded as a resource URI instead. A
        // null URL with resource 0 loads null.
        imageMenu.bind(new ImageMenuItemBean("Help", false, "https://example.com/help.png", R.drawable.baselist_text_more));
        imageMenu.bind(new ImageMenuItemBean("Help", false, "icons/help.png", R.drawable.baselist_text_more));
        imageMenu.bind(new ImageMenuItemBean("Help", false, null, 0));
        assertEquals(Arrays.asList(Uri.parse("https://example.com/help.png"), UriUtil.getUriForResourceId(R.drawable.baselist_text_more), null), image.loaded);

        LinearLayout subTitleRow = menuRow(context);
        TextView subTitle = subTitleRow.findViewById(R.id.menu_list_sub_title);
        SubTitleViewHolder subTitleHolder = new SubTitleViewHolder(subTitleRow);
        subTitleHolder.bind(new SubTitleItemBean("Region", "China"));
        assertEquals("China", subTitle.getText().toString());
        // A null subtitle leaves the text empty rather than showing "null".
        subTitleHolder.bind(new SubTitleItemBean("Region", null));
        assertEquals("", subTitle.getText().toString());
    }

    @Test
    public void funcPopupListsAddDeviceAndAddSceneAndTagsTheTappedRowWithItsType() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TextView anchor = new TextView(host);
        host.setContentView(anchor);
        List<Object> tapped = new ArrayList<>();
        // The listener records each clicked row's tag, which the holder sets to the row's type
        // number.
        FuncPopupController controller = new FuncPopupController(host, v -> tapped.add(v.getTag()));
        // In mode 0 the popup lists two rows, Add device and then Add scene.
        controller.setMode(0);
        controller.show(anchor);
        // One 100 ms settle step lets the posted work that shows the popup run.
        Screens.settle(100);

        // The application's shadow tracks the most recently shown PopupWindow, which is how the
        // test reaches the controller's popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        // AT_MOST lets the content take its wrapped size, and the layout that follows is what
        // creates the RecyclerView's two children.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        RecyclerView rows = content.findViewById(R.id.recycler_func);
        assertEquals(2, rows.getChildCount());
        assertEquals("Add device", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_func_title)).getText().toString());
        assertEquals("Add scene", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_func_title)).getText().toString());
        // every row keeps room below it for its divider
        assertTrue(rows.getLayoutManager().getBottomDecorationHeight(rows.getChildAt(0)) > 0);
        assertTrue(rows.getLayoutManager().getBottomDecorationHeight(rows.getChildAt(1)) > 0);

        // The rows are clicked out of order, so the recorded 1 then 0 proves the tag comes from
        // the row and not from the click order.
        rows.getChildAt(1).performClick();
        rows.getChildAt(0).performClick();
        assertEquals(Arrays.<Object>asList(1, 0), tapped);
        // dismiss closes the same popup instance that show opened.
        controller.dismiss();
        assertFalse(popup.isShowing());
    }
}
