/*
 * Runs a background looper thread that owns the decoding handler for a capture screen. The
 * constructor builds a hints table of formats, an optional character set and a result point
 * callback. run() creates the handler on this thread with those hints. getHandler() blocks on a
 * one-shot latch until that handler exists, so the thread must be started before the handler is
 * requested.
 */
package com.baidu.media;

import android.os.Handler;
import android.os.Looper;

import com.baidu.media.KQ;
import com.baidu.media.ar;
import com.baidu.media.br;
import com.baidu.media.ds5;
import com.baidu.media.er;
import com.google.zxing.activity.CaptureActivity;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

public final class DecodeThread extends Thread {
    private final CaptureActivity captureActivity;
    private final Hashtable<er, Object> hints;
    private Handler handler;
    private final CountDownLatch handlerInitLatch;

    DecodeThread(CaptureActivity captureActivity, Vector<KQ> decodeFormats,
                        String characterSet, ds5 resultPointCallback) {
        this.captureActivity = captureActivity;
        handlerInitLatch = new CountDownLatch(1);
        hints = new Hashtable<er, Object>(3);
        // A null or empty format list falls back to the union of the three preset format groups in
        // ar.
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = new Vector<KQ>();
            decodeFormats.addAll(ar.gtk);
            decodeFormats.addAll(ar.pxja);
            decodeFormats.addAll(ar.Wkb);
        }
        hints.put(er.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null) {
            hints.put(er.CHARACTER_SET, characterSet);
        }
        hints.put(er.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
    }

    Handler getHandler() {
        try {
            // If this wait is interrupted, the handler field is returned as it stands, which may
            // still be null.
            handlerInitLatch.await();
        } catch (InterruptedException ie) {
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new br(captureActivity, hints);
        // The countdown comes only after the handler is assigned, so waiters in getHandler are
        // released with a non-null value.
        handlerInitLatch.countDown();
        // loop() blocks for the life of the thread, dispatching messages to the handler created
        // above.
        Looper.loop();
    }

}
