/*
 * Dialog manager that shows a titled phone number with call and cancel buttons taken from string
 * resources. Both buttons go to one listener, and back also closes the dialog.
 */
package com.peltelin.driver.sdk.widget.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.peltelin.driver.R;

/** The contact dialog: a title, the number to call, a call button and a cancel button. */
public class ContactDialog extends RideDialogManager {

    public ContactDialog(Activity activity) {
        super(activity);
    }

    public void showContact(String title, String phone, DialogInterface.OnClickListener listener) {
        show(title, phone, activity.getString(R.string.driver_sdk_call),
                activity.getString(R.string.driver_sdk_cancel), true, listener);
    }
}
