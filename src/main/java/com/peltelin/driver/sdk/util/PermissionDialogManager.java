/*
 * Shared holder of the last permission dialog; show replaces it with a new message dialog on the
 * given activity.
 */
package com.peltelin.driver.sdk.util;

import android.app.Activity;
import android.app.AlertDialog;

/** Shows why a permission is asked for, in one dialog at a time on a screen. */
final class PermissionDialogManager {

    private static final PermissionDialogManager INSTANCE = new PermissionDialogManager();
    private AlertDialog dialog;

    static PermissionDialogManager getInstance() {
        return INSTANCE;
    }

    void show(Activity activity, String message) {
        // Only a showing dialog on the same activity is dismissed; one on another activity stays
        // open while the field moves on.
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == activity) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(activity).setMessage(message).show();
    }
}
