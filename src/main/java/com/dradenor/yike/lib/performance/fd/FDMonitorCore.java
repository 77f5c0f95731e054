/*
 * Periodically counts the current process's open file descriptors by listing its /proc/<pid>/fd
 * directory. It keeps the latest count in PerformanceParamCache and the largest seen in mMaxNum.
 * startMonitor posts message code 4097 on the base handler, and each counting pass reposts it
 * after the default collection interval. stopMonitor clears the handler queue, which ends the
 * cycle.
 */
package com.dradenor.yike.lib.performance.fd;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.system.ErrnoException;
import android.system.Os;

import com.dradenor.yike.lib.performance.PerformanceConstants;
import com.dradenor.yike.lib.performance.PerformanceParamCache;
import com.dradenor.yike.lib.performance.base.BaseMonitorCore;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class FDMonitorCore extends BaseMonitorCore {

    /**
     * Highest count seen so far; stopMonitor does not reset it, so it carries over restarts.
     */
    private int mMaxNum;
    private final FDPerformanceCollect mFDKit;

    FDMonitorCore(FDPerformanceCollect kit) {
        mFDKit = kit;
    }

    public void startMonitor() {
        mBaseHandler.sendEmptyMessage(4097);
    }

    @Override
    public void monitorData() {
        // 统计当前进程打开的文件描述符数量
        File fdDir = new File("/proc/" + android.os.Process.myPid() + "/fd");
        File[] files = fdDir.listFiles();
        // A null or empty listing skips the repost, so polling halts until startMonitor is called
        // again.
        if (null != files && files.length > 0) {
            int count = files.length;
            if (count > mMaxNum) {
                mMaxNum = count;
            }
            PerformanceParamCache.mFdCount = count;
            mBaseHandler.sendEmptyMessageDelayed(4097, PerformanceConstants.DEFAULT_PERFORMACE_COLLECTION_DURATION);
        }

    }

    @Override
    public String getTag() {
        return "FDMonitorCore";
    }

    public void stopMonitor() {
        // Passing null removes every pending message and callback, including a queued 4097.
        mBaseHandler.removeCallbacksAndMessages(null);
    }

    @SuppressLint("NewApi")
    @TargetApi(21)
    private JSONObject createDetails(File[] files) throws JSONException {
        Map<String, Integer> useType = new HashMap<>();
        int len = files.length;
        for (int i = 0; i < len; i++) {
            File file = files[i];
            String name;
            try {
                name = Os.readlink(file.getAbsolutePath());
            } catch (ErrnoException e) {
                e.printStackTrace();
                name = "unkown";
            }
            if (useType.containsKey(name)) {
                Integer count = useType.get(name);
                useType.put(name, count == null ? 1 : count + 1);
            } else {
                useType.put(name, 1);
            }
        }

        JSONObject details = new JSONObject();
        details.put("count", len);
        Set<String> typeSet = useType.keySet();
        for (String key : typeSet) {
            Integer count = useType.get(key);
            details.put(key, count == null ? 0 : count);
        }
        return details;
    }
}
