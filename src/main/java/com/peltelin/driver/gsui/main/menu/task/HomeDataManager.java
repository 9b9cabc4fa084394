/*
 * Loads the home data from the URL in the app resources on a background thread and parses the JSON
 * into a menu response. It then posts the response to the main thread, where it goes to the live
 * main screen if that screen takes menu callbacks. Any failure is logged and sent on as null, so a
 * live screen gets one call per refresh even when the fetch fails.
 */
package com.peltelin.driver.gsui.main.menu.task;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.base.AppAccess;
import com.peltelin.driver.gsui.main.homepage.HomepageMenuCallback;
import com.peltelin.driver.nmodel.NIndexMenuResponse;
import com.peltelin.driver.sdk.BaseRawActivity;
import com.peltelin.driver.sdk.executor.ScheduleHelper;
import com.peltelin.driver.sdk.log.DriverLogger;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class HomeDataManager {

    private static final HomeDataManager INSTANCE = new HomeDataManager();
    /**
     * Ten seconds, applied separately to connecting and to each wait for data.
     */
    private static final int TIMEOUT_MS = 10000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static HomeDataManager getInstance() {
        return INSTANCE;
    }

    /** Fetches the home data off the main thread and hands it to the main screen; null on failure. */
    public void refreshHomeData() {
        // The URL is read on the calling thread, before the background work starts.
        final String url = AppAccess.getApplication().getString(R.string.home_data_url);
        ScheduleHelper.getInstance().executeIo(() -> {
            final NIndexMenuResponse response = fetch(url);
            mainHandler.post(() -> {
                // Looked up when the result arrives, not when the fetch starts, so a main screen
                // created meanwhile receives it and nobody does if no main screen is live.
                Activity main = BaseRawActivity.getMainActivity();
                if (main instanceof HomepageMenuCallback) {
                    ((HomepageMenuCallback) main).onMenuResponse(response);
                }
            });
        });
    }

    private static NIndexMenuResponse fetch(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                // An empty body makes Gson return null, which is passed on like a failure.
                return new Gson().fromJson(reader, NIndexMenuResponse.class);
            }
        } catch (Exception e) {
            DriverLogger.getInstance().error("refreshHomeData failed: " + e);
            return null;
        } finally {
            if (connection != null) {
                // Runs on every path, including parse and network failures.
                connection.disconnect();
            }
        }
    }
}
