/*
 * Runs a full image request and a thumbnail request as one ImageRequest, keeping a status for each
 * under a lock supplied by the caller. begin starts the thumbnail before the full request. The
 * children report back through cancel, which marks the reporter SUCCESS, and pause2, which marks
 * it FAILED. The TaskManager2 queries mostly answer yes for the full request, and only while the
 * optional parent also agrees. setRequests must run before begin, clear or pause, because those
 * methods dereference both children.
 */
package com.baidu.media;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

public class DualRequestCoordinator implements TaskManager2, ImageRequest {

    @Nullable
    private final TaskManager2 parentCoordinator;
    private final Object requestLock;
    private volatile ImageRequest fullRequest;
    private volatile ImageRequest thumbRequest;
    @GuardedBy("requestLock")
    private TaskStatus fullState;
    @GuardedBy("requestLock")
    private TaskStatus thumbState;
    /**
     * Set only for the duration of begin; the finally block there makes it false again afterward.
     */
    @GuardedBy("requestLock")
    private boolean isStartingRequest;

    /**
     * Both statuses start as CLEARED. With a null parent, every parent check below passes except
     * parentIsAnyResourceSet, and pause2 and cancel forward nothing.
     */
    public DualRequestCoordinator(Object requestLock, @Nullable TaskManager2 parentCoordinator) {
        this.fullState = TaskStatus.CLEARED;
        this.thumbState = TaskStatus.CLEARED;
        this.requestLock = requestLock;
        this.parentCoordinator = parentCoordinator;
    }

    @GuardedBy("requestLock")
    private boolean parentCanSetImage() {
        return this.parentCoordinator == null || this.parentCoordinator.contains(this);
    }

    @GuardedBy("requestLock")
    private boolean parentCanNotifyRequest() {
        return this.parentCoordinator == null || this.parentCoordinator.enqueue(this);
    }

    /**
     * Takes the lock itself, and can be called while the lock is already held because Java
     * monitors are reentrant.
     */
    private boolean isEitherComplete() {
        synchronized (this.requestLock) {
            return this.fullState == TaskStatus.SUCCESS || this.thumbState == TaskStatus.SUCCESS;
        }
    }

    @GuardedBy("requestLock")
    private boolean parentIsAnyResourceSet() {
        return this.parentCoordinator != null && this.parentCoordinator.isRunning3();
    }

    @GuardedBy("requestLock")
    private boolean parentCanNotifyStatusChanged() {
        return this.parentCoordinator == null || this.parentCoordinator.isQueued(this);
    }

    /**
     * Two coordinators are equal when both pairs of children are equivalent, and a null child
     * matches only a null child. The children are read without taking the lock.
     */
    @Override
    public boolean isEquivalentTo(ImageRequest other) {
        if (other instanceof DualRequestCoordinator) {
            DualRequestCoordinator that = (DualRequestCoordinator) other;
            return (this.fullRequest == null ? that.fullRequest == null : this.fullRequest.isEquivalentTo(that.fullRequest)) && (this.thumbRequest == null ? that.thumbRequest == null : this.thumbRequest.isEquivalentTo(that.thumbRequest));
        } else {
            return false;
        }
    }

    /**
     * Both statuses are set to CLEARED before the children are cleared, and the thumbnail is
     * cleared first.
     */
    @Override
    public void clear() {
        synchronized (this.requestLock) {
            this.isStartingRequest = false;
            this.thumbState = this.fullState = TaskStatus.CLEARED;
            this.thumbRequest.clear();
            this.fullRequest.clear();
        }
    }

    /**
     * True if the parent reports isRunning3 or if either child has reached SUCCESS.
     */
    @Override
    public boolean isRunning3() {
        synchronized (this.requestLock) {
            return this.parentIsAnyResourceSet() || this.isEitherComplete();
        }
    }

    /**
     * The full request always passes the local test, while the thumbnail passes only until the
     * full request has succeeded.
     */
    @Override
    public boolean isQueued(ImageRequest request) {
        synchronized (this.requestLock) {
            return this.parentCanNotifyStatusChanged() && (request.equals(this.fullRequest) || this.fullState != TaskStatus.SUCCESS);
        }
    }

    /**
     * A failure of the full request is forwarded to the parent. Any other request is recorded as a
     * thumbnail failure and is not forwarded.
     */
    @Override
    public void pause2(ImageRequest request) {
        synchronized (this.requestLock) {
            if (request.equals(this.fullRequest)) {
                this.fullState = TaskStatus.FAILED;
                if (this.parentCoordinator != null) {
                    this.parentCoordinator.pause2(this);
                }
            } else {
                this.thumbState = TaskStatus.FAILED;
            }
        }
    }

    /**
     * Completion, like isRunning and isCleared below, depends only on the full request's status,
     * and the thumbnail is ignored.
     */
    @Override
    public boolean isComplete() {
        synchronized (this.requestLock) {
            return this.fullState == TaskStatus.SUCCESS;
        }
    }

    @Override
    public boolean isRunning() {
        synchronized (this.requestLock) {
            return this.fullState == TaskStatus.RUNNING;
        }
    }

    /**
     * Only the full request can qualify, and only while neither child has succeeded. For example,
     * once the thumbnail succeeds this returns false even for the full request.
     */
    @Override
    public boolean enqueue(ImageRequest request) {
        synchronized (this.requestLock) {
            return this.parentCanNotifyRequest() && request.equals(this.fullRequest) && !this.isEitherComplete();
        }
    }

    @Override
    public void begin() {
        synchronized (this.requestLock) {
            this.isStartingRequest = true;

            try {
                // The thumbnail is skipped once the full request has succeeded or while the
                // thumbnail is already running.
                if (this.fullState != TaskStatus.SUCCESS && this.thumbState != TaskStatus.RUNNING) {
                    this.thumbState = TaskStatus.RUNNING;
                    this.thumbRequest.begin();
                }

                // The flag is checked again because the lock is reentrant. If a clear is reached
                // from thumbRequest.begin on this thread, it sets the flag to false and the full
                // request is not started.
                if (this.isStartingRequest && this.fullState != TaskStatus.RUNNING) {
                    this.fullState = TaskStatus.RUNNING;
                    this.fullRequest.begin();
                }
            } finally {
                this.isStartingRequest = false;
            }

        }
    }

    @Override
    public void cancel(ImageRequest request) {
        synchronized (this.requestLock) {
            // A thumbnail success changes only the thumbnail's own status and is not forwarded.
            if (request.equals(this.thumbRequest)) {
                this.thumbState = TaskStatus.SUCCESS;
                return;
            }

            // Any request other than the thumbnail counts as the full request here. Its success is
            // forwarded to the parent, and a thumbnail whose status is not complete is then
            // cleared.
            this.fullState = TaskStatus.SUCCESS;
            if (this.parentCoordinator != null) {
                this.parentCoordinator.cancel(this);
            }

            if (!this.thumbState.isComplete()) {
                this.thumbRequest.clear();
            }

        }
    }

    /**
     * Each child is paused only if its status is not complete, and its status is set to PAUSED
     * before its pause call.
     */
    @Override
    public void pause() {
        synchronized (this.requestLock) {
            if (!this.thumbState.isComplete()) {
                this.thumbState = TaskStatus.PAUSED;
                this.thumbRequest.pause();
            }

            if (!this.fullState.isComplete()) {
                this.fullState = TaskStatus.PAUSED;
                this.fullRequest.pause();
            }
        }
    }

    @Override
    public boolean isCleared() {
        synchronized (this.requestLock) {
            return this.fullState == TaskStatus.CLEARED;
        }
    }

    /**
     * Takes no lock; the fields are volatile, so threads read the latest children.
     */
    public void setRequests(ImageRequest fullRequest, ImageRequest thumbRequest) {
        this.fullRequest = fullRequest;
        this.thumbRequest = thumbRequest;
    }

    /**
     * Only the full request qualifies, and not while it is PAUSED.
     */
    @Override
    public boolean contains(ImageRequest request) {
        synchronized (this.requestLock) {
            return this.parentCanSetImage() && request.equals(this.fullRequest) && this.fullState != TaskStatus.PAUSED;
        }
    }

}
