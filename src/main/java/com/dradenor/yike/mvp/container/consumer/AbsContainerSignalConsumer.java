/*
 * Base for container signal consumers built on BatchMessageConsumer. Registering and unregistering
 * also add or remove the consumer at CourseWareSignalMessageDispatcher. Delay is always turned
 * off, and the shouldBlock hooks block nothing unless a subclass overrides them.
 */
package com.dradenor.yike.mvp.container.consumer;

import androidx.annotation.CallSuper;

import com.baidu.media.BatchMessageConsumer;
import com.baidu.media.SignalModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.container.signal.v2.core.courseware.CourseWareSignalMessageDispatcher;

import java.util.List;

/**
 * @describe: 容器基础消费者
 */
public abstract class AbsContainerSignalConsumer extends BatchMessageConsumer {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void configIgnoreShouldDelayLogic(boolean ignore) {
        if (PatchProxy.proxy(new Object[]{new Byte(ignore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 64397, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The argument is ignored and true is always forwarded. Because the method is final,
        // subclasses cannot change this.
        super.configIgnoreShouldDelayLogic(true);
    }

    @Override
    public final void register() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64398, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The parent registration runs before the dispatcher registration, and unregister keeps
        // the same order.
        super.register();
        CourseWareSignalMessageDispatcher.getInstance().register(this);
    }

    @Override
    public final boolean shouldDelay(int retryCount) {
        // Final and constant, so no retry count ever delays a consumer in this hierarchy.
        return false;
    }

    @CallSuper
    public boolean shouldBlock(SignalModel signal) {
        return false;
    }

    @CallSuper
    public boolean shouldBlock(List<SignalModel> signals) {
        return false;
    }

    @Override
    public final void unregister() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64399, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.unregister();
        CourseWareSignalMessageDispatcher.getInstance().unRegister(this);
    }


}
