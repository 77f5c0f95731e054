/*
 * Holds an immutable protocol-buffer-style message with nine optional scalar or sub-message fields
 * and three repeated fields, together with the builder that produces it. A message is created
 * either by the stream-reading constructor, which reads tag by tag, or by
 * SyncConfigBuilder.buildPartial, which copies the builder's values. In both cases a bit field
 * records which optional fields were set, and the has methods, writeTo and getSerializedSize all
 * consult it. Repeated lists are made unmodifiable before a message is returned, and a builder may
 * share such a list until an append forces a private copy. The serialized size and the
 * initialization check are computed once and then cached in fields.
 */
package com.baidu.media;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SyncConfig extends AbstractMessageLite2.AbstractMessage<SyncConfig> implements ProtoMessage2 {
    private static final SyncConfig DEFAULT_INSTANCE;
    /**
     * Every parse goes through this parser, which runs the stream-reading constructor; parseFrom
     * and the builder's stream mergeFrom both use it.
     */
    public static MessageParser<SyncConfig> PARSER = new AbstractParser<SyncConfig>() {
        @Override
        public SyncConfig parsePartialFrom(CodedInputStream2 codedInputStream2, ExtensionRegistryLite2 extensionRegistryLite2) throws InvalidProtocolBufferException2 {
            return new SyncConfig(codedInputStream2, extensionRegistryLite2);
        }
    };
    /**
     * Cached result of isInitialized: -1 means not yet computed, 0 means false and 1 means true.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Cached byte count from getSerializedSize; -1 means not yet computed.
     */
    private int memoizedSerializedSize = -1;
    /**
     * Presence bits for the optional fields: 1 level, 2 code, 4 timeoutMs, 8 detail, 16
     * retryCount, 32 header, 64 priority, 128 settings, 256 meta. Repeated fields have no bit;
     * whether they are present depends only on list size.
     */
    private int bitField;
    private int code;
    private Info2 detail;
    private List<Entry> entries;
    private Info2 header;
    private List<Item2> items;
    private int level;
    private Meta meta;
    private List<Integer> packedIds;
    private int priority;
    private int retryCount;
    private Settings2 settings;
    private int timeoutMs;
    /**
     * Holds fields read with tags this class does not handle, so writeTo can emit them again
     * unchanged.
     */
    private final UnknownFieldSet unknownFields;

    static {
        // The bare constructor leaves bitField at 0, so every has method on the default instance
        // reports false even though initFields fills in default values.
        SyncConfig syncConfig = new SyncConfig(true);
        DEFAULT_INSTANCE = syncConfig;
        syncConfig.initFields();
    }

    private void initFields() {
        // level and code default to 6 rather than 0, and a getter returns these values when the
        // field was never set.
        this.level = 6;
        this.code = 6;
        this.timeoutMs = 0;
        this.detail = Info2.getDefaultInstance();
        this.retryCount = 0;
        // All three repeated fields start on one shared immutable empty list; parsing and the
        // builder put a fresh ArrayList in its place before adding anything.
        List emptyList = Collections.EMPTY_LIST;
        this.entries = emptyList;
        this.header = Info2.getDefaultInstance();
        this.priority = 0;
        this.items = emptyList;
        this.settings = Settings2.getDefaultInstance();
        this.packedIds = emptyList;
        this.meta = Meta.getDefaultInstance();
    }

    public static SyncConfigBuilder newBuilder() {
        return SyncConfigBuilder.create();
    }

    public static SyncConfig parseFrom(InputStream inputStream, ExtensionRegistryLite2 extensionRegistryLite2) throws IOException {
        return PARSER.parseFrom(inputStream, extensionRegistryLite2);
    }

    /**
     * Lets the builder store its items list on a new message; buildPartial uses this instead of
     * assigning the field itself.
     */
    static List assignItems(SyncConfig message, List list) {
        message.items = list;
        return list;
    }

    @Override
    public SyncConfigBuilder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Starts from the builder defaults, then copies in every set field and every non-empty list of
     * the message.
     */
    public static SyncConfigBuilder builderFrom(SyncConfig message) {
        return newBuilder().mergeFrom(message);
    }

    public static SyncConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public int getCode() {
        return this.code;
    }

    public int getLevel() {
        return this.level;
    }

    public int getTimeoutMs() {
        return this.timeoutMs;
    }

    public Info2 getDetail() {
        return this.detail;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public Entry getEntries(int i) {
        return this.entries.get(i);
    }

    public int getItemsCount() {
        return this.items.size();
    }

    public Meta getMeta() {
        return this.meta;
    }

    @Override
    public SyncConfigBuilder toBuilder() {
        return builderFrom(this);
    }

    @Override
    public SyncConfig getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public Info2 getHeader() {
        return this.header;
    }

    public List<Entry> getEntriesList() {
        return this.entries;
    }

    public Item2 getItems(int i) {
        return this.items.get(i);
    }

    public int getPriority() {
        return this.priority;
    }

    public Settings2 getSettings() {
        return this.settings;
    }

    public boolean hasCode() {
        return (this.bitField & 2) == 2;
    }

    public boolean hasLevel() {
        return (this.bitField & 1) == 1;
    }

    public boolean hasTimeoutMs() {
        return (this.bitField & 4) == 4;
    }

    public boolean hasDetail() {
        return (this.bitField & 8) == 8;
    }

    public boolean hasRetryCount() {
        return (this.bitField & 16) == 16;
    }

    public boolean hasHeader() {
        return (this.bitField & 32) == 32;
    }

    /**
     * Reports whether priority was set (bit 64), in the same way as the has methods.
     */
    public boolean isPriority() {
        return (this.bitField & 64) == 64;
    }

    public boolean hasSettings() {
        return (this.bitField & 128) == 128;
    }

    public boolean hasMeta() {
        return (this.bitField & 256) == 256;
    }

    public List<Item2> getItemsList() {
        return this.items;
    }

    public List<Integer> getPackedIdsList() {
        return this.packedIds;
    }

    public int getEntriesCount() {
        return this.entries.size();
    }

    @Override
    public MessageParser<SyncConfig> getParserForType() {
        return PARSER;
    }

    /**
     * Used by the static initializer; all fields keep Java zero values until initFields runs.
     */
    private SyncConfig(boolean z) {
        this.unknownFields = UnknownFieldSet.EMPTY;
    }

    /**
     * Used by buildPartial, which then copies field values and presence bits into the new object.
     */
    private SyncConfig(AbstractMessageLite2.AbstractMessageBuilder<SyncConfig, ?> abstractMessageBuilder) {
        super(abstractMessageBuilder);
        this.unknownFields = abstractMessageBuilder.getUnknownFields();
    }

    /**
     * Reads until tag 0 or until parseUnknownField returns false. Each tag is field number times 8
     * plus wire type. For example, 26 is field 3 (detail) with type 2 (length-delimited), and 72
     * is field 9 (level) with type 0 (varint).
     */
    private SyncConfig(CodedInputStream2 input, ExtensionRegistryLite2 extensionRegistry) throws InvalidProtocolBufferException2 {
        initFields();
        UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
        // Unrecognised fields are re-encoded into this stream, which fills unknownFieldsBuilder;
        // the stream is flushed in the finally block.
        CodedOutputStream unknownFieldsOutput = CodedOutputStream.load(unknownFieldsBuilder, 1);
        boolean done = false;
        // marks the repeated fields whose lists were created during this parse
        int mutableBits = 0;
        try {
            while (!done) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    case 8:
                        this.bitField |= 2;
                        this.code = input.readInt32();
                        break;
                    case 16:
                        this.bitField |= 4;
                        this.timeoutMs = input.readInt32();
                        break;
                    // If detail already appeared earlier in the stream, the new occurrence is
                    // merged onto the old one instead of replacing it, so fields set only in the
                    // first copy remain.
                    case 26: {
                        Info2.InfoBuilder detailBuilder = null;
                        if ((this.bitField & 8) == 8) {
                            detailBuilder = this.detail.toBuilder();
                        }
                        this.detail = input.readMessage(Info2.PARSER, extensionRegistry);
                        if (detailBuilder != null) {
                            detailBuilder.mergeFrom(this.detail);
                            this.detail = detailBuilder.buildPartial();
                        }
                        this.bitField |= 8;
                        break;
                    }
                    case 34:
                        // The first entry replaces the shared empty list with a fresh ArrayList,
                        // and later entries are appended to that list.
                        if ((mutableBits & 32) != 32) {
                            this.entries = new ArrayList<>();
                            mutableBits |= 32;
                        }
                        this.entries.add(input.readMessage(Entry.PARSER, extensionRegistry));
                        break;
                    case 42: {
                        Info2.InfoBuilder headerBuilder = null;
                        if ((this.bitField & 32) == 32) {
                            headerBuilder = this.header.toBuilder();
                        }
                        this.header = input.readMessage(Info2.PARSER, extensionRegistry);
                        if (headerBuilder != null) {
                            headerBuilder.mergeFrom(this.header);
                            this.header = headerBuilder.buildPartial();
                        }
                        this.bitField |= 32;
                        break;
                    }
                    case 50:
                        if ((mutableBits & 256) != 256) {
                            this.items = new ArrayList<>();
                            mutableBits |= 256;
                        }
                        this.items.add(input.readMessage(Item2.PARSER, extensionRegistry));
                        break;
                    case 56:
                        this.bitField |= 16;
                        this.retryCount = input.readInt32();
                        break;
                    case 64:
                        this.bitField |= 64;
                        this.priority = input.readInt32();
                        break;
                    case 72:
                        this.bitField |= 1;
                        this.level = input.readInt32();
                        break;
                    // Tag 242 is field 30 (30 * 8 + 2), settings, and it is merged with an earlier
                    // occurrence in the same way as detail.
                    case 242: {
                        Settings2.SettingsBuilder settingsBuilder = null;
                        if ((this.bitField & 128) == 128) {
                            settingsBuilder = this.settings.toBuilder();
                        }
                        this.settings = input.readMessage(Settings2.PARSER, extensionRegistry);
                        if (settingsBuilder != null) {
                            settingsBuilder.mergeFrom(this.settings);
                            this.settings = settingsBuilder.buildPartial();
                        }
                        this.bitField |= 128;
                        break;
                    }
                    // Tag 248 is field 31 as a single unpacked varint; tag 250 is the same field
                    // in packed form.
                    case 248:
                        if ((mutableBits & 1024) != 1024) {
                            this.packedIds = new ArrayList<>();
                            mutableBits |= 1024;
                        }
                        this.packedIds.add(Integer.valueOf(input.readInt32()));
                        break;
                    case 250: {
                        // In packed form a byte length comes before the values, and the pushed
                        // limit keeps reading within those bytes; values are read until the limit
                        // is used up.
                        int limit = input.pushLimit(input.readRawVarint32());
                        // An empty packed run leaves the shared empty list in place, and the loop
                        // below never runs, so nothing is added to it.
                        if ((mutableBits & 1024) != 1024 && input.getBytesUntilLimit() > 0) {
                            this.packedIds = new ArrayList<>();
                            mutableBits |= 1024;
                        }
                        while (input.getBytesUntilLimit() > 0) {
                            this.packedIds.add(Integer.valueOf(input.readInt32()));
                        }
                        // Restores the outer limit so that parsing continues after the packed
                        // block.
                        input.popLimit(limit);
                        break;
                    }
                    case 258: {
                        Meta.Builder metaBuilder = null;
                        if ((this.bitField & 256) == 256) {
                            metaBuilder = this.meta.toBuilder();
                        }
                        this.meta = input.readMessage(Meta.PARSER, extensionRegistry);
                        if (metaBuilder != null) {
                            metaBuilder.mergeFrom(this.meta);
                            this.meta = metaBuilder.buildPartial();
                        }
                        this.bitField |= 256;
                        break;
                    }
                    default:
                        // The unknown tag is copied to unknownFieldsOutput; a false return ends
                        // the loop.
                        if (!parseUnknownField(input, unknownFieldsOutput, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                }
            }
        } catch (InvalidProtocolBufferException2 e) {
            // Attaches the partly filled message so that callers such as the builder's stream
            // mergeFrom can keep what was read.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException2(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs on success and on failure: lists created during this parse are frozen, unknown
            // fields are built and the object is made immutable, so an unfinished message attached
            // to an exception is still consistent.
            if ((mutableBits & 32) == 32) {
                this.entries = Collections.unmodifiableList(this.entries);
            }
            if ((mutableBits & 256) == 256) {
                this.items = Collections.unmodifiableList(this.items);
            }
            if ((mutableBits & 1024) == 1024) {
                this.packedIds = Collections.unmodifiableList(this.packedIds);
            }
            try {
                unknownFieldsOutput.flush();
            } catch (IOException e) {
                // ignored
            } finally {
                this.unknownFields = unknownFieldsBuilder.build();
            }
            makeImmutable();
        }
    }

    @Override
    public final boolean isInitialized() {
        // Only the first call does the checks; later calls return the cached answer.
        byte b = this.memoizedIsInitialized;
        if (b == 1) {
            return true;
        }
        if (b == 0) {
            return false;
        }
        // timeoutMs is the one required scalar, so a message without it fails even if everything
        // else is valid. Sub-messages are checked only when present, and every list element must
        // be initialized.
        if (!hasTimeoutMs()) {
            this.memoizedIsInitialized = 0;
            return false;
        } else if (hasDetail() && !getDetail().isInitialized()) {
            this.memoizedIsInitialized = 0;
            return false;
        } else {
            for (int i = 0; i < getEntriesCount(); i++) {
                if (!getEntries(i).isInitialized()) {
                    this.memoizedIsInitialized = 0;
                    return false;
                }
            }
            if (hasHeader() && !getHeader().isInitialized()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
            for (int i = 0; i < getItemsCount(); i++) {
                if (!getItems(i).isInitialized()) {
                    this.memoizedIsInitialized = 0;
                    return false;
                }
            }
            if (hasSettings() && !getSettings().isInitialized()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (hasMeta() && !getMeta().isInitialized()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!isExtensionsInitialized()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Computes and caches the sizes of this message and, through computeMessageSize, of its
        // sub-messages before any length prefix is written.
        getSerializedSize();
        AbstractMessageLite2.AbstractMessage<SyncConfig>.ExtensionWriter newExtensionWriter = newExtensionWriter();
        // Fields are written in field-number order, 1 to 9 and then 30, 31 and 32. Optional fields
        // are written only when their presence bit is set, and repeated fields write one record
        // per element.
        if ((this.bitField & 2) == 2) {
            codedOutputStream.writeInt32(1, this.code);
        }
        if ((this.bitField & 4) == 4) {
            codedOutputStream.writeInt32(2, this.timeoutMs);
        }
        if ((this.bitField & 8) == 8) {
            codedOutputStream.writeMessage(3, this.detail);
        }
        for (int i = 0; i < this.entries.size(); i++) {
            codedOutputStream.writeMessage(4, this.entries.get(i));
        }
        if ((this.bitField & 32) == 32) {
            codedOutputStream.writeMessage(5, this.header);
        }
        for (int i = 0; i < this.items.size(); i++) {
            codedOutputStream.writeMessage(6, this.items.get(i));
        }
        if ((this.bitField & 16) == 16) {
            codedOutputStream.writeInt32(7, this.retryCount);
        }
        if ((this.bitField & 64) == 64) {
            codedOutputStream.writeInt32(8, this.priority);
        }
        if ((this.bitField & 1) == 1) {
            codedOutputStream.writeInt32(9, this.level);
        }
        if ((this.bitField & 128) == 128) {
            codedOutputStream.writeMessage(30, this.settings);
        }
        // packedIds are written unpacked, with one tag per value, which matches the
        // two-byte-per-value tag count in getSerializedSize.
        for (int i = 0; i < this.packedIds.size(); i++) {
            codedOutputStream.writeInt32(31, this.packedIds.get(i).intValue());
        }
        if ((this.bitField & 256) == 256) {
            codedOutputStream.writeMessage(32, this.meta);
        }
        // Extensions up to field number 19000 come next, then any unknown fields kept from
        // parsing.
        newExtensionWriter.writeUntil(19000, codedOutputStream);
        codedOutputStream.writeUnknownFields(this.unknownFields);
    }

    @Override
    public int getSerializedSize() {
        // The cached value is returned as is after the first computation.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.bitField & 2) == 2) {
            size += CodedOutputStream.computeInt32Size(1, this.code);
        }
        if ((this.bitField & 4) == 4) {
            size += CodedOutputStream.computeInt32Size(2, this.timeoutMs);
        }
        if ((this.bitField & 8) == 8) {
            size += CodedOutputStream.computeMessageSize(3, this.detail);
        }
        for (int i = 0; i < this.entries.size(); i++) {
            size += CodedOutputStream.computeMessageSize(4, this.entries.get(i));
        }
        if ((this.bitField & 32) == 32) {
            size += CodedOutputStream.computeMessageSize(5, this.header);
        }
        for (int i = 0; i < this.items.size(); i++) {
            size += CodedOutputStream.computeMessageSize(6, this.items.get(i));
        }
        if ((this.bitField & 16) == 16) {
            size += CodedOutputStream.computeInt32Size(7, this.retryCount);
        }
        if ((this.bitField & 64) == 64) {
            size += CodedOutputStream.computeInt32Size(8, this.priority);
        }
        if ((this.bitField & 1) == 1) {
            size += CodedOutputStream.computeInt32Size(9, this.level);
        }
        if ((this.bitField & 128) == 128) {
            size += CodedOutputStream.computeMessageSize(30, this.settings);
        }
        int packedIdsSize = 0;
        // For example, with packedIds [1, 300] the values take 1 and 2 bytes and the tags take 2
        // bytes each, so 3 + 4 = 7 bytes are added.
        for (int i = 0; i < this.packedIds.size(); i++) {
            packedIdsSize += CodedOutputStream.computeInt32SizeNoTag(this.packedIds.get(i).intValue());
        }
        // each value of field 31 carries a two-byte tag
        size = size + packedIdsSize + (getPackedIdsList().size() * 2);
        if ((this.bitField & 256) == 256) {
            size += CodedOutputStream.computeMessageSize(32, this.meta);
        }
        // The total includes extension fields and retained unknown fields, and it is cached so
        // that writeTo and enclosing messages do not recompute it.
        int extensionsSerializedSize = size + extensionsSerializedSize() + this.unknownFields.size();
        this.memoizedSerializedSize = extensionsSerializedSize;
        return extensionsSerializedSize;
    }

    public static final class SyncConfigBuilder extends AbstractMessageLite2.AbstractMessageBuilder<SyncConfig, SyncConfigBuilder> implements ProtoMessage2 {
        /**
         * Builder bits: 1 level, 2 code, 4 timeoutMs, 8 detail, 16 retryCount, 32 entries list
         * owned, 64 header, 128 priority, 256 items list owned, 512 settings, 1024 packedIds list
         * owned, 2048 meta. An owned list is a private ArrayList the builder may append to; a list
         * that is not owned may be shared and must be copied first.
         */
        private int bitField;
        private int code;
        private Info2 detail;
        private List<Entry> entries;
        private Info2 header;
        private List<Item2> items;
        private int level;
        private Meta meta;
        private List<Integer> packedIds;
        private int priority;
        private int retryCount;
        private Settings2 settings;
        private int timeoutMs;

        /**
         * Starts with the same defaults as initFields, including level and code of 6, but with no
         * presence bits set.
         */
        private SyncConfigBuilder() {
            this.level = 6;
            this.code = 6;
            this.detail = Info2.getDefaultInstance();
            List emptyList = Collections.EMPTY_LIST;
            this.entries = emptyList;
            this.header = Info2.getDefaultInstance();
            this.items = emptyList;
            this.settings = Settings2.getDefaultInstance();
            this.packedIds = emptyList;
            this.meta = Meta.getDefaultInstance();
            maybeForceBuilderInit();
        }

        private static SyncConfigBuilder create() {
            return new SyncConfigBuilder();
        }

        @Override
        public SyncConfigBuilder clone() {
            // Copies through buildPartial, so a clone can be made even when the required timeoutMs
            // is missing.
            return create().mergeFrom(buildPartial());
        }

        @Override
        public SyncConfig build() {
            // Throws when timeoutMs is unset or when a set sub-message or a list element is not
            // initialized; buildPartial skips this check.
            SyncConfig buildPartial = buildPartial();
            if (buildPartial.isInitialized()) {
                return buildPartial;
            }
            throw MessageLiteBase.BuilderBase.wrapMessage(buildPartial);
        }

        public SyncConfig buildPartial() {
            SyncConfig result = new SyncConfig(this);
            // Builder and message number their presence bits differently, so each bit is remapped:
            // builder 64 (header) becomes message 32, 128 becomes 64, 512 becomes 128 and 2048
            // becomes 256. The list-ownership bits 32, 256 and 1024 have no counterpart in the
            // message.
            int fromBits = this.bitField;
            int toBits = 1;
            if ((fromBits & 1) != 1) {
                toBits = 0;
            }
            result.level = this.level;
            if ((fromBits & 2) == 2) {
                toBits |= 2;
            }
            result.code = this.code;
            if ((fromBits & 4) == 4) {
                toBits |= 4;
            }
            result.timeoutMs = this.timeoutMs;
            if ((fromBits & 8) == 8) {
                toBits |= 8;
            }
            result.detail = this.detail;
            if ((fromBits & 16) == 16) {
                toBits |= 16;
            }
            result.retryCount = this.retryCount;
            // The builder freezes its own list and gives up ownership, so the new message and the
            // builder share one unmodifiable list; a later merge that appends copies it first.
            if ((this.bitField & 32) == 32) {
                this.entries = Collections.unmodifiableList(this.entries);
                this.bitField &= -33;
            }
            result.entries = this.entries;
            if ((fromBits & 64) == 64) {
                toBits |= 32;
            }
            result.header = this.header;
            if ((fromBits & 128) == 128) {
                toBits |= 64;
            }
            result.priority = this.priority;
            if ((this.bitField & 256) == 256) {
                this.items = Collections.unmodifiableList(this.items);
                this.bitField &= -257;
            }
            SyncConfig.assignItems(result, this.items);
            if ((fromBits & 512) == 512) {
                toBits |= 128;
            }
            result.settings = this.settings;
            if ((this.bitField & 1024) == 1024) {
                this.packedIds = Collections.unmodifiableList(this.packedIds);
                this.bitField &= -1025;
            }
            result.packedIds = this.packedIds;
            if ((fromBits & 2048) == 2048) {
                toBits |= 256;
            }
            result.meta = this.meta;
            result.bitField = toBits;
            return result;
        }

        private void maybeForceBuilderInit() {
        }

        @Override
        public SyncConfigBuilder mergeFrom(SyncConfig other) {
            // Merging the default instance does nothing; this is checked by identity.
            if (other == SyncConfig.getDefaultInstance()) {
                return this;
            }
            if (other.hasLevel()) {
                setLevel(other.getLevel());
            }
            if (other.hasCode()) {
                setCode(other.getCode());
            }
            if (other.hasTimeoutMs()) {
                setTimeoutMs(other.getTimeoutMs());
            }
            if (other.hasDetail()) {
                mergeDetail(other.getDetail());
            }
            if (other.hasRetryCount()) {
                setRetryCount(other.getRetryCount());
            }
            // When this builder's list is empty it takes the other message's list without copying
            // and clears its ownership bit; otherwise the elements are appended to a private copy.
            // For example, merging [a] into an empty builder shares that list, and merging [b]
            // afterwards copies it to [a, b].
            if (!other.entries.isEmpty()) {
                if (this.entries.isEmpty()) {
                    this.entries = other.entries;
                    this.bitField &= -33;
                } else {
                    ensureEntriesMutable();
                    this.entries.addAll(other.entries);
                }
            }
            if (other.hasHeader()) {
                mergeHeader(other.getHeader());
            }
            if (other.isPriority()) {
                setPriority(other.getPriority());
            }
            if (!other.items.isEmpty()) {
                if (this.items.isEmpty()) {
                    this.items = other.items;
                    this.bitField &= -257;
                } else {
                    ensureItemsMutable();
                    this.items.addAll(other.items);
                }
            }
            if (other.hasSettings()) {
                mergeSettings(other.getSettings());
            }
            if (!other.packedIds.isEmpty()) {
                if (this.packedIds.isEmpty()) {
                    this.packedIds = other.packedIds;
                    this.bitField &= -1025;
                } else {
                    ensurePackedIdsMutable();
                    this.packedIds.addAll(other.packedIds);
                }
            }
            if (other.hasMeta()) {
                mergeMeta(other.getMeta());
            }
            // Extensions and unknown fields from other are merged last.
            mergeExtensionFields(other);
            setUnknownFields(getUnknownFields().mergeFrom(other.unknownFields));
            return this;
        }

        @Override
        public SyncConfigBuilder mergeFrom(CodedInputStream2 codedInputStream2, ExtensionRegistryLite2 extensionRegistryLite2) throws IOException {
            // unfinished stays null unless the parser throws with a partial message attached.
            SyncConfig unfinished = null;
            SyncConfig parsePartialFrom;
            try {
                parsePartialFrom = SyncConfig.PARSER.parsePartialFrom(codedInputStream2, extensionRegistryLite2);
            } catch (InvalidProtocolBufferException2 e) {
                unfinished = (SyncConfig) e.getUnfinishedMessage();
                throw e;
            } finally {
                // keep whatever was read before a parse failure
                if (unfinished != null) {
                    mergeFrom(unfinished);
                }
            }
            // Reached only when parsing succeeded; the parsed message is merged like any other
            // message.
            if (parsePartialFrom != null) {
                mergeFrom(parsePartialFrom);
            }
            return this;
        }

        /**
         * Each setter records presence, so setting even the default value 6 makes hasLevel true on
         * the built message and causes level to be written out.
         */
        public SyncConfigBuilder setLevel(int i) {
            this.bitField |= 1;
            this.level = i;
            return this;
        }

        public SyncConfigBuilder setCode(int i) {
            this.bitField |= 2;
            this.code = i;
            return this;
        }

        public SyncConfigBuilder setTimeoutMs(int i) {
            this.bitField |= 4;
            this.timeoutMs = i;
            return this;
        }

        /**
         * Replaces detail when none was set or when it is the shared default; otherwise merges the
         * new fields onto the existing detail.
         */
        public SyncConfigBuilder mergeDetail(Info2 info2) {
            if ((this.bitField & 8) != 8 || this.detail == Info2.getDefaultInstance()) {
                this.detail = info2;
            } else {
                this.detail = Info2.newBuilder(this.detail).mergeFrom(info2).buildPartial();
            }
            this.bitField |= 8;
            return this;
        }

        public SyncConfigBuilder setRetryCount(int i) {
            this.bitField |= 16;
            this.retryCount = i;
            return this;
        }

        /**
         * Copies a list that may be shared or unmodifiable into a private ArrayList; the ownership
         * bit prevents a second copy.
         */
        private void ensureEntriesMutable() {
            if ((this.bitField & 32) != 32) {
                this.entries = new ArrayList(this.entries);
                this.bitField |= 32;
            }
        }

        public SyncConfigBuilder mergeHeader(Info2 info2) {
            if ((this.bitField & 64) != 64 || this.header == Info2.getDefaultInstance()) {
                this.header = info2;
            } else {
                this.header = Info2.newBuilder(this.header).mergeFrom(info2).buildPartial();
            }
            this.bitField |= 64;
            return this;
        }

        public SyncConfigBuilder setPriority(int i) {
            this.bitField |= 128;
            this.priority = i;
            return this;
        }

        private void ensureItemsMutable() {
            if ((this.bitField & 256) != 256) {
                this.items = new ArrayList(this.items);
                this.bitField |= 256;
            }
        }

        public SyncConfigBuilder mergeSettings(Settings2 settings2) {
            if ((this.bitField & 512) != 512 || this.settings == Settings2.getDefaultInstance()) {
                this.settings = settings2;
            } else {
                this.settings = Settings2.newBuilder(this.settings).mergeFrom(settings2).buildPartial();
            }
            this.bitField |= 512;
            return this;
        }

        private void ensurePackedIdsMutable() {
            if ((this.bitField & 1024) != 1024) {
                this.packedIds = new ArrayList(this.packedIds);
                this.bitField |= 1024;
            }
        }

        public SyncConfigBuilder mergeMeta(Meta meta2) {
            if ((this.bitField & 2048) != 2048 || this.meta == Meta.getDefaultInstance()) {
                this.meta = meta2;
            } else {
                this.meta = Meta.newBuilder(this.meta).mergeFrom(meta2).buildPartial();
            }
            this.bitField |= 2048;
            return this;
        }
    }
}
