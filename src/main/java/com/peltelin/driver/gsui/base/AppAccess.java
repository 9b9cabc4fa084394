/*
 * Returns the running application as a plain Application; it is null until the application's
 * onCreate has run.
 */
package com.peltelin.driver.gsui.base;

import android.app.Application;

import com.peltelin.driver.sdk.DriverApplication;

public final class AppAccess {

    private AppAccess() {
    }

    public static Application getApplication() {
        return DriverApplication.getInstance();
    }
}
