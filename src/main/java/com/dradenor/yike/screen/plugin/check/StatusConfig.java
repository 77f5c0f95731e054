/*
 * Holds the three numeric settings that init reads from the switch config for the status check;
 * StatusCheckPlugin reads them and counts retryTimes down once per request sent.
 */
package com.dradenor.yike.screen.plugin.check;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 状态检查配置
 */
public class StatusConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 重试次数
     */
    public int retryTimes;

    /**
     * 随机延迟最大值
     */
    public int delayRangeMax;

    /**
     * 重试间隔
     */
    public int retryInterval;

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79457, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "StatusConfig{" +
                "retryTimes=" + retryTimes +
                ", delayRangeMax=" + delayRangeMax +
                ", retryInterval=" + retryInterval +
                '}';
    }
}
