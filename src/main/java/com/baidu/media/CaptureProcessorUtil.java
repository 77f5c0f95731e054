/*
 * Static helper that yields an already-completed future for a capture processor.
 */
package com.baidu.media;

import androidx.annotation.NonNull;
import androidx.camera.core.impl.utils.futures.Futures;

import com.google.common.util.concurrent.ListenableFuture;

public final class CaptureProcessorUtil {
    @NonNull
    public static ListenableFuture<Void> completedFuture(Object processor) {
        // Returns a future that is already done with a null value, whatever processor is passed.
        return Futures.immediateFuture(null);
    }

    public static void closeProcessor(Object processor) {

    }
}
