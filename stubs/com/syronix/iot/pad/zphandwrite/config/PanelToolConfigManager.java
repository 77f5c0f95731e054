package com.syronix.iot.pad.zphandwrite.config;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Part of the stand-in for the handwriting library: holds the pen panel settings of one
 * low-latency canvas. updateConfig replaces them and tells the listeners (the canvas applies the
 * pen colour and width to its strokes).
 */
public class PanelToolConfigManager {

    public interface OnConfigChangedListener {
        void onConfigChanged(PanelToolConfig config);
    }

    private volatile PanelToolConfig config = new PanelToolConfig();
    private final CopyOnWriteArrayList<OnConfigChangedListener> listeners = new CopyOnWriteArrayList<>();

    public PanelToolConfig getConfig() {
        return config;
    }

    public void updateConfig(PanelToolConfig newConfig) {
        if (newConfig == null) {
            return;
        }
        config = newConfig;
        for (OnConfigChangedListener l : listeners) {
            l.onConfigChanged(newConfig);
        }
    }

    public void addOnConfigChangedListener(OnConfigChangedListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }
}
