package com.syronix.rlog.logger;

/**
 * Base of the events sent to the runtime log (rlog) service. An event is serialized to JSON with
 * Gson (see GsonEventSerializer), so its fields are its wire format. {@link #type} names the kind of
 * event; {@link #time} is when it happened (epoch millis, set at creation and changeable).
 */
public abstract class BaseEvent {

    /** Kind of the event: "error", "dot", "performance" or "state". */
    protected final String type;
    /** Time of the event in epoch milliseconds. */
    protected long time;
    /** When set, the event skips batching and is uploaded at once. Not part of the JSON. */
    private transient boolean sendImmediately;

    protected BaseEvent(String type) {
        this.type = type;
        this.time = System.currentTimeMillis();
    }

    public String getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /** Asks for the event to be uploaded at once instead of with the next batch. */
    public void sendImmediately(boolean sendImmediately) {
        this.sendImmediately = sendImmediately;
    }

    public boolean isSendImmediately() {
        return sendImmediately;
    }
}
