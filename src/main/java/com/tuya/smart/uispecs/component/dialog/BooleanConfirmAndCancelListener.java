package com.tuya.smart.uispecs.component.dialog;

/**
 * A dialog's buttons; returning true closes the dialog.
 */
public interface BooleanConfirmAndCancelListener {
    /**
     * The dialog comes as Object, so a caller must cast it to use it.
     */
    boolean onConfirm(Object dialog);

    boolean onCancel(Object dialog);
}
