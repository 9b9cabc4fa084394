/*
 * Checks PermissionUtils against StateDetectActivity: grant checks, first requests that go to the
 * system, the excuse dialog shown with some of them, and the dialogs that lead to the settings
 * page once a permission counts as denied. Requests are seen through the shadow's last requested
 * permissions, dialogs through the latest AlertDialog, and the
 * shouldShowRequestPermissionRationale answer is set on the shadow package manager to choose which
 * path a request takes.
 */
package com.peltelin.driver.sdk.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.peltelin.driver.R;
import com.peltelin.driver.TestScreens;
import com.peltelin.driver.gsui.statedetected.StateDetectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {
    private static final String CAMERA = Manifest.permission.CAMERA;
    private Activity activity;
    private ShadowActivity shadowActivity;
    private ShadowPackageManager shadowPackageManager;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(StateDetectActivity.class).setup().get();
        shadowActivity = shadowOf(activity);
        shadowPackageManager = shadowOf(activity.getPackageManager());
    }

    private String[] lastRequested() {
        // Null when no permission request has been made yet.
        ShadowActivity.PermissionsRequest request = shadowActivity.getLastRequestedPermission();
        return request == null ? null : request.requestedPermissions;
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private void click(AlertDialog dialog, int button) {
        // Clearing the queue first means a following getNextStartedActivity sees only what this
        // click started.
        shadowActivity.clearNextStartedActivities();
        TestScreens.click(dialog, button);
    }

    @Test
    public void grantedPermissionsAreFollowed() {
        assertFalse(PermissionUtils.isPermissionGranted(activity, CAMERA));
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        assertTrue(PermissionUtils.isPermissionGranted(activity, CAMERA));
        assertTrue(PermissionUtils.hasCameraPermission(activity));
        // Only the permissions not yet granted come back, in the order asked: CAMERA is granted,
        // so just READ_SMS remains.
        assertArrayEquals(new String[] {Manifest.permission.READ_SMS},
                PermissionUtils.getUngrantedPermissions(activity, CAMERA, Manifest.permission.READ_SMS));
        // An already granted permission returns true and asks the system nothing.
        assertTrue(PermissionUtils.requestCameraPermission(activity));
        assertNull(lastRequested());
    }

    @Test
    public void firstRequestAsksTheSystemAndShowsTheExcuseWhereThereIsOne() {
        // A first camera request returns false, asks the system for CAMERA and also shows the
        // camera excuse dialog.
        assertFalse(PermissionUtils.requestCameraPermission(activity));
        assertArrayEquals(new String[] {CAMERA}, lastRequested());
        AlertDialog excuse = latestDialog();
        assertEquals(activity.getString(R.string.camera_excuse), shadowOf(excuse).getMessage());

        PermissionUtils.requestCallPhonePermission(activity);
        assertArrayEquals(new String[] {Manifest.permission.CALL_PHONE}, lastRequested());
        // The call-phone request asks the system but opens no new dialog, so the latest dialog is
        // still the camera excuse.
        assertSame(excuse, latestDialog());

        PermissionUtils.requestBackgroundLocationPermission(activity);
        assertArrayEquals(new String[] {Manifest.permission.ACCESS_BACKGROUND_LOCATION}, lastRequested());
    }

    @Test
    public void permanentlyDeniedPermissionShowsTheSettingsDialog() {
        PermissionUtils.requestCameraPermission(activity);
        // The second request follows a refused first one with no rationale to show, so it opens
        // the settings dialog with the camera description instead of asking again.
        PermissionUtils.requestCameraPermission(activity);
        AlertDialog dialog = latestDialog();
        assertEquals(activity.getString(R.string.driver_sdk_permission_description_camera),
                shadowOf(dialog).getMessage());
        // Negative only closes the dialog; positive on a settings dialog opens the app details
        // page for this package.
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowActivity.getNextStartedActivity());

        PermissionUtils.showSettingsDialogForPermission(activity, "denied");
        click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowActivity.getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.peltelin.driver", settings.getDataString());
    }

    /**
     * Counts callback calls so each test can check that exactly one of them happened.
     */
    private static class CountingCallback implements PermissionUtils.RationaleCallback {
        int confirms;
        int cancels;

        @Override
        public void onConfirm() {
            confirms++;
        }

        @Override
        public void onCancel() {
            cancels++;
        }
    }

    private AlertDialog rationaleDialog(CountingCallback callback) {
        // While a rationale should be shown, the request goes straight to the system. With the
        // rationale flag false after that request, the second call shows a dialog with the given
        // message, and neither callback has run yet.
        shadowPackageManager.setShouldShowRequestPermissionRationale(CAMERA, true);
        PermissionUtils.requestPermissionWithRationale(activity, CAMERA, "Camera", "needed", "OK", "No", true, 1, callback);
        assertArrayEquals(new String[] {CAMERA}, lastRequested());
        shadowPackageManager.setShouldShowRequestPermissionRationale(CAMERA, false);
        PermissionUtils.requestPermissionWithRationale(activity, CAMERA, "Camera", "needed", "OK", "No", true, 1, callback);
        AlertDialog dialog = latestDialog();
        assertEquals("needed", shadowOf(dialog).getMessage());
        assertEquals(0, callback.confirms + callback.cancels);
        return dialog;
    }

    @Test
    public void rationaleDialogConfirmOpensTheSettings() {
        CountingCallback callback = new CountingCallback();
        // Confirm calls onConfirm once and opens the app details settings.
        click(rationaleDialog(callback), DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, callback.confirms);
        assertEquals(0, callback.cancels);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowActivity.getNextStartedActivity().getAction());
    }

    @Test
    public void rationaleDialogCancelOnlyCancels() {
        CountingCallback callback = new CountingCallback();
        // Cancel calls onCancel once and starts nothing.
        click(rationaleDialog(callback), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, callback.confirms);
        assertEquals(1, callback.cancels);
        assertNull(shadowActivity.getNextStartedActivity());
    }

    @Test
    public void deniedAfterRequestFollowsWhatWasAskedAndTheRationale() {
        // False before any request, true once CAMERA was asked and is still not granted with no
        // rationale to show, and false again when a rationale should be shown.
        assertFalse(PermissionUtils.isPermissionDeniedAfterRequest(activity, CAMERA));
        PermissionUtils.requestCameraPermission(activity);
        assertTrue(PermissionUtils.isPermissionDeniedAfterRequest(activity, CAMERA));
        assertFalse(PermissionUtils.hasCameraPermission(activity));
        shadowPackageManager.setShouldShowRequestPermissionRationale(CAMERA, true);
        assertFalse(PermissionUtils.isPermissionDeniedAfterRequest(activity, CAMERA));
    }
}
