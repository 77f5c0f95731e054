// Stand-in for the Robust hot-fix runtime (com.meituan.robust), which no registry serves.
package com.meituan.robust;

import java.util.List;

/** The stages of fetching and applying patches, as the runtime reports them. */
public interface RobustCallBack {
    void onPatchListFetched(boolean result, boolean isNet, List<Patch> patches);

    void onPatchFetched(boolean result, boolean isNet, Patch patch);

    void onPatchApplied(boolean result, Patch patch);

    void logNotify(String log, String where);

    void exceptionNotify(Throwable throwable, String where);
}
