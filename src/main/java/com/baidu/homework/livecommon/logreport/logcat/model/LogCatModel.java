/*
 * Holds one log record: a pid, an event name and a data map. Each record is stamped at
 * construction with an id and a timestamp taken from the approximate server clock. Both
 * constructors assign their fields and then call init. Setters change pid, event and data but
 * never the id or time. Two records are equal exactly when their logIds match, whatever their
 * other content.
 */
package com.baidu.homework.livecommon.logreport.logcat.model;

import com.baidu.homework.common.utils.DateUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class LogCatModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all instances; supplies the 0 to 99 suffix of each logId.
     */
    private static Random random = new Random();
    private String logId;
    private long timestamp;
    private String pid = "";
    private String event = "";
    /**
     * Replaced outright, not copied, by the three-argument constructor and by setData.
     */
    private Map<String, Object> data = new HashMap();

    public LogCatModel(String pid, String event) {
        this.pid = pid;
        this.event = event;
        init();
    }

    public LogCatModel(String pid, String event, Map<String, Object> data) {
        this.pid = pid;
        this.event = event;
        this.data = data;
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14242, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The server millis and a random 0 to 99 are joined with no separator, so millis 1000 with
        // 7 gives "10007" and with 42 gives "100042".
        this.logId = "" + DateUtils.getApproximateServerTimeMillis() + random.nextInt(100);
        // The clock is read a second time, so timestamp can be a little later than the millis
        // inside logId.
        this.timestamp = DateUtils.getApproximateServerTimeMillis();
    }

    public String getPid() {
        return this.pid;
    }

    public String getEvent() {
        return this.event;
    }

    public Map<String, Object> getData() {
        return this.data;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }

    /**
     * Returns the time fixed in init at construction, not a live clock reading.
     */
    public long getT() {
        return this.timestamp;
    }

    public String getId() {
        return this.logId;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 14244, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // instanceof is already false for null, so the explicit null test does not change the
        // result.
        if (obj == null || !(obj instanceof LogCatModel)) {
            return false;
        }
        return ((LogCatModel) obj).logId.equals(this.logId);
    }

    @Override // java.lang.Object
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14243, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The data map prints through its own toString, so its entries appear inline.
        return "LogCatModel{logId=" + this.logId + ", t=" + this.timestamp + ", pid='" + this.pid + "', event='" + this.event + "', data='" + this.data + "'}";
    }
}
