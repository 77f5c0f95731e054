package com.baidu.media;

/**
 * Starts and stops the live room's signal connection over one of the two long-connection stacks:
 * the Rust one (LcsConnector) when setUseRust(true) was called before startTravel, else the Java
 * one (SignalConnector). Messages of the room reach the ResultCallback given to startTravel.
 */
public enum TravelDispatcher {
    INSTANCE;

    private volatile boolean useRust;
    /** The stack the running connection uses; stop() releases that one. */
    private boolean startedWithRust;
    private boolean started;

    public boolean isUseRust() {
        return useRust;
    }

    public void setUseRust(boolean useRust) {
        this.useRust = useRust;
    }

    public synchronized void startTravel(ConnectInfo connectInfo, ResultCallback callback) {
        if (started) {
            stop();
        }
        startedWithRust = useRust;
        if (startedWithRust) {
            LcsConnector.INSTANCE.setConnectInfo(connectInfo, callback).start();
        } else {
            SignalConnector.getInstance().bind(connectInfo, callback).connect();
        }
        started = true;
    }

    /** Connection events (open, close, ...) of the Java stack go to this listener. */
    public void addListener(PlayerListener listener) {
        SignalConnector.getInstance().addMessageListener(listener);
    }

    /** Seeks the ordered message channel of the chosen stack to the given message version (time). */
    public synchronized void setTimestamp(long timestamp) {
        if (started ? startedWithRust : useRust) {
            LcsConnector.INSTANCE.setOrderedMessagePackId(timestamp);
        } else {
            SignalConnector.getInstance().setPingInterval(timestamp);
        }
    }

    public synchronized void stop() {
        if (!started) {
            return;
        }
        if (startedWithRust) {
            LcsConnector.INSTANCE.release2();
        } else {
            SignalConnector.getInstance().release();
        }
        started = false;
    }
}
