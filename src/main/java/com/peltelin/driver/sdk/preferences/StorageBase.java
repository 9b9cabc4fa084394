/*
 * Flag store bound to one preferences file name that reopens that file on every read and write. It
 * also gives the app's local subfolder under its files directory.
 */
package com.peltelin.driver.sdk.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.peltelin.driver.sdk.DriverApplication;

import java.io.File;

/** A named store of flags in the app's SharedPreferences. */
public class StorageBase implements Listener {

    private final String name;

    private StorageBase(String name) {
        this.name = name;
    }

    public static StorageBase create(String name) {
        return new StorageBase(name);
    }

    /** The app's local folder, made if missing. */
    public static File getLcDir() {
        File dir = new File(DriverApplication.getInstance().getFilesDir(), "lc");
        dir.mkdirs();
        return dir;
    }

    private SharedPreferences preferences() {
        return DriverApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public boolean getBoolean(String key) {
        // A key that was never set reads as false.
        return preferences().getBoolean(key, false);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // already sees the new value.
        preferences().edit().putBoolean(key, value).apply();
    }
}
