package com.baidu.media;

import java.util.LinkedHashSet;
import java.util.Set;

import app.okhttp3.q0c2y5;

/**
 * Thread-safe set of connections in insertion order; adding a duplicate does nothing.
 */
public final class ConnectionTracker {
    private final Set<q0c2y5> connections = new LinkedHashSet<>();

    public synchronized void removeConnection(q0c2y5 connection) {
        this.connections.remove(connection);
    }

    public synchronized boolean containsConnection(q0c2y5 connection) {
        return this.connections.contains(connection);
    }

    public synchronized void addConnection(q0c2y5 connection) {
        this.connections.add(connection);
    }
}
