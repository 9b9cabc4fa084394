/*
 * Opens StateDetectActivity and drives its contact dialog and close button: the dialog shows a
 * customer-service number, the positive button starts a dial intent for it, the negative one
 * starts nothing, and close finishes the screen.
 */
package com.peltelin.driver.gsui.statedetected;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.peltelin.driver.R;
import com.peltelin.driver.TestScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StateDetectActivityTest {
    private StateDetectActivity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(StateDetectActivity.class).setup().get();
    }

    /**
     * Shared opening step: clicks the contact button and checks that the latest dialog is showing
     * with the contact title before a test reads its message.
     */
    private AlertDialog openContactDialog() {
        activity.findViewById(R.id.contact_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.more_pop_connect_us), shadowOf(dialog).getTitle());
        return dialog;
    }

    @Test
    public void contactDialogCallsTheCustomerServicePhone() {
        AlertDialog dialog = openContactDialog();
        // With nothing stored in preferences, the number comes from the customer_service_phone
        // resource.
        String phone = activity.getString(R.string.customer_service_phone);
        assertEquals(phone, shadowOf(dialog).getMessage());

        TestScreens.click(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Only the end of the data is compared, so whatever precedes the number is not fixed here.
        assertTrue(dial.getDataString().endsWith(phone));
    }

    @Test
    public void contactDialogShowsTheConfiguredNumberAndCancelOnlyCloses() {
        // A number stored under customer_service_phone in the app_config preferences replaces the
        // resource value; commit() writes synchronously, so the dialog built next reads it.
        activity.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit()
                .putString("customer_service_phone", "4009998888").commit();
        AlertDialog dialog = openContactDialog();
        assertEquals("4009998888", shadowOf(dialog).getMessage());

        TestScreens.click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void closeButtonFinishesTheScreen() {
        activity.findViewById(R.id.close_button).performClick();
        assertTrue(activity.isFinishing());
    }
}
