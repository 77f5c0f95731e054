package com.syronix.router;

/**
 * Where a cached page resource snapshot was read from; getFrom() is the tag put on the web
 * response that serves it.
 */
public enum SnapshotSource {
    /** Unpacked from a downloaded offline module tar. */
    TAR("tar"),
    /** Preloaded assets shipped with the app. */
    ASSETS("assets");

    private final String from;

    SnapshotSource(String from) {
        this.from = from;
    }

    public String getFrom() {
        return from;
    }
}
