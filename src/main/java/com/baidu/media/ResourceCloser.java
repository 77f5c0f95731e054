/*
 * Releases a resource of several supported types with one call, choosing close(), executor
 * shutdown, recycle() or release() by its runtime type.
 */
package com.baidu.media;

import android.content.ContentProviderClient;
import android.content.res.TypedArray;
import android.drm.DrmManagerClient;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;

import java.util.concurrent.ExecutorService;

public final class ResourceCloser {

    public static void close(Object resource){
        try {
            // AutoCloseable is tested first, so any object implementing it goes through close()
            // even if a later branch would also match.
            if (resource instanceof AutoCloseable) {
                ((AutoCloseable) resource).close();
            } else if (resource instanceof ExecutorService) {
                ExecutorUtils.shutdownAndAwaitTermination((ExecutorService) resource);
            } else if (resource instanceof TypedArray) {
                ((TypedArray) resource).recycle();
            } else if (resource instanceof MediaMetadataRetriever) {
                ((MediaMetadataRetriever) resource).release();
            } else if (resource instanceof MediaDrm) {
                ((MediaDrm) resource).release();
            } else if (resource instanceof DrmManagerClient) {
                ((DrmManagerClient) resource).release();
            }else if (resource instanceof ContentProviderClient) {
                ((ContentProviderClient) resource).release();
            } else {
                // Any other type, null included, is handed to Preconditions2.throwIllegalArgument.
                Preconditions2.throwIllegalArgument(resource);
            }
        } catch (Throwable e) {
            // Whatever is caught, checked exceptions included, is rethrown as is; the throw
            // keyword only satisfies the compiler, since rethrowUnchecked never returns.
            throw rethrowUnchecked(e);
        }
    }

    // Rethrows any throwable without having to declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so this cast is unchecked and the
        // original throwable escapes without a throws clause.
        throw (T) thrown;
    }
}
