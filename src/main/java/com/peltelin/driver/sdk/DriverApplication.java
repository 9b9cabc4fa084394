/*
 * Application that records itself in a static field on creation and counts started activities
 * through its own lifecycle callbacks. isActive is true while any activity sits between start and
 * stop. The static instance is null until onCreate runs.
 */
package com.peltelin.driver.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.peltelin.driver.sdk.util.AppSystemUtil;

public class DriverApplication extends Application implements Application.ActivityLifecycleCallbacks {

    private static DriverApplication instance;
    private int startedActivities = 0;

    public static DriverApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(this);
        AppSystemUtil.registerListener();
    }

    /** Whether the app is active: at least one of its activities is started. */
    public boolean isActive() {
        return startedActivities > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // While switching screens the new one starts before the old one stops, so the count goes
        // 1, 2, 1 and never passes through 0.
        startedActivities++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
