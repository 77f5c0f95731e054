/*
 * Holds two lists of integer log type values that tell the log decorators which types to skip: one
 * for the device-info decorator and one for the wrapping decorator. Both lists start empty.
 * buildDefaultDecoratorsConfig fills them with defaults and returns the same instance, so it can
 * be chained after the constructor. Each non-trivial method first calls PatchProxy.proxy, and when
 * the result isSupported it returns that result instead of running its own body.
 */
package com.syronix.iot.union.mod.logclient.bean.config.decrator;

import com.baidu.media.LogType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class DecoratorsConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    //不需要被设备信息拦截器处理的
    private ArrayList<Integer> noNeedInfoDecorateLogType = new ArrayList<>();

    //不需要被包装拦截器装饰的
    private ArrayList<Integer> noNeedWrapDecorateLogType = new ArrayList<>();

    public DecoratorsConfig buildDefaultDecoratorsConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39215, new Class[0],
                DecoratorsConfig.class);
        if (result.isSupported) {
            return (DecoratorsConfig) result.result;
        }
        // Both lists are replaced with fresh instances, so a list passed to a setter earlier is
        // dropped rather than merged.
        noNeedInfoDecorateLogType = gentDefaultNeedInfoDecorator();
        noNeedWrapDecorateLogType = gentDefaultNeedWrapDecorator();
        return this;
    }

    //默认行为型/统计型/h5日志不附加设备信息
    private ArrayList<Integer> gentDefaultNeedInfoDecorator() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39216, new Class[0],
                ArrayList.class);
        if (result.isSupported) {
            return (ArrayList<Integer>) result.result;
        }
        ArrayList<Integer> list = new ArrayList<>();
        list.add(LogType.action.value());
        list.add(LogType.statistics.value());
        list.add(LogType.h5log.value());
        return list;
    }

    //默认h5类型不需要包装
    private ArrayList<Integer> gentDefaultNeedWrapDecorator() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39217, new Class[0],
                ArrayList.class);
        if (result.isSupported) {
            return (ArrayList<Integer>) result.result;
        }
        ArrayList<Integer> list = new ArrayList<>();
        // Only h5log is exempt from wrapping, so action and statistics logs skip device info but
        // are still wrapped.
        list.add(LogType.h5log.value());
        return list;
    }

    /**
     * This returns the live list, not a copy, so adding to it changes which types this config
     * exempts.
     */
    public ArrayList<Integer> getNoNeedInfoDecorateLogType() {
        return noNeedInfoDecorateLogType;
    }

    public ArrayList<Integer> getNoNeedWrapDecorateLogType() {
        return noNeedWrapDecorateLogType;
    }

    public void setNoNeedInfoDecorateLogType(ArrayList<Integer> noNeedInfoDecorateLogType) {
        this.noNeedInfoDecorateLogType = noNeedInfoDecorateLogType;
    }

    public void setNoNeedWrapDecorateLogType(ArrayList<Integer> noNeedWrapDecorateLogType) {
        this.noNeedWrapDecorateLogType = noNeedWrapDecorateLogType;
    }
}
