/*
 * Wraps a StringActionListener so that each action first reaches the wrapped listener and is then
 * queued as three ActionCallback3 events, with values 10, 15 and 17, on the registered
 * EventDispatcher2.
 */
package com.baidu.media;

public class ActionListenerWrapper implements StringActionListener {
    private StringActionListener delegate;
    private EventDispatcher2 eventDispatcher;

    public ActionListenerWrapper(StringActionListener delegate) {
        // The dispatcher is looked up once here; if none is registered, onAction only forwards to
        // the delegate.
        this.eventDispatcher = (EventDispatcher2) HandlerRegistry.getInstance().get(EventDispatcher2.class);
        this.delegate = delegate;
    }

    @Override
    public void onAction(String sourceName, String actionString) {
        this.delegate.onAction(sourceName, actionString);
        if (this.eventDispatcher != null) {
            this.eventDispatcher.enqueue(new Event2<>(new ActionCallback3(sourceName, actionString, "CALLBACK"), 10));
            this.eventDispatcher.enqueue(new Event2<>(new ActionCallback3(sourceName, actionString, "CALLBACK"), 15));
            this.eventDispatcher.enqueue(new Event2<>(new ActionCallback3(sourceName, actionString, "CALLBACK"), 17));
        }
    }
}
