/*
 * Routes the settings dialog's buttons to a SettingsCallback and then dismisses the dialog through
 * the manager it was given.
 */
package com.peltelin.driver.sdk.util;

import android.content.DialogInterface;

import com.peltelin.driver.sdk.widget.dialog.RideDialogManager;

/** The settings dialog's buttons: confirm goes to the settings, cancel cancels; both close it. */
class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    private final PermissionUtils.SettingsCallback callback;
    private final RideDialogManager dialog;

    SettingsDialogClickListener(PermissionUtils.SettingsCallback callback, RideDialogManager dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The callback must not be null, since both branches call it without a check.
            callback.onGoSettings();
        } else {
            // Every button other than positive reaches onCancel.
            callback.onCancel();
        }
        dialog.dismiss();
    }
}
