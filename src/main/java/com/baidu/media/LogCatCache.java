/*
 * Buffers LogCatModel entries and hands them out in batches: addLog appends each non-null entry,
 * and drainLogs moves everything pending into a second list and returns it.
 */
package com.baidu.media;

import com.baidu.homework.livecommon.logreport.logcat.model.LogCatModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class LogCatCache {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ArrayList<LogCatModel> pendingLogs = new ArrayList<>(10);
    private ArrayList<LogCatModel> flushedLogs = new ArrayList<>(10);

    public List<LogCatModel> drainLogs() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14206, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        flushedLogs.clear();
        if (pendingLogs.size() > 0) {
            flushedLogs.addAll(pendingLogs);
        }
        pendingLogs.clear();
        // The returned list belongs to this object and is cleared by the next drain, so callers
        // must copy it to keep a batch.
        return flushedLogs;
    }

    public void addLog(LogCatModel log) {
        if (!PatchProxy.proxy(new Object[]{log}, this, changeQuickRedirect, false, 14207, new Class[]{LogCatModel.class}, Void.TYPE).isSupported && log != null) {
            pendingLogs.add(log);
        }
    }
}
