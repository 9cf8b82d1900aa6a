package com.tuyasmart.stencil.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Shows a view as a full-width dialog at the bottom of the screen.
 */
public class DialogUtil {

    public static void showDialog(Dialog dialog, View view, Activity activity) {
        // A finishing activity can no longer show a dialog, so nothing is shown.
        if (activity.isFinishing()) {
            return;
        }
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Gravity and size go on the dialog's own window after the content is set and before show.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }
}
