package com.tuya.smart.homepage;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import unnamed.ModuleApp;

/**
 * The home page's module (route "home"): an event_type "show_dialog" shows a dialog with the
 * event's title, text and one confirm button over the screen the event came from.
 */
public class HomepageApp extends ModuleApp {

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        // Any other event_type, or none, does nothing; calling equals on the literal keeps a null
        // type from throwing.
        if ("show_dialog".equals(bundle.getString("event_type"))) {
            // Both button handlers are empty, so the dialog only shows its message.
            FamilyDialogUtils.showConfirmDialog(context, bundle.getString("dialog_title"), bundle.getString("dialog_txt"),
                    bundle.getString("confirm_button"), new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onConfirmClick() {
                        }

                        @Override
                        public void onCancelClick() {
                        }
                    });
        }
    }
}
