/*
 * Shows one text-entry dialog at a time through a single static reference, which dismiss cancels
 * and clears. showEditDialog builds the dialog from a layout, fills the text field and title, and
 * hands non-empty input to the listener. The dialog stays open after confirm until dismiss is
 * called.
 */
package com.tuya.smart.family.kafamily.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;

import unnamed.CommonR;
import unnamed.KaFamilyR;
import unnamed.ToastUtils;

public class XtrDialogUtil {
    /**
     * Each showEditDialog call overwrites this reference, so dismiss acts only on the most
     * recently shown dialog.
     */
    public static Dialog dialog;

    /**
     * 退出当前弹框
     */
    public static void dismiss() {
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

    public static void showEditDialog(final Context context, String message, String title,
                                      final ConfirmAndCancelWithEditTextListener listener) {
        dialog = new Dialog(context, KaFamilyR.style.Theme_CustomDialog_Animation);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(KaFamilyR.layout.ka_family_dialog_with_edit_layout, null);
        dialog.setContentView(layout);

        final EditText editText = (EditText) layout.findViewById(KaFamilyR.id.et_message);

        if (!TextUtils.isEmpty(message)) {
            editText.setText(message);
            // Places the cursor after the prefilled text, so typing appends to it.
            editText.setSelection(message.length());
        }


        TextView tvTitle = (TextView) layout.findViewById(KaFamilyR.id.title);
        // An empty title keeps the layout's own title text.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        TextView tvConfirm = (TextView) layout.findViewById(KaFamilyR.id.confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                String text = editText.getEditableText().toString();
                // Empty input shows a toast and returns without calling the listener, so the
                // listener only ever receives non-empty text.
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.showToast(context, CommonR.string.cannot_input_empty_string);
                    return;
                }
                if (listener != null) {
                    listener.onConfirm(text);
                }
            }
        });

        dialog.show();
    }

    public interface ConfirmAndCancelListener {
    }

    public interface ConfirmListener {
    }

    public interface ConfirmAndCancelWithEditTextListener {
        /**
         * Receives the entered text; closing the dialog is left to the caller through dismiss.
         */
        void onConfirm(String name);
    }
}
