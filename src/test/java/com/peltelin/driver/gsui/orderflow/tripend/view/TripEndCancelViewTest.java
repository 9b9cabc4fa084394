/*
 * Checks that clicking the view's first child hides the whole TripEndCancelView by setting it to
 * GONE.
 */
package com.peltelin.driver.gsui.orderflow.tripend.view;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TripEndCancelViewTest {

    @Test
    public void cancelClickClosesTheView() {
        // Built straight on the application context, with no activity around it.
        TripEndCancelView view = new TripEndCancelView(RuntimeEnvironment.getApplication());
        view.getChildAt(0).performClick();
        assertEquals(View.GONE, view.getVisibility());
    }
}
