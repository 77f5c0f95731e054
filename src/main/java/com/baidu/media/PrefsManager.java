package com.baidu.media;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored settings of the security plugin SDK: one shared instance per process, holding the main
 * preference file (with its editor), the network settings and the user entries.
 */
public class PrefsManager {
    private static volatile PrefsManager instance;

    /** The main settings. {@link #preferences} is the same file. */
    public final SharedPreferences prefs;
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;
    /** Network settings written from the server config (re_net_*). */
    public final SharedPreferences netPrefs;
    public final SharedPreferences.Editor netEditor;
    /** Entries of the current user (ps_uid_n, ...). */
    public final SharedPreferences userPrefs;
    /** A random value kept once per install ("ps_seed"), from which a user id is made when none is stored. */
    public final String seed;

    private PrefsManager(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        prefs = app.getSharedPreferences("techain_settings", Context.MODE_PRIVATE);
        preferences = prefs;
        editor = prefs.edit();
        netPrefs = app.getSharedPreferences("techain_net", Context.MODE_PRIVATE);
        netEditor = netPrefs.edit();
        userPrefs = app.getSharedPreferences("techain_user", Context.MODE_PRIVATE);
        String storedSeed = userPrefs.getString("ps_seed", "");
        if (TextUtils.isEmpty(storedSeed)) {
            storedSeed = java.util.UUID.randomUUID().toString();
            userPrefs.edit().putString("ps_seed", storedSeed).apply();
        }
        seed = storedSeed;
    }

    public static PrefsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PrefsManager.class) {
                if (instance == null) {
                    instance = new PrefsManager(context);
                }
            }
        }
        return instance;
    }

    /** The same shared instance as {@link #getInstance(Context)}. */
    public static PrefsManager getPrefs(Context context) {
        return getInstance(context);
    }

    /** Ids of the plugins stored for dispatch, kept as a comma separated list ("id_list"). */
    public List<Integer> getIdList() {
        ArrayList<Integer> ids = new ArrayList<>();
        String stored = prefs.getString("id_list", "");
        if (TextUtils.isEmpty(stored)) {
            return ids;
        }
        for (String part : stored.split(",")) {
            try {
                ids.add(Integer.valueOf(part.trim()));
            } catch (NumberFormatException e) {
                // a malformed entry is skipped
            }
        }
        return ids;
    }

    /** Failed pulls on Wi-Fi since the counter was last reset. */
    public int getWifiFailCount() {
        return prefs.getInt("wi_fa_pu_ap", 0);
    }

    /** Failed pulls on mobile data since the counter was last reset. */
    public int getMobileFailCount() {
        return prefs.getInt("mo_fa_pu_ap", 0);
    }
}
