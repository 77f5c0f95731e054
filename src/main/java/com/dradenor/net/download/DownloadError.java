/*
 * Describes a failed download by a kind (TYPE_CATCH or TYPE_NET), an error code and the underlying
 * throwable. toString joins all three.
 */
package com.dradenor.net.download;

import androidx.annotation.NonNull;

public class DownloadError {
    public static final int TYPE_CATCH = 1;
    public static final int TYPE_NET = 2;

    public final int type;
    public final int errorCode;
    @NonNull
    public final Throwable error;

    public DownloadError(int type, int errorCode, @NonNull Throwable error) {
        this.type = type;
        this.errorCode = errorCode;
        this.error = error;
    }

    @NonNull
    @Override
    public String toString() {
        return "type:" + type + ",errorCode:" + errorCode + ",error:" + error;
    }
}
