/*
 * Runs a first image request with a fallback request behind it, tracking each one's status under a
 * caller-supplied lock and reporting to an optional parent. begin starts the first request. pause2
 * marks a request FAILED: a first-request failure begins the fallback, while a fallback failure is
 * forwarded to the parent. cancel marks the matching request SUCCESS and notifies the parent.
 * contains, enqueue and isQueued first ask the parent, then accept the first request, or the
 * fallback once the first has failed. setRequests must run before begin, clear, pause, pause2 or
 * isEquivalentTo, since these dereference the requests.
 */
package com.baidu.media;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

public final class ThumbnailRequestCoordinator implements TaskManager2, ImageRequest {
    /**
     * Volatile because setRequests writes it without taking requestLock.
     */
    private volatile ImageRequest firstRequest;

    /**
     * Status of nextRequest; it stays CLEARED until pause2, pause or cancel changes it.
     */
    @GuardedBy("requestLock")
    private TaskManager2.TaskStatus nextState;

    /**
     * When null, every parentCan check passes, failures and cancels go nowhere, and
     * parentIsAnyResourceSet is false.
     */
    @Nullable
    private final TaskManager2 parent;
    private volatile ImageRequest nextRequest;

    @GuardedBy("requestLock")
    private TaskManager2.TaskStatus state;
    /**
     * Supplied by the caller rather than created here, so other objects can synchronize on the
     * same monitor that guards both status fields.
     */
    private final Object requestLock;

    /**
     * Both statuses start CLEARED, and both requests stay null until setRequests.
     */
    public ThumbnailRequestCoordinator(Object requestLock, @Nullable TaskManager2 parent) {
        TaskManager2.TaskStatus cleared = TaskManager2.TaskStatus.CLEARED;
        this.state = cleared;
        this.nextState = cleared;
        this.requestLock = requestLock;
        this.parent = parent;
    }

    @GuardedBy("requestLock")
    private boolean parentCanSetImage() {
        TaskManager2 parent = this.parent;
        return parent == null || parent.contains(this);
    }

    @GuardedBy("requestLock")
    private boolean parentCanNotifyStatusChanged() {
        TaskManager2 parent = this.parent;
        return parent == null || parent.enqueue(this);
    }

    // The fallback request only counts once the first request has failed.
    @GuardedBy("requestLock")
    private boolean isRequestFirstOrFallback(ImageRequest imageRequest) {
        // For example, with state RUNNING the fallback is rejected; after pause2 on the first
        // request sets FAILED, it is accepted.
        return imageRequest.equals(this.firstRequest) || (this.state == TaskManager2.TaskStatus.FAILED && imageRequest.equals(this.nextRequest));
    }

    @GuardedBy("requestLock")
    private boolean parentIsAnyResourceSet() {
        TaskManager2 parent = this.parent;
        // Unlike the other parent checks, a missing parent gives false here.
        return parent != null && parent.isRunning3();
    }

    @GuardedBy("requestLock")
    private boolean parentCanNotifyRequest() {
        TaskManager2 parent = this.parent;
        return parent == null || parent.isQueued(this);
    }

    @Override
    public boolean isEquivalentTo(ImageRequest imageRequest) {
        if (imageRequest instanceof ThumbnailRequestCoordinator) {
            ThumbnailRequestCoordinator other = (ThumbnailRequestCoordinator) imageRequest;
            // Both requests are compared pairwise, so a match needs equivalent first requests and
            // equivalent fallbacks.
            if (this.firstRequest.isEquivalentTo(other.firstRequest) && this.nextRequest.isEquivalentTo(other.nextRequest)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void clear() {
        synchronized (this.requestLock) {
            TaskManager2.TaskStatus cleared = TaskManager2.TaskStatus.CLEARED;
            this.state = cleared;
            this.firstRequest.clear();
            // The first request is always cleared, but the fallback only when its status shows it
            // was touched, so a never-started fallback is left alone.
            if (this.nextState != cleared) {
                this.nextState = cleared;
                this.nextRequest.clear();
            }
        }
    }

    @Override
    public boolean isRunning3() {
        boolean result;
        synchronized (this.requestLock) {
            // True when the parent reports it or when either request has reached SUCCESS.
            result = parentIsAnyResourceSet() || isComplete();
        }
        return result;
    }

    @Override
    public boolean isQueued(ImageRequest imageRequest) {
        boolean result;
        synchronized (this.requestLock) {
            result = parentCanNotifyRequest();
            if (result) {
                result = isRequestFirstOrFallback(imageRequest);
            }
        }
        return result;
    }

    // A failed first request starts the fallback request; a failed fallback is reported to the parent.
    @Override
    public void pause2(ImageRequest imageRequest) {
        synchronized (this.requestLock) {
            // On fallback failure, only nextState changes; state keeps its FAILED value and the
            // parent gets this coordinator, not the inner request.
            if (imageRequest.equals(this.nextRequest)) {
                this.nextState = TaskManager2.TaskStatus.FAILED;
                TaskManager2 parent = this.parent;
                if (parent != null) {
                    parent.pause2(this);
                }
                return;
            }
            this.state = TaskManager2.TaskStatus.FAILED;
            TaskManager2.TaskStatus currentNextState = this.nextState;
            TaskManager2.TaskStatus running = TaskManager2.TaskStatus.RUNNING;
            // Skipping a RUNNING fallback keeps a repeated first failure from beginning it twice.
            // From any other status, it is begun again.
            if (currentNextState != running) {
                this.nextState = running;
                this.nextRequest.begin();
            }
        }
    }

    @Override
    public boolean isComplete() {
        boolean result;
        synchronized (this.requestLock) {
            TaskManager2.TaskStatus currentState = this.state;
            TaskManager2.TaskStatus success = TaskManager2.TaskStatus.SUCCESS;
            // One successful request, first or fallback, is enough.
            result = currentState == success || this.nextState == success;
        }
        return result;
    }

    @Override
    public boolean isRunning() {
        boolean result;
        synchronized (this.requestLock) {
            TaskManager2.TaskStatus currentState = this.state;
            TaskManager2.TaskStatus running = TaskManager2.TaskStatus.RUNNING;
            result = currentState == running || this.nextState == running;
        }
        return result;
    }

    @Override
    public boolean enqueue(ImageRequest imageRequest) {
        boolean result;
        synchronized (this.requestLock) {
            // Same acceptance rule as contains and isQueued, but asked through the parent's
            // enqueue.
            result = parentCanNotifyStatusChanged();
            if (result) {
                result = isRequestFirstOrFallback(imageRequest);
            }
        }
        return result;
    }

    @Override
    public void begin() {
        synchronized (this.requestLock) {
            TaskManager2.TaskStatus currentState = this.state;
            TaskManager2.TaskStatus running = TaskManager2.TaskStatus.RUNNING;
            // A second begin while running is a no-op, and the fallback is never started here.
            if (currentState != running) {
                this.state = running;
                this.firstRequest.begin();
            }
        }
    }

    @Override
    public void cancel(ImageRequest imageRequest) {
        synchronized (this.requestLock) {
            // A request matching neither one changes no status, but the parent is still notified.
            if (imageRequest.equals(this.firstRequest)) {
                this.state = TaskManager2.TaskStatus.SUCCESS;
            } else if (imageRequest.equals(this.nextRequest)) {
                this.nextState = TaskManager2.TaskStatus.SUCCESS;
            }
            TaskManager2 parent = this.parent;
            if (parent != null) {
                parent.cancel(this);
            }
        }
    }

    @Override
    public void pause() {
        synchronized (this.requestLock) {
            TaskManager2.TaskStatus currentState = this.state;
            TaskManager2.TaskStatus running = TaskManager2.TaskStatus.RUNNING;
            // Each running request is paused on its own; requests in any other status are left
            // untouched.
            if (currentState == running) {
                this.state = TaskManager2.TaskStatus.PAUSED;
                this.firstRequest.pause();
            }
            if (this.nextState == running) {
                this.nextState = TaskManager2.TaskStatus.PAUSED;
                this.nextRequest.pause();
            }
        }
    }

    @Override
    public boolean isCleared() {
        boolean result;
        synchronized (this.requestLock) {
            TaskManager2.TaskStatus currentState = this.state;
            TaskManager2.TaskStatus cleared = TaskManager2.TaskStatus.CLEARED;
            // Requires both statuses to be CLEARED, so a cleared first with a failed fallback is
            // not cleared.
            result = currentState == cleared && this.nextState == cleared;
        }
        return result;
    }

    /**
     * Writes both fields without the lock and resets no status.
     */
    public void setRequests(ImageRequest firstRequest, ImageRequest nextRequest) {
        this.firstRequest = firstRequest;
        this.nextRequest = nextRequest;
    }

    @Override
    public boolean contains(ImageRequest imageRequest) {
        boolean result;
        synchronized (this.requestLock) {
            // Asks the parent's contains first; a refusal there skips the local check.
            result = parentCanSetImage();
            if (result) {
                result = isRequestFirstOrFallback(imageRequest);
            }
        }
        return result;
    }
}
