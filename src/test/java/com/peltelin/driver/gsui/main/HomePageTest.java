/*
 * Starts a local HTTP server that serves a temporary home-data file, opens MainActivity, and
 * checks the label and banner texts it builds from that JSON. Tests change the data by rewriting
 * the file and then sending one of the refresh actions through LocalBroadcastManager, which makes
 * the screen fetch again. Payment and strive broadcasts are checked through the sound players
 * created and the control panel text, and the last test checks that nothing reacts once the screen
 * is destroyed.
 */
package com.peltelin.driver.gsui.main;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peltelin.driver.R;
import com.peltelin.driver.TestScreens;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.HomeDataServer;

/** The home page of the running main screen, fed by the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    /**
     * Two items and one banner give five texts: each item's title then its value, then the banner.
     * The Rating value is a single space, and the screen shows it as an empty string.
     */
    private static final String HOME = "{\"data\":{\"dataInfo\":[{\"title\":\"Orders\",\"value\":\"12\"},"
            + "{\"title\":\"Rating\",\"value\":\" \"}],\"bannerInfo\":[\"Peak bonus\"]}}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Rewritten by the tests; the server reads it again on every request, so the server never
     * needs a restart.
     */
    private Path homeData;
    private HttpServer backend;
    private ActivityController<MainActivity> main;
    private View labels;

    @Before
    public void startMainScreen() throws Exception {
        homeData = folder.getRoot().toPath().resolve("home.json");
        Files.writeString(homeData, HOME);
        // The server must be running before setup() so the screen's first fetch succeeds; it
        // listens at the port and path of the app's own home_data_url resource.
        backend = HomeDataServer.start(RuntimeEnvironment.getApplication().getString(R.string.home_data_url), homeData);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        labels = main.get().findViewById(R.id.service_label_view);
        // The fetch is asynchronous, so setup only returns once the first labels have appeared.
        TestScreens.await(() -> !TestScreens.texts(labels).isEmpty());
    }

    @After
    public void stop() {
        backend.stop(0);
        // The last test destroys the screen itself; this skips a second destroy.
        if (!main.get().isDestroyed()) {
            main.destroy();
        }
    }

    private void broadcast(Intent intent) {
        LocalBroadcastManager.getInstance(main.get()).sendBroadcast(intent);
    }

    /**
     * Writing the file before broadcasting makes the fetch triggered by this action see the new
     * JSON; the wait ends only when the labels equal the expected list exactly.
     */
    private void refreshWith(String json, String action, List<String> expected) throws Exception {
        Files.writeString(homeData, json);
        broadcast(new Intent(action));
        TestScreens.await(() -> TestScreens.texts(labels).equals(expected));
    }

    @Test
    public void homeMenuShowsOneLabelPerItemAndTheBanners() {
        assertEquals(Arrays.asList("Orders", "12", "Rating", "", "Peak bonus"), TestScreens.texts(labels));
    }

    @Test
    public void responseWithoutDataOrFailedRequestLeavesLabelsEmptyAndBannersHidden() throws Exception {
        // A body without data clears all labels. Restoring HOME in between makes the final empty
        // list come from the failed request alone, since with the file deleted the server answers
        // 500.
        refreshWith("{}", "action.get.dayinfo", List.of());
        refreshWith(HOME, "action.get.dayinfo", Arrays.asList("Orders", "12", "Rating", "", "Peak bonus"));
        Files.delete(homeData);
        broadcast(new Intent("action.get.dayinfo"));
        TestScreens.await(() -> TestScreens.texts(labels).isEmpty());
    }

    @Test
    public void eachRefreshBroadcastFetchesTheHomeDataAgain() throws Exception {
        String[] actions = {"action_strive_success", "action.get.dayinfo", "ACTION_GET_PAYMENT"};
        for (String action : actions) {
            // The title is the action name, so each expected list can only appear after that very
            // broadcast caused a new fetch.
            String json = "{\"data\":{\"dataInfo\":[{\"title\":\"" + action + "\",\"value\":\"1\"}]}}";
            refreshWith(json, action, Arrays.asList(action, "1"));
        }
    }

    @Test
    public void paymentPlaysTheSoundOnlyForAPaidOrder() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every data source gets a 100 ms duration and no prepare delay so the shadow player can
        // play; each created player's shadow is collected, so the list size counts players.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        // A blank order id, even with status 1, or a status of 0 with a real order id, creates no
        // player.
        broadcast(payment(" ", 1));
        broadcast(payment("order-1", 0));
        // Local broadcasts are delivered through the main looper, so it is idled before counting.
        ShadowLooper.idleMainLooper();
        assertEquals(0, players.size());

        broadcast(payment("order-1", 1));
        ShadowLooper.idleMainLooper();
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
    }

    private static Intent payment(String oid, int status) {
        return new Intent("ACTION_GET_PAYMENT").putExtra("params_oid", oid).putExtra("params_pay_status", status);
    }

    @Test
    public void striveSuccessShowsOnTheControlPanel() throws Exception {
        broadcast(new Intent("action_strive_success"));
        ShadowLooper.idleMainLooper();
        assertEquals(main.get().getString(R.string.strive_success),
                TestScreens.texts(main.get().findViewById(R.id.control_panel)).get(0));
    }

    @Test
    public void leavingUnregistersBothReceiversAndReleasesTheView() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Kept before destroy so its text can still be read afterwards.
        View panel = main.get().findViewById(R.id.control_panel);
        main.pause().stop().destroy();
        // After destroy the banner text is gone while the item labels remain.
        assertEquals(Arrays.asList("Orders", "12", "Rating", ""), TestScreens.texts(labels));

        broadcast(new Intent("action_strive_success"));
        broadcast(payment("order-1", 1));
        ShadowLooper.idleMainLooper();
        // With both receivers unregistered, neither broadcast changes the panel or creates a
        // player.
        assertEquals("", ((android.widget.TextView) panel).getText().toString());
        assertEquals(0, players.size());
    }
}
