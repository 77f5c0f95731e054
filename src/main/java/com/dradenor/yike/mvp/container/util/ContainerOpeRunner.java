/*
 * Runs a list of OpeInfo operations one priority band at a time, starting at OpePriority.FIRST and
 * stepping with nextPriority() until END. run() stores the list and calls runNext(), which
 * collects the operations of the current band, calls each opeAction.operate(), and then either
 * checks readiness at once through statusChange() or leaves that call for later. statusChange()
 * moves on only when no need-ready operation of the band is waiting on an unready container.
 * Reaching END reports runSuccess, a reset() during a run reports runError("cancel"), and
 * isRunning gates runNext() and statusChange() so later calls do nothing.
 */
package com.dradenor.yike.mvp.container.util;

import com.baidu.media.MediaTypes;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.util.oeperate.OpeInfo;
import com.dradenor.yike.mvp.container.util.oeperate.OpePriority;
import com.dradenor.yike.mvp.container.util.oeperate.OpeRunnerListener;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 操作runner类
 */
public class ContainerOpeRunner {

    /**
     * PatchProxy hook checked by every method except the constructor: when it reports isSupported,
     * the method returns at once instead of running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ContainerManager containerManager;
    public OpeRunnerListener runnerListener;
    /**
     * Holds the caller's list by reference, not a copy, and is null before run() and after
     * reset().
     */
    public ArrayList<OpeInfo> opeList;
    private boolean isRunning;
    private OpePriority curPriority;

    public ContainerOpeRunner(ContainerManager containerManager, OpeRunnerListener runnerListener) {
        this.containerManager = containerManager;
        this.runnerListener = runnerListener;
    }

    /**
     * Reads opeList.size(), so it relies on a list being set; its only caller is runNext() while
     * running.
     */
    private void log(String from) {
        if (PatchProxy.proxy(new Object[]{from}, this, changeQuickRedirect, false, 65153, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ContainerUtil.L.e("Container_view", "任务runner: from = " + from + ", size = " + opeList.size() + ", priority = " + curPriority);
        Iterator<OpeInfo> iterator = opeList.iterator();
        while (iterator.hasNext()) {
            OpeInfo next = iterator.next();
            ContainerUtil.L.e("Container_view", "任务runner: 任务 = " + next.toString());
        }
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65156, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        reset();
        this.runnerListener = null;
        this.containerManager = null;
    }

    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65151, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only an unfinished run is reported as cancelled; an idle runner resets silently.
        if (this.isRunning) {
            OpeRunnerListener opeRunnerListener = this.runnerListener;
            if (opeRunnerListener != null) {
                opeRunnerListener.runError("cancel");
            }
        }
        this.isRunning = false;
        this.curPriority = OpePriority.END;
        // Because the stored list is the one passed to run(), clearing it here also empties the
        // caller's ArrayList.
        ArrayList<OpeInfo> list = this.opeList;
        if (list != null) {
            list.clear();
            this.opeList = null;
        }
    }

    public void run(ArrayList<OpeInfo> opeList) {
        if (PatchProxy.proxy(new Object[]{opeList}, this, changeQuickRedirect, false, 65152, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        this.opeList = opeList;
        this.isRunning = true;
        this.curPriority = OpePriority.FIRST;
        runNext();
    }

    public void runNext() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65154, new Class[0], Void.TYPE).isSupported || !this.isRunning) {
            return;
        }
        log("任务循环遍历");
        if (MediaTypes.ENABLED) {
            this.containerManager.containerLayoutManager.log();
        }
        if (this.curPriority == OpePriority.END) {
            ContainerUtil.L.e("Container_view", "任务runner执行: 成功");
            OpeRunnerListener opeRunnerListener = this.runnerListener;
            if (opeRunnerListener != null) {
                opeRunnerListener.runSuccess();
            }
            // isRunning is cleared before reset() so that reset() does not also send
            // runError("cancel") after runSuccess.
            this.isRunning = false;
            reset();
            return;
        }
        // Example: with ops A(FIRST), B(FIRST), C(a later band) and curPriority FIRST, curList
        // becomes [A, B] and C waits for its own band.
        ArrayList curList = new ArrayList();
        Iterator<OpeInfo> iterator = this.opeList.iterator();
        while (iterator.hasNext()) {
            OpeInfo next = iterator.next();
            if (next.opePriority == this.curPriority) {
                curList.add(next);
            }
        }
        // An empty band is skipped by stepping to nextPriority() and recursing.
        if (curList.isEmpty()) {
            ContainerUtil.L.e("Container_view", "任务runner执行: 当前优先级空，继续查找");
            this.curPriority = this.curPriority.nextPriority();
            runNext();
            return;
        }
        Iterator logIterator = curList.iterator();
        while (logIterator.hasNext()) {
            OpeInfo opeInfo = (OpeInfo) logIterator.next();
            ContainerUtil.L.e("Container_view", "任务runner执行: 任务 = " + opeInfo.toString());
        }
        Iterator operateIterator = curList.iterator();
        // Example: a band of A (needs ready) and B (does not) sets allNeedReady false, so
        // statusChange() runs now, but it still returns early while A's container is not ready.
        boolean allNeedReady = true;
        while (operateIterator.hasNext()) {
            OpeInfo opeInfo = (OpeInfo) operateIterator.next();
            opeInfo.opeAction.operate();
            if (!opeInfo.isNeedReady) {
                allNeedReady = false;
            }
        }
        // When every action waits for its container to be ready, statusChange() is triggered later
        if (allNeedReady) {
            return;
        }
        statusChange();
    }

    public void statusChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65155, new Class[0], Void.TYPE).isSupported || !this.isRunning) {
            return;
        }
        // Rechecks the whole current band on each call, so it can be called repeatedly as
        // containers become ready; the band ends only when no need-ready operation has a container
        // with isSelfReady false.
        Iterator<OpeInfo> iterator = this.opeList.iterator();
        while (iterator.hasNext()) {
            OpeInfo next = iterator.next();
            if (next.opePriority == this.curPriority && next.isNeedReady && !next.container.isSelfReady) {
                return;
            }
        }
        ContainerUtil.L.e("Container_view", "任务runner执行: 优先级[" + this.curPriority + "]任务执行完成，继续查找");
        this.curPriority = this.curPriority.nextPriority();
        runNext();
    }
}
