/*
 * Single shared registry of live-room windows keyed by name. add creates the map on first use,
 * closeAll and closeLowestLevel ask windows to close without removing them, and clear drops the
 * map so the next add starts fresh. WindowManagerImpl closes all windows before clearing, in that
 * order.
 */
package com.dradenor.yike.screen.window;

import com.baidu.base.LiveRoomWindow;

import java.util.HashMap;
import java.util.Map;

public class LiveRoomWindowManager {
    private static LiveRoomWindowManager instance = new LiveRoomWindowManager();

    private HashMap<String, LiveRoomWindow> windowMap;

    private LiveRoomWindowManager() {}

    public static LiveRoomWindowManager getInstance() {
        return instance;
    }

    public void add(LiveRoomWindow liveRoomWindow) {
        if (windowMap == null) {
            windowMap = new HashMap<>();
        }
        // A name already present is overwritten, so each window class holds at most one entry.
        windowMap.put(liveRoomWindow.getName(), liveRoomWindow);
    }

    public void clear() {
        if (windowMap != null) {
            windowMap.clear();
            windowMap = null;
        }
    }

    public void closeAll() {
        if (windowMap != null) {
            // One try surrounds the whole loop, so an exception from one close ends the pass;
            // closeLowestLevel instead guards each close on its own.
            try {
                for (Map.Entry<String, LiveRoomWindow> entry : windowMap.entrySet()) {
                    if (entry.getValue() != null) {
                        entry.getValue().close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void closeLowestLevel(boolean includeSoft) {
        if (windowMap != null) {
            for (Map.Entry<String, LiveRoomWindow> entry : windowMap.entrySet()) {
                LiveRoomWindow window = entry.getValue();
                if (window != null && window.getType() == LiveRoomWindow.WindowType.LOW_LEVEL) {
                    try {
                        window.close();
                    } catch (Exception e) {}
                }
                // SOFT windows close only when includeSoft is true; windows of any other type are
                // never closed here.
                if (includeSoft && window != null && window.getType() == LiveRoomWindow.WindowType.SOFT) {
                    try {
                        window.close();
                    } catch (Exception e) {}
                }
            }
        }
    }
}
