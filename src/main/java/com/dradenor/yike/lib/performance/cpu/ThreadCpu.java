/*
 * Holds one thread's name and CPU rate, plus a stack trace field that the constructor leaves null.
 */
package com.dradenor.yike.lib.performance.cpu;

import com.baidu.homework.base.BaseAppManager;

public class ThreadCpu {

    String threadName;
    float cpuRate;
    String stackTrace;

    public ThreadCpu(String threadName, float cpuRate) {
        this.cpuRate = cpuRate;
        // A name found within the app package name is stored as main; a null name makes contains
        // throw.
        this.threadName = (BaseAppManager.getApplication().getPackageName().contains(threadName)) ? "main" : threadName;
    }

    @Override
    public String toString() {
        return "ThreadCpu{" +
                "threadName='" + threadName + '\'' +
                ", cpuRate=" + cpuRate +
                ", stackTrace='" + stackTrace + '\'' +
                '}';
    }
}
