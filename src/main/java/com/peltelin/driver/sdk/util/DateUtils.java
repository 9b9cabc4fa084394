/*
 * Formats the current time with a pattern in the US locale, so digits and names do not follow the
 * device language.
 */
package com.peltelin.driver.sdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {

    private DateUtils() {
    }

    public static String formatNow(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }
}
