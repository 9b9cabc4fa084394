/*
 * True for null, empty, or text that trims to empty.
 */
package com.peltelin.driver.sdk.util;

public final class HtmlTextUtil {

    private HtmlTextUtil() {
    }

    public static boolean isBlankOrNull(String text) {
        return text == null || text.trim().isEmpty();
    }
}
