package com.baidu.media;

/**
 * Where a loaded image resource came from, reported with the resource to the load listeners.
 */
public enum DataSource3 {
    /** Read from the device (a local file or an in-memory model), not fetched. */
    LOCAL,
    /** Fetched from a remote server. */
    REMOTE,
    /** Original data from the disk cache. */
    DATA_DISK_CACHE,
    /** Transformed resource from the disk cache. */
    RESOURCE_DISK_CACHE,
    /** From the memory cache. */
    MEMORY_CACHE
}
