/*
 * Click handler for the contact dialog that starts the dial intent on the positive button and then
 * dismisses the ContactDialog it was built with.
 */
package com.peltelin.driver.sdk.util;

import android.content.Context;
import android.content.DialogInterface;

import com.peltelin.driver.sdk.widget.dialog.ContactDialog;

/** The contact dialog's buttons: call dials the customer service; both close the dialog. */
class SettingsDialogCallback implements DialogInterface.OnClickListener {
    private final ContactDialog dialog;
    private final Context context;

    SettingsDialogCallback(ContactDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // Any other button skips the call and only closes the dialog.
            context.startActivity(AppSystemUtil.createDialIntent());
        }
        dialog.dismiss();
    }
}
