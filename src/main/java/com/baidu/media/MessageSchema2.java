/*
 * Serializes, parses, merges, compares and hashes messages by splitting each one into an extension
 * FieldSet, reached through the extension schema, and unknown fields, owned by the unknown-field
 * schema. hasExtensions is computed once from the default instance and gates extension work in
 * equals, hashCode, getSerializedSize and mergeFrom. There are two read paths: readFrom pulls tags
 * from a FieldReader, while parseFrom decodes a byte range directly and passes decoded values
 * through a register context. Item bytes that cannot be matched to a registered extension end up
 * as a length-delimited unknown field numbered by the item's type id.
 */
package com.baidu.media;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

/**
 * Schema for messages in MessageSet wire format: extensions are read and written as MessageSet
 * items, all other fields are kept as unknown fields.
 */
public final class MessageSchema2<T> implements MessageSchema<T> {
    /**
     * Owns the unknown-field storage: fromObject reads it, while newBuilderFrom and setBuilder
     * build it and attach it during readFrom.
     */
    private final StreamMergeSchema<?, ?> unknownFieldSchema;
    /**
     * Evaluated once in the constructor. When false, equals, hashCode, getSerializedSize and
     * mergeFrom ignore extensions, while writeTo, isInitialized and makeImmutable still use them.
     */
    private final boolean hasExtensions;
    private final ExtensionSchema<?> extensionSchema;
    /**
     * Containing type for extension lookups by field number, and the prototype that newInstance
     * builds from.
     */
    private final MessageLite defaultInstance;

    private MessageSchema2(
            StreamMergeSchema<?, ?> unknownFieldSchema,
            ExtensionSchema<?> extensionSchema,
            MessageLite defaultInstance) {
        this.unknownFieldSchema = unknownFieldSchema;
        this.hasExtensions = extensionSchema.hasExtensions(defaultInstance);
        this.extensionSchema = extensionSchema;
        this.defaultInstance = defaultInstance;
    }

    static <T> MessageSchema2<T> create(
            StreamMergeSchema<?, ?> unknownFieldSchema,
            ExtensionSchema<?> extensionSchema,
            MessageLite defaultInstance) {
        return new MessageSchema2<T>(unknownFieldSchema, extensionSchema, defaultInstance);
    }

    /**
     * Binds the wildcard schema to named type variables so the UT returned by fromObject can be
     * passed back to the same schema; writeUnknownFields and mergeFromHelper use the same idiom.
     */
    private <UT, UB> int getUnknownFieldsSize(StreamMergeSchema<UT, UB> schema, T message) {
        UT unknowns = schema.fromObject(message);
        return schema.getSerializedSize(unknowns);
    }

    private <UT, UB> void writeUnknownFields(StreamMergeSchema<UT, UB> schema, T message,
                                             FieldWriter writer)
            throws IOException {
        UT unknowns = schema.fromObject(message);
        schema.writeTo(unknowns, writer);
    }

    @Override
    public void writeTo(T message, FieldWriter writer) throws IOException {
        // Extensions are written first and unknown fields after, so the output order is fixed no
        // matter how the fields were read.
        Iterator extensionIterator =
                extensionSchema.getExtensions(message).iterator();
        while (extensionIterator.hasNext()) {
            Map.Entry extension = (Map.Entry) extensionIterator.next();
            FieldSet.FieldDescriptorLite extensionInfo = (FieldSet.FieldDescriptorLite) extension.getKey();
            // Only singular, unpacked message-typed extensions fit a MessageSet item. Any other
            // aborts with IllegalStateException, and earlier items may already have been written
            // by then.
            if (extensionInfo.getLiteJavaType() != WireFormat.JavaType.MESSAGE
                    || extensionInfo.isRepeated()
                    || extensionInfo.isPacked()) {
                throw new IllegalStateException("Found invalid MessageSet item.");
            }
            // A lazy entry is written from the bytes of getLazyField().toByteString() rather than
            // from a parsed value object.
            if (extension instanceof LazyFieldMap2.LazyEntry) {
                writer.writeMessageSetItem(
                        extensionInfo.getNumber(),
                        ((LazyFieldMap2.LazyEntry) extension).getLazyField().toByteString());
            } else {
                writer.writeMessageSetItem(extensionInfo.getNumber(), extension.getValue());
            }
        }
        writeUnknownFields(unknownFieldSchema, message, writer);
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(T message, T other) {
        // Unknown fields are compared first, and a mismatch returns false without loading either
        // extension set.
        if (!unknownFieldSchema.fromObject(message).equals(unknownFieldSchema.fromObject(other))) {
            return false;
        }
        if (hasExtensions) {
            final FieldSet<?> messageExtensions = extensionSchema.getExtensions(message);
            final FieldSet<?> otherExtensions = extensionSchema.getExtensions(other);
            return messageExtensions.equals(otherExtensions);
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public int getSerializedSize(T message) {
        int size = getUnknownFieldsSize(unknownFieldSchema, message);
        if (hasExtensions) {
            final FieldSet<?> extensions = extensionSchema.getExtensions(message);
            // Extensions are sized in MessageSet item encoding, matching the writeMessageSetItem
            // calls in writeTo rather than ordinary field encoding.
            size += extensions.getMessageSetSerializedSize();
        }
        return size;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void readFrom(final T message, FieldReader reader, ExtensionRegistry extensionRegistry)
            throws IOException {
        mergeFromHelper(unknownFieldSchema, extensionSchema, message, reader, extensionRegistry);
    }

    private <UT, UB, ET extends FieldSet.FieldDescriptorLite<ET>> void mergeFromHelper(
            StreamMergeSchema<UT, UB> unknownFieldSchema,
            ExtensionSchema<ET> extensionSchema,
            T message,
            FieldReader reader,
            ExtensionRegistry extensionRegistry)
            throws IOException {
        // Unknown fields collect in a builder that is attached in the finally block, so fields
        // read before an exception or an early return still reach the message.
        UB unknownFields = unknownFieldSchema.newBuilderFrom(message);

        FieldSet<ET> extensions = extensionSchema.getMutableExtensions(message);

        try {
            while (true) {
                final int number = reader.getFieldNumber();
                // Integer.MAX_VALUE is treated as end of input; a false from parseField also ends
                // the message.
                if (number == Integer.MAX_VALUE) {
                    return;
                }
                if (!parseField(reader, extensionRegistry, extensionSchema,
                        extensions, unknownFieldSchema, unknownFields)) { // done
                    return;
                }
            }
        } finally {
            unknownFieldSchema.setBuilder(message, unknownFields);
        }
    }

    private <UT, UB, ET extends FieldSet.FieldDescriptorLite<ET>> boolean parseField(FieldReader reader,
                                                                 ExtensionRegistry extensionRegistry, ExtensionSchema<ET> extensionSchema,
                                                                 FieldSet<ET> extensions, StreamMergeSchema<UT, UB> unknownFieldSchema,
                                                                 UB unknownFields) throws IOException {
        // Returns whether to keep reading. MessageSet items always continue, while other fields
        // defer to the unknown-field schema or to skipField.
        final int tag = reader.getTag();
        // Handle the case of message set wire format.
        if (tag == WireFormat.MESSAGE_SET_ITEM_TAG) {
            mergeMessageSetExtensionFromHelper(reader,
                    extensionRegistry, extensionSchema, extensions, unknownFieldSchema, unknownFields);
            return true;
        }

        final int wireType = WireFormat.getTagWireType(tag);
        // A length-delimited field outside an item is tried as an extension by its field number.
        // Registered ones go to the FieldSet, and unregistered ones go to unknown fields.
        if (wireType == 2){
            Object extension = extensionSchema.parseExtension(extensionRegistry,
                    defaultInstance, WireFormat.getTagFieldNumber(tag));

            if (extension != null) {
                extensionSchema.parseLazyExtension(reader, extension,
                        extensionRegistry, extensions);
                return true;
            } else {
                return unknownFieldSchema.parseField(unknownFields, reader);
            }
        }
        // Fields of any other wire type are skipped, so they are dropped rather than kept as
        // unknown fields.
        return reader.skipField();
    }

    /**
     * Merge a unknown field which is actually a MessageSet extension into the {@link MessageLite}.
     */
    private <UT, UB, ET extends FieldSet.FieldDescriptorLite<ET>>
    void mergeMessageSetExtensionFromHelper(
            FieldReader reader,
            ExtensionRegistry extensionRegistry,
            ExtensionSchema<ET> extensionSchema,
            FieldSet<ET> extensions,
            StreamMergeSchema<UT, UB> unknownFieldSchema,
            UB unknownFields)
            throws IOException {
        // The wire format for MessageSet is:
        //   message MessageSet {
        //     repeated group Item = 1 {
        //       required int32 typeId = 2;
        //       required bytes message = 3;
        //     }
        //   }
        // "typeId" is the extension's field number.  The extension can only be
        // a message type, where "message" contains the encoded bytes of that
        // message.

        int typeId = 0;
        ByteString2 rawBytes = null; // If we encounter "message" before "typeId"
        Object extension = null;

        // Read bytes from input, if we get it's type_id then reuse it with parsed extension registry.
        while (true) {
            final int number = reader.getFieldNumber();
            if (number == Integer.MAX_VALUE) {
                break;
            }

            final int tag = reader.getTag();
            // Example with typeId 100 before the message: the id resolves the extension first, so
            // the message is parsed lazily straight into the FieldSet and rawBytes stays null.
            // With the message before typeId 100, the bytes wait in rawBytes and are resolved
            // after the loop.
            if (tag == WireFormat.MESSAGE_SET_TYPE_ID_TAG) {
                typeId = reader.readUInt32();
                extension = extensionSchema.parseExtension(extensionRegistry,
                        defaultInstance, typeId);
                continue;
            } else if (tag == WireFormat.MESSAGE_SET_MESSAGE_TAG) {
                if (extension != null) {
                    extensionSchema.parseLazyExtension(reader, extension,
                            extensionRegistry, extensions);
                } else {
                    rawBytes = reader.readBytes();
                }
                continue;
            }

            if (!reader.skipField()) {
                break; // end group tag
            }
        }

        // The loop can also stop at end of input, so this check makes an item without its
        // end-group tag fail with invalidEndTag.
        if (reader.getTag() != WireFormat.MESSAGE_SET_ITEM_END_TAG) {
            throw InvalidProtocolException.invalidEndTag();
        }

        // Bytes seen before the type id are parsed now if the id resolved. Otherwise they become
        // an unknown bytes field numbered typeId, which stays 0 when no type id tag was read.
        if (rawBytes != null) {
            if (extension != null) {
                extensionSchema.parseExtensionField(rawBytes, extension,
                        extensionRegistry, extensions);
            } else {
                unknownFieldSchema.putBytesField(unknownFields, typeId, rawBytes);
            }
        }
    }

    @Override
    public int hashCode(T message) {
        int hashCode = unknownFieldSchema.fromObject(message).hashCode();
        if (hasExtensions) {
            @SuppressWarnings("unchecked")
            final FieldSet<?> extensions = extensionSchema.getExtensions(message);
            // Mixed with multiplier 53, so unknown hash 7 and extension hash 2 give 7 * 53 + 2 =
            // 373. Skipping extensions when hasExtensions is false keeps this consistent with
            // equals.
            hashCode = (hashCode * 53) + extensions.hashCode();
        }
        return hashCode;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final boolean isInitialized(T message) {
        // Only extensions decide this. Unknown fields never make a message uninitialized, and the
        // check runs even when hasExtensions is false.
        return extensionSchema.getExtensions(message).isInitialized();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void parseFrom(T message, byte[] data, int position, int limit,
                          TraceLogger.Registers ctx)
            throws IOException {

        // Requires T to be a GeneratedMessage that is also an ExtendableMessage; otherwise the
        // casts fail with ClassCastException.
        GeneratedMessage messageLite = (GeneratedMessage) message;
        UnknownFieldSetLite unknownFields = messageLite.unknownFields;
        // The shared default unknown-field set is swapped for a fresh instance before anything is
        // stored, so the shared default is not modified.
        if (unknownFields == UnknownFieldSetLite.getDefaultInstance()) {
            unknownFields = UnknownFieldSetLite.newInstance();
            messageLite.unknownFields = unknownFields;
        }
        FieldSet extensions =
                ((GeneratedMessage.ExtendableMessage) message).ensureExtensionsAreMutable();

        GeneratedMessage.GeneratedExtension extension = null;
        while (position < limit) {
            // Each TraceLogger decode returns the next position and leaves its value in ctx.int1
            // or ctx.object1. The value must be copied out before the next decode overwrites it.
            position = TraceLogger.decodeVarint32(data, position, ctx);
            int tag = ctx.int1;

            if (tag == WireFormat.MESSAGE_SET_ITEM_TAG) {
                // Handle the case of message set wire format.
                //   message MessageSet {
                //     repeated group Item = 1 {
                //       required int32 typeId = 2;
                //       required bytes message = 3;
                //     }
                //   }
                // "typeId" is the extension's field number.  The extension can only be
                // a message type, where "message" contains the encoded bytes of that
                // message.
                int typeId = 0;
                ByteString2 rawBytes = null;
                while (position < limit) {
                    position = TraceLogger.decodeVarint32(data, position, ctx);
                    tag = ctx.int1;
                    int fieldNumber = WireFormat.getTagFieldNumber(tag);
                    int wireType = WireFormat.getTagWireType(tag);
                    // Inside an item, field 2 counts as the type id only with varint wire type,
                    // and field 3 is kept as raw bytes only with wire type 2. Any other field is
                    // checked for the end-group tag and otherwise skipped.
                    if (fieldNumber == 2) {
                        if (wireType == 0) {
                            position = TraceLogger.decodeVarint32(data, position, ctx);
                            typeId = ctx.int1;
                            extension = (GeneratedMessage.GeneratedExtension) extensionSchema.parseExtension(ctx.extensionRegistry,
                                    defaultInstance, typeId);
                            continue;
                        }
                    } else if (fieldNumber == 3) {
                        if (extension != null) {
                            // With a resolved extension, the message is decoded eagerly with the
                            // schema registered for the extension's message class and then set on
                            // its descriptor.
                            position = TraceLogger.decodeMessageField(
                                    SchemaRegistry.getInstance().schemaFor(extension.getMessageDefaultInstance().getClass()),
                                    data, position, limit, ctx);
                            extensions.setField(extension.descriptor, ctx.object1);
                            continue;
                        } else if (wireType == 2) {
                            position = TraceLogger.decodeBytes(data, position, ctx);
                            rawBytes = (ByteString2) ctx.object1;
                            continue;
                        }
                    }
                    if (tag == WireFormat.MESSAGE_SET_ITEM_END_TAG) {
                        break;
                    }
                    position = TraceLogger.skipField(tag, data, position, limit, ctx);
                }
                // Raw bytes are stored as an unknown length-delimited field numbered by typeId.
                // Unlike readFrom, a type id read after the bytes is not used to resolve them.
                if (rawBytes != null) {
                    unknownFields.storeField(WireFormat.makeTag(typeId, 2), rawBytes);
                }
                continue;
            }

            int wireType = WireFormat.getTagWireType(tag);
            if (wireType == 2){
                // As in parseField, only length-delimited top-level fields are tried as
                // extensions; other wire types are skipped and dropped.
                extension = (GeneratedMessage.GeneratedExtension) extensionSchema.parseExtension(ctx.extensionRegistry, defaultInstance, WireFormat.getTagFieldNumber(tag));
                if (extension != null) {
                    position = TraceLogger.decodeMessageField(
                            SchemaRegistry.getInstance().schemaFor(extension.getMessageDefaultInstance().getClass()),
                            data, position, limit, ctx);
                    extensions.setField(extension.descriptor, ctx.object1);
                }
                else{
                    position = TraceLogger.decodeUnknownField(tag, data, position, limit,
                            unknownFields, ctx);
                }
            } else {
                position = TraceLogger.skipField(tag, data, position, limit, ctx);
            }
        }

        // Decoding must end exactly at limit. Any other final position, such as a field running
        // past the range, is a parse failure.
        if (position != limit) {
            throw InvalidProtocolException.parseFailure();
        }
    }

    @Override
    public void makeImmutable(T message) {
        unknownFieldSchema.makeImmutable(message);
        extensionSchema.getExtensions(message).makeImmutable();
    }

    /**
     * Merge all the fields from {@code from} into {@code to}, without clearing {@code to}.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void mergeFrom(T to, T from) {

        SchemaUtil.mergeUnknownFields(unknownFieldSchema, to, from);

        if (hasExtensions) {
            SchemaUtil.mergeExtensions(extensionSchema, to, from);
        }
    }

    @Override
    public T newInstance() {
        // buildPartial skips required-field checks, so the new instance may be uninitialized. The
        // unchecked cast assumes T matches the type of defaultInstance.
        return (T) defaultInstance.newBuilderForType().buildPartial();
    }
}
