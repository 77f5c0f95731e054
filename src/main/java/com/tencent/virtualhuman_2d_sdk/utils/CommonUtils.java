/*
 * Static helpers shared by every SDK instance: an analytics upload with retries, a license fetch
 * plus an hourly re-check, device probes (SoC, memory, OS version, package meta-data), and typed
 * SharedPreferences storage that saves maps as JSON text. Uploads run on a lazily created
 * single-thread report executor, and the re-check runs on a lazily created single-thread scheduled
 * executor; both are static and shared. Callers pair onSdkInstanceCreated with
 * onSdkInstanceDestroyed. When the count falls to zero, the periodic check is cancelled and both
 * executors are shut down, and a later call recreates an executor on demand. The SoC lookup is
 * cached after its first result.
 */
package com.tencent.virtualhuman_2d_sdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.virtualhuman_2d_sdk.VirtualHumanParam;
import com.tencent.virtualhuman_2d_sdk.interfaces.IDataCallback;
import com.tencent.youtu.YTCommonInterface;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Common Utils
 */
public class CommonUtils {

    private static final String TAG = "CommonUtils";

    /**
     * Name of the one SharedPreferences file used by readFromPrefs, saveToPrefs and
     * removeFromPrefs, always opened in private mode.
     */
    private static final String PREFS_KEY = "vh_app_data";

    // Static shared resources - globally unique
    private static volatile ScheduledExecutorService licenseExecutor;
    /**
     * Single-thread executor for upload tasks, so attempts run one at a time in submission order.
     * A retry's backoff sleep also holds back every upload queued behind it. It is created by
     * getReportExecutor and nulled by shutdownGlobalResources.
     */
    private static volatile ExecutorService reportExecutor;
    /**
     * A non-null, uncancelled future means a periodic check is scheduled, which is how
     * startLicenseAutoCheck keeps to a single task; it is read and written under globalLock.
     */
    private static volatile ScheduledFuture<?> licenseCheckFuture;
    /**
     * One shared OkHttp client for every upload; enqueued calls complete on OkHttp's own threads,
     * not on the report executor.
     */
    private static final OkHttpClient client = new OkHttpClient();

    // Instance counter, graceful destruction to avoid resource leaks
    private static final AtomicInteger sdkInstanceCount = new AtomicInteger(0);
    /**
     * Serializes starting and cancelling the periodic license check with the zero-count shutdown
     * decision in onSdkInstanceDestroyed.
     */
    private static final Object globalLock = new Object();

    /**
     * Data report - internal implementation with retry logic
     */
    public static void dataReport(final String guid, final String appVersion, final Map<String, String> common, final List<Map<String, Map<String, String>>> list) {
        // Starts at attempt 0, so the first upload is sent without any backoff delay.
        dataReportInternal(guid, appVersion, common, list, 0);
    }

    /**
     * Internal data report method with retry support
     *
     * @param retryCount Current retry count
     */
    private static void dataReportInternal(final String guid, final String appVersion, final Map<String, String> common, final List<Map<String, Map<String, String>>> list, final int retryCount) {
        // Maximum retry times
        if (retryCount > 2) {
            // Caps uploads at three attempts in total: attempts 0, 1 and 2 are sent, and a request
            // for attempt 3 is dropped without logging.
            return;
        }

        // Builds and sends the request off the caller's thread; the JSON is rebuilt from the same
        // inputs on every attempt.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // Exponential backoff: delay time = 2000ms * 2^retryCount
                if (retryCount > 0) {
                    try {
                        // The wait doubles per attempt: attempt 1 waits 2000 * 2 = 4000 ms and
                        // attempt 2 waits 2000 * 4 = 8000 ms.
                        long delayMs = (long) (2000 * Math.pow(2, retryCount));
                        Thread.sleep(delayMs);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag and abandons this attempt without scheduling
                        // another one.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }

                try {
                    // Media type
                    MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

                    // Construct events array
                    JSONArray eventsArray = new JSONArray();
                    // Each non-null map in the list becomes one event object, and null items are
                    // skipped, so the events array can be shorter than the list.
                    for (Map<String, Map<String, String>> eventItem : list) {
                        if (eventItem != null) {
                            // For an item such as {"start": {"k": "v"}}, the object becomes
                            // {"eventCode": "start", "eventTime": current millis as text,
                            // "mapValue": {"k": "v"}}.
                            JSONObject eventObject = new JSONObject();
                            for (Map.Entry<String, Map<String, String>> entry : eventItem.entrySet()) {
                                String key = entry.getKey();
                                Map<String, String> value = entry.getValue();
                                eventObject.put("eventCode", key);
                                // The stamp is taken when the attempt runs, so each retry carries
                                // a later time than the first attempt.
                                eventObject.put("eventTime", String.valueOf(System.currentTimeMillis()));
                                // A null value map still produces an empty mapValue object rather
                                // than leaving the field out.
                                if (value == null) {
                                    value = new HashMap<>();
                                }
                                JSONObject mapObject = new JSONObject();
                                for (Map.Entry<String, String> mapEntry : value.entrySet()) {
                                    mapObject.put(mapEntry.getKey(), mapEntry.getValue());
                                }
                                eventObject.put("mapValue", mapObject);
                            }
                            eventsArray.put(eventObject);
                        }
                    }
                    Log.i(TAG, "dataReportInternal: " + eventsArray.toString());
                    // Construct complete JSON request body
                    StringBuilder otherValueStr = new StringBuilder();
                    // Joins the common entries as quoted "key": "value" pairs separated by ", ",
                    // so {os: x, net: y} becomes "os": "x", "net": "y" (in map iteration order).
                    if (common != null && !common.isEmpty()) {
                        for (Map.Entry<String, String> entry : common.entrySet()) {
                            if (otherValueStr.length() > 0) {
                                otherValueStr.append(", ");
                            }
                            otherValueStr.append("\"").append(entry.getKey()).append("\": \"").append(entry.getValue()).append("\"");
                        }
                    }
                    // The body is assembled as text: common always starts with A2 set to guid,
                    // followed by the joined pairs, and events holds the array built above.
                    String jsonString = "{\n" +
                            "    \"appVersion\": \"" + appVersion + "\",\n" +
                            "    \"sdkId\": \"js\",\n" +
                            "    \"sdkVersion\": \"4.3.4-web\",\n" +
                            "    \"mainAppKey\": \"YOUR_MAIN_APP_KEY\",\n" +
                            "    \"platformId\": 3,\n" +
                            "    \"common\": {\n" +
                            "        \"A2\": \"" + guid + "\",\n" +
                            "        " + otherValueStr.toString() + "\n" +
                            "    },\n" +
                            "    \"events\": " + eventsArray.toString() + "\n" +
                            "}";
                    // Sent as a UTF-8 JSON POST with fixed browser-style request headers.
                    RequestBody body = RequestBody.create(mediaType, jsonString);
                    Request request = new Request.Builder().url("https://events.report.example/analytics/v2_upload").addHeader("sec-ch-ua", "\" Not A;Brand\";v=\"99\", \"Chromium\";v=\"90\", \"Google Chrome\";v=\"90\"").addHeader("Accept", "application/json, text/plain, */*").addHeader("Content-Type", "application/json;charset=UTF-8").post(body).build();
                    // enqueue returns at once, so this executor task ends before the reply
                    // arrives; a retry is requested from OkHttp's callback thread and queued as a
                    // new executor task.
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // Only socket timeouts are retried; any other I/O failure ends the
                            // report silently.
                            if (e instanceof SocketTimeoutException) {
                                // Timeout exception, retry
                                dataReportInternal(guid, appVersion, common, list, retryCount + 1);
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // 5xx server error, retry
                            if (!response.isSuccessful() && (response.code() >= 500 && response.code() <= 599)) {
                                dataReportInternal(guid, appVersion, common, list, retryCount + 1);
                            }
                            // Closes the response on both paths so its connection is released,
                            // including after a retry has been queued.
                            response.close();
                        }
                    });
                } catch (JSONException e) {
                    // A JSON build error ends this report with no retry.
                    Log.e(TAG, "Failed to build report JSON: " + e.getMessage());
                }
            }
        };

        // getReportExecutor recreates the executor if an earlier shutdown left it null or stopped.
        getReportExecutor().execute(task);
    }

    /**
     * Request license
     */
    public static int fetchLicense(Context context, VirtualHumanParam param, boolean add, boolean enable, boolean isInter, Map<String, String> nameAndIdcard) {
        String app_id = param.appId;
        String secret_id = param.secretKey;
        String url = "";
        // The license is cached in the app's private files directory under a fixed name, and that
        // path is handed to initAuthOnlineWithCache.
        String license_path = context.getFilesDir().getAbsolutePath() + "/VirtualHumanLicense.lic";
        // A missing or empty device name is sent as an empty string.
        final String name = TextUtils.isEmpty(param.deviceName) ? "" : param.deviceName;
        // The extra map is serialized to JSON object text, so {k: v} becomes {"k":"v"}.
        final String idcard = new JSONObject(nameAndIdcard).toString();
        // isInter alone picks the international or the domestic endpoint.
        if (isInter) {
            // international url
            url = "https://license-intl.example/ivh/sdklicenseapi/license_generate";
        } else {
            // domestic url
            url = "https://license.example/ivh/sdklicenseapi/license_generate";
        }
        Log.i(TAG, "License URL: " + url + ", isInternational: " + isInter);

        // The result is returned unchanged, and startLicenseAutoCheck treats any value other than
        // 0 as a failure; note that enable is passed before add here.
        return YTCommonInterface.initAuthOnlineWithCache(context, url, license_path, app_id, secret_id, enable, add, idcard, name);
    }

    /**
     * Get Android version
     *
     * @return Android version string
     */
    public static String getAndroidVersion() {
        // The result reads like "Android 13 (API 33)".
        return "Android " + android.os.Build.VERSION.RELEASE + " (API " + android.os.Build.VERSION.SDK_INT + ")";
    }

    /**
     * Get available memory
     */
    public static long getAvailableMemory(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // availMem is in bytes, and the two divisions truncate it to whole megabytes, so
        // 3,221,225,472 bytes gives 3072.
        return memoryInfo.availMem / 1024 / 1024; // Convert to MB
    }

    /**
     * Get or create license executor
     */
    private static synchronized ScheduledExecutorService getLicenseExecutor() {
        // Recreates the executor after shutdownGlobalResources has nulled it; the synchronized
        // method keeps two callers from each creating one.
        if (licenseExecutor == null || licenseExecutor.isShutdown()) {
            licenseExecutor = java.util.concurrent.Executors.newSingleThreadScheduledExecutor(new java.util.concurrent.ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    // A named thread makes the periodic license work easy to identify in logs and
                    // thread dumps.
                    return new Thread(r, "VH-LicenseCheck");
                }
            });
            Log.d(TAG, "License executor created");
        }
        return licenseExecutor;
    }

    /**
     * Get package name
     *
     * @param context application context
     * @return package name
     */
    public static String getPackageName(Context context) {
        // A null context yields "" instead of throwing.
        if (context == null) return "";
        return context.getPackageName();
    }

    /**
     * Get or create report executor
     */
    private static synchronized ExecutorService getReportExecutor() {
        // Same lazy recreation as getLicenseExecutor, so an upload after a global shutdown still
        // has an executor to run on.
        if (reportExecutor == null || reportExecutor.isShutdown()) {
            reportExecutor = java.util.concurrent.Executors.newSingleThreadExecutor(new java.util.concurrent.ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r, "VH-DataReport");
                }
            });
            Log.d(TAG, "Report executor created");
        }
        return reportExecutor;
    }

    /**
     * Get SOC model from /proc/cpuinfo
     *
     * @return SOC model or null if not found
     */
    private static String getSocFromCpuInfo() {
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String line;
            while ((line = br.readLine()) != null) {
                // Look for "Hardware:" line which often contains SOC info
                if (line.toLowerCase().startsWith("hardware")) {
                    String[] parts = line.split(":");
                    if (parts.length >= 2) {
                        String socModel = parts[1].trim();
                        // An empty or "unknown" value does not end the scan; later lines are still
                        // checked.
                        if (!TextUtils.isEmpty(socModel) && !"unknown".equalsIgnoreCase(socModel)) {
                            Log.d(TAG, "SOC model from /proc/cpuinfo Hardware: " + socModel);
                            return socModel;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Read errors are logged and treated the same as finding nothing, which returns null.
            Log.w(TAG, "Failed to read /proc/cpuinfo: " + e.getMessage());
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (Exception ignored) {
                }
            }
        }
        return null;
    }

    /**
     * Get SOC model from system properties (via getprop)
     *
     * @return SOC model or null if not found
     */
    private static String getSocFromSystemProperties() {
        // Keys are tried in this order, and the first non-empty value other than "unknown" wins.
        String[] propertyKeys = {"ro.soc.model", "ro.vendor.qti.soc_model", "ro.hardware.chipname", "ro.soc.manufacturer"};
        for (String key : propertyKeys) {
            Process process = null;
            try {
                // Runs getprop once per key; an empty or absent first line counts as not found,
                // and any exception moves on to the next key.
                process = Runtime.getRuntime().exec("getprop " + key);
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String value = reader.readLine();
                reader.close();
                if (!TextUtils.isEmpty(value) && !"unknown".equalsIgnoreCase(value)) {
                    Log.d(TAG, "SOC model from " + key + ": " + value);
                    return value;
                }
            } catch (Exception ignored) {
            } finally {
                if (process != null) {
                    // Destroying the child process in finally ends it even when reading its output
                    // failed.
                    process.destroy();
                }
            }
        }
        return null;
    }

    /**
     * Holds the first result of getSocModel, including the "unknown" fallback; once set, later
     * calls return it without probing again.
     */
    private static String cachedSocModel = null;

    /**
     * Get SOC model with multiple fallback strategies
     *
     * @return SOC model string, or "unknown" if not available
     */
    public static String getSocModel() {
        // Return cached result if available
        if (cachedSocModel != null) {
            return cachedSocModel;
        }

        // Strategy 1: Android 12+ (API 31) Build.SOC_MODEL
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            String socModel = Build.SOC_MODEL;
            if (!TextUtils.isEmpty(socModel) && !"unknown".equalsIgnoreCase(socModel)) {
                cachedSocModel = socModel;
                Log.d(TAG, "SOC model from Build.SOC_MODEL: " + socModel);
                return cachedSocModel;
            }
        }

        // Strategy 2: System properties
        String socFromSystemProp = getSocFromSystemProperties();
        if (socFromSystemProp != null) {
            cachedSocModel = socFromSystemProp;
            return cachedSocModel;
        }

        // Strategy 3: /proc/cpuinfo
        String socFromCpuInfo = getSocFromCpuInfo();
        if (socFromCpuInfo != null) {
            cachedSocModel = socFromCpuInfo;
            return cachedSocModel;
        }

        // Strategy 4: Build.HARDWARE as last resort
        String hardware = Build.HARDWARE;
        // The last probe uses the same rule as the others: an empty value or "unknown" is
        // rejected.
        if (!TextUtils.isEmpty(hardware) && !"unknown".equalsIgnoreCase(hardware)) {
            cachedSocModel = hardware;
            Log.d(TAG, "SOC model from Build.HARDWARE: " + hardware);
            return cachedSocModel;
        }

        // Final fallback
        cachedSocModel = "unknown";
        Log.d(TAG, "SOC model unavailable, returning unknown");
        return cachedSocModel;
    }

    /**
     * Get total memory
     */
    public static long getTotalMemory(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // Uses the same byte-to-megabyte truncation as getAvailableMemory, but reads the device's
        // total memory.
        return memoryInfo.totalMem / 1024 / 1024; // Convert to MB
    }

    /**
     * Get SDK version
     *
     * @param context application context
     * @return SDK version
     */
    public static String getVersion(Context context) {
        // Stays "" for a null context or on any exception, such as a null metaData bundle. If
        // meta-data exists but lacks the key, getString returns null, and so does this method.
        String version = "";
        try {
            if (context != null) {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(getPackageName(context), PackageManager.GET_META_DATA);
                version = info.metaData.getString("virtualhuman_2d_sdk_version");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Recursively convert JSONObject to Map<String, Object>
     */
    private static Map<String, Object> jsonObjectToMap(JSONObject jsonObject) {
        // Only nested JSONObjects are converted; JSONArray values and JSONObject.NULL are stored
        // as they are.
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = jsonObject.keys();

        while (keys.hasNext()) {
            String key = keys.next();
            // Keys come from the object's own iterator, so opt always finds a value here.
            Object value = jsonObject.opt(key); // Use opt() to safely get value

            if (value instanceof JSONObject) {
                // Recursively convert nested JSONObjects
                map.put(key, jsonObjectToMap((JSONObject) value));
            } else {
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Notify SDK instance created
     */
    public static void onSdkInstanceCreated() {
        // The count raised here is the one onSdkInstanceDestroyed compares with zero, so each
        // created instance needs exactly one matching destroy call.
        int count = sdkInstanceCount.incrementAndGet();
        Log.d(TAG, "SDK instance created, total count: " + count);
    }

    /**
     * Notify SDK instance destroyed, returns true if all resources are cleaned up
     */
    public static boolean onSdkInstanceDestroyed() {
        int count = sdkInstanceCount.decrementAndGet();
        Log.d(TAG, "SDK instance destroyed, remaining count: " + count);

        // Only the call that brings the count to exactly 0 attempts the shutdown; a negative count
        // from unmatched calls shuts nothing down.
        if (count == 0) {
            synchronized (globalLock) {
                // Double-check, prevent concurrent creation
                if (sdkInstanceCount.get() == 0) {
                    shutdownGlobalResources();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Read data from SharedPreferences
     */
    @SuppressWarnings("unchecked")
    public static <T> T readFromPrefs(Context context, String key, T defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE);

        // The type of defaultValue, not the stored value, decides how the key is read. With a Map
        // default, a stored "{"a":1,"b":{"c":2}}" returns a map of a to 1 and b to a map of c to
        // 2.
        if (defaultValue instanceof Map) {
            String jsonString = sharedPreferences.getString(key, null);
            if (jsonString != null) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    return (T) jsonObjectToMap(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Unparsable stored text falls back to the default instead of throwing.
                    return defaultValue; // Return the default value if parsing fails
                }
            }
            return defaultValue; // Return default when JSON string is null
        }

        // Support other basic types
        if (defaultValue instanceof String) {
            // For these types SharedPreferences returns the default when the key is absent. A key
            // stored under another type makes the getter throw ClassCastException. A null default
            // matches no branch and is returned as null without reading.
            return (T) sharedPreferences.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return (T) Integer.valueOf(sharedPreferences.getInt(key, (Integer) defaultValue));
        } else if (defaultValue instanceof Boolean) {
            return (T) Boolean.valueOf(sharedPreferences.getBoolean(key, (Boolean) defaultValue));
        } else if (defaultValue instanceof Float) {
            return (T) Float.valueOf(sharedPreferences.getFloat(key, (Float) defaultValue));
        } else if (defaultValue instanceof Long) {
            return (T) Long.valueOf(sharedPreferences.getLong(key, (Long) defaultValue));
        } else {
            // For unsupported types, return the default value
            return defaultValue;
        }
    }

    /**
     * Remove data from SharedPreferences
     */
    public static void removeFromPrefs(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        // apply writes to disk asynchronously, but the removal is visible to later reads in this
        // process at once.
        editor.apply();
    }

    /**
     * Save data to SharedPreferences
     */
    @SuppressWarnings("unchecked")
    public static void saveToPrefs(Context context, String key, Object value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // A map is copied entry by entry into a JSONObject and stored as its text, pairing with
        // the Map branch of readFromPrefs.
        if (value instanceof Map) {
            Map<String, Object> map = (Map<String, Object>) value;
            try {
                JSONObject jsonObject = new JSONObject();
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    // put rejects values JSONObject cannot hold, such as a NaN Double, and that
                    // JSONException is rethrown below as IllegalArgumentException.
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
                editor.putString(key, jsonObject.toString());
            } catch (JSONException e) {
                // Handle exceptions during JSON conversion
                e.printStackTrace();
                // Throw an exception to notify the caller
                throw new IllegalArgumentException("Failed to convert Map to JSON: " + e.getMessage());
            }
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type, such as Double or a Set, is rejected before apply, so nothing is
            // written.
            throw new IllegalArgumentException("Unsupported type: " + value.getClass().getSimpleName());
        }

        // Commits asynchronously and runs only when no exception was thrown above.
        editor.apply();
    }

    /**
     * Shutdown global resources
     */
    private static void shutdownGlobalResources() {
        Log.d(TAG, "Shutting down global resources...");

        // The future is cancelled under globalLock because startLicenseAutoCheck reads it under
        // the same lock.
        synchronized (globalLock) {
            // Cancel periodic license check task
            if (licenseCheckFuture != null && !licenseCheckFuture.isCancelled()) {
                // cancel(false) lets a check already running finish; nulling the field lets a
                // later startLicenseAutoCheck schedule a new task.
                licenseCheckFuture.cancel(false);
                licenseCheckFuture = null;
            }
        }

        // Shutdown license executor
        if (licenseExecutor != null && !licenseExecutor.isShutdown()) {
            // Stops new submissions, so the cancelled periodic task is not run again;
            // getLicenseExecutor builds a fresh executor if one is needed later.
            licenseExecutor.shutdown();
            licenseExecutor = null;
        }

        // Shutdown report executor (pending tasks are still processed)
        if (reportExecutor != null && !reportExecutor.isShutdown()) {
            // Queued uploads still run, but a retry they request goes through getReportExecutor,
            // which creates a new executor because this field is now null.
            reportExecutor.shutdown();
            reportExecutor = null;
        }

        Log.d(TAG, "Global resources shutdown complete");
    }

    /**
     * Start periodic license check (global singleton, only one periodic task runs application-wide)
     *
     * @param context         application context
     * @param param           parameters
     * @param errorCallback   callback notified when license validation fails
     * @param bindDevice      whether to bind the device
     * @param isInternational whether international
     * @param extInfo         extra information
     * @param errorCode       error code passed to the callback
     */
    public static void startLicenseAutoCheck(final Context context, final VirtualHumanParam param, final IDataCallback errorCallback, final boolean bindDevice, final boolean isInternational, final Map<String, String> extInfo, final int errorCode) {
        // The whole check-and-schedule runs under globalLock, so concurrent callers cannot start
        // two periodic tasks.
        synchronized (globalLock) {
            // Only start a new task if the previous task is cancelled or not started
            if (licenseCheckFuture == null || licenseCheckFuture.isCancelled()) {
                // Check interval 1 hour (3600 seconds)
                final long intervalSeconds = 3600;

                Log.d(TAG, "Starting license auto check, interval: " + intervalSeconds + "s");

                // getLicenseExecutor recreates the executor if an earlier shutdown cleared it.
                ScheduledExecutorService executor = getLicenseExecutor();
                // The first check runs one interval after scheduling, and each later check starts
                // an hour after the previous one finishes, since this is a fixed delay. The first
                // caller's arguments are captured and reused by every run, and later callers'
                // arguments are ignored while the task is live.
                licenseCheckFuture = executor.scheduleWithFixedDelay(new Runnable() {
                    @Override
                    public void run() {
                        // Catching every exception matters, because an exception escaping run
                        // would stop the scheduled executor from repeating the task.
                        try {
                            // Check if the thread is interrupted
                            if (Thread.currentThread().isInterrupted()) {
                                Log.d(TAG, "License check interrupted, exit");
                                return;
                            }

                            Log.d(TAG, "License auto check run");
                            // Calls fetchLicense with add set to true and bindDevice as enable.
                            int result = fetchLicense(context, param, true, bindDevice, isInternational, extInfo);
                            // Any nonzero result goes to the callback with the caller's errorCode
                            // and a message ending in the raw result, e.g. result 5 gives "license
                            // error：5".
                            if (result != 0) {
                                if (errorCallback != null) {
                                    errorCallback.onDataCallback(errorCode, "license error：" + result);
                                }
                                Log.w(TAG, "License validation failed, error code: " + result);
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "License check error: " + e.getMessage(), e);
                        }
                    }
                }, intervalSeconds, intervalSeconds, TimeUnit.SECONDS);
            } else {
                // A second start while a task is live is ignored, including its callback and
                // parameters.
                Log.d(TAG, "License auto check already running, skip");
            }
        }
    }

    /**
     * Data report - external interface with an initial retry count
     */
    public static void dataReport(final String guid, final String appVersion, final Map<String, String> common, final List<Map<String, Map<String, String>>> list, int retryCount) {
        // Lets a caller start from a later attempt: passing 1 sends after a 4000 ms wait with one
        // retry left, and any value above 2 sends nothing.
        dataReportInternal(guid, appVersion, common, list, retryCount);
    }
}
