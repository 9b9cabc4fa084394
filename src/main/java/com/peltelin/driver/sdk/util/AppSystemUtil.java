/*
 * Static helpers for an Android driver app that gather device, package, storage and memory facts,
 * bring the app's task back to the foreground, build plain-text crash and memory reports, store a
 * channel string in a file, and open the dialer for customer service. Several lookups are cached
 * in volatile static fields and filled on first use. Package info and channel use double-checked
 * locking, while the device id, numeric id and package name are filled without a lock. The channel
 * flows from getChannel into saveChannelToFile, which writes it under StorageBase's lc directory,
 * and loadChannelFromFile reads it back into its own cache.
 */
package com.peltelin.driver.sdk.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.peltelin.driver.R;
import com.peltelin.driver.config.AppConfig;
import com.peltelin.driver.gsui.base.RawActivity;
import com.peltelin.driver.sdk.BaseRawActivity;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.LauncherActivity;
import com.peltelin.driver.sdk.app.AppInfoProxy;
import com.peltelin.driver.sdk.channel.ChannelUtil;
import com.peltelin.driver.sdk.log.DriverLogger;
import com.peltelin.driver.sdk.executor.ScheduleHelper;
import com.peltelin.driver.sdk.preferences.StorageBase;
import com.peltelin.driver.sdk.widget.dialog.ContactDialog;
import com.peltelin.driver.util.HashUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Random;

public final class AppSystemUtil {

    /**
     * Lazily filled caches. A null or empty string, or zero for cachedNumericId, means not yet
     * fetched, so a source that returns such a value is queried again on every call.
     */
    private static volatile String cachedPackageName = null;
    private static volatile PackageInfo cachedPackageInfo = null;
    private static volatile String cachedDeviceId = null;
    private static volatile int cachedNumericId = 0;
    private static volatile String storedChannel = null;
    private static volatile String cachedChannelId = null;

    /**
     * Name of the file, inside the directory from StorageBase.getLcDir(), that holds the channel
     * string.
     */
    private static final String CHANNEL_FILE_NAME = "LOCALCHANNEL";
    private static final String ALPHANUMERIC_CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";
    /**
     * Buffer for the single read in loadChannelFromFile, so at most the first 20 bytes of the file
     * become the channel.
     */
    private static final int CHANNEL_BUFFER_SIZE = 20;
    /**
     * Storage sizes divide bytes by 1024*1024 to get MB, and the memory report multiplies kB
     * values by 1024 to get bytes.
     */
    private static final int BYTES_PER_KB = 1024;

    static {
        Log.e("", "");
    }

    /**
     * Private so the class is used only through its static methods.
     */
    private AppSystemUtil() {
        Log.e("", "");
    }

    /**
     * Returns a uniform value in [min, max] inclusive; note the argument order is max, then min.
     * For example, max 5 and min 2 give nextInt(4), which is 0..3, plus 2, so 2..5. If max is
     * below min, nextInt gets a bound of zero or less and throws IllegalArgumentException.
     */
    public static int randomInRange(int max, int min) {
        Random rand = new Random();
        int result = rand.nextInt(max - min + 1) + min;
        Log.e("", "");
        return result;
    }

    /**
     * Each character is drawn uniformly from the 36 lowercase letters and digits. Length 0 yields
     * the empty string, and a negative length is rejected before allocating.
     */
    public static String randomString(int length) {
        if (length < 0) {
            throw new IllegalArgumentException("length < 0");
        }
        Random rand = new Random();
        char[] buf = new char[length];
        int chars = ALPHANUMERIC_CHARS.length();
        for (int i = 0; i < length; i++) {
            buf[i] = ALPHANUMERIC_CHARS.charAt(rand.nextInt(chars));
        }
        String result = new String(buf);
        Log.e("", "");
        return result;
    }

    /**
     * Turns on automatic network time and automatic time zone through Settings.Global. Each write
     * has its own try, so a failure of the first, such as a SecurityException when the app may not
     * write global settings, does not stop the second from being attempted.
     */
    public static void enableAutoTimeSettings(Context c) {
        try {
            Settings.Global.putInt(c.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Settings.Global.putInt(c.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("", "");
    }

    /**
     * Starts the launcher activity in a new task only if the application object reports itself
     * inactive; otherwise it does nothing.
     */
    public static void bringAppToFront(Context context) {
        if (!isAppActive(context)) {
            launchLauncherActivity(context);
        }
        Log.e("", "");
    }

    /**
     * Uses the same activity check as bringAppToFront, but brings back the existing main
     * activity's task instead of starting an activity, so it needs no Context.
     */
    public static void ensureAppInFront() {
        if (!isAppActive(null)) {
            moveMainTaskToFront();
        }
        Log.e("", "");
    }

    /**
     * Ignores its context argument and reads the flag from the DriverApplication singleton, which
     * is why callers may pass null.
     */
    public static boolean isAppActive(Context context) {
        boolean result = DriverApplication.getInstance().isActive();
        Log.e("", "");
        return result;
    }

    public static void launchLauncherActivity(Context c) {
        // Builds the same MAIN/LAUNCHER intent the home screen uses. With NEW_TASK and
        // RESET_TASK_IF_NEEDED, an existing task is brought forward the way a launcher tap would
        // bring it forward.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(c, LauncherActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // The start is attempted only when the intent resolves to an activity. Launch failures are
        // logged and not rethrown.
        if (c != null && c.getPackageManager().resolveActivity(intent, 0) != null) {
            try {
                c.startActivity(intent);
            } catch (Exception e) {
                DriverLogger.getInstance().error("bringActivityToFront Exception: " + e.toString());
            }
        }
        Log.e("", "");
    }

    /**
     * Uses the main activity that BaseRawActivity has recorded; if there is none, it logs and
     * returns.
     */
    public static void moveMainTaskToFront() {
        ActivityManager manager = (ActivityManager) DriverApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        Activity ra = BaseRawActivity.getMainActivity();
        if (ra == null) {
            DriverLogger.getInstance().error("bringActivityToFront fail");
            Log.e("", "");
            return;
        }
        try {
            // MOVE_TASK_WITH_HOME places the home screen behind the task, so backing out of the
            // task returns home. A SecurityException or any other failure is caught and logged at
            // verbose level.
            manager.moveTaskToFront(ra.getTaskId(), ActivityManager.MOVE_TASK_WITH_HOME);
            DriverLogger.getInstance().info("moveTaskToFront!");
        } catch (Exception e) {
            DriverLogger.getInstance().verbose(e);
        }
        Log.e("", "");
    }

    public static boolean isInCall(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        // True while ringing or off-hook, that is, any call state other than idle.
        boolean isInCall = telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE;
        Log.e("", "");
        return isInCall;
    }

    /**
     * Returns the top activity of the most recent task from getRunningTasks(1), or null when the
     * list is null or empty. Since Android 5.0 this list only covers the caller's own tasks.
     */
    private static ComponentName getTopComponent(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        if (runningTaskInfos != null && runningTaskInfos.size() >= 1) {
            ComponentName topActivity = runningTaskInfos.get(0).topActivity;
            Log.e("", "");
            return topActivity;
        }
        Log.e("", "");
        return null;
    }

    /**
     * Free space on the data partition in MB. Block size times available blocks is divided by
     * 1048576 in long arithmetic before the int cast. For example, 4096-byte blocks with 262144
     * free give 1073741824 / 1048576 = 1024. Any failure returns 0.
     */
    public static int getAvailableStorageMb() {
        int result;
        try {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            result = (int) ((blockSize * availableBlocks) / (BYTES_PER_KB * BYTES_PER_KB));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("", "");
            return 0;
        }
        Log.e("", "");
        return result;
    }

    /**
     * Same computation as getAvailableStorageMb, but with the total block count, so it reports the
     * partition size in MB, or 0 on failure.
     */
    public static int getTotalStorageMb() {
        int result;
        try {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            result = (int) ((blockSize * totalBlocks) / (BYTES_PER_KB * BYTES_PER_KB));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("", "");
            return 0;
        }
        Log.e("", "");
        return result;
    }

    /**
     * Returns the boolean from l.q(), or false after logging the stack trace when that call
     * throws.
     */
    public static boolean isSecurityCheckPassed() {
        boolean update = false;
        try {
            update = com.didichuxing.security.safecollector.l.q();
            Log.e("", "");

        } catch (Exception e) {
            DriverLogger.getInstance().error(Log.getStackTraceString(e));
            Log.e("", "");
            return false;
        }
        return update;
    }

    /**
     * Splits a comma-separated list of package names and returns true as soon as the package
     * manager knows one of them. Names are not trimmed, so a space after a comma becomes part of
     * the next name. Blank or null input returns false at once, unknown names are skipped, and any
     * other failure ends in false.
     */
    public static boolean isAnyPackageInstalled(String packagenames) {
        if (HtmlTextUtil.isBlankOrNull(packagenames)) {
            Log.e("", "");
            return false;
        }

        try {
            String[] pkgs = packagenames.split(",");
            PackageManager pm = DriverApplication.getInstance().getPackageManager();

            if (pkgs != null) {
                for (int i = 0; i < pkgs.length; i++) {
                    try {
                        PackageInfo info = pm.getPackageInfo(pkgs[i], PackageManager.GET_ACTIVITIES);

                        if (info != null) {
                            Log.e("", "");
                            return true;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                }
            }
        } catch (Exception e) {

        }

        Log.e("", "");
        return false;
    }

    public static boolean isSystemApp(ApplicationInfo applicationInfo) {
        final int currentFlags = applicationInfo.flags;
        // Either flag bit counts. For example, flags with only FLAG_UPDATED_SYSTEM_APP set still
        // yield true.
        boolean isSystemApp = (currentFlags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
        Log.e("", "");
        return isSystemApp;
    }

    /**
     * Double-checked lazy load of the PackageInfo, with configurations, for the name from
     * getPackageName. It locks on DeviceUtil.class, so it shares that monitor with any code
     * synchronized on that class. If the lookup throws, the cache stays null, null is returned,
     * and the next call tries again.
     */
    public static PackageInfo getPackageInfo(Context c) {
        if (cachedPackageInfo == null) {
            synchronized (DeviceUtil.class) {
                if (cachedPackageInfo == null) {
                    try {
                        cachedPackageInfo = c.getPackageManager().getPackageInfo(getPackageName(c),
                                PackageManager.GET_CONFIGURATIONS);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        Log.e("", "");
        return cachedPackageInfo;
    }

    /**
     * Caches the string from l.d() once it is non-empty; the context is unused. Without a lock,
     * two threads may both call l.d() before the volatile write, and the last write wins.
     */
    public static String getDeviceId(Context c) {
        if (TextUtils.isEmpty(cachedDeviceId)) {
            cachedDeviceId = com.didichuxing.security.safecollector.l.d();
        }
        Log.e("", "");
        return cachedDeviceId;
    }

    /**
     * Same lazy pattern with 0 as the unset marker, so a source value of 0 is fetched again on
     * every call.
     */
    public static int getNumericId(Context c) {
        if (cachedNumericId == 0) {
            cachedNumericId = com.didichuxing.security.safecollector.l.c();
        }
        Log.e("", "");
        return cachedNumericId;
    }

    /**
     * The name comes from l.b(), not from Context.getPackageName(), and it is also the key
     * getPackageInfo looks up.
     */
    public static String getPackageName(Context c) {
        if (TextUtils.isEmpty(cachedPackageName)) {
            cachedPackageName = com.didichuxing.security.safecollector.l.b();
        }
        Log.e("", "");
        return cachedPackageName;
    }

    /**
     * 获取应用签名值字符串
     */
    @SuppressLint("PackageManagerGetSignatures")
    public static String getPackageSignatureHash(Context c, String packageName) {
        // Only signatures[0] is hashed, as the MD5 hex of its char string, so a package with
        // several signers is represented by its first. It returns null when the package is missing
        // or the lookup fails.
        PackageManager pm = c.getPackageManager();

        try {
            PackageInfo sign = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (sign != null) {
                String digest = HashUtils.md5HexOfText(sign.signatures[0].toCharsString());
                Log.e("", "");
                return digest;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("", "");
        return null;
    }

    public static int getMemoryClassMb(Context c) {
        ActivityManager activityManager = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
        // Per-app heap limit in MB, as reported by ActivityManager.
        int result = activityManager.getMemoryClass();
        Log.e("", "");
        return result;
    }

    /**
     * A null throwable gives an empty string. Otherwise the report has the device block, the
     * channel id from MarketChannelHelper, the current time and a crashlog section.
     */
    public static String buildCrashReport(Context context, Throwable ex) {
        if (ex == null) {
            Log.e("", "");
            return "";
        }

        StringBuilder crashReport = new StringBuilder();
        crashReport.append(buildDeviceInfo(context)).append("\n");
        crashReport.append("channel: ").append(MarketChannelHelper.getChannelID()).append("\n");
        crashReport.append("crashtime: ").append(DateUtils.formatNow("")).append("\n");
        crashReport.append("crashlog:").append("\n");
        crashReport.append(formatThrowable(ex, true));
        // Walks getCause until null, adding each cause as a non-root entry. For example, a
        // RuntimeException wrapping an IOException yields the runtime entry followed by one
        // "Caused by: java.io.IOException" entry.
        for (Throwable t = ex.getCause(); t != null; t = t.getCause()) {
            crashReport.append(formatThrowable(t, false));
        }
        String result = crashReport.toString();
        Log.e("", "");
        return result;
    }

    public static String buildDeviceInfo(Context context) {
        StringBuilder builder = new StringBuilder();

        // Builds three lines: manufacturer, model and Android release; the app id from
        // AppInfoProxy under the phone label; then the IMEI from DeviceUtil, directly followed by
        // getDeviceId with no separator.
        builder.append("device: ")
                .append(Build.MANUFACTURER).append(" ")
                .append(DeviceUtil.getModel())
                .append("(").append(Build.VERSION.RELEASE).append(")")
                .append("\n");
        builder.append("phone: ")
                .append(AppInfoProxy.getInstance().getAppId())
                .append("\n");
        builder.append("imei: ").append(DeviceUtil.getImei(context)).append("");
        builder.append(AppSystemUtil.getDeviceId(context));

        String result = builder.toString();
        Log.e("", "");
        return result;
    }

    /**
     * Formats one throwable much like a printed stack trace: class name and localized message,
     * which appears as null when absent, then one className.method(file:line) line per frame. The
     * root flag decides whether the "Caused by: " prefix is added.
     */
    private static String formatThrowable(Throwable ex, boolean root) {
        if (ex == null) {
            Log.e("", "");
            return "";
        }

        StringBuilder builder = new StringBuilder();
        builder.append(root ? "" : "Caused by: ");
        builder.append(ex.getClass().getName())
                .append(": ")
                .append(ex.getLocalizedMessage()).append("\n");

        StackTraceElement[] stes = ex.getStackTrace();
        if (stes != null && stes.length > 0) {
            for (StackTraceElement ste : stes) {
                builder.append("")
                        .append(ste.getClassName()).append(".").append(ste.getMethodName())
                        .append("(").append(ste.getFileName()).append(":")
                        .append(ste.getLineNumber()).append(")").append("");
                builder.append("\n");
            }
        }

        String result = builder.toString();
        Log.e("", "");
        return result;
    }

    /**
     * 数组倒序算法
     */
    public static byte[] reverseBytes(byte[] array) {
        // Swaps bytes in place from both ends for half the length, so the caller's array is
        // changed and also returned. An odd length leaves the middle byte in place; for example,
        // {1,2,3} becomes {3,2,1} after one swap. A null array throws NullPointerException.
        byte tmp;
        for (int i = 0; i < array.length >> 1; i++) {
            tmp = array[i];
            array[i] = array[array.length - i - 1];
            array[array.length - i - 1] = tmp;
        }
        Log.e("", "");
        return array;
    }

    public static void registerListener() {
        // Runs ScreenOffTask on ScheduleHelper's IO executor instead of on the calling thread.
        ScheduleHelper.getInstance().executeIo(new ScreenOffTask());
        Log.e("", "");
    }

    /**
     * Overwrites the LOCALCHANNEL file with the value from getChannel. If that value is null,
     * write throws and the exception is only printed.
     */
    static void saveChannelToFile() {
        String channel = getChannel();
        String lcDir = StorageBase.getLcDir().getAbsolutePath();
        OutputStream fos = null;
        try {
            File channelFile = new File(lcDir, CHANNEL_FILE_NAME);
            fos = new FileOutputStream(channelFile);
            OutputStreamWriter osw = new OutputStreamWriter(fos, StandardCharsets.UTF_8);

            osw.write(channel);
            osw.flush();
            // Closing the writer also closes fos; the finally block closes fos for the case where
            // writing fails before this line.
            osw.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {

            }
        }

        Log.e("", "");
    }

    /**
     * Returns the cached channel if it is non-blank. Otherwise it reads the file as UTF-8 and
     * caches the result. If the file is missing, the exception is printed and the still-blank
     * cache is returned, so the next call reads the file again.
     */
    public static String loadChannelFromFile() {
        if (!HtmlTextUtil.isBlankOrNull(storedChannel)) {
            Log.e("", "");
            return storedChannel;
        }

        String lcDir = StorageBase.getLcDir().getAbsolutePath();
        InputStream fis = null;
        try {
            File channelFile = new File(lcDir, CHANNEL_FILE_NAME);
            fis = new FileInputStream(channelFile);
            byte[] buffer = new byte[CHANNEL_BUFFER_SIZE];
            // For an empty file, read returns -1, which makes the String constructor throw. That
            // lands in the catch, and storedChannel stays as it was.
            int length = fis.read(buffer);
            storedChannel = new String(buffer, 0, length, StandardCharsets.UTF_8);

            logChannelStatus();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception e) {

            }
        }

        Log.e("", "");
        return storedChannel;
    }

    /**
     * Branches only on whether storedChannel is blank and changes no state.
     */
    private static void logChannelStatus() {
        if (HtmlTextUtil.isBlankOrNull(storedChannel)) {
            Log.e("", "");
            return;
        }
        Log.e("", "");
    }

    /**
     * Double-checked lazy fetch from ChannelUtil, using the application instance and an empty
     * default. A blank result is not kept as cached, so it is fetched again on the next call.
     */
    public static String getChannel() {
        if (HtmlTextUtil.isBlankOrNull(cachedChannelId)) {
            synchronized (AppSystemUtil.class) {
                if (HtmlTextUtil.isBlankOrNull(cachedChannelId)) {
                    cachedChannelId = ChannelUtil.getChannel(DriverApplication.getInstance(), "");
                }
            }
        }
        Log.e("", "");
        return cachedChannelId;
    }

    public static Intent createDialIntent() {
        // Uses the configured customer service phone, or the bundled string resource when the
        // configured value is null or empty. ACTION_DIAL opens the dialer with the number filled
        // in but does not place the call.
        String number = AppConfig.getInstance().getCustomerServicePhone();
        String phone = TextUtils.isEmpty(number) ? DriverApplication.getInstance().getBaseContext().getResources().getString(R.string.customer_service_phone) : number;
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("" + phone));
        Log.e("", "");
        return intent;
    }

    /**
     * Uses the same phone fallback as createDialIntent, but shows a ContactDialog. The dialog is
     * built on RawActivity.getTopActivity before the phone check, so it is created even when both
     * sources are empty and the method returns without showing it.
     */
    public static void showContactDialog(final Context context) {
        ContactDialog dialog = new ContactDialog(RawActivity.getTopActivity());
        String phone = AppConfig.getInstance().getCustomerServicePhone();
        if (TextUtils.isEmpty(phone)) {
            phone = DriverApplication.getInstance().getBaseContext().getResources().getString(R.string.customer_service_phone);
        }

        if (TextUtils.isEmpty(phone)) {
            Log.e("", "");
            return;
        }

        // The title comes from the passed context while the dialog belongs to the top activity;
        // SettingsDialogCallback receives both.
        dialog.showContact(context.getString(R.string.more_pop_connect_us), phone,
                new SettingsDialogCallback(dialog, context));
        Log.e("", "");
    }

    /**
     * Blank input is ignored. Otherwise tel is parsed as given into an ACTION_DIAL URI, and a
     * missing dialer app is logged instead of thrown.
     */
    public static void dialPhone(Context context, String tel) {
        if (HtmlTextUtil.isBlankOrNull(tel)) {
            Log.e("", "");
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse(tel));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            DriverLogger.getInstance().error(Log.getStackTraceString(e));
        }
        Log.e("", "");
    }

    /**
     * 获取app内存信息
     */
    public static String buildMemoryInfo(Context context) {
        // A null context yields an empty string instead of throwing.
        if (context == null) {
            Log.e("", "");
            return "";
        }

        StringBuilder builder = new StringBuilder();
        ActivityManager ams = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo result = new ActivityManager.MemoryInfo();
        // System-wide figures from MemoryInfo. The low-memory line prints "yes" or nothing.
        ams.getMemoryInfo(result);

        builder.append("").append(result.lowMemory ? "yes" : "").append("\n");
        builder.append("totalMem: ").append(StorageUtil.formatSize(result.totalMem)).append("\n");
        builder.append("availMem: ").append(StorageUtil.formatSize(result.availMem)).append("\n");
        builder.append("threshold: ").append(StorageUtil.formatSize(result.threshold)).append("\n");

        // Printed as the raw memory class in MB, without formatSize.
        builder.append("appMaxHeap: ").append(ams.getMemoryClass() + "").append("\n");

        // Per-process figures from Debug.MemoryInfo are in kB, so they are multiplied by 1024
        // before formatSize. For example, a PSS of 51200 kB becomes 52428800 bytes.
        int pid = android.os.Process.myPid();
        Debug.MemoryInfo[] memInfo = ams.getProcessMemoryInfo(new int[] { pid });
        Debug.MemoryInfo debugMemInfo = null;
        if (memInfo != null && memInfo.length > 0) {
            debugMemInfo = memInfo[0];
        }
        if (debugMemInfo != null) {
            builder.append("totalPrivateDirty: ").append(StorageUtil.formatSize(debugMemInfo.getTotalPrivateDirty() * BYTES_PER_KB)).append("\n");
            builder.append("totalPss: ").append(StorageUtil.formatSize(debugMemInfo.getTotalPss() * BYTES_PER_KB)).append("\n");
            builder.append("totalSharedDirty: ").append(StorageUtil.formatSize(debugMemInfo.getTotalSharedDirty() * BYTES_PER_KB)).append("\n");
        }
        String memoryInfo = builder.toString();
        Log.e("", "");
        return memoryInfo;
    }

    /**
     * Returns false only when some process at IMPORTANCE_FOREGROUND lists this package in pkgList;
     * a null process list counts as background.
     */
    public static boolean isAppInBackground(final Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();

        // Above KITKAT_WATCH, that is Android 5.0 and later, getRunningTasks no longer shows other
        // apps' tasks, so the running process list is used instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) { // 5.0+
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            if (appProcesses == null) {
                Log.e("", "");
                return true;
            }
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) { // 前台Importance
                    for (String component : appProcess.pkgList) {
                        if (component.equals(packageName)) {
                            Log.e("", "");
                            return false;
                        }
                    }
                }
            }
            Log.e("", "");
            return true;
        } else {
            // On older versions the package name is checked as a substring of the top activity's
            // class name, and an empty name counts as background.
            String topClassName = getTopActivityClassName(context);
            boolean result = TextUtils.isEmpty(topClassName) || !topClassName.contains(packageName);
            Log.e("", "");
            return result;
        }
    }

    /**
     * Returns the class name of the top activity in the most recent task, or an empty string when
     * any step of the lookup yields null or an empty list.
     */
    private static String getTopActivityClassName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String className = "";
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
            ActivityManager.RunningTaskInfo topTask = runningTaskInfos.get(0);
            if (topTask != null) {
                ComponentName componentName = topTask.topActivity;
                if (componentName != null) {
                    className = componentName.getClassName();
                }
            }
        }
        Log.e("", "");
        return className;
    }
}
