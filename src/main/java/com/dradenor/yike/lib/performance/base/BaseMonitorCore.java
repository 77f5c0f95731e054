/*
 * Base for monitor cores whose sampling runs on a Handler bound to the background looper. Each
 * handled message calls the subclass's monitorData, then marks the message's what code in a map
 * shared by all cores. Once the map holds as many distinct codes as the collect class count minus
 * one, it asks DataSourceManager to add "performance" data and empties the map for the next round.
 */
package com.dradenor.yike.lib.performance.base;

import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.lib.performance.CollectHelper;
import com.dradenor.yike.lib.performance.DataSourceManager;
import com.dradenor.yike.lib.performance.utils.ThreadHelper;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseMonitorCore {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected static final int MSG_GET_CATON = 4102;
    protected static final int MSG_GET_CPU = 4096;
    protected static final int MSG_GET_FD = 4097;
    protected static final int MSG_GET_FPS = 4098;
    protected static final int MSG_GET_MEMORY = 4099;
    protected static final int MSG_GET_NET = 4100;
    protected static final int MSG_GET_THREADS = 4101;
    /**
     * Static, so codes from every core add up together; a code seen twice still counts once.
     */
    private static Map<Integer, Boolean> monitorMap = new HashMap();
    protected Handler mBaseHandler = new Handler(ThreadHelper.getBackgroundLooper()) {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void handleMessage(Message message) {
            if (!PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 60056, new Class[]{Message.class}, Void.TYPE).isSupported) {
                BaseMonitorCore.this.monitorData();
                BaseMonitorCore.monitorMap.put(Integer.valueOf(message.what), Boolean.valueOf(true));
                // With 8 collect classes, the batch is sent once 7 distinct codes have arrived.
                if (BaseMonitorCore.monitorMap.size() >= CollectHelper.getCollectClass().size() - 1) {
                    DataSourceManager.getInstance().addData("performance");
                    BaseMonitorCore.monitorMap.clear();
                }
            }
        }
    };

    public abstract String getTag();

    public abstract void monitorData();

    public float executeOnly() {
        return 0.0f;
    }
}
