/*
 * Protocol-buffer style message contract: a serialized size and writing to a coded stream, plus a
 * parser and builders; a Builder merges fields from a coded input stream and then builds the
 * message.
 */
package com.baidu.media;

import java.io.IOException;

public interface ProtoMessage extends ProtoMessage2 {

    interface Builder extends Cloneable, ProtoMessage2 {
        ProtoMessage build();

        Builder mergeFrom(CodedInputStream2 codedInputStream2, ExtensionRegistryLite2 extensionRegistryLite2) throws IOException;
    }

    MessageParser<? extends ProtoMessage> getParserForType();

    int getSerializedSize();

    Builder newBuilderForType();

    Builder toBuilder();

    void writeTo(CodedOutputStream codedOutputStream) throws IOException;
}
