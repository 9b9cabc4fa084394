/*
 * Priority of a spoken prompt; ORDER is the only level.
 */
package com.peltelin.driver.sdk.tts;

public enum Priority {
    ORDER
}
