/*
 * Preloads a fixed list of class names in the live process, so their static setup runs during init
 * rather than on first use. The static block sets a debug switch and fills the list once, when
 * this class loads. init walks the list, loads each name with Class.forName and logs the elapsed
 * milliseconds. A class that cannot be found is printed and skipped, so the rest of the list still
 * loads.
 */
package com.dradenor.communication.core.client.page;

import com.baidu.media.DebugSwitches;
import com.baidu.media.TaggedLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.communication.core.YKPocess;

import java.util.ArrayList;
import java.util.Iterator;

public class LiveProcessAdvanceInit {
    private static final String TAG = "YKProcess_live_init ";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static ArrayList<String> mInitList;
    /**
     * Start time of the latest init call, used to compute the duration that is logged.
     */
    private static long time;

    static {
        DebugSwitches.set("live_init", "1");
        ArrayList<String> arrayList = new ArrayList<>();
        mInitList = arrayList;
        // Each name added here is loaded in list order by init.
        arrayList.add("com.syronix.widget.CacheHybridWebView");
    }

    // Loads the class ahead of time so its static initialization runs early.
    private static void advanceInit(String str) {
        if (PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 46410, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Class.forName(str);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void init() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 46409, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        time = System.currentTimeMillis();
        YKPocess.logger.error("YKProcess_live_init ", " init start... ");
        Iterator<String> iterator = mInitList.iterator();
        while (iterator.hasNext()) {
            advanceInit(iterator.next());
        }
        TaggedLogger taggedLogger = YKPocess.logger;
        String str = TAG;
        StringBuilder builder = new StringBuilder(" init end, time: ");
        // Elapsed milliseconds; for example, a start of 1000 and an end of 1012 logs 12.
        builder.append(System.currentTimeMillis() - time);
        taggedLogger.error(str, builder.toString());
    }
}
