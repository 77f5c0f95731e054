package com.baidu.media;

/**
 * Event posted on the app's event bus: an int type (the eventId that @Subscribe methods listen
 * for) with an optional payload, e.g. type 42 carries the js url a hybrid page should run, type 53
 * the tab index whose page scrolls to top, type 56 the reminder tips text.
 */
public class AnnounceTextEvent<T> {
    private final int type;
    private T data;

    public AnnounceTextEvent(int type) {
        this.type = type;
    }

    public AnnounceTextEvent(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    /** Same as getType. */
    public int getEventType() {
        return type;
    }

    public T getData() {
        return data;
    }

    /** Same as getData. */
    public T getValue() {
        return data;
    }

    /** Sets a text payload (the event's T is String). */
    @SuppressWarnings("unchecked")
    public void setText(String text) {
        this.data = (T) text;
    }

    /** Sets a tab-index payload (the event's T is Integer). */
    @SuppressWarnings("unchecked")
    public void setTabIndex(int tabIndex) {
        this.data = (T) Integer.valueOf(tabIndex);
    }
}
