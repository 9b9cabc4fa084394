package com.didichuxing.security.safecollector;

import android.app.ActivityThread;
import android.app.Application;
import android.provider.Settings;

/**
 * Stand-in for the security collector, outside code that can't be had here. It scans nothing:
 * the security check always passes, and the ids come from the running application.
 */
public final class l {

    private l() {
    }

    private static Application application() {
        return ActivityThread.currentApplication();
    }

    /** The security check. */
    public static boolean q() {
        return true;
    }

    /** The running app's package name. */
    public static String b() {
        return application().getPackageName();
    }

    /** The device id: ANDROID_ID. */
    public static String d() {
        return Settings.Secure.getString(application().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** A number made from the device id. */
    public static int c() {
        String id = d();
        return id == null ? 0 : id.hashCode();
    }
}
