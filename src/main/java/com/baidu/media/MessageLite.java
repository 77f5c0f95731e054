package com.baidu.media;

/**
 * Minimal view of a lite protocol message: it can hand out a fresh builder of its own type,
 * which the schema uses to create new empty instances.
 */
public interface MessageLite {

    /** Builds messages of the type that created it. */
    interface Builder {
        /** Builds the message without checking that required fields are set. */
        MessageLite buildPartial();
    }

    /** Returns a new builder for messages of this type. */
    Builder newBuilderForType();
}
