/*
 * Lazily built singleton describing this wrapper's fixed version and the native common SDK's
 * version and module list. The constructor queries AIEngine.aiengine_opt into a shared byte buffer
 * and parses the reply as JSON for the version string. It takes the numeric version from a
 * version_number field, or else from the middle of the version string, and packs it into one long.
 * A reply that is not JSON leaves the version string empty; a missing or bad number leaves the
 * numeric version at 0.
 */
package com.lanvatia.aiengine;

import androidx.annotation.NonNull;

import com.lanvatia.AIEngine;
import com.lanvatia.aiengine.inner.FUN;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

// ------------------------------------------------------------------------------------------------
// SdkInfo
// ------------------------------------------------------------------------------------------------
@SuppressWarnings({"unused", "RedundantSuppression"})
public class SdkInfo {
    public final int versionMajor = 3;
    public final int versionMinor = 0;
    public final int versionPatch = 4;
    public final int versionTweak = 1;
    public final String versionBuild = "";
    public final String version = versionMajor + "." + versionMinor + "." + versionPatch + "." + versionTweak + (versionBuild.isEmpty() ? "" : ("+" + versionBuild));
    public String commonSdkVersion;
    public String commonSdkModules;
    // Packed version with one byte per part, the first part in the highest byte; 0 when unknown.
    long commonSdkVersionNumber;
    // volatile so the double-checked locking in singleton publishes a fully built object.
    private static volatile SdkInfo instance = null;

    protected SdkInfo() {
        commonSdkVersion = "";
        commonSdkVersionNumber = 0;

        // One buffer serves both native queries; it is zeroed before each so bytes from the first
        // reply cannot mix into the second.
        byte[] data = new byte[2048];
        int len;
        String ret;
        JSONObject retJson = null;
        String version_number = "";

        Arrays.fill(data, (byte) 0);
        len = AIEngine.aiengine_opt(0, AIEngine.AIENGINE_OPT_GET_VERSION, data, data.length);
        ret = FUN.bytesToUTF8String(data, len);
        try {
            retJson = new JSONObject(ret);
            if (retJson.has("version")) {
                commonSdkVersion = retJson.getString("version");
            }
        } catch (JSONException e) {
            // On a reply that is not JSON, retJson stays null and commonSdkVersion stays empty, so
            // the numeric version becomes 0.
            e.printStackTrace();
        }

        if (retJson != null && retJson.has("version_number")) {
            try {
                version_number = retJson.getString("version_number");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (!"".equals(commonSdkVersion)) {
            // Used only when the reply has no version_number field but did give a version string.
            version_number = getCommSdkVerNumStr(commonSdkVersion);
        }

        commonSdkVersionNumber = getCommonSdkVersionNumber(version_number);

        Arrays.fill(data, (byte) 0);
        len = AIEngine.aiengine_opt(0, AIEngine.AIENGINE_OPT_GET_MODULES, data, data.length);
        commonSdkModules = FUN.bytesToUTF8String(data, len);
    }

    // Splits on "-" and returns the second-to-last piece when there are at least three pieces, so
    // "a-1.2.3-b" gives "1.2.3"; fewer pieces give "".
    private static String getCommSdkVerNumStr(String version) {
        String vr = "";
        String[] strs = version.split("-");
        if (strs.length > 2) {
            vr = strs[strs.length - 2];
        }
        return vr;
    }

    // Parses up to four dot-separated integers, treating missing parts as 0 and ignoring extra
    // ones; an empty string or any non-numeric part returns 0.
    private static long getCommonSdkVersionNumber(String version_number) {
        if (version_number.isEmpty()) {
            return 0;
        }

        int[] vch = new int[4];
        String[] vs = version_number.split("\\.");
        for (int j = 0; j < vs.length && j != 4; j++) {
            try {
                vch[j] = Integer.parseInt(vs[j]);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        // Adds each part's low byte and shifts left 8 bits between parts, so "1.2.3" packs
        // {1,2,3,0} into 0x01020300, which is 16909056; a part of 256 keeps only its low byte, 0.
        long v = 0;
        for (int j = 0, i = 3; i != -1; i--, j++) {
            v += (vch[j] & 0xff);
            if (i == 0) {
                break;
            }
            v = v << 8;
        }
        return v;
    }

    // Built on first use, so the native version and module queries run once, on the first caller's
    // thread.
    public static SdkInfo singleton() {
        if (instance == null) {
            synchronized (SdkInfo.class) {
                if (instance == null) {
                    instance = new SdkInfo();
                }
            }
        }
        return instance;
    }

    @Override
    @NonNull
    public String toString() {
        return "SdkInfo{" +
                "versionMajor=" + versionMajor +
                ", versionMinor=" + versionMinor +
                ", versionPatch=" + versionPatch +
                ", versionTweak=" + versionTweak +
                ", versionBuild='" + versionBuild + '\'' +
                ", version='" + version + '\'' +
                ", commonSdkVersion='" + commonSdkVersion + '\'' +
                ", commonSdkModules='" + commonSdkModules + '\'' +
                '}';
    }
}
