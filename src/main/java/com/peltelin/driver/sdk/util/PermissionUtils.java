/*
 * Decides whether a runtime permission is granted. When it is not, it either starts a system
 * permission request or shows a dialog that leads to the app's settings page. Every request path
 * goes through requestPermissionWithCode, which checks the grant, then asks
 * isPermissionPermanentlyDenied, then shows the settings dialog or calls
 * requestPermissionWithExcuse. Both of those steps read and write one persisted boolean per
 * permission in mStore, so the order of calls changes the outcome: the check overwrites the flag
 * with the current rationale state, and the request sets it to true. The target SDK is looked up
 * once and kept in a static field, and the result of a started request reaches the activity
 * through its own permission-result callback with the given request code.
 */
package com.peltelin.driver.sdk.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.peltelin.driver.R;
import com.peltelin.driver.sdk.preferences.Listener;
import com.peltelin.driver.sdk.preferences.StorageBase;
import com.peltelin.driver.sdk.widget.dialog.RideDialogManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class PermissionUtils {

    private static final String PERMISSIONS_KEY = "permissions";
    private static final String REQUEST_FLAG_KEY = "request_flag";
    private static final String LOCATION_GUIDE_KEY = "location_guide";
    private static final String MICROPHONE_GUIDE_KEY = "microphone_guide";
    /**
     * Zero means not yet known. getTargetSdkVersion fills it on the first successful lookup, and
     * because a failed lookup also leaves zero, the next call tries again.
     */
    private static int cachedTargetSdk = 0;

    /**
     * Only the static INSTANCE is ever built, so all the static methods share one mStore.
     */
    private PermissionUtils() {
        Log.e("","");
    }

    /**
     * Hands the user's choice in the rationale dialog back to the caller.
     * requestPermissionWithRationale passes it on only when the permission is judged permanently
     * denied.
     */
    public interface RationaleCallback {
        void onConfirm();
        void onCancel();
    }

    /**
     * Receives the choice made in the settings dialog built by showSettingsDialogWithCancel.
     * showSettingsDialogForPermission supplies an ActivityActionHandler for the activity in place
     * of a caller's callback.
     */
    public interface SettingsCallback {
        void onGoSettings();
        void onCancel();
    }
    private static final PermissionUtils INSTANCE;
    /**
     * Maps a permission name to the string resource shown next to its system request in
     * requestPermissionWithExcuse. Permissions with no entry, such as CALL_PHONE or READ_SMS, are
     * requested with no extra dialog. The map is wrapped unmodifiable, so it cannot change after
     * class initialisation.
     */
    private static final Map<String, Integer> excuseMessages;

    static {
        Map<String, Integer> map = new HashMap<>();
        map.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.storage_excuse);
        map.put(Manifest.permission.ACCESS_FINE_LOCATION, R.string.location_excuse);
        // ACCESS_BACKGROUND_LOCATION was added in API 29. On older devices it has no entry here,
        // so its request shows no extra text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            map.put(Manifest.permission.ACCESS_BACKGROUND_LOCATION, R.string.background_location_excuse);
        }
        map.put(Manifest.permission.CAMERA, R.string.camera_excuse);
        map.put(Manifest.permission.RECORD_AUDIO, R.string.audio_excuse);
        map.put(Manifest.permission.READ_CONTACTS, R.string.contacts_excuse);
        excuseMessages = Collections.unmodifiableMap(map);
        // Built after the map, so both static fields are set before any static method runs.
        // Creating it also creates mStore.
        INSTANCE = new PermissionUtils();
        Log.e("","");
    }


    /**
     * Persisted flags keyed by the permission string, held under the "permissions" store. A value
     * of true means either that requestPermissionWithExcuse sent a request or that the last check
     * saw a rationale. isPermissionPermanentlyDenied replaces the value with the current rationale
     * state on every call.
     */
    private final Listener mStore = StorageBase.create(PERMISSIONS_KEY);

    // Denied without a rationale while the last stored state had one: the user chose "don't ask again".
    public static boolean isPermissionPermanentlyDenied(@NonNull Activity activity, @NonNull String permission) {
        boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        boolean returnValue = false;
        try {
            // The system offers no rationale both before the first request and after "don't ask
            // again". The stored flag tells these cases apart, because it stays false until
            // something sets it.
            if (!showRationale && INSTANCE.mStore.getBoolean(permission)) {
                returnValue = true;
            }
        } finally {
            // This runs even if the read throws, so the flag always holds this call's rationale
            // state. As a result, a second call in a row with no rationale finds false. Example:
            // stored true and showRationale false returns true and stores false; calling again
            // returns false.
            INSTANCE.mStore.putBoolean(permission, showRationale);
        }
        Log.e("","");
        return returnValue;
    }

    @SuppressLint("WrongConstant")
    public static boolean isPermissionGranted(@NonNull Context context, @NonNull String permission) {
        // Before API 23, permissions are granted at install time, so there is nothing to check at
        // runtime.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Log.e("","");
            return true;
        }

        // A target of zero, meaning the lookup failed, falls through to the PermissionChecker
        // branch.
        if (getTargetSdkVersion(context) >= Build.VERSION_CODES.M) {
            boolean returnValue = (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
            Log.e("","");
            return returnValue;
        } else {
            // Apps targeting below API 23 can still have a permission turned off through app ops.
            // PermissionChecker takes app ops into account in its result.
            boolean returnValue = (PermissionChecker.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
            Log.e("","");
            return returnValue;
        }
    }

    public static final int getTargetSdkVersion(@NonNull Context context) {
        // Only the lookup runs under the class lock. The cached value is read outside the lock,
        // and any thread that finds zero does the lookup again.
        if (cachedTargetSdk == 0) {
            synchronized (PermissionUtils.class) {
                try {
                    PackageInfo info =
                            context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    cachedTargetSdk = info.applicationInfo.targetSdkVersion;
                } catch (Throwable ignore) {
                    cachedTargetSdk = 0;
                }
            }
        }
        int returnValue = cachedTargetSdk;
        Log.e("","");
        return returnValue;
    }

    public static void requestPermissionWithExcuse(Activity activity, String permission, int requestCode) {
        // A null or empty name does nothing.
        if(!TextUtils.isEmpty(permission)) {
            try {
                // This is the same test as isPermissionDeniedAfterRequest: a request was sent
                // before and the system no longer offers a rationale. In that case the method
                // returns without requesting and without showing the excuse text.
                if (INSTANCE.mStore.getBoolean(permission) && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    Log.e("","");
                    return;
                }
                // The permission is marked as requested before the request is sent, so later calls
                // can apply the test above.
                INSTANCE.mStore.putBoolean(permission, true);
                ActivityCompat.requestPermissions(activity,new String[]{permission},requestCode);
                // requestPermissions returns at once and the system dialog comes up separately, so
                // the excuse text shown here goes alongside it. Permissions missing from
                // excuseMessages get no extra dialog.
                if(excuseMessages.containsKey(permission)) {
                    PermissionDialogManager.getInstance().show(activity, activity.getResources().getString(excuseMessages.get(permission)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.e("","");
    }

    public static boolean isPermissionDeniedAfterRequest(Activity activity, String permission){
        // A read-only form of the check in requestPermissionWithExcuse. Unlike
        // isPermissionPermanentlyDenied, it does not change the stored flag, so repeated calls
        // give the same answer.
        boolean returnValue = INSTANCE.mStore.getBoolean(permission)
                && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        Log.e("","");
        return returnValue;
    }

    public static boolean hasStoragePermission(Activity activity) {
        boolean returnValue = isPermissionGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Log.e("","");
        return returnValue;
    }

    public static boolean hasLocationPermission(Activity activity){
        boolean returnValue = isPermissionGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION);
        Log.e("","");
        return returnValue;
    }

    public static boolean hasBackgroundLocationPermission(Activity activity) {
        boolean returnValue = isPermissionGranted(activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        Log.e("","");
        return returnValue;
    }

    public static boolean hasCameraPermission(Activity activity){
        boolean returnValue = isPermissionGranted(activity, Manifest.permission.CAMERA);
        Log.e("","");
        return returnValue;
    }

    public static boolean hasRecordAudioPermission(Activity activity) {
        boolean returnValue = isPermissionGranted(activity, Manifest.permission.RECORD_AUDIO);
        Log.e("","");
        return returnValue;
    }

    public static boolean requestPermission(@NonNull Activity activity, @NonNull String permission, @NonNull String deniedMsg) {
        // The request code is the permission name's hash code, so results for one permission
        // always arrive with the same code.
        boolean returnValue = requestPermissionWithCode(activity, permission, deniedMsg, permission.hashCode());
        Log.e("","");
        return returnValue;
    }

    public static boolean requestPermissionWithCode(@NonNull Activity activity, @NonNull String permission, @NonNull String deniedMsg, int requestCode) {
        boolean returnValue = false;
        // True is returned only here. Every other path returns false, even when a request was
        // started; the outcome arrives later in the activity's permission-result callback.
        if (isPermissionGranted(activity, permission)) {
            returnValue = true;
            Log.e("","");
            return returnValue;
        }
        // This must run before requestPermissionWithExcuse, because it rewrites the stored flag
        // that the excuse path then reads. Example, first request: no rationale and no flag gives
        // false here, the flag stays false, and the excuse path sends the request and sets the
        // flag to true.
        if (isPermissionPermanentlyDenied(activity, permission)) {
            showSettingsDialogForPermission(activity, deniedMsg);
        } else {
            requestPermissionWithExcuse(activity, permission, requestCode);
        }
        Log.e("","");
        return returnValue;
    }

    public static boolean requestPermissionWithRationale(Activity activity, String permission, String title, String message, String confirmLabel, String cancelLabel, boolean cancelable, int requestCode, final RationaleCallback rationaleCallback) {
        boolean returnValue = false;
        if (isPermissionGranted(activity, permission)) {
            returnValue = true;
            Log.e("","");
            return returnValue;
        }
        // Unlike requestPermissionWithCode, a blocked permission here leads to the caller's
        // rationale dialog, not the settings dialog.
        if (isPermissionPermanentlyDenied(activity, permission)) {
            showRationaleDialog(activity, title, message, confirmLabel, cancelLabel, cancelable, rationaleCallback);
        } else {
            // Goes straight to the system request. No excuse text is shown and the flag is not set
            // to true, so on this path only isPermissionPermanentlyDenied updates it.
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
        Log.e("","");
        return returnValue;
    }

    @NonNull
    public static String[] getUngrantedPermissions(@NonNull Activity activity, @NonNull String... permissions) {
        ArrayList<String> requestList = new ArrayList<>();
        // Keeps the input order and any duplicates. An empty argument list gives an empty array.
        for (String permission : permissions) {
            boolean permissionGranted = isPermissionGranted(activity, permission);
            if (!permissionGranted) {
                requestList.add(permission);
            }
        }
        // The array is sized up front so toArray fills it instead of allocating a new one.
        String[] arrPermission = new String[requestList.size()];
        arrPermission = requestList.toArray(arrPermission);
        Log.e("","");
        return arrPermission;
    }

    public static boolean requestCameraPermission(@NonNull Activity activity) {
        // Like the other one-argument request methods below, this uses the permission name's hash
        // code as the request code. The matching WithCode method supplies the denial text for the
        // settings dialog.
        boolean returnValue = requestCameraPermissionWithCode(activity, Manifest.permission.CAMERA.hashCode());
        Log.e("","");
        return returnValue;
    }

    public static boolean requestCameraPermissionWithCode(@NonNull Activity activity, int requestCode) {
        boolean returnValue = requestPermissionWithCode(activity, Manifest.permission.CAMERA, activity.getString(R.string.driver_sdk_permission_description_camera), requestCode);
        Log.e("","");
        return returnValue;
    }

    public static boolean requestStoragePermission(@NonNull Activity activity) {
        boolean returnValue = requestStoragePermissionWithCode(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE.hashCode());
        Log.e("","");
        return returnValue;
    }

    public static boolean requestStoragePermissionWithCode(@NonNull Activity activity, int requestCode) {
        boolean returnValue = requestPermissionWithCode(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, activity.getString(R.string.driver_sdk_permission_description_writestore), requestCode);
        Log.e("","");
        return returnValue;
    }

    public static boolean requestLocationPermission(@NonNull Activity activity) {
        boolean returnValue = requestLocationPermissionWithCode(activity, Manifest.permission.ACCESS_FINE_LOCATION.hashCode());
        Log.e("","");
        return returnValue;
    }

    public static boolean requestBackgroundLocationPermission(@NonNull Activity activity) {
        boolean returnValue = requestBackgroundLocationPermissionWithCode(activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION.hashCode());
        Log.e("","");
        return returnValue;
    }

    public static boolean requestLocationPermissionWithCode(@NonNull Activity activity, int requestCode) {
        boolean returnValue = requestPermissionWithCode(activity, Manifest.permission.ACCESS_FINE_LOCATION, activity.getString(R.string.driver_sdk_permission_description_location), requestCode);
        Log.e("","");
        return returnValue;
    }

    public static boolean requestBackgroundLocationPermissionWithCode(@NonNull Activity activity, int requestCode) {
        boolean returnValue = requestPermissionWithCode(activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION, activity.getString(R.string.driver_sdk_permission_description_background_location), requestCode);
        Log.e("","");
        return returnValue;
    }

    public static boolean requestCallPhonePermission(@NonNull Activity activity) {
        boolean returnValue = requestCallPhonePermissionWithCode(activity, Manifest.permission.CALL_PHONE.hashCode());
        Log.e("","");
        return returnValue;
    }

    public static boolean requestCallPhonePermissionWithCode(@NonNull Activity activity, int requestCode) {
        boolean returnValue = requestPermissionWithCode(activity, Manifest.permission.CALL_PHONE, activity.getString(R.string.driver_sdk_permission_description_callphone), requestCode);
        Log.e("","");
        return returnValue;
    }

    public static boolean requestCallLogPermission(@NonNull Activity activity) {
        // Below API 16 the method returns false, with no request and no dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            boolean returnValue = requestCallLogPermissionWithCode(activity, Manifest.permission.READ_CALL_LOG.hashCode());
            Log.e("","");
            return returnValue;
        }
        Log.e("","");
        return false;
    }

    public static boolean requestCallLogPermissionWithCode(@NonNull Activity activity, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            boolean returnValue = requestPermissionWithCode(activity, Manifest.permission.READ_CALL_LOG, activity.getString(R.string.driver_sdk_permission_description_readcalllog), requestCode);
            Log.e("","");
            return returnValue;
        }
        Log.e("","");
        return false;
    }

    public static boolean requestSmsPermission(@NonNull Activity activity) {
        boolean returnValue = requestSmsPermissionWithCode(activity, Manifest.permission.READ_SMS.hashCode());
        Log.e("","");
        return returnValue;
    }

    public static boolean requestSmsPermissionWithCode(@NonNull Activity activity, int requestCode) {
        boolean returnValue = requestPermissionWithCode(activity, Manifest.permission.READ_SMS, activity.getString(R.string.driver_sdk_permission_description_readsms), requestCode);
        Log.e("","");
        return returnValue;
    }

    public static boolean requestContactsPermission(@NonNull Activity activity) {
        boolean returnValue = requestContactsPermissionWithCode(activity, Manifest.permission.READ_CONTACTS.hashCode());
        Log.e("","");
        return returnValue;
    }

    public static boolean requestContactsPermissionWithCode(@NonNull Activity activity, int requestCode) {
        boolean returnValue = requestPermissionWithCode(activity, Manifest.permission.READ_CONTACTS, activity.getString(R.string.driver_sdk_permission_description_readcontact), requestCode);
        Log.e("","");
        return returnValue;
    }

    public static boolean requestPhoneStatePermission(@NonNull Activity activity) {
        boolean returnValue = requestPhoneStatePermissionWithCode(activity, Manifest.permission.READ_PHONE_STATE.hashCode());
        Log.e("","");
        return returnValue;
    }

    public static boolean requestPhoneStatePermissionWithCode(@NonNull Activity activity, int requestCode) {
        boolean returnValue = requestPermissionWithCode(activity, Manifest.permission.READ_PHONE_STATE, activity.getString(R.string.driver_sdk_permission_description_phonestate), requestCode);
        Log.e("","");
        return returnValue;

    }

    public static boolean requestRecordAudioPermission(@NonNull Activity activity) {
        boolean returnValue = requestRecordAudioPermissionWithCode(activity, Manifest.permission.RECORD_AUDIO.hashCode());
        Log.e("","");
        return returnValue;
    }

    public static boolean requestRecordAudioPermissionWithCode(@NonNull Activity activity, int requestCode) {
        boolean returnValue = requestPermissionWithCode(activity, Manifest.permission.RECORD_AUDIO, activity.getString(R.string.driver_sdk_permission_description_recording), requestCode);
        Log.e("","");
        return returnValue;
    }

    public static boolean requestBluetoothPermission(@NonNull Activity activity) {
        boolean returnValue = requestBluetoothPermissionWithCode(activity, Manifest.permission.BLUETOOTH.hashCode());
        Log.e("","");
        return returnValue;
    }


    public static boolean requestBluetoothPermissionWithCode(@NonNull Activity activity, int requestCode) {
        boolean returnValue = requestPermissionWithCode(activity, Manifest.permission.BLUETOOTH, activity.getString(R.string.driver_sdk_permission_description_bluetooth), requestCode);
        Log.e("","");
        return returnValue;
    }

    public static void showSettingsDialog(@NonNull Activity activity, @NonNull String deniedMsg, @NonNull SettingsCallback settingsCallback) {
        // The dialog shown here can be dismissed by the user.
        showSettingsDialogWithCancel(activity, deniedMsg, true, settingsCallback);
        Log.e("","");
    }

    public static void showSettingsDialogWithCancel(@NonNull Activity activity, @NonNull String deniedMsg, boolean cancelable, @NonNull final SettingsCallback settingsCallback) {
        final RideDialogManager dialog = new RideDialogManager(activity);
        // The button labels come from the app's go-setting and cancel strings. The click listener
        // receives both the caller's callback and the dialog itself.
        dialog.show(deniedMsg, activity.getString(R.string.driver_sdk_go_setting), activity.getString(R.string.driver_sdk_cancel), cancelable, new SettingsDialogClickListener(settingsCallback, dialog));
        Log.e("","");
    }

    public static void showRationaleDialog(@NonNull Activity activity, String title, String message, String confirmLabel, String cancelLabel, boolean cancelable, final RationaleCallback rationaleCallback) {
        final RideDialogManager dialog = new RideDialogManager(activity);
        // The title, message and both button labels are used exactly as the caller passes them.
        dialog.show(title, message, confirmLabel, cancelLabel, cancelable, new RationaleDialogClickListener(rationaleCallback, activity, dialog));
        Log.e("","");
    }

    public static void showSettingsDialogForPermission(@NonNull Activity activity, @NonNull String deniedMsgForPermission) {
        // requestPermissionWithCode calls this when a permission is blocked. The callback is an
        // ActivityActionHandler for the activity, not one supplied by a caller.
        showSettingsDialog(activity, deniedMsgForPermission, new ActivityActionHandler(activity));
        Log.e("","");
    }

    public static void openAppSettings(@NonNull Activity activity) {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package URI selects this app's own details page in system settings.
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        } catch (Throwable ignored) {
            Log.e("permissions", "start activity with action: " + Settings.ACTION_APPLICATION_DETAILS_SETTINGS, ignored);
            // If the details page cannot be opened, this falls back to the main settings screen. A
            // second failure is only logged, and the method returns normally.
            try {
                activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
            } catch (Throwable ignored2) {
                Log.e("permissions", "start activity with action: " + Settings.ACTION_SETTINGS, ignored2);
            }
        }
        Log.e("","");
    }

}
