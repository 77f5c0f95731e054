/*
 * Tracks image targets and passes lifecycle events on to them. The set is backed by a WeakHashMap,
 * so it does not keep a target alive, and an entry can disappear once nothing else references it.
 * Membership follows ImageTarget's equals and hashCode. onStart, onStop and onDestroy each walk
 * the list returned by QueueFactory.snapshot and call the matching method on every target in it.
 */
package com.baidu.media;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public final class RequestTracker implements LifecycleListener2 {
    private final Set<ImageTarget<?>> requests = Collections.newSetFromMap(new WeakHashMap<>());

    public void clearRequests() {
        this.requests.clear();
    }

    public void addRequest(@NonNull ImageTarget<?> target) {
        this.requests.add(target);
    }

    public void removeRequest(@NonNull ImageTarget<?> target) {
        this.requests.remove(target);
    }

    @NonNull
    public List<ImageTarget<?>> getRequests() {
        return QueueFactory.snapshot(this.requests);
    }

    @Override
    public void onDestroy() {
        Iterator it = QueueFactory.snapshot(this.requests).iterator();
        while (it.hasNext()) {
            ((ImageTarget) it.next()).onDestroy();
        }
    }

    @Override
    public void onStart() {
        Iterator it = QueueFactory.snapshot(this.requests).iterator();
        while (it.hasNext()) {
            ((ImageTarget) it.next()).onStart();
        }
    }

    @Override
    public void onStop() {
        Iterator it = QueueFactory.snapshot(this.requests).iterator();
        while (it.hasNext()) {
            ((ImageTarget) it.next()).onStop();
        }
    }
}
