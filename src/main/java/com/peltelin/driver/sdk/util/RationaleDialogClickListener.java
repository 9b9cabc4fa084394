/*
 * Handles both buttons of the rationale dialog through the activity, callback and dialog manager
 * it was built with.
 */
package com.peltelin.driver.sdk.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.peltelin.driver.sdk.widget.dialog.RideDialogManager;

/** The rationale dialog's buttons: confirm opens the app's settings; both tell the callback, if any, and close it. */
class RationaleDialogClickListener implements DialogInterface.OnClickListener {
    private final PermissionUtils.RationaleCallback callback;
    private final Activity activity;
    private final RideDialogManager dialog;

    RationaleDialogClickListener(PermissionUtils.RationaleCallback callback, Activity activity, RideDialogManager dialog) {
        this.callback = callback;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Any button other than positive, whether negative or neutral, counts as cancel.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // Settings open before the callback runs, and open even when there is no callback.
            PermissionUtils.openAppSettings(activity);
            if (callback != null) {
                callback.onConfirm();
            }
        } else if (callback != null) {
            callback.onCancel();
        }
        // Dismissed on every path, after the callback, through the same manager that showed the
        // dialog.
        dialog.dismiss();
    }
}
