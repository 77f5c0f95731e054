package com.syronix.baseutil;

import android.app.Application;
import android.text.TextUtils;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.media.CuidUtils;
import com.baidu.media.DeviceIdListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Device id of the base-util module. The id is derived from the device (see CuidUtils) and kept in
 * memory; refresh recomputes it and tells the registered listeners.
 */
public final class DeviceIdProvider {

    private static final CopyOnWriteArrayList<DeviceIdListener> listeners = new CopyOnWriteArrayList<>();
    private static volatile String deviceId = "";

    private DeviceIdProvider() {
    }

    public static void addListener(DeviceIdListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    /**
     * The known id. When none is known yet it is computed here only if the caller may block
     * (off the UI thread); otherwise "" is returned and the caller asks again later.
     */
    public static String getDeviceId(String versionCode, boolean allowBlocking) {
        String id = deviceId;
        if (TextUtils.isEmpty(id) && allowBlocking) {
            id = compute();
            store(id);
        }
        return id == null ? "" : id;
    }

    /** Recomputes the id and notifies the listeners when it is known. */
    public static void refresh() {
        store(compute());
    }

    private static String compute() {
        Application app = BaseAppManager.getApplication();
        return app == null ? "" : CuidUtils.getCuid(app);
    }

    private static void store(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        deviceId = id;
        for (DeviceIdListener listener : listeners) {
            listener.onUpdate(id);
        }
    }
}
