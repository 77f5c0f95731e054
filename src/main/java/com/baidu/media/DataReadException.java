package com.baidu.media;

import java.io.IOException;

/**
 * Thrown by a data source that cannot read the requested range. Reason 0 means the requested
 * position lies outside the resource.
 */
public final class DataReadException extends IOException {
    /** Why the read failed; 0: position out of range. */
    public final int reason;

    public DataReadException(int reason) {
        super("Data source read failed, reason " + reason);
        this.reason = reason;
    }
}
