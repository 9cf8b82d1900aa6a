/*
 * Tests FamilyListAdapter on a SwipeMenuRecyclerView inside a bare Activity. Family rows carry an
 * edit label, a footer row holds add and join actions, and a drag mode shows handles and changes a
 * row's background while it is dragged. setUp builds the list with drag mode off, records footer
 * clicks, installs a DragStateListener for item state changes and loads two families. After every
 * data or mode change the tests call Screens.texts before reading rows through row.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.family.adapter.FamilyDragTouchAdapter;
import com.tuya.smart.family.kafamily.bean.XtrFamilyBean;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FamilyListAdapterTest {
    private Activity host;
    private SwipeMenuRecyclerView list;
    private FamilyListAdapter adapter;
    /**
     * Footer callbacks append add or join here in click order.
     */
    private final List<String> footerClicks = new ArrayList<>();

    /**
     * A family with only a name and a background URL; the empty background of the second family
     * makes its row use the default drawable.
     */
    private static XtrFamilyBean family(String name, String background) {
        XtrFamilyBean family = new XtrFamilyBean();
        family.setName(name);
        family.setBackground(background);
        return family;
    }

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        list = new SwipeMenuRecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        adapter = new FamilyListAdapter(host, list);
        // Drag mode starts off, so rows show their edit label and hide the handle.
        adapter.setDragMode(false);
        adapter.setFooterItemClickListener(new FamilyDragTouchAdapter.OnFooterItemClickListener() {
            @Override
            public void onAddItemClick() {
                footerClicks.add("add");
            }

            @Override
            public void onJoinFamilyClick() {
                footerClicks.add("join");
            }
        });
        list.setAdapter(adapter);
        // DragStateListener receives the list's item state changes, which the drag test observes
        // through the row background.
        list.setOnItemStateChangedListener(new DragStateListener(host));
        host.setContentView(list);
        // Two families fill positions 0 and 1, and the footer takes position 2.
        adapter.setFamilies(new ArrayList<>(Arrays.asList(
                family("My Home", "http://127.0.0.1:1/location/home.png"), family("Beach House", ""))));
        Screens.texts(host);
    }

    private View row(int position) {
        // Works only for a position with a bound view holder; otherwise
        // findViewHolderForAdapterPosition returns null.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int backgroundRes(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /**
     * A touch at (10, 10) whose down time and event time are both the current uptime, with meta
     * state 0.
     */
    private static MotionEvent touch(int action) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 10, 10, 0);
    }

    // Family rows and the footer

    @Test
    public void showsOneRowPerFamilyAndAFooterWithAddAndJoin() {
        // Texts follow row order: each family name and then its edit label, then the footer's add
        // and join.
        assertEquals(Arrays.asList("My Home", host.getString(R.string.family_list_edit), "Beach House",
                host.getString(R.string.family_list_edit), host.getString(R.string.family_list_add),
                host.getString(R.string.family_list_join)), Screens.texts(host));
        // A family with a background URL gets a drawee controller; the empty one shows
        // ka_family_default_bg.
        assertNotNull(((SimpleDraweeView) row(0).findViewById(R.id.iv_family_bg)).getController());
        ImageView defaultBackground = row(1).findViewById(R.id.iv_family_bg);
        assertEquals(R.drawable.ka_family_default_bg, shadowOf(defaultBackground.getDrawable()).getCreatedFromResId());

        row(2).findViewById(R.id.rl_add_item).performClick();
        row(2).findViewById(R.id.tv_join_family).performClick();
        assertEquals(Arrays.asList("add", "join"), footerClicks);

        // the footer follows the last family, also when there is none
        adapter.setFamilies(new ArrayList<>());
        Screens.texts(host);
        // With no families the count is 1: the footer alone at position 0.
        assertEquals(1, adapter.getItemCount());
        assertNotNull(row(0).findViewById(R.id.tv_join_family));
    }

    // rule: drag mode shows the handles and a touch on a handle drags the row

    @Test
    public void dragModeShowsHandlesAndDragsOnTouch() {
        // Outside drag mode a touch on the handle area starts no drag, so the row gets no
        // background.
        View handleArea = row(0).findViewById(R.id.rl_touch);
        handleArea.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        assertNull(row(0).getBackground());

        adapter.setDragMode(true);
        Screens.texts(host);
        // Both family rows show the handle and hide the edit label, while the footer at position 2
        // still shows join.
        for (int position = 0; position < 2; position++) {
            assertEquals(View.VISIBLE, row(position).findViewById(R.id.iv_touch).getVisibility());
            assertEquals(View.GONE, row(position).findViewById(R.id.tv_edit).getVisibility());
        }
        assertEquals(host.getString(R.string.family_list_join),
                ((TextView) row(2).findViewById(R.id.tv_join_family)).getText().toString());

        View dragged = row(1);
        // ACTION_DOWN on the handle starts the drag and sets family_bg_drag. ACTION_UP on the list
        // ends it, and after settling the row shows family_selector_normal.
        dragged.findViewById(R.id.rl_touch).dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        assertEquals(R.drawable.family_bg_drag, backgroundRes(dragged));
        list.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        Screens.settle(1000);
        assertEquals(R.drawable.family_selector_normal, backgroundRes(dragged));

        // Turning drag mode off brings back the edit label and hides the handle.
        adapter.setDragMode(false);
        Screens.texts(host);
        assertEquals(View.GONE, row(0).findViewById(R.id.iv_touch).getVisibility());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.tv_edit).getVisibility());
    }
}
