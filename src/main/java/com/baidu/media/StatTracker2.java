/*
 * Tracker that writes statistics lines through a LogFileWriter created in the constructor. track
 * passes each line through a LogFilter2, either the injected one or the shared instance. When the
 * filter accepts a line, the optional StringCallback2 is told first and then the line is logged.
 * addExtras and removeExtras turn key/value varargs into a map that is merged into, or replaces,
 * the writer's extra params. release, also reached through stop, flushes and drops the writer,
 * after which track ignores every line.
 */
package com.baidu.media;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

/**
 * 统计跟踪器
 * 不同统计点的数据分发器
 *
 */
public class StatTracker2{
    /**
     * Checked by each PatchProxy.proxy call. A supported patch result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //当前环境是否调试环境
    private boolean debug;
    //是否已初始化
    private boolean initialized=false;
    private Context context;

    /**
     * 是否启用此追踪器
     */
    private boolean enabled;

    //上报过滤器
    private LogFilter2 reporter;

    //统计记录
    private LogFileWriter eventSink;

    //数据来源
    private String sourceTag;
    /**
     * 每条统计消息记录前的回调
     */
    private StringCallback2 listener;

    public StatTracker2(Context context,
                        String sourceTag,
                        PatchHolder holder,
                        boolean isDebug, boolean enabled) {
        this.context = context;
        this.sourceTag = sourceTag;
        this.debug = isDebug;
        this.eventSink = new LogFileWriter(context, sourceTag, isDebug, null);
        this.enabled = enabled;

        // initialized becomes false again only in release, or when track finds the writer gone.
        initialized = true;
    }


    /**
     * 强转参数为成对的map对象
     * @param kv 参数，可变长度..单数位作为key，双数位作为value
     * Example: toParamMap("key1","value1","key2","value2")
     * @return key-value map
     */
    private HashMap<String, String> toParamMap(String... kv) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{kv}, this, changeQuickRedirect, false, 23252,
                new Class[]{String[].class}, HashMap.class);
        if (result.isSupported) {
            return (HashMap<String, String>) result.result;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        // Odd-length input gives an empty map, so no key is stored without a value.
        if (kv != null && kv.length % 2 != 0)
            return params;
        if (kv == null || kv.length == 0)
            return params;

        // Each key loses one trailing ':' or '=', so "uid=", "v1" becomes uid → v1. A duplicate
        // key keeps its later value, and a null key throws NullPointerException here.
        for (int i = 0, max = kv.length; i + 1 < max; i = i + 2) {
            String key = kv[i];
            params.put(key.replaceFirst("[:=]$", ""), kv[i + 1]);
        }
        return params ;
    }

    /**
     * 是否启用此追踪器
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 添加公共入参
     * @param kv kv
     */
    public void addExtras(String... kv) {
        if (PatchProxy.proxy(new Object[]{kv}, this, changeQuickRedirect, false, 23254, new Class[]{String[].class},
                void.class).isSupported) {
            return;
        }
        if (kv != null && kv.length>0) {
            String[] sources = new String[kv.length];
            System.arraycopy(kv, 0, sources, 0, kv.length);
            // Merges into the writer's existing extras, overwriting any equal keys.
            eventSink.getExtraParams().putAll(toParamMap(sources));
        }
    }

    /**
     * 用给定的键值对替换统计参数
     */
    public void removeExtras(String ... kv){
        if (PatchProxy.proxy(new Object[]{kv}, this, changeQuickRedirect, false, 23253, new Class[]{String[].class},
                void.class).isSupported) {
            return;
        }
        if (kv != null && kv.length>0) {
            String[] sources = new String[kv.length];
            System.arraycopy(kv, 0, sources, 0, kv.length);
            // Replaces the writer's extras map outright with the given pairs. An odd-length list
            // therefore installs an empty map.
            eventSink.setExtraParams(toParamMap(sources));
        }
    }

    /**
     * 停止跟踪器
     */
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23251, new Class[0], void.class).isSupported) {
            return;
        }
        release();
    }

    public void setReporter(LogFilter2 reporter) {
        this.reporter = reporter;
    }

    public void setListener(StringCallback2 listener) {
        this.listener = listener;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * 追踪一条统计消息
     *
     * @param log 传入参数
     */
    public void track(String log) {
        if (PatchProxy.proxy(new Object[]{log}, this, changeQuickRedirect, false, 23248, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // After release the writer is null, so track marks the tracker uninitialised and ignores
        // the line.
        if (eventSink == null) {
            initialized = false;
            return;
        }
        if (reporter == null) {
            // The shared filter is stored in the field, so later calls reuse it.
            reporter = LogFilter2.getInstance();
        }

        if (reporter != null) {
            if (reporter.shouldLog(log) && eventSink != null) {
                // The listener sees a line before it is written, and only for lines the filter
                // accepts.
                if (listener != null) {
                    listener.onStringResult(log);
                }
                // 记录统计
                eventSink.log(log);
            }
        } else if (eventSink != null) {
            if (listener != null) {
                listener.onStringResult(log);
            }
            eventSink.log(log);
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23250, new Class[0], void.class).isSupported) {
            return;
        }
        if (eventSink != null) {
            // Flushing first writes any buffered lines before the writer reference is dropped.
            eventSink.flush();
        }

        context = null;
        eventSink = null;
        initialized = false;
    }
}
