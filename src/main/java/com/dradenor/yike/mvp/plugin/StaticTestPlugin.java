/*
 * Holds one static TestPlugin that callers install and clear, and forwards log lines to it; addLog
 * quietly drops the line while none is set.
 */
package com.dradenor.yike.mvp.plugin;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.playback.test.TestPlugin;

public class StaticTestPlugin {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by every caller; null before setTestPlugin and after clearTestPlugin.
     */
    private static TestPlugin plugin;

    public static TestPlugin getPlugin() {
        return plugin;
    }

    public static void setTestPlugin(TestPlugin testPlugin) {
        plugin = testPlugin;
    }

    public static void clearTestPlugin() {
        plugin = null;
    }

    public static void addLog(String str) {
        TestPlugin testPlugin;
        if (PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 69219, new Class[]{String.class}, Void.TYPE).isSupported || (testPlugin = plugin) == null) {
            return;
        }
        testPlugin.addLog(str);
    }
}
