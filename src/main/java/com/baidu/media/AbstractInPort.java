package com.baidu.media;

public abstract class AbstractInPort<T extends BaseFrame> extends Port<T> {

    public AbstractInPort() {
        super(InOutDirection.IN);
    }

    /**
     * callback when an output port has been linked to this input port.
     *
     * @param port output port
     */
    public synchronized void onInPortLinked(Port port) {
        // port can't be null, and addition port must be OUT port
        if (port == null || port.getDirection() != InOutDirection.OUT) {
            return;
        }
        // Duplicate links are ignored, so onPortLinked fires once for each distinct output port.
        if (!mPeers.contains(port)) {
            mPeers.add(port);
            onPortLinked();
        }
    }

    public synchronized void onInPortUnlinked(Port port) {
        if (port == null || port.getDirection() != InOutDirection.OUT) {
            return;
        }
        // Removing a port that was never linked is a no-op. onPortUnlinked still fires whenever
        // the peer list is empty afterwards.
        mPeers.remove(port);
        if (mPeers.isEmpty()) {
            onPortUnlinked();
        }
    }
}
