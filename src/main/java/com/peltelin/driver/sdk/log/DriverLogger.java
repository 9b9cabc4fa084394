/*
 * Shared logger whose methods map to logcat levels: writeLog to debug, info to info, error to
 * error, and verbose to a full stack trace.
 */
package com.peltelin.driver.sdk.log;

import android.util.Log;

/** The app's log, written to logcat under one tag. */
public final class DriverLogger {

    private static final String TAG = "DriverLogger";
    private static final DriverLogger INSTANCE = new DriverLogger();

    public static DriverLogger getInstance() {
        return INSTANCE;
    }

    public void writeLog(String message) {
        Log.d(TAG, message);
    }

    public void info(String message) {
        Log.i(TAG, message);
    }

    public void error(String message) {
        Log.e(TAG, message);
    }

    public void verbose(Throwable throwable) {
        // The trace text includes chained causes.
        Log.v(TAG, Log.getStackTraceString(throwable));
    }
}
