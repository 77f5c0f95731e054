/*
 * Holds a set of okhttp Route values that callers add, query and remove, with each method
 * synchronizing on the instance so threads share one consistent set.
 */
package com.baidu.media;

import java.util.LinkedHashSet;
import java.util.Set;

import okhttp3.Route;

public final class ConnectionTracker {
    /**
     * Keeps insertion order; adding a route already present changes nothing, and removing an
     * absent one does nothing.
     */
    private final Set<Route> connections = new LinkedHashSet<>();

    public synchronized void removeConnection(Route connection) {
        this.connections.remove(connection);
    }

    public synchronized boolean containsConnection(Route connection) {
        return this.connections.contains(connection);
    }

    public synchronized void addConnection(Route connection) {
        this.connections.add(connection);
    }
}
