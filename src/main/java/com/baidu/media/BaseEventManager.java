/*
 * Bridges an event bus to a UI callback. The constructor looks up the EventDispatcher2 from
 * HandlerRegistry and lets the subclass fill eventTypes. register and unregister add or remove
 * this listener for each collected type, and unregister then calls onDetach. Subclasses report
 * results through dispatchData and dispatchError, which pass them to a Dispatcher2 that posts them
 * to the main looper; until setCallback has been called they are dropped.
 */
package com.baidu.media;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public abstract class BaseEventManager<T extends SerializableValue> implements EventDispatcher2.Listener {

    protected ArrayList<Integer> eventTypes = new ArrayList<>();
    protected EventDispatcher2 eventBus;
    private Dispatcher2 dispatcher;

    protected BaseEventManager() {
        eventBus = (EventDispatcher2) HandlerRegistry.getInstance().get(EventDispatcher2.class);
        // The abstract hook runs from this constructor, so a subclass's own field initializers
        // have not run yet when collectEventTypes executes.
        collectEventTypes(eventTypes);
    }

    protected abstract void collectEventTypes(ArrayList<Integer> eventTypes);

    protected abstract void onDetach();

    protected void dispatchData(ArrayList<T> data) {
        if (dispatcher != null) {
            dispatcher.onDataLoaded(data);
        }
    }

    public void register() {
        for (Integer type : eventTypes) {
            eventBus.addListener(type, this);
        }
    }

    public void unregister() {
        for (Integer type : eventTypes) {
            eventBus.removeListener(type, this);
        }
        onDetach();
    }

    public void setCallback(Callback2<T> callback) {
        // Each call replaces the dispatcher; runnables already posted by the old one still reach
        // the old callback.
        dispatcher = new Dispatcher2(callback);
    }

    protected void dispatchError(int code) {
        if (dispatcher != null) {
            dispatcher.onError(code);
        }
    }

    public boolean isLoading() {
        if (dispatcher != null) {
            // checkLoading is answered synchronously on the calling thread, unlike data and
            // errors, which are posted.
            return dispatcher.checkLoading();
        }
        return false;
    }

    public interface Callback2<T> {

        void onDataLoaded(ArrayList<T> data);

        void onError(int errCode);

        boolean checkLoading();
    }

    public class Dispatcher2 implements Callback2<T> {
        private Callback2<T> callback;
        private Handler mainHandler;

        public Dispatcher2(Callback2<T> callback) {
            mainHandler = new Handler(Looper.getMainLooper());
            this.callback = callback;
        }

        @Override
        public boolean checkLoading() {
            return callback != null ? callback.checkLoading() : false;
        }

        @Override
        public void onDataLoaded(final ArrayList<T> data) {
            // Posting defers delivery to the main thread, and the callback receives the same list
            // object that was passed in, so later changes to it are visible there.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onDataLoaded(data);
                    }
                }
            });
        }

        @Override
        public void onError(final int errCode) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onError(errCode);
                    }
                }
            });
        }
    }

    /**
     * No-op callback that also reports not loading.
     */
    public static class EmptyCallback<T> implements Callback2<T> {

        @Override
        public void onDataLoaded(ArrayList<T> data) {
            //do nothing
        }

        @Override
        public void onError(int errCode) {
            //do nothing
        }

        @Override
        public boolean checkLoading() {
            return false;
        }
    }
}
