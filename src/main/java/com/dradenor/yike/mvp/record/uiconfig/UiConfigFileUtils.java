/*
 * Finds, reads and checks the per-lesson UI layout JSON. getConfigContent first tries the bundled
 * asset room_mix.json when a debug flag in the "mix_ui_debug" preferences is on. Otherwise, or
 * when that asset is empty or unreadable, it reads phone.json from the record UI config directory
 * that DownPathConfig gives for the course and lesson. fileOk re-reads that downloaded file,
 * parses it into RoomConfig and checks for a course container with children; a failed check sends
 * a stat event and logs the text. Every method first offers its call to PatchProxy and returns the
 * patched result when supported.
 */
package com.dradenor.yike.mvp.record.uiconfig;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.media.AppContext2;
import com.baidu.media.GsonHolder;
import com.baidu.media.StatEventGroup;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;
import com.dradenor.yike.mvp.util.L;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;

/**
 * UI 布局配置文件读取。
 */
public class UiConfigFileUtils {
    private static final String ASSET_ROOM_MIX = "room_mix.json";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns the layout JSON text, or null when the file read also fails; an empty or null asset
     * result falls through to the downloaded file.
     */
    public static String getConfigContent(Context ctx, long courseId, long lessonId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ctx, new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 76662, new Class[]{Context.class, Long.TYPE, Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (shouldUseAssetRoomMix()) {
            String assetContent = readAssetToString(ctx, ASSET_ROOM_MIX);
            // Logged at error level whatever the outcome; enabled is true only when the asset gave
            // non-empty text.
            L.e("uiConfig", "[UI-MOCK] use asset " + ASSET_ROOM_MIX + " enabled=" + !TextUtils.isEmpty(assetContent));
            if (!TextUtils.isEmpty(assetContent)) {
                return assetContent;
            }
        }
        return readFileToString(getConfigFile(courseId, lessonId));
    }

    /**
     * Only builds the path and does not check that it exists. If the directory path is null,
     * java.io.File treats the result as the relative path "phone.json".
     */
    public static File getConfigFile(long courseId, long lessonId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 76661, new Class[]{Long.TYPE, Long.TYPE}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        String checkDirPath = DownPathConfig.getRecordUIConfigPath(courseId, lessonId);
        return new File(checkDirPath, "phone.json");
    }

    /**
     * Returns the whole file with "\n" after every line, so an empty file gives "" and a last line
     * without a newline gains one. A missing file or a read error prints the stack trace and
     * returns null.
     */
    public static final String readFileToString(File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 76660, new Class[]{File.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try (FileReader fileReader = new FileReader(file);
             BufferedReader bufferedReader = new BufferedReader(fileReader)) {
            StringBuilder sb = new StringBuilder();
            while (true) {
                String line = bufferedReader.readLine();
                if (line != null) {
                    // readLine strips "\n", "\r" and "\r\n", so every line ending comes out as
                    // "\n".
                    sb.append(line + "\n");
                } else {
                    bufferedReader.close();
                    return sb.toString();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e2) {
            e2.printStackTrace();
            return null;
        }
    }

    /**
     * Checks existence only, not content; a null or empty directory path gives false instead of a
     * relative file.
     */
    public static boolean hasUiConfigFile(long courseId, long lessonId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 76665, new Class[]{Long.TYPE, Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String checkDirPath = DownPathConfig.getRecordUIConfigPath(courseId, lessonId);
        if (checkDirPath != null && !TextUtils.isEmpty(checkDirPath)) {
            return new File(checkDirPath, "phone.json").exists();
        }
        return false;
    }

    /**
     * True only when the downloaded file parses and the root's children contain a viewId 10002
     * node with at least one child. Every false result is reported with errorNo and errorMsg.
     */
    public static boolean fileOk(long courseId, long lessonId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 76666, new Class[]{Long.TYPE, Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean isOk;
        String config = readFileToString(getConfigFile(courseId, lessonId));
        // errorNo stays -2 only when Gson throws; any parse that returns sets it to -1. Example: a
        // missing file gives config null, Gson returns null for null input, so roomConfig is null,
        // errorNo is -1, errorMsg is "" and the result is false.
        int errorNo = -2;
        String errorMsg = "";
        RoomConfig roomConfig = null;
        try {
            roomConfig = GsonHolder.getGson().fromJson(config, RoomConfig.class);
            errorNo = -1;
        } catch (Exception e) {
            errorMsg = "json解析失败";
        }
        if (roomConfig != null && roomConfig.room != null && roomConfig.room.children != null) {
            RoomConfig.ViewBean courseBean = null;
            // Stops at the first node with viewId 10002; any later node with the same id is not
            // checked.
            Iterator it = roomConfig.room.children.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                RoomConfig.ViewBean bean = (RoomConfig.ViewBean) it.next();
                // 10002 为 course 容器
                if (bean.viewId == 10002) {
                    courseBean = bean;
                    break;
                }
            }
            if (courseBean != null) {
                if (courseBean.children != null && courseBean.children.size() > 0) {
                    isOk = true;
                } else {
                    isOk = false;
                    errorMsg = "course容器没有子容器";
                    L.e("fileOk", errorMsg);
                }
            } else {
                isOk = false;
                errorMsg = "没有course容器";
                L.e("fileOk", errorMsg);
            }
        } else {
            // Covers a parse exception or a null root or root children list; errorMsg keeps the
            // parse-failure text or "", and nothing is logged here before the report below.
            isOk = false;
        }
        if (!isOk) {
            // Sends ids, errorNo and errorMsg as string pairs; the log after it prints the whole
            // config text, which may be null.
            StatEventGroup.send(MvpStat.E8A_021, "lessonId", "" + lessonId, "courseId", "" + courseId, "errorNo", "" + errorNo, "errorMsg", errorMsg);
            L.e("fileOk", "config:" + config);
        }
        return isOk;
    }

    /**
     * Key and preferences file for the debug switch read by shouldUseAssetRoomMix and written by
     * setUseAssetRoomMix.
     */
    private static final String KEY_USE_ASSET_ROOM_MIX = "use_asset_room_mix";
    private static final String SP_NAME = "mix_ui_debug";

    public static boolean shouldUseAssetRoomMix() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 76664, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Defaults to false when the key has never been written.
        return AppContext2.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(KEY_USE_ASSET_ROOM_MIX, false);
    }

    public static void setUseAssetRoomMix(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 76663, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // apply writes to disk in the background but updates the in-memory value at once, so a
        // following shouldUseAssetRoomMix already sees the new value.
        AppContext2.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_USE_ASSET_ROOM_MIX, enabled).apply();
        L.e("uiConfig", "[UI-MOCK] set use_asset_room_mix=" + enabled);
    }

    /**
     * Reads an asset from the APK with the default charset (UTF-8 on Android) and joins lines with
     * "\n" like readFileToString. A missing asset or a read error is logged and gives null.
     */
    private static String readAssetToString(Context ctx, String assetName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ctx, assetName}, null, changeQuickRedirect, true, 76667, new Class[]{Context.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(ctx.getAssets().open(assetName))
            )) {
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
            reader.close();
            return sb.toString();
        } catch (IOException e) {
            L.e("uiConfig", "[UI-MOCK] read asset failed asset=" + assetName + " error=" + e.getMessage());
            return null;
        }
    }
}
