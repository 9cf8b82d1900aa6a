/*
 * Shows a vertical drop-down menu of function entries under an anchor view. The content view,
 * adapter and divider decoration are built once in the constructor, and the container's background
 * is tinted with the theme's background color. The PopupWindow itself is created on the first show
 * and reused after that. Entry clicks go to the listener passed in, and dismiss does nothing
 * before the first show.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public final class FuncPopup {
    private View container;
    private FuncMenuAdapter adapter;
    private PopupWindow popupWindow;


    public FuncPopup(Context context, View.OnClickListener clickListener) {
        adapter = new FuncMenuAdapter(context, clickListener);
        // Inflated with no parent; the popup's WRAP_CONTENT size then governs the root.
        container = LayoutInflater.from(context).inflate(R.layout.homepage_pop_window_func, null);
        FrameLayout frameLayout = (FrameLayout) container.findViewById(R.id.rclv_container);
        applyTint(frameLayout, ThemeManager.INSTANCE.getThemeConfig().getBackgroundColor());
        RecyclerView recyclerView = (RecyclerView) container.findViewById(R.id.recycler_func);
        recyclerView.addItemDecoration(new HorizontalDividerDecoration());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.VERTICAL, false));
    }

    private void applyTint(View view, int color) {
        ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(color));
        ViewCompat.setBackgroundTintMode(view, PorterDuff.Mode.SRC_IN);
    }


    /** Shows the entries below the anchor; the window is made on the first show. */
    public void show(View anchor) {
        // Mode 0 is set on every show, before the window appears.
        adapter.setMode(0);
        if (popupWindow == null) {
            // The last argument makes the window focusable, so it receives key events such as the
            // back press while it is shown.
            popupWindow = new PopupWindow(container, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        popupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
