/*
 * Base activity that records, in one static field, the activity resumed last.
 */
package com.peltelin.driver.gsui.base;

import android.app.Activity;

import com.peltelin.driver.sdk.BaseRawActivity;

public class RawActivity extends BaseRawActivity {

    private static Activity topActivity;

    /** The activity that was resumed last. */
    public static Activity getTopActivity() {
        return topActivity;
    }

    @Override
    protected void onResume() {
        super.onResume();
        topActivity = this;
    }

    @Override
    protected void onDestroy() {
        // Cleared only while still this one, so a later resumed activity stays recorded.
        if (topActivity == this) {
            topActivity = null;
        }
        super.onDestroy();
    }
}
