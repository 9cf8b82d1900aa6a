package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Popup listing function entries, with the row click listener passed through to its adapter.
 */
public final class FuncPopup {
    private View container;
    private FuncAdapter adapter;
    private PopupWindow popupWindow;


    public FuncPopup(Context context, View.OnClickListener clickListener) {
        adapter = new FuncAdapter(context, clickListener);
        // Inflated without a parent because the content goes into a PopupWindow, not the view
        // tree.
        container = LayoutInflater.from(context).inflate(AppResources2.LayoutRes.homepage_pop_window_func, null);
        FrameLayout frameLayout = (FrameLayout) container.findViewById(AppResources2.IdRes.rclv_container);
        applyTint(frameLayout, ThemeManager.INSTANCE.getPopupBackgroundColor());
        RecyclerView recyclerView = (RecyclerView) container.findViewById(AppResources2.IdRes.recycler_func);
        recyclerView.addItemDecoration(new HorizontalDividerDecoration());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.VERTICAL, false));
    }

    private void applyTint(View view, int color) {
        ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(color));
        ViewCompat.setBackgroundTintMode(view, PorterDuff.Mode.SRC_IN);
    }


    /**
     * Safe to call before the window exists; it does nothing when popupWindow is null.
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
