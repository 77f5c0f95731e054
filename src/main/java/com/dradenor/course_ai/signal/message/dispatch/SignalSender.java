/*
 * Moves signal dispatch onto the Android main thread, posting each message to AiSignalDispatcher
 * in call order.
 */
package com.dradenor.course_ai.signal.message.dispatch;

import android.os.Handler;
import android.os.Looper;

import com.dradenor.course_ai.signal.message.AiSignalDispatcher;
import com.dradenor.yike.mvp.container.signal.v2.log.DurationTrace;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.List;

public class SignalSender {

    /**
     * Bound to the main looper, so posted runnables run on the UI thread whatever thread calls,
     * including RecoverThread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    public static void fireSignal(final MediaMessage msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DurationTrace.traceSignal(msg, "fire");
                AiSignalDispatcher.INSTANCE.dispatchMessage(msg);
            }
        });

    }

    public static void fireSignal(List<MediaMessage> messageList) {
        // A null or empty list posts nothing; otherwise one runnable is posted per message, in
        // list order.
        if (null != messageList && !messageList.isEmpty()) {
            for (MediaMessage message : messageList) {
                fireSignal(message);
            }
        }
    }
}
