/*
 * Holds the set of evaluations an engine has running. Every method is synchronized on the
 * container, so adds, removals and snapshots from different threads do not interleave.
 */
package com.lanvatia.aiengine;

import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.HashSet;

public class EvalContainer {

    private final HashSet<Eval> mEvals;

    // 构造函数 包级可见
    EvalContainer() {
        mEvals = new HashSet<>();
    }

    // 向容器添加一个评测任务
    synchronized void addEval(Eval eval) {
        mEvals.add(eval);
    }

    // 复制容器 里 所有评测任务
    synchronized HashSet<Eval> getBackupOfEvals() {
        // Returns a new set, so a caller can iterate it while evals are added or removed.
        return new HashSet<>(mEvals);
    }

    // 删除容器所有评测任务
    synchronized void removeAll() {
        mEvals.clear();
    }

    // 从容器里，删除一个评测任务
    synchronized void removeEval(Eval eval) {
        mEvals.remove(eval);
    }

    // 延迟 timeout 秒后，从容器里删除一个评测任务
    // 到时对象可能已经不存在，所以使用弱引用
    synchronized void removeEvalDelay(Eval eval, Handler handler, int timeout) {
        WeakReference<Eval> weakEval = new WeakReference<>(eval);
        WeakReference<EvalContainer> weakContainer = new WeakReference<>(this);
        handler.postDelayed(() -> {
            EvalContainer container = weakContainer.get();
            Eval ev = weakEval.get();
            // The weak references keep the pending post from holding the eval or the container; if
            // either has been collected, nothing happens. timeout is in seconds, so 90 becomes
            // 90000 ms.
            if (container == null || ev == null) {
                return;
            }
            container.removeEval(ev);
        }, timeout * 1000L);
    }
}
