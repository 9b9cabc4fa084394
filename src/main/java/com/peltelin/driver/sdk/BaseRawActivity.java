/*
 * Base activity holding a static main-screen reference, which subclasses set and clear and others
 * read through getMainActivity.
 */
package com.peltelin.driver.sdk;

import android.app.Activity;

public class BaseRawActivity extends Activity {

    /** The live main screen, set by it while it exists. */
    protected static Activity mainActivity;

    public static Activity getMainActivity() {
        return mainActivity;
    }
}
