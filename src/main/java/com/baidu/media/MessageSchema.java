/*
 * Per-type operations on messages of type T: equality, hashing, serialized size, initialization
 * checks, merging, freezing and creation, plus reading from bytes or a reader and writing to a
 * writer.
 */
package com.baidu.media;

import java.io.IOException;

public interface MessageSchema<T> {
    boolean equals(T message, T other);

    int getSerializedSize(T message);

    int hashCode(T message);

    boolean isInitialized(T message);

    void makeImmutable(T message);

    void mergeFrom(T message, T other);

    T newInstance();

    void parseFrom(T message, byte[] data, int offset, int limit, ByteDecoder.State state) throws IOException;

    void readFrom(T message, SchemaReader reader, ExtensionRegistry extensionRegistry) throws IOException;

    void writeTo(T message, SchemaWriter writer) throws IOException;
}
