/*
 * Shared instance whose app id is the running application's package name; the application must
 * already be created.
 */
package com.peltelin.driver.sdk.app;

import com.peltelin.driver.sdk.DriverApplication;

public final class AppInfoProxy {

    private static final AppInfoProxy INSTANCE = new AppInfoProxy();

    public static AppInfoProxy getInstance() {
        return INSTANCE;
    }

    public String getAppId() {
        return DriverApplication.getInstance().getPackageName();
    }
}
