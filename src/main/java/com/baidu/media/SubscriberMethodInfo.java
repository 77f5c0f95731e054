/*
 * Describes one subscriber method: its reflective Method, event type, thread mode, priority and
 * sticky flag. Two instances are equal when their signature strings match, and equals builds each
 * signature lazily the first time it is needed; hashCode uses the Method alone.
 */
package com.baidu.media;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.ThreadMode;

public class SubscriberMethodInfo {
    final Method method;
    final Class<?> eventType;
    final boolean sticky;
    final int priority;
    final ThreadMode threadMode;
    String signature;

    public SubscriberMethodInfo(Method method, Class<?> eventType, ThreadMode threadMode, int priority, boolean sticky) {
        this.method = method;
        this.threadMode = threadMode;
        this.eventType = eventType;
        this.priority = priority;
        this.sticky = sticky;
    }

    /**
     * Built once under this instance's lock; for class a.B, method onEvent and event type c.E it
     * yields "a.B#onEvent(c.E".
     */
    private synchronized void buildSignature() {
        if (this.signature == null) {
            this.signature = this.method.getDeclaringClass().getName() + '#' + this.method.getName() + '(' + this.eventType.getName();
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (other instanceof SubscriberMethodInfo) {
            buildSignature();
            SubscriberMethodInfo otherSubscriberMethod = (SubscriberMethodInfo) other;
            // The other side's signature may still be null, so it is built as well before the two
            // are compared.
            otherSubscriberMethod.buildSignature();
            // Compared by signature string rather than Method.equals
            return signature.equals(otherSubscriberMethod.signature);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return method.hashCode();
    }
}
