/*
 * Reads the CHANNEL string from the app's manifest meta-data and falls back to the given default.
 */
package com.peltelin.driver.sdk.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class ChannelUtil {

    private ChannelUtil() {
    }

    /** The manifest's CHANNEL meta-data, else the given default. */
    public static String getChannel(Context context, String defaultChannel) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // With no meta-data bundle, or no CHANNEL string in it, channel stays null and the
            // default is returned.
            String channel = info.metaData == null ? null : info.metaData.getString("CHANNEL");
            if (channel != null) {
                return channel;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is printed and also falls through to the default.
            e.printStackTrace();
        }
        return defaultChannel;
    }
}
