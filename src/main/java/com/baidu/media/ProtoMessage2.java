package com.baidu.media;

/**
 * Exposes a message type's default instance and whether a message is fully initialized.
 */
public interface ProtoMessage2 {

    /**
     * Typed as ProtoMessage rather than ProtoMessage2.
     */
    ProtoMessage getDefaultInstanceForType();

    boolean isInitialized();
}
