/*
 * Reports cache usage to a web page. It measures the app's external cache directory and sums the
 * file sizes of VideoInfoManager entries whose state equals 4. It returns both as readable
 * strings, plus the raw total in bytes. format turns a byte count into a short B, K, M or G
 * string.
 */
package com.syronix.airclass.live.h5.action.h5down;

import android.app.Activity;
import android.util.Log;

import com.baidu.media.LiveCommonHelper;
import com.baidu.media.StorageUtils;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.util.playback.VideoInfo;
import com.baidu.homework.livecommon.util.playback.VideoInfoManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.annotation.FeAction;

import java.io.File;
import java.math.RoundingMode;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "getCacheSpaceInfo")
public class GetCacheSpaceInfoAction extends WebAction {
    private static final String TAG = "getCacheSpaceInfo";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Picks the largest unit the size reaches, using 1024 per step, and prints at most one
     * decimal, rounding half down. For example, 500 gives "500B", 1536 gives "1.5K" and 2359296
     * (2.25 × 1024 × 1024) gives "2.2M". Zero is special-cased as "0K" rather than "0B".
     */
    public static String format(long byteSize) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(byteSize)}, null, changeQuickRedirect, true, 18679, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        final DecimalFormat FORMAT = new DecimalFormat("0.#");
        FORMAT.setRoundingMode(RoundingMode.HALF_DOWN);
        if (byteSize == 0L) {
            return "0K";
        } else if (byteSize < 1024L)
            return FORMAT.format(byteSize) + "B";
        else if (byteSize < 1024L * 1024)
            return FORMAT.format(byteSize * 1.0 / 1024) + "K";
        else if (byteSize < 1024L * 1024 * 1024)
            return FORMAT.format(byteSize * 1.0 / 1024 / 1024) + "M";
        else
            return FORMAT.format(byteSize * 1.0 / 1024 / 1024 / 1024) + "G";
    }

    @Override
    public void onAction(Activity activity, JSONObject paramsData, HybridWebView.ReturnCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, paramsData, callback}, this, changeQuickRedirect, false, 18678, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.e(".", ".\n\n");
        AddLiveCacheDownLoadAction.L.e(TAG, "获取存储大小 【 params " + paramsData + " 】");
        // Without a callback there is no one to answer, so nothing is measured.
        if (callback != null) {
            File dir = LiveCommonHelper.getApplication().getExternalCacheDir();

            long totalSize = 0;
            // getExternalCacheDir can return null, for example when external storage is
            // unavailable. The total then stays 0 and is reported as "0K".
            if (dir != null)
                totalSize = StorageUtils.getFolderSize(dir.getAbsolutePath());

            JSONObject jo = new JSONObject();

            long currentSize = 0;
            for (VideoInfo videoInfo : VideoInfoManager.getInstance().getVideoInfoList()) {
                // Only entries whose state equals 4 count toward currentSpace; all others are
                // ignored.
                if (videoInfo.state == 4) {
                    currentSize += videoInfo.fileSize;
                }
            }

            try {
                // totalSpace and currentSpace are formatted strings, while totalSize is the raw
                // byte count.
                jo.put("totalSpace", format(totalSize));
                jo.put("currentSpace", format(currentSize));
                jo.put("totalSize", totalSize);
                AddLiveCacheDownLoadAction.L.e(TAG, "获取存储大小 【 callback " + jo.toString() + " 】\n");
                callback.call(jo);
            } catch (JSONException e) {
                e.printStackTrace();
                AddLiveCacheDownLoadAction.L.e(TAG, "存储大小 callback 【 error" + Log.getStackTraceString(e) + " 】");
                // The page still gets a reply after a failure, holding whichever keys were put
                // before it.
                callback.call(jo);
            }
        }
    }
}
