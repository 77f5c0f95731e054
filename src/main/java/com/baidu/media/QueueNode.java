/*
 * Links a target object to a WeakKey in a singly linked node that is kept in a shared pool for
 * reuse. obtain takes the last pooled node and resets its fields, or allocates a new node when the
 * pool is empty. recycle clears a node and returns it to the pool. Both methods lock the pool
 * list, and both return early when PatchProxy reports the call as supported.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Pooled node; instances are reused through obtain and recycle.
 */
public final class QueueNode {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final List<QueueNode> pool = new ArrayList();
    QueueNode next;
    Object target;
    WeakKey source;

    private QueueNode(Object target, WeakKey source) {
        this.target = target;
        this.source = source;
    }

    static QueueNode obtain(WeakKey weakKey, Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{weakKey, obj}, null, changeQuickRedirect, true, 11221, new Class[]{WeakKey.class, Object.class}, QueueNode.class);
        if (proxy.isSupported) {
            return (QueueNode) proxy.result;
        }
        List<QueueNode> list = pool;
        synchronized (list) {
            int size = list.size();
            if (size > 0) {
                // Taking nodes from the end of the ArrayList avoids shifting the remaining
                // elements.
                QueueNode node = list.remove(size - 1);
                node.target = obj;
                node.source = weakKey;
                // Clearing next keeps a reused node from still linking to the chain it was last
                // part of.
                node.next = null;
                return node;
            }
        }
        return new QueueNode(obj, weakKey);
    }

    static void recycle(QueueNode node) {
        if (PatchProxy.proxy(new Object[]{node}, null, changeQuickRedirect, true, 11222, new Class[]{QueueNode.class}, Void.TYPE).isSupported) {
            return;
        }
        // Fields are nulled before pooling so an idle node keeps neither its target nor its key
        // reachable.
        node.target = null;
        node.source = null;
        node.next = null;
        List<QueueNode> list = pool;
        synchronized (list) {
            // The pool is capped at 10000 nodes; a node recycled when the pool is full is not kept
            // and is left for garbage collection.
            if (list.size() < 10000) {
                list.add(node);
            }
        }
    }
}
