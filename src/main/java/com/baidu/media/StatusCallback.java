/*
 * Records the outcome of an asynchronous call in a Bundle and then counts a CountDownLatch down.
 * onEnd stores status 0 and puts the first result into args.ezzf0. onError stores the Integer
 * passed as its first result. The extra constructor argument is not kept.
 */
package com.baidu.media;

import android.os.Bundle;

import com.baidu.techain.ac.Callback;
import com.baidu.techain.core.CallArgs;

import java.util.concurrent.CountDownLatch;

public class StatusCallback extends Callback {
    public final CallArgs args;
    public final Bundle bundle;
    public final CountDownLatch latch;

    public StatusCallback(Bundle bundle, CallArgs args, CountDownLatch latch, String extra) {
        super();
        this.bundle = bundle;
        this.args = args;
        this.latch = latch;
    }

    @Override  // com.baidu.techain.ac.Callback
    public Object onEnd(Object... results) {
        try {
            this.bundle.putInt("status", 0);
            // If results is empty, this throws after status 0 has already been put; the catch
            // swallows it and the latch is still counted down.
            this.args.ezzf0 = results[0];
        }
        catch(Throwable e) {
            // The failure is swallowed; the latch is released either way
            try {
                int ignored = StackTraceUtil.NONE;
            }
            catch(Throwable inner) {
                this.latch.countDown();
                throw inner;
            }
        }

        this.latch.countDown();
        return null;
    }

    @Override  // com.baidu.techain.ac.Callback
    public Object onError(Object... results) {
        try {
            // If the first result is missing or not an Integer, status stays unset; the exception
            // is swallowed and the latch is released below.
            this.bundle.putInt("status", ((Integer)results[0]).intValue());
        }
        catch(Throwable e) {
            try {
                int ignored = StackTraceUtil.NONE;
            }
            catch(Throwable inner) {
                this.latch.countDown();
                throw inner;
            }
        }

        this.latch.countDown();
        return null;
    }
}
