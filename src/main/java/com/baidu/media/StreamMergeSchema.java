/*
 * Merges fields read from a tag-based wire stream into a builder of type B. Each field is
 * dispatched by its wire type to an abstract put method that a subclass implements. mergeFrom
 * loops until the reader signals end of input or parseField hits an end-group tag. Groups recurse
 * through mergeFrom into a new sub-builder, and the reader must then sit on the matching end-group
 * tag. The other abstract methods build, store, size and write messages of type T.
 */
package com.baidu.media;

import java.io.IOException;

/**
 * This class provides operations to update into a builder object with data from a stream input.
 *
 * @param <T> message type
 * @param <B> builder type for the message above
 */
public abstract class StreamMergeSchema<T, B> {

    /**
     * Package-private, so only classes in this package can subclass it.
     */
    StreamMergeSchema() {}

    /**
     * Stops on end of input or on an end-group tag; for groups, the caller in parseField then
     * checks reader.getTag() against the expected end tag.
     */
    final void mergeFrom(
            B target,
            Reader reader)
            throws IOException {
        while (true) {
            int number = reader.getFieldNumber();
            // Integer.MAX_VALUE marks the end of the input
            if (number == Integer.MAX_VALUE) {
                return;
            }
            // false means an end-group tag was read, which closes the group being merged.
            if (!parseField(target, reader)) {
                return;
            }
        }
    }

    final boolean parseField(B target, Reader reader) throws IOException {
        final int tag = reader.getTag();
        final int fieldNumber = WireFormat.getTagFieldNumber(tag);
        switch (WireFormat.getTagWireType(tag)) {
            case 0: // varint
                // Every varint goes through readInt64 and putInt64Field, so 32-bit varint fields
                // are stored as long as well.
                putInt64Field(target, fieldNumber, reader.readInt64());
                return true;
            case 1: // fixed64
                putFixed64Field(target, fieldNumber, reader.readFixed64());
                return true;
            case 2: // length delimited
                putBytesField(target, fieldNumber, reader.readBytes());
                return true;
            case 3: // start group
                B subBuilder = newBuilder();
                // Example: a group on field 7 must close with the end-group tag for field 7, or
                // InvalidProtocolException is thrown.
                int endTag = WireFormat.makeTag(fieldNumber, 4);
                mergeFrom(subBuilder, reader);
                if (endTag != reader.getTag()) {

                    throw InvalidProtocolException.invalidEndTag();
                }

                // The finished group is built into a T before it is stored on the outer builder.
                putMessageField(target, fieldNumber, buildMessage(subBuilder));
                return true;
            case 4: // end group
                // Returning false ends the enclosing mergeFrom loop; at top level this simply
                // stops merging.
                return false;
            case 5: // fixed32
                // Fixed32 values are stored through the int32 put method.
                putInt32Field(target, fieldNumber, reader.readFixed32());
                return true;
            default:
                // Any wire type other than 0 to 5 is rejected.
                throw InvalidProtocolException.invalidWireType();
        }
    }

    abstract void setUnknownValue(Object target, T value);

    abstract B newBuilder();

    abstract void makeImmutable(Object target);

    abstract T fromObject(Object target);

    abstract boolean shouldIgnore(Reader reader);

    abstract T mergeSchemas(T prevBuilder, T nextBuilder);

    abstract void putInt32Field(B message, int fieldNumber, int value);

    abstract void putInt64Field(B message, int fieldNumber, long value);

    abstract void putFixed64Field(B message, int fieldNumber, long value);

    abstract void putBytesField(B message, int fieldNumber, ByteString2 bytes);

    abstract void putMessageField(B message, int fieldNumber, T messageBuilder);

    abstract T buildMessage(B builder);

    abstract B getBuilder(Object message);

    abstract void setBuilder(Object message, B builder);

    abstract int getSerializedSize(T message);

    abstract void writeTo(T message, Writer writer) throws IOException;

    abstract int getSerializedSizeUnknown(T message);

    abstract void writeUnknownTo(T message, Writer writer) throws IOException;
}
