/*
 * Formats a byte count for display.
 */
package com.peltelin.driver.sdk.util;

import java.util.Locale;

public final class StorageUtil {

    private static final String[] UNITS = {"B", "KB", "MB", "GB"};

    private StorageUtil() {
    }

    /** The size in B, KB, MB or GB. */
    public static String formatSize(long bytes) {
        double size = bytes;
        int unit = 0;
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        // 1536 bytes divides once to 1.5 and prints 1.50KB, while 500 stays as 500B; anything past
        // GB stays in GB, and negative input prints in bytes.
        return unit == 0 ? bytes + "B" : String.format(Locale.US, "%.2f%s", size, UNITS[unit]);
    }
}
