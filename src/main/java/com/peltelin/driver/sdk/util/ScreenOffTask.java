/*
 * Runnable that registers a new screen-off receiver on the application each time it runs.
 */
package com.peltelin.driver.sdk.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.peltelin.driver.sdk.DriverApplication;

/** Listens for the screen going off, and then brings the app to the front. */
class ScreenOffTask implements Runnable {

    @Override
    public void run() {
        // Nothing here unregisters it, so running this twice brings the app forward twice on every
        // screen-off, for as long as the application lives.
        DriverApplication.getInstance().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                AppSystemUtil.bringAppToFront(context);
            }
        }, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }
}
