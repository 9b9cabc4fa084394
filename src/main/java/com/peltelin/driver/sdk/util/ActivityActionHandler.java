/*
 * Holds the activity it was given and passes it to PermissionUtils when settings are chosen;
 * cancel has no effect.
 */
package com.peltelin.driver.sdk.util;

import android.app.Activity;

/** Settings dialog actions on an activity: go to the app's settings, or do nothing. */
class ActivityActionHandler implements PermissionUtils.SettingsCallback {
    private final Activity activity;

    ActivityActionHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onGoSettings() {
        PermissionUtils.openAppSettings(activity);
    }

    @Override
    public void onCancel() {
    }
}
