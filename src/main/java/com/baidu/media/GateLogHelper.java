/*
 * Sends log messages to every live GuardVHGate that has a delegate. log turns a numeric level into
 * a GuardVHLogLevel, appends the sequence id to the message, and calls dispatch. dispatch walks
 * TagLogger's shared list of weak gate references and forwards the message to each delegate's
 * arcLog.
 */
package com.baidu.media;

import com.dalvenor.vh.android.GuardVHGate;
import com.dalvenor.vh.android.GuardVHGateDelegate;
import com.dalvenor.vh.android.GuardVHLogLevel;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 日志委托：将日志分发给各 GuardVHGate 的委托输出
 */

public abstract class GateLogHelper {

    public static void log(int what, String tag, String message, long seqId) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(message, "message");
        GuardVHLogLevel level;
        // Levels 0 to 2 map to DEBUG, INFO and WARNING. Any other value, including negative ones,
        // falls through to ERROR.
        switch (what) {
            case 0:
                level = GuardVHLogLevel.DEBUG;
                break;
            case 1:
                level = GuardVHLogLevel.INFO;
                break;
            case 2:
                level = GuardVHLogLevel.WARNING;
                break;
            case 3:
            case 4:
            default:
                level = GuardVHLogLevel.ERROR;
        }
        message = message + " core_seq=" + seqId;
        dispatch(tag, level, message);
    }

    public static void dispatch(final String tag, final GuardVHLogLevel level, final String content) {
        // The CopyOnWriteArrayList iterator walks a snapshot, so gates added or removed during the
        // loop do not affect it.
        Iterator iterator = ((CopyOnWriteArrayList<WeakReference>) TagLogger.instances).iterator();

        while (true) {
            GuardVHGate guardGate;
            // Skips references whose gate has already been garbage-collected, and returns once the
            // snapshot is exhausted.
            do {
                if (!iterator.hasNext()) {
                    return;
                }

                WeakReference reference = (WeakReference) iterator.next();
                guardGate = (GuardVHGate) reference.get();
            } while (guardGate == null);

            Intrinsics.checkNotNullExpressionValue(guardGate, "reference.get() ?: return@forEach");
            GuardVHGateDelegate delegate = guardGate.getGateDelegate();
            if (delegate != null) {
                delegate.arcLog(guardGate, tag, level, content);
            }
        }
    }
}
