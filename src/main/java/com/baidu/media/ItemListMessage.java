/*
 * Protocol-buffer-lite message with one repeated field (field 1, VersionRequirement items) and
 * unknown fields kept as raw bytes. It is made by parsing through PARSER or by building through
 * Builder, and writeTo writes each item as field 1 and then the unknown bytes unchanged. The
 * serialized size is computed once and cached. A shared default instance with an empty list stands
 * for the empty message, and merging it is skipped. Finished messages hold an unmodifiable list,
 * and the Builder copies the list before its first change, so it never alters a list that a
 * message also holds.
 */
package com.baidu.media;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ItemListMessage extends BaseLiteMessage implements ProtoMessage2 {
    public static MessageParser<ItemListMessage> PARSER = new BaseMessageParser<ItemListMessage>() {
        @Override
        public ItemListMessage parseFrom(CodedInputStream2 codedInputStream2, ExtensionRegistryLite2 extensionRegistryLite2) throws InvalidProtocolBufferException2 {
            return new ItemListMessage(codedInputStream2, extensionRegistryLite2);
        }
    };
    /**
     * Static initializers run in source order: PARSER first, then this instance, and then the
     * static block gives it its empty list.
     */
    private static final ItemListMessage DEFAULT_INSTANCE = new ItemListMessage(true);
    /**
     * -1 means the size has not been computed yet; each constructor sets it again before anything
     * reads it.
     */
    private int memoizedSize;
    /**
     * Three states: -1 for not checked, 0 for false and 1 for true.
     */
    private byte memoizedIsInitialized = -1;
    private List<VersionRequirement> items;
    private final ByteString2 unknownFields;

    static {
        DEFAULT_INSTANCE.initFields();
    }

    public static Builder newBuilderFrom(ItemListMessage itemListMessage) {
        return newBuilder().mergeFrom(itemListMessage);
    }

    private void initFields() {
        this.items = Collections.emptyList();
    }

    public static Builder newBuilder() {
        return Builder.create();
    }

    public static ItemListMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public List<VersionRequirement> getItemsList() {
        return this.items;
    }

    @Override
    public void writeTo(CodedOutputStream2 codedOutputStream) throws IOException {
        // Called only so that the size is cached before writing; the returned value is not used
        // here.
        getSerializedSize();
        for (int i = 0; i < this.items.size(); i++) {
            codedOutputStream.writeMessage(1, this.items.get(i));
        }
        codedOutputStream.writeRawBytes(this.unknownFields);
    }

    @Override
    public MessageParser<ItemListMessage> getParserForType() {
        return PARSER;
    }

    @Override
    public int getSerializedSize() {
        int i = this.memoizedSize;
        if (i != -1) {
            return i;
        }
        int i2 = 0;
        // The size is the sum of each item's encoded size plus the raw unknown bytes. For example,
        // two items of 5 bytes each plus 3 unknown bytes give 13, which is then cached.
        for (int i3 = 0; i3 < this.items.size(); i3++) {
            i2 += CodedOutputStream2.computeMessageSize(1, this.items.get(i3));
        }
        int size = i2 + this.unknownFields.size();
        this.memoizedSize = size;
        return size;
    }

    @Override
    public final boolean isInitialized() {
        byte b = this.memoizedIsInitialized;
        if (b == 1) {
            return true;
        }
        if (b == 0) {
            return false;
        }
        // Nothing here can fail the check, so the first call stores 1 and every later call returns
        // true.
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    public int getItemsCount() {
        return this.items.size();
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public Builder toBuilder() {
        return newBuilderFrom(this);
    }

    public static final class Builder extends BaseLiteMessage.Builder<ItemListMessage, Builder> implements ProtoMessage2 {
        /**
         * Bit 0 set means items is a private ArrayList owned by this builder. Bit 0 clear means
         * the list may be shared with a message or be the empty list, and it must be copied before
         * any change.
         */
        private int bitField0;
        private List<VersionRequirement> items = Collections.emptyList();

        private Builder() {
            maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
        }

        /**
         * Copy-on-write: the first change makes a private copy and marks it as owned, and later
         * changes reuse that copy.
         */
        private void ensureItemsIsMutable() {
            if ((this.bitField0 & 1) != 1) {
                this.items = new ArrayList(this.items);
                this.bitField0 |= 1;
            }
        }

        private static Builder create() {
            return new Builder();
        }

        /**
         * The list is frozen and its ownership bit cleared before it is handed over, so a later
         * change to the builder copies the list instead of changing the built message.
         */
        public ItemListMessage buildPartial() {
            ItemListMessage itemListMessage = new ItemListMessage(this);
            if ((this.bitField0 & 1) == 1) {
                this.items = Collections.unmodifiableList(this.items);
                this.bitField0 &= -2;
            }
            itemListMessage.items = this.items;
            return itemListMessage;
        }

        @Override
        public Builder clone() {
            // The clone shares the list with a freshly built message until one of them needs to
            // change it.
            return create().mergeFrom(buildPartial());
        }

        @Override
        public Builder mergeFrom(CodedInputStream2 codedInputStream2, ExtensionRegistryLite2 extensionRegistryLite2) throws IOException {
            ItemListMessage partialMessage = null;
            ItemListMessage parsedMessage;
            try {
                try {
                    parsedMessage = ItemListMessage.PARSER.parseFrom(codedInputStream2, extensionRegistryLite2);
                } catch (InvalidProtocolBufferException2 e) {
                    partialMessage = (ItemListMessage) e.getUnfinishedMessage();
                    throw e;
                }
            } catch (Throwable th) {
                // partialMessage is set only when InvalidProtocolBufferException2 is caught; other
                // throwables are rethrown with nothing merged.
                if (partialMessage != null) {
                    mergeFrom(partialMessage);
                }
                throw th;
            }
            if (parsedMessage != null) {
                mergeFrom(parsedMessage);
            }
            return this;
        }

        @Override
        public ItemListMessage build() {
            ItemListMessage buildPartial = buildPartial();
            // isInitialized returns true in the code here, so build gives the same result as
            // buildPartial.
            if (buildPartial.isInitialized()) {
                return buildPartial;
            }
            throw AbstractMessage2.Builder.newUninitializedMessageException(buildPartial);
        }

        @Override
        public Builder mergeFrom(ItemListMessage itemListMessage) {
            // Compared by identity: merging the shared default instance changes nothing, unknown
            // fields included.
            if (itemListMessage == ItemListMessage.getDefaultInstance()) {
                return this;
            }
            if (!itemListMessage.items.isEmpty()) {
                // An empty builder takes over the incoming list without copying it and clears the
                // ownership bit. For example, merging [a,b] and then [c] copies [a,b] first and
                // gives [a,b,c], while the first message keeps [a,b].
                if (this.items.isEmpty()) {
                    this.items = itemListMessage.items;
                    this.bitField0 &= -2;
                } else {
                    ensureItemsIsMutable();
                    this.items.addAll(itemListMessage.items);
                }
            }
            // Unknown bytes are appended in merge order, so they survive a round trip.
            setUnknownFields(getUnknownFields().concat(itemListMessage.unknownFields));
            return this;
        }
    }

    /**
     * Only the unknown fields come from the builder; buildPartial assigns the item list right
     * after this constructor returns.
     */
    private ItemListMessage(BaseLiteMessage.Builder<?, ?> builder) {
        super(builder);
        this.memoizedSize = -1;
        this.unknownFields = builder.getUnknownFields();
    }

    /**
     * Used only for the default instance; its item list is set by the static block.
     */
    private ItemListMessage(boolean z) {
        this.memoizedSize = -1;
        this.unknownFields = ByteString2.EMPTY;
    }

    /**
     * Reads tags until the end of input. Items are collected into a list that is created only when
     * the first item arrives, so a message with no items keeps the shared empty list.
     */
    private ItemListMessage(CodedInputStream2 codedInputStream2, ExtensionRegistryLite2 extensionRegistryLite2) throws InvalidProtocolBufferException2 {
        this.memoizedSize = -1;
        initFields();
        boolean done = false;
        boolean itemsMutable = false;
        ByteString2.Output unknownFieldsOutput = ByteString2.newOutput();
        CodedOutputStream2 unknownFieldsStream = CodedOutputStream2.load(unknownFieldsOutput, 1);
        while (!done) {
            try {
                try {
                    int tag = codedInputStream2.readTag();
                    // Tag 0 marks the end of input and ends the loop.
                    if (tag != 0) {
                        // 10 is field 1 with the length-delimited wire type, since (1 << 3) | 2 =
                        // 10; each such tag adds one nested item.
                        if (tag == 10) {
                            if (!itemsMutable) {
                                this.items = new ArrayList();
                                itemsMutable = true;
                            }
                            this.items.add(codedInputStream2.readMessage(VersionRequirement.PARSER, extensionRegistryLite2));
                            continue;
                        }
                        // Any other tag is kept as raw unknown bytes; a false result ends the loop
                        // in the same way as tag 0.
                        if (parseUnknownField(codedInputStream2, unknownFieldsStream, extensionRegistryLite2, tag)) {
                            continue;
                        }
                    }
                    done = true;
                } catch (InvalidProtocolBufferException2 e) {
                    // The half-built message is attached to the exception, so Builder.mergeFrom
                    // can still merge what was read.
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e2) {
                    throw new InvalidProtocolBufferException2(e2.getMessage()).setUnfinishedMessage(this);
                }
            } catch (Throwable th) {
                // Even on failure, the list is frozen and the unknown bytes are captured, so the
                // unfinished message attached to the exception is consistent.
                if (itemsMutable) {
                    this.items = Collections.unmodifiableList(this.items);
                }
                try {
                    unknownFieldsStream.flush();
                } catch (IOException unused) {
                } finally {
                    // Assigned in finally, so unknownFields gets its value even when the flush
                    // throws an IOException; that exception is ignored.
                    this.unknownFields = unknownFieldsOutput.toByteString();
                }
                makeExtensionsImmutable();
                throw th;
            }
        }
        if (itemsMutable) {
            this.items = Collections.unmodifiableList(this.items);
        }
        try {
            unknownFieldsStream.flush();
        } catch (IOException unused2) {
        } finally {
            this.unknownFields = unknownFieldsOutput.toByteString();
        }
        makeExtensionsImmutable();
    }
}
