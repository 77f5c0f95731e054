/*
 * Keeps a set of live AIEngineCallback instances guarded by its own monitor. Removing a callback,
 * or all of them, also clears each one's relay so that later messages are not delivered.
 */
package com.lanvatia.aiengine.inner;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.Iterator;

public class AIEngineCallbackTable {

    private final HashSet<AIEngineCallback> mTable = new HashSet<>();

    AIEngineCallbackTable() {

    }

    void add(@NonNull AIEngineCallback callback) {
        if (null == callback) {
            return;
        }

        synchronized (mTable) {
            mTable.add(callback);
        }
    }

    /**
     * The relay is cleared even when the callback was not in the set.
     */
    void remove(@NonNull AIEngineCallback callback) {
        if (null != callback) {
            callback.clearRelay();
        } else {
            return;
        }

        synchronized (mTable) {
            mTable.remove(callback);
        }
    }

    /**
     * Copies the set and empties it under the lock. It then clears each relay after the lock is
     * released. The copy stays null when the table is empty.
     */
    void removeAll() {
        HashSet<AIEngineCallback> set = null;
        synchronized (mTable) {
            Iterator<AIEngineCallback> it = mTable.iterator();
            while (it.hasNext()) {
                AIEngineCallback callback = it.next();
                if (null == set) {
                    set = new HashSet<>();
                }
                set.add(callback);
            }
            mTable.clear();
        }

        if (null != set) {
            Iterator<AIEngineCallback> it = set.iterator();
            while (it.hasNext()) {
                AIEngineCallback callback = it.next();
                callback.clearRelay();
            }
        }
    }

}
