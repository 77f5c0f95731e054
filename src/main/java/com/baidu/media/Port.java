package com.baidu.media;

import java.util.ArrayList;
import java.util.List;

/**
 * A port of a media node: it has a fixed direction (OUT ports feed IN ports) and keeps the ports
 * it is linked with in mPeers. Subclasses link and unlink peers (under their own lock) and get
 * onPortLinked / onPortUnlinked to react; frames and configuration arrive through FrameSink.
 */
public abstract class Port<T extends BaseFrame> implements FrameSink<T> {

    /** The linked ports, in link order. Guarded by the subclass's synchronized methods. */
    protected final List<Port> mPeers = new ArrayList<>();

    private final InOutDirection direction;

    protected Port(InOutDirection direction) {
        this.direction = direction;
    }

    public InOutDirection getDirection() {
        return direction;
    }

    /** Called after a peer was linked; does nothing unless a subclass overrides it. */
    protected void onPortLinked() {
    }

    /** Called after peers were unlinked; does nothing unless a subclass overrides it. */
    protected void onPortUnlinked() {
    }
}
