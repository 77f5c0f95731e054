package com.baidu.media;

/**
 * The single sentinel object stored as a linked node's "next" once the list is closed, so a
 * closed end can be told apart from a plain missing next node.
 */
public final class ClosedMarker {
    private static final ClosedMarker VALUE = new ClosedMarker();

    private ClosedMarker() {
    }

    public static ClosedMarker value() {
        return VALUE;
    }

    @Override
    public String toString() {
        return "CLOSED";
    }
}
