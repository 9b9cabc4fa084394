/*
 * Gives the channel saved in a local file, and saves it there first when that file yields nothing.
 */
package com.peltelin.driver.sdk.util;

public final class MarketChannelHelper {

    private MarketChannelHelper() {
    }

    /** The channel saved in the LOCALCHANNEL file; saved there from the manifest the first time. */
    public static String getChannelID() {
        String channel = AppSystemUtil.loadChannelFromFile();
        if (HtmlTextUtil.isBlankOrNull(channel)) {
            AppSystemUtil.saveChannelToFile();
            // On that first call the value comes from getChannel, not from the file just written.
            return AppSystemUtil.getChannel();
        }
        return channel;
    }
}
