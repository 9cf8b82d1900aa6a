/*
 * Wraps a PopupWindow that holds a vertical RecyclerView of FuncMenuAdapter rows with horizontal
 * dividers. The content view and adapter are built once in the constructor. The window is created
 * lazily on the first show and reused after that. Callers set the mode and then show, which
 * refreshes the adapter.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class FuncPopupController {

    private PopupWindow popupWindow;

    private View contentView;

    private FuncMenuAdapter adapter;

    public FuncPopupController(Context context, View.OnClickListener listener){
        adapter = new FuncMenuAdapter(context, listener);
        contentView = LayoutInflater.from(context).inflate(HomepageRes.layout.ka_homepage_pop_window_func, null);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(HomepageRes.id.recycler_func);
        recyclerView.addItemDecoration(new HorizontalDividerDecoration());
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setMode(int mode) {
        if (adapter != null) {
            adapter.setMode(mode);
        }
    }

    public void show(View anchor) {
        // Created on the first show as focusable with wrap-content size; later shows reuse the
        // same window.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        Resources resources = anchor.getResources();
        // The negative offset lifts the popup by dp_12 pixels, so it overlaps the bottom of the
        // anchor.
        int yOff = -resources.getDimensionPixelOffset(HomepageRes.dimen.dp_12);
        popupWindow.showAsDropDown(anchor, 0, yOff);
        adapter.notifyDataSetChanged();
    }

    public void dismiss() {
        // Does nothing if show was never called.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
