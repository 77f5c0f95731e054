/*
 * Reads a DpSdk ticket only after a successful init. Init is serialized through a synchronized
 * method, and state is shared through static flags.
 */
package com.baidu.media;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.work.TaskUtils;
import com.baidu.homework.common.work.Worker;
import com.dprotect.DpSdk;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 非阻塞获取 ticket：SDK 未初始化时直接返回 ""，
 * 满足条件时异步触发一次初始化。
 */
public class DpSdkHelper {
    private static volatile boolean ticketReady = false;
    private static volatile boolean initRequested = false;
    /**
     * compareAndSet lets only the first qualifying getTicket call schedule background init; the
     * flag is never reset, so a failed init is not rescheduled from getTicket.
     */
    private static final AtomicBoolean fetchStarted = new AtomicBoolean(false);

    public static String getTicket() {
        if (ticketReady) {
            return DpSdk.getTicket();
        }
        if (initRequested && fetchStarted.compareAndSet(false, true)) {
            TaskUtils.doRapidWork(new Worker() {
                @Override
                public void work() {
                    initSdk();
                }
            });
        }
        return "";
    }

    /**
     * Synchronized so callers run DpSdk.init one at a time. Once ticketReady is true, later calls
     * return true without re-initializing, and a failure leaves it false.
     */
    public static synchronized boolean initSdk() {
        try {
            if (!ticketReady) {
                try {
                    DpSdk.init(BaseAppManager.getApplication());
                    ticketReady = true;
                } catch (Throwable e) {
                    e.printStackTrace();
                    ticketReady = false;
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return ticketReady;
    }
}
