/*
 * Reads settings from the app-wide preferences file through one shared instance; every read goes
 * through the application's static instance, so it works only after the application has been
 * created.
 */
package com.peltelin.driver.config;

import android.content.Context;

import com.peltelin.driver.sdk.DriverApplication;

/** The app's config preferences. */
public final class AppConfig {

    private static final String PREFERENCES_NAME = "app_config";
    private static final String KEY_CUSTOMER_SERVICE_PHONE = "customer_service_phone";
    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /** The customer-service number, "" when unset. */
    public String getCustomerServicePhone() {
        // The store is read anew on each call, so a value written elsewhere shows at once.
        return DriverApplication.getInstance().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
                .getString(KEY_CUSTOMER_SERVICE_PHONE, "");
    }
}
