/*
 * Builds and shows an alert dialog on its activity with one listener for both buttons, and keeps
 * the last dialog shown so that dismiss can close it.
 */
package com.peltelin.driver.sdk.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/** A message dialog with a confirm and a cancel button. */
public class RideDialogManager {

    protected final Activity activity;
    private AlertDialog dialog;

    public RideDialogManager(Activity activity) {
        this.activity = activity;
    }

    public void show(String message, String confirm, String cancel, boolean cancelable,
                     DialogInterface.OnClickListener listener) {
        // A null title gives a dialog with no title.
        show(null, message, confirm, cancel, cancelable, listener);
    }

    public void show(String title, String message, String confirm, String cancel, boolean cancelable,
                     DialogInterface.OnClickListener listener) {
        // Each show replaces the kept dialog without closing the earlier one, so dismiss reaches
        // only the latest.
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(confirm, listener)
                .setNegativeButton(cancel, listener)
                .setCancelable(cancelable)
                .show();
    }

    public void dismiss() {
        // Before any show, dismiss does nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
