/*
 * Exercises AppSystemUtil's helpers under Robolectric: crash and memory reports, the channel read
 * from the manifest and then kept in a file, dialing, whether the app is in front, and device,
 * package, storage, call and random-value facts. Static caches in AppSystemUtil are cleared by
 * reflection where a test needs a fresh read, since they keep values between calls.
 */
package com.peltelin.driver.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.peltelin.driver.TestScreens;
import com.peltelin.driver.gsui.statedetected.StateDetectActivity;
import com.peltelin.driver.sdk.LauncherActivity;
import com.peltelin.driver.sdk.preferences.StorageBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AppSystemUtilTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Pops the next activity started on the application and gives its class name, or null when
     * none was started.
     */
    private String nextStartedActivity() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void reportsDescribeTheDeviceAndTheExceptionWithItsCauses() {
        String report = AppSystemUtil.buildCrashReport(app,
                new RuntimeException("outer", new IllegalStateException("inner")));
        // The report opens with the device line and holds the package, the channel and the stack
        // trace, where the cause is printed after a Caused by prefix.
        assertTrue(report, report.startsWith("device: " + Build.MANUFACTURER + " " + Build.MODEL));
        assertTrue(report, report.contains("phone: com.peltelin.driver\n"));
        assertTrue(report, report.contains("channel: " + MarketChannelHelper.getChannelID() + "\n"));
        assertTrue(report, report.contains("\njava.lang.RuntimeException: outer\n"));
        assertTrue(report, report.contains("\nCaused by: java.lang.IllegalStateException: inner\n"));
        // A null throwable gives an empty report, and a null context an empty memory line.
        assertEquals("", AppSystemUtil.buildCrashReport(app, null));

        assertTrue(AppSystemUtil.buildMemoryInfo(app).contains("totalMem: "));
        assertEquals("", AppSystemUtil.buildMemoryInfo(null));
    }

    @Test
    public void channelComesFromTheManifestAndIsThenReadBackFromItsFile() throws Exception {
        // Clears the cached channel so this call reads from storage instead of returning a value
        // kept from an earlier call.
        ReflectionHelpers.setStaticField(AppSystemUtil.class, "storedChannel", null);
        File file = new File(StorageBase.getLcDir(), "LOCALCHANNEL");
        // With no LOCALCHANNEL file the channel falls back to the manifest value, which is then
        // written to that file.
        assertFalse(file.exists());

        assertEquals("official", AppSystemUtil.getChannel());
        assertEquals("official", MarketChannelHelper.getChannelID());
        assertEquals("official", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

        // Once the file exists its content wins over the manifest: after clearing the cache,
        // market2 is read back.
        Files.write(file.toPath(), "market2".getBytes(StandardCharsets.UTF_8));
        ReflectionHelpers.setStaticField(AppSystemUtil.class, "storedChannel", null);
        assertEquals("market2", MarketChannelHelper.getChannelID());
    }

    @Test
    public void dialPhoneDialsOnlyANumber() {
        Activity activity = Robolectric.buildActivity(StateDetectActivity.class).setup().get();
        // A blank number starts nothing; a full tel: string is passed through unchanged as the
        // intent data.
        AppSystemUtil.dialPhone(activity, " ");
        assertNull(shadowOf(activity).getNextStartedActivity());

        AppSystemUtil.dialPhone(activity, "tel:4001002000");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001002000", dial.getDataString());
    }

    @Test
    public void appStateFollowsTheStartedActivities() {
        // With no activity started the app is inactive, and bringAppToFront starts
        // LauncherActivity.
        assertFalse(AppSystemUtil.isAppActive(app));
        AppSystemUtil.bringAppToFront(app);
        assertEquals(LauncherActivity.class.getName(), nextStartedActivity());
        AppSystemUtil.ensureAppInFront();

        ActivityController<StateDetectActivity> screen = Robolectric.buildActivity(StateDetectActivity.class).setup();
        // A resumed screen makes the app active, after which bringAppToFront starts nothing;
        // stopping the screen makes it inactive again.
        assertTrue(AppSystemUtil.isAppActive(app));
        AppSystemUtil.bringAppToFront(app);
        AppSystemUtil.ensureAppInFront();
        assertNull(nextStartedActivity());
        screen.pause().stop();
        assertFalse(AppSystemUtil.isAppActive(app));

        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        // The package is second in pkgList, so the lookup does not stop at the first entry; the
        // same object is then changed in place to IMPORTANCE_CACHED, which counts as background.
        process.pkgList = new String[] {"other.app", app.getPackageName()};
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setProcesses(Collections.singletonList(process));
        assertFalse(AppSystemUtil.isAppInBackground(app));
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        assertTrue(AppSystemUtil.isAppInBackground(app));
    }

    @Test
    public void screenOffBringsAnInactiveAppToFront() throws Exception {
        // Waits for the app's receivers to be registered before sending, since the broadcast would
        // otherwise reach no one.
        TestScreens.await(() -> !shadowOf(app).getRegisteredReceivers().isEmpty());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        assertEquals(LauncherActivity.class.getName(), nextStartedActivity());
    }

    @Test
    public void deviceAndPackageFacts() {
        // Clears the cached id so the ANDROID_ID set on the next line is the one read.
        ReflectionHelpers.setStaticField(AppSystemUtil.class, "cachedDeviceId", null);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        assertEquals("a1b2c3d4", AppSystemUtil.getDeviceId(app));
        assertNotEquals(0, AppSystemUtil.getNumericId(app));
        assertEquals("com.peltelin.driver", AppSystemUtil.getPackageName(app));
        assertEquals("com.peltelin.driver", AppSystemUtil.getPackageInfo(app).packageName);
        assertTrue(AppSystemUtil.isSecurityCheckPassed());

        PackageInfo signed = new PackageInfo();
        signed.packageName = "com.example.signed";
        signed.signatures = new Signature[] {new Signature("abcd")};
        shadowOf(app.getPackageManager()).installPackage(signed);
        // The expected hash is for the single signature given to the installed package; an unknown
        // package gives null.
        assertEquals("e2fc714c4727ee9395f324cd2e7f331f", AppSystemUtil.getPackageSignatureHash(app, "com.example.signed"));
        assertNull(AppSystemUtil.getPackageSignatureHash(app, "com.example.missing"));
        // The argument is a comma-separated list and one installed name is enough; a blank list
        // gives false.
        assertTrue(AppSystemUtil.isAnyPackageInstalled("com.example.missing,com.example.signed"));
        assertFalse(AppSystemUtil.isAnyPackageInstalled("com.example.missing"));
        assertFalse(AppSystemUtil.isAnyPackageInstalled(" "));

        ApplicationInfo info = new ApplicationInfo();
        assertFalse(AppSystemUtil.isSystemApp(info));
        // FLAG_UPDATED_SYSTEM_APP on its own is enough to count as a system app.
        info.flags = ApplicationInfo.FLAG_UPDATED_SYSTEM_APP;
        assertTrue(AppSystemUtil.isSystemApp(info));

        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryClass(256);
        assertEquals(256, AppSystemUtil.getMemoryClassMb(app));
        // ShadowStatFs uses 4096-byte blocks: 2560 blocks are 10485760 bytes, 10 MB, and 512
        // available blocks are 2 MB; the 1024 free blocks would give 4, so the available figure
        // uses available blocks.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 2560, 1024, 512);
        assertEquals(10, AppSystemUtil.getTotalStorageMb());
        assertEquals(2, AppSystemUtil.getAvailableStorageMb());

        // The permission is granted before the call state is read; OFFHOOK counts as being in a
        // call, the default idle state does not.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        assertFalse(AppSystemUtil.isInCall(app));
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertTrue(AppSystemUtil.isInCall(app));

        for (int i = 0; i < 50; i++) {
            // The bounds are given high first; every result stays within 5 to 7 inclusive, so
            // their order does not matter.
            int value = AppSystemUtil.randomInRange(7, 5);
            assertTrue(value >= 5 && value <= 7);
        }
        assertTrue(AppSystemUtil.randomString(16).matches("[a-z0-9]{16}"));
        // A negative length throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> AppSystemUtil.randomString(-1));
        // Arrays are compared as strings so a failure prints both contents.
        assertEquals(Arrays.toString(new byte[] {3, 2, 1}), Arrays.toString(AppSystemUtil.reverseBytes(new byte[] {1, 2, 3})));

        AppSystemUtil.enableAutoTimeSettings(app);
        // The default of 0 makes an unset value fail, so both settings must have been written as
        // 1.
        assertEquals(1, Settings.Global.getInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 0));
        assertEquals(1, Settings.Global.getInt(app.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0));
    }
}
