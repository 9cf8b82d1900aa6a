/*
 * Checks the scene list screen and the GuideLayerDialog step guide under Robolectric. The scene
 * test opens the screen through Screens.open, then switches the current family and opens it again
 * to reach the empty state. The guide tests build a dialog through its Builder on a bare Activity
 * and show it. They follow the page indicators and the action icon through the drawable resource
 * each view was created from. A one-element boolean array records that the dismiss listener ran.
 */
package com.tuya.smart.scene.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.scene.ui.widget.guidewindow.GuideLayerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import unnamed.FamilyServiceImpl;
import unnamed.R;
import unnamed.Screens;
import unnamed.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class ScenesTest {

    /**
     * A plain Activity taken through its setup lifecycle, enough to host a dialog.
     */
    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Builds, shows and settles a guide. The dismiss listener writes into dismissed[0] because a
     * lambda cannot assign a captured local, but it can change an array element.
     */
    private static GuideLayerDialog showGuide(Activity host, GuideLayerDialog.GuideItem[] items, boolean[] dismissed) {
        GuideLayerDialog dialog = new GuideLayerDialog.Builder(host)
                .setItems(items)
                .setOnDismissListener(d -> dismissed[0] = true)
                .build();
        dialog.show();
        // Screens.settle(200) gives the dialog time to lay out its pager before callers query
        // child views.
        Screens.settle(200);
        return dialog;
    }

    /**
     * Returns the index of the single indicator whose background came from the checked step
     * drawable, or -1 when none is checked. For example, after one click on a three-item guide it
     * returns 1. A second checked dot fails the assertion at once, so the result also proves that
     * exactly one dot is checked.
     */
    private static int checkedIndicator(GuideLayerDialog dialog) {
        ViewGroup indicators = dialog.findViewById(R.id.ll_circle_guide);
        int checked = -1;
        for (int i = 0; i < indicators.getChildCount(); i++) {
            // getCreatedFromResId gives the drawable resource a shadowed Robolectric drawable was
            // loaded from.
            if (shadowOf(indicators.getChildAt(i).getBackground()).getCreatedFromResId() == R.drawable.scene_ui_guide_layer_step_checked) {
                assertEquals("one checked indicator", -1, checked);
                checked = i;
            }
        }
        return checked;
    }

    /**
     * Resource id of the drawable now on the action button, used to tell the next icon from the
     * close icon.
     */
    private static int actionIcon(GuideLayerDialog dialog) {
        ImageView action = dialog.findViewById(R.id.iv_action_button);
        return shadowOf(action.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void sceneScreenShowsTheCurrentHomesScenesOrTheEmptyText() {
        Activity scenes = Screens.open("sceneList", null);
        assertTrue(Screens.texts(scenes).containsAll(List.of("Good Morning", "Leave Home")));
        assertEquals(View.GONE, scenes.findViewById(R.id.tv_scene_empty).getVisibility());

        // Switching to family 2 affects screens opened afterwards, so a new scene screen is opened
        // to see it.
        FamilyServiceImpl families = ServiceLocator.getInstance().findService(AbsFamilyService.class.getName());
        families.switchFamily(2L, "Holiday Home");
        Activity empty = Screens.open("sceneList", null);
        // For that family the grid adapter has no items and the empty text is shown.
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.rv_scene_grid)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_scene_empty).getVisibility());
    }

    @Test
    public void guideShowsOnePagePerItemAndItsButtonWalksToTheLastPageAndCloses() {
        boolean[] dismissed = {false};
        // The three items cover a resource icon URI, an empty icon string and a null icon. The
        // first page gets a drawee controller; the second gets none.
        GuideLayerDialog dialog = showGuide(host(), new GuideLayerDialog.GuideItem[]{
                new GuideLayerDialog.GuideItem("Tap a scene to run it", "res:///" + R.drawable.scene_ui_guide_next_icon),
                new GuideLayerDialog.GuideItem("Hold a scene to edit it", ""),
                new GuideLayerDialog.GuideItem("Add scenes with +", null)}, dismissed);
        ViewPager pager = dialog.findViewById(R.id.svp_content);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((ViewGroup) dialog.findViewById(R.id.ll_circle_guide)).getChildCount());
        // The first indicator is checked when the guide opens.
        assertEquals(0, checkedIndicator(dialog));
        View first = pager.getChildAt(0);
        assertEquals("Tap a scene to run it", ((TextView) first.findViewById(R.id.tv_guide_content)).getText().toString());
        assertNotNull(((SimpleDraweeView) first.findViewById(R.id.sdv_guide_icon)).getController());
        assertNull(((SimpleDraweeView) pager.getChildAt(1).findViewById(R.id.sdv_guide_icon)).getController());

        View action = dialog.findViewById(R.id.iv_action_button);
        // Each click moves one page on; the icon stays next until the last page, where it becomes
        // close.
        action.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, checkedIndicator(dialog));
        assertEquals(R.drawable.scene_ui_guide_next_icon, actionIcon(dialog));

        action.performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, checkedIndicator(dialog));
        assertEquals(R.drawable.scene_ui_guide_close_icon, actionIcon(dialog));
        // Reaching the last page does not close the dialog; only a further click does.
        assertTrue(dialog.isShowing());

        action.performClick();
        // Settling lets the dismissal and its listener run before they are checked.
        Screens.settle(100);
        assertFalse(dialog.isShowing());
        assertTrue(dismissed[0]);
    }

    @Test
    public void guideIgnoresBackAndOutsideTouchAndWithoutItemsShowsNoPageAndItsButtonCloses() {
        boolean[] dismissed = {false};
        // No items are set; the Builder gets only the dismiss listener.
        GuideLayerDialog dialog = new GuideLayerDialog.Builder(host()).setOnDismissListener(d -> dismissed[0] = true).build();
        dialog.show();
        Screens.settle(200);
        // With no items the pager has no pages and the indicator row has no dots.
        assertEquals(0, ((ViewPager) dialog.findViewById(R.id.svp_content)).getAdapter().getCount());
        assertEquals(0, ((ViewPager) dialog.findViewById(R.id.svp_content)).getChildCount());
        assertEquals(0, ((ViewGroup) dialog.findViewById(R.id.ll_circle_guide)).getChildCount());

        // A back press leaves the dialog open, and it reports itself as neither cancelable nor
        // cancelable on an outside touch.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        // The action button still closes the empty guide and fires the dismiss listener.
        dialog.findViewById(R.id.iv_action_button).performClick();
        Screens.settle(100);
        assertFalse(dialog.isShowing());
        assertTrue(dismissed[0]);
    }
}
