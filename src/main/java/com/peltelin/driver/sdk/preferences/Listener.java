/*
 * Contract for reading and writing boolean flags by key.
 */
package com.peltelin.driver.sdk.preferences;

public interface Listener {
    boolean getBoolean(String key);

    void putBoolean(String key, boolean value);
}
