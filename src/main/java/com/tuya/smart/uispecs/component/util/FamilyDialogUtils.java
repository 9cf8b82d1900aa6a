/*
 * Builds AlertDialogs from a message and a confirm text. showConfirmAndCancelDialog does the
 * building, and both showConfirmDialog overloads wrap their own listener in a
 * BooleanConfirmAndCancelListener. They also pass an empty cancel text, so their dialogs show only
 * the confirm button. A blank title is likewise left out, so the dialog then shows just the
 * message.
 */
package com.tuya.smart.uispecs.component.util;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

/**
 * The family screens' dialogs: a message with a confirm button, and optionally a cancel button.
 */
public class FamilyDialogUtils {

    public interface ConfirmListener {
        void onConfirmClick();
    }

    public interface ConfirmAndCancelListener {
        void onConfirmClick();

        void onCancelClick();
    }

    /** An empty cancel text shows no cancel button. */
    public static AlertDialog showConfirmAndCancelDialog(Context context, String title, String message, String confirm,
                                                         String cancel, boolean cancelable, BooleanConfirmAndCancelListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(confirm, (dialog, which) -> listener.onConfirm(dialog));
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        // The same check as for the title: with null or "" as the cancel text, no negative button
        // is added and onCancel has no button to come from.
        if (!TextUtils.isEmpty(cancel)) {
            builder.setNegativeButton(cancel, (dialog, which) -> listener.onCancel(dialog));
        }
        // show() creates and displays the dialog in one step and returns it, so the caller can
        // dismiss it later.
        return builder.show();
    }

    public static AlertDialog showConfirmDialog(Context context, String title, String message, String confirm,
                                                ConfirmAndCancelListener listener) {
        return showConfirmAndCancelDialog(context, title, message, confirm, "", true, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object dialog) {
                listener.onConfirmClick();
                return true;
            }

            @Override
            public boolean onCancel(Object dialog) {
                listener.onCancelClick();
                return true;
            }
        });
    }

    public static AlertDialog showConfirmDialog(Context context, String title, String message, ConfirmListener listener) {
        // The confirm text is the platform's OK string; the cancel handler only meets the
        // interface and does nothing.
        return showConfirmAndCancelDialog(context, title, message, context.getString(android.R.string.ok), "", true,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object dialog) {
                        listener.onConfirmClick();
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object dialog) {
                        return true;
                    }
                });
    }
}
