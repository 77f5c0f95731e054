package com.baidu.media;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.Map;

/**
 * Helpers of the security plugin SDK: network state, its working folders and flag files, plugin
 * file clean-up, the stored app key pair, and its event points. Events are queued in the SDK's
 * settings ("pending_events", newest last, at most {@link #MAX_PENDING_EVENTS}) for its upload.
 */
public final class NetworkUtils2 {
    private static final String TAG = "NetworkUtils2";
    private static final String KEY_PENDING_EVENTS = "pending_events";
    private static final int MAX_PENDING_EVENTS = 100;

    /** Whether a connectivity change should also trigger a pull when the network was already up. */
    public static volatile boolean pollingEnabled;

    private NetworkUtils2() {
    }

    // ------------------------------------------------------------------ network state

    private static NetworkInfo activeNetwork(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Throwable t) {
            return null;
        }
    }

    /** True when there is an active network that is available. */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isAvailable();
    }

    /** True when the active network is connected. */
    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** True when the active network is a connected Wi-Fi network. */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The type of the connected network as {@link ConnectivityManager} numbers it (1 is Wi-Fi,
     * 0 is mobile), or -1 when nothing is connected.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    // ------------------------------------------------------------------ runtime

    /** True when this process runs as a 64-bit process. */
    public static boolean is64BitRuntime() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Process.is64Bit();
        }
        String arch = System.getProperty("os.arch");
        return arch != null && arch.contains("64");
    }

    /** PendingIntents must say FLAG_IMMUTABLE (or MUTABLE) from Android 12 on, for apps targeting it. */
    public static boolean shouldUseImmutableFlag(Context context) {
        try {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.S;
        } catch (Throwable t) {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
        }
    }

    // ------------------------------------------------------------------ folders and files

    /** The base folder of the SDK's persistent files. */
    public static File getBaseDir(Context context) {
        return context.getFilesDir();
    }

    /** The folder of the SDK's temporary plugin files. */
    public static File getCacheDir(Context context) {
        return context.getCacheDir();
    }

    /** Deletes the temporary files extracted for the plugins; they are made again on the next load. */
    public static void clearPluginCache(Context context) {
        try {
            deleteDir(new File(getCacheDir(context), "techain_tmp").getAbsolutePath());
        } catch (Throwable t) {
            Log.w(TAG, "clearPluginCache", t);
        }
    }

    /** Deletes a file or a folder with everything in it; a missing path is ignored. */
    public static void deleteDir(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        deleteRecursively(new File(path));
    }

    private static void deleteRecursively(File file) {
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        file.delete();
    }

    /** True when the given file exists and may be deleted (a plain file, not a folder). */
    public static boolean shouldDelete(File file) {
        return file != null && file.exists() && file.isFile();
    }

    /** True when the file exists, is a plain readable file and is not empty. */
    public static boolean isFileValid(File file) {
        return file != null && file.exists() && file.isFile() && file.canRead() && file.length() > 0;
    }

    private static File flagFile(Context context, String name) {
        return new File(new File(getBaseDir(context), "techain_tmp"), name);
    }

    /** True when the named flag file is set. */
    public static boolean hasFlag(Context context, String name) {
        return flagFile(context, name).exists();
    }

    /** Sets (value != 0) or clears (value 0) the named flag file. */
    public static void setFlag(Context context, String name, int value) {
        File flag = flagFile(context, name);
        try {
            if (value == 0) {
                flag.delete();
            } else if (!flag.exists()) {
                File parent = flag.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                flag.createNewFile();
            }
        } catch (Throwable t) {
            Log.w(TAG, "setFlag " + name, t);
        }
    }

    /** The class name of a plugin's entry: a path such as a/b/C.class gives a.b.C. */
    public static String toClassName(String entry) {
        if (entry == null) {
            return null;
        }
        String name = entry.trim();
        if (name.endsWith(".class")) {
            name = name.substring(0, name.length() - ".class".length());
        }
        return name.replace('/', '.');
    }

    // ------------------------------------------------------------------ app key

    /** The stored app key and secret of the SDK: {key, secret}, empty strings when none is stored. */
    public static String[] getAppKeyPair(Context context) {
        SharedPreferences prefs = PrefsManager.getInstance(context).prefs;
        return new String[]{prefs.getString("app_key", ""), prefs.getString("app_secret", "")};
    }

    // ------------------------------------------------------------------ event points

    /** Queues the event point {@code id} with its values; {@code immediate} asks for an early upload. */
    public static void reportEvent(Context context, String id, Map<String, Object> values, boolean immediate) {
        queueEvent(context, id, values, immediate);
    }

    /** Same as {@link #reportEvent}. */
    public static void sendEvent(Context context, String id, Map<String, Object> values, boolean immediate) {
        queueEvent(context, id, values, immediate);
    }

    /** Same as {@link #reportEvent}. */
    public static void report(Context context, String id, Map<String, Object> values, boolean immediate) {
        queueEvent(context, id, values, immediate);
    }

    /** Queues an event point without asking for an early upload. */
    public static void reportEventSimple(Context context, String id, Map<String, Object> values) {
        queueEvent(context, id, values, false);
    }

    private static synchronized void queueEvent(Context context, String id, Map<String, Object> values, boolean immediate) {
        if (context == null || TextUtils.isEmpty(id)) {
            return;
        }
        try {
            JSONObject event = new JSONObject();
            event.put("id", id);
            event.put("ts", System.currentTimeMillis());
            event.put("now", immediate);
            event.put("data", values == null ? new JSONObject() : new JSONObject(values));
            PrefsManager prefsManager = PrefsManager.getInstance(context);
            JSONArray pending;
            try {
                pending = new JSONArray(prefsManager.prefs.getString(KEY_PENDING_EVENTS, "[]"));
            } catch (Throwable t) {
                pending = new JSONArray();
            }
            JSONArray kept = new JSONArray();
            int skip = Math.max(0, pending.length() + 1 - MAX_PENDING_EVENTS);
            for (int i = skip; i < pending.length(); i++) {
                kept.put(pending.get(i));
            }
            kept.put(event);
            prefsManager.editor.putString(KEY_PENDING_EVENTS, kept.toString());
            prefsManager.editor.commit();
        } catch (Throwable t) {
            Log.w(TAG, "queueEvent " + id, t);
        }
    }
}
