/*
 * Robolectric test of the start-up path. It serves a home data file from a local HTTP server at
 * the app's own home data URL, runs the launcher, and checks that it starts the main screen and
 * finishes. It then builds that screen and waits until the service labels show text. It prints the
 * visible texts rather than asserting them, and stops the server on every path.
 */
package com.peltelin.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.peltelin.driver.gsui.main.MainActivity;
import com.peltelin.driver.sdk.LauncherActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Paths;
import java.util.List;

import backend.HomeDataServer;

/**
 * The app's start: the launcher leads to the main screen, which shows the home data that the
 * backend stand-in serves from the file in -Dhome.data (the README's example by default).
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherLeadsToMainScreenWithHomeData() throws Exception {
        // The system property picks the file; without it, the default path is resolved against the
        // working directory.
        String homeData = System.getProperty("home.data", "stubs/home-data.json");
        HttpServer backend = HomeDataServer.start(
                RuntimeEnvironment.getApplication().getString(R.string.home_data_url), Paths.get(homeData));
        try {
            LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
            Intent next = shadowOf(launcher).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(launcher.isFinishing());

            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
            View labels = main.get().findViewById(R.id.service_label_view);
            // Needed because the data is fetched on a background thread and delivered through the
            // main looper.
            TestScreens.await(() -> !TestScreens.texts(labels).isEmpty());
            List<String> screen = TestScreens.texts(main.get().getWindow().getDecorView());
            // Empty texts are dropped so the printed line lists only shown words.
            screen.removeIf(String::isEmpty);
            System.out.println("Main screen shows: " + String.join(" | ", screen));
            main.destroy();
        } finally {
            backend.stop(0);
        }
    }
}
