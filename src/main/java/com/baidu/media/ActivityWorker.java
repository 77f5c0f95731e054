/*
 * Runs a subclass task only while its Activity is usable: work() dereferences the weak reference
 * given at construction and calls doSth() only when the Activity has not been collected and is not
 * finishing.
 */
package com.baidu.media;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

/**
 * ActivityWorker - 用于在Activity存在时执行任务的抽象类，
 * 通过弱引用持有Activity，仅在Activity未结束时执行具体任务。
 *
 * @param <Context> 必须继承自Activity的上下文类型，用于获取关联的Activity实例
 */
public abstract class ActivityWorker<Context extends Activity> extends Task {
    public static ChangeQuickRedirect changeQuickRedirect;

    // Activity的弱引用
    WeakReference<Context> context;

    /**
     * 构造函数：初始化弱引用，用于安全地持有Activity实例
     *
     * @param weakRefContext 指向Activity的弱引用对象
     */
    public ActivityWorker(WeakReference<Context> weakRefContext) {
        this.context = weakRefContext;
    }

    /**
     * 执行任务入口：未被补丁接管且Activity存在、未结束时，执行具体业务逻辑
     */
    @Override
    public void work() {
        // When PatchProxy reports isSupported, a patched body has already handled the call and the
        // Activity check and doSth() are skipped.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14850, new Class[0], void.class).isSupported) {
            Context activity = context.get();
            // A collected Activity gives null and a finishing one is rejected, so doSth() is not
            // reached in either case.
            if (activity != null && !activity.isFinishing()) {
                doSth();
            }
        }
    }

    /**
     * 抽象方法：子类需实现具体的任务逻辑，在Activity存在时调用
     */
    public abstract void doSth();
}
