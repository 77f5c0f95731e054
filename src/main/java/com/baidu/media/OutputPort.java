/*
 * Fans frames and configuration data from one producer out to every connected input port. connect,
 * disconnectAll, onConfigure and onFrame are all synchronized on the port, so delivery does not
 * overlap with linking changes made through these methods.
 */
package com.baidu.media;

/**
 * 输出口
 *
 */
public class OutputPort<T extends BaseFrame> extends Port<T> {

    /**
     * 只有输出口可以连接输入口
     *
     * @param port
     */
    public synchronized void connect(AbstractInPort<T> port) {
        // Null ports, non-IN ports and ports already linked are ignored. A new link notifies this
        // port first and then the input port.
        if (port != null && port.getDirection() == InOutDirection.IN) {
            if (!mPeers.contains(port)) {
                mPeers.add(port);
                onPortLinked();
                port.onInPortLinked(this);
            }
        }
    }

    public OutputPort() {
        super(InOutDirection.OUT);
    }

    public synchronized void disconnectAll() {
        mPeers.clear();
        onPortUnlinked();
    }

    @SuppressWarnings("unchecked")
    @Override
    public synchronized void onConfigure(Object data) {
        for (FrameSink peer : mPeers) {
            if (peer != null) {
                peer.onConfigure(data);
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public synchronized void onFrame(T frame) {
        for (FrameSink peer : mPeers) {
            if (peer != null) {
                peer.onFrame(frame);
            }
        }
    }
}
