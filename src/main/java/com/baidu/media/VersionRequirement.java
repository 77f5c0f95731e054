/*
 * Holds a version requirement as a protocol-buffer message with six optional fields: major, minor,
 * level, errorCode, message and versionKind. Values are either read from the wire by the stream
 * constructor behind PARSER, or set in Builder and copied over by buildPartial. writeTo and
 * getSerializedSize emit only the fields whose bit in bitField0 is set, plus any unknown fields
 * kept from parsing. The message has no setters, which lets it cache its serialized size and its
 * initialized flag.
 */
package com.baidu.media;

import java.io.IOException;

public final class VersionRequirement extends GeneratedMessage2 implements MessageOrBuilder2 {
    /**
     * Every parse goes through the stream constructor. On failure, the exception carries the
     * partly read message.
     */
    public static Parser<VersionRequirement> PARSER = new AbstractParser<VersionRequirement>() {
        @Override
        public VersionRequirement parsePartialFrom(CodedInputStream2 in, ExtensionRegistryLite2 extensionRegistry) throws InvalidProtocolBufferException2 {
            return new VersionRequirement(in, extensionRegistry);
        }
    };
    private static final VersionRequirement defaultInstance = new VersionRequirement(true);
    /**
     * Presence bits: 1 major, 2 minor, 4 level, 8 errorCode, 16 message, 32 versionKind. A getter
     * returns the default value when its bit is clear.
     */
    private int bitField0;
    private int errorCode_;
    private Level2 level_;
    private int major_;
    private int message_;
    /**
     * In both memo fields, -1 means the value has not been computed yet.
     */
    private byte memoizedIsInitialized;
    private int memoizedSerializedSize;
    private int minor_;
    private final UnknownFieldSet unknownFields;
    private VersionKind versionKind_;

    static {
        // Static initializers run in textual order, so the default instance already exists here.
        // This block gives it field defaults, because the no-init constructor leaves them unset.
        defaultInstance.initFields();
    }

    /**
     * Field values and presence bits are filled in afterwards by Builder.buildPartial.
     */
    private VersionRequirement(GeneratedMessage2.Builder<?, ?> builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = builder.getUnknownFields();
    }

    private VersionRequirement(boolean noInit) {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = UnknownFieldSet.EMPTY;
    }

    public static VersionRequirement getDefaultInstance() {
        return defaultInstance;
    }

    /**
     * Each tag is the field number shifted left three bits plus the wire type, so tags 8, 16, 24,
     * 32, 40 and 48 are fields 1 to 6 as varints; tag 24, for example, is field 3 with wire type
     * 0. Tag 0 marks the end of input, and parseUnknownField returning false also stops the loop.
     */
    private VersionRequirement(CodedInputStream2 input, ExtensionRegistryLite2 extensionRegistry) throws InvalidProtocolBufferException2 {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        // Defaults are set first so that fields absent from the input keep them.
        initFields();
        UnknownFieldSet.UnknownFieldSetBuilder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
        CodedOutputStream output = CodedOutputStream.newInstance(unknownFieldsBuilder, 1);
        try {
            boolean done = false;
            while (!done) {
                int tag = input.readTag();
                if (tag == 0) {
                    done = true;
                } else if (tag != 8) {
                    if (tag != 16) {
                        if (tag == 24) {
                            int rawValue = input.readEnum();
                            Level2 value = Level2.valueOf(rawValue);
                            // An enum number outside Level2 is written back into the unknown
                            // fields as tag and value. It then survives reserialization, while
                            // hasLevel stays false.
                            if (value == null) {
                                output.writeRawVarint32(24);
                                output.writeRawVarint32(rawValue);
                            } else {
                                this.bitField0 |= 4;
                                this.level_ = value;
                            }
                        } else if (tag == 32) {
                            this.bitField0 |= 8;
                            this.errorCode_ = input.readInt32();
                        } else if (tag == 40) {
                            this.bitField0 |= 16;
                            this.message_ = input.readInt32();
                        } else if (tag != 48) {
                            if (!parseUnknownField(input, output, extensionRegistry, tag)) {
                                done = true;
                            }
                        } else {
                            int rawValue2 = input.readEnum();
                            VersionKind value2 = VersionKind.valueOf(rawValue2);
                            if (value2 == null) {
                                output.writeRawVarint32(48);
                                output.writeRawVarint32(rawValue2);
                            } else {
                                this.bitField0 |= 32;
                                this.versionKind_ = value2;
                            }
                        }
                    } else {
                        this.bitField0 |= 2;
                        this.minor_ = input.readInt32();
                    }
                } else {
                    this.bitField0 |= 1;
                    this.major_ = input.readInt32();
                }
            }
        } catch (InvalidProtocolBufferException2 e) {
            // The partly filled message travels on the exception, and Builder.mergeFrom uses it to
            // keep the fields read before the error.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e2) {
            // Other I/O errors are rewrapped as protocol errors and handled the same way.
            throw new InvalidProtocolBufferException2(e2.getMessage()).setUnfinishedMessage(this);
        } finally {
            try {
                output.flush();
            } catch (IOException e3) {
            } finally {
                // The output is flushed first so that buffered unknown bytes reach
                // unknownFieldsBuilder. The set is built even when parsing failed, so a partial
                // message still carries what was read.
                this.unknownFields = unknownFieldsBuilder.build();
            }
            makeExtensionsImmutable();
        }
    }

    @Override
    public Parser<VersionRequirement> getParserForType() {
        return PARSER;
    }

    /**
     * Level numbers 0 to 2 on the wire. valueOf returns null for any other number, and the parser
     * uses that null to route the value into the unknown fields.
     */
    public enum Level2 implements Internal2.EnumLite {
        WARNING(0, 0),
        ERROR(1, 1),
        HIDDEN(2, 2);
        
        /**
         * Looks up constants by wire number through valueOf.
         */
        private static Internal2.EnumLiteMap<Level2> internalValueMap;
        private final int value;

        static {
            internalValueMap = new Internal2.EnumLiteMap<Level2>() {
                @Override
                public Level2 findValueByNumber(int number) {
                    return Level2.valueOf(number);
                }
            };
        }

        private Level2(int index, int value2) {
            this.value = value2;
        }

        @Override
        public final int getNumber() {
            return this.value;
        }

        public static Level2 valueOf(int value2) {
            if (value2 == 0) {
                return WARNING;
            }
            if (value2 == 1) {
                return ERROR;
            }
            if (value2 != 2) {
                return null;
            }
            return HIDDEN;
        }
    }

    /**
     * Same scheme as Level2, for field 6: numbers 0 to 2 map to constants and any other number
     * gives null.
     */
    public enum VersionKind implements Internal2.EnumLite {
        LANGUAGE_VERSION(0, 0),
        COMPILER_VERSION(1, 1),
        API_VERSION(2, 2);
        
        private static Internal2.EnumLiteMap<VersionKind> internalValueMap;
        private final int value;

        static {
            internalValueMap = new Internal2.EnumLiteMap<VersionKind>() {
                @Override
                public VersionKind findValueByNumber(int number) {
                    return VersionKind.valueOf(number);
                }
            };
        }

        private VersionKind(int index, int value2) {
            this.value = value2;
        }

        @Override
        public final int getNumber() {
            return this.value;
        }

        public static VersionKind valueOf(int value2) {
            if (value2 == 0) {
                return LANGUAGE_VERSION;
            }
            if (value2 == 1) {
                return COMPILER_VERSION;
            }
            if (value2 != 2) {
                return null;
            }
            return API_VERSION;
        }
    }

    public boolean hasMajor() {
        return (this.bitField0 & 1) == 1;
    }

    public int getMajor() {
        return this.major_;
    }

    public boolean hasMinor() {
        return (this.bitField0 & 2) == 2;
    }

    public int getMinor() {
        return this.minor_;
    }

    public boolean hasLevel() {
        return (this.bitField0 & 4) == 4;
    }

    public Level2 getLevel() {
        return this.level_;
    }

    public boolean hasErrorCode() {
        return (this.bitField0 & 8) == 8;
    }

    public int getErrorCode() {
        return this.errorCode_;
    }

    public boolean hasMessage() {
        return (this.bitField0 & 16) == 16;
    }

    public int getMessage() {
        return this.message_;
    }

    public boolean hasVersionKind() {
        return (this.bitField0 & 32) == 32;
    }

    public VersionKind getVersionKind() {
        return this.versionKind_;
    }

    /**
     * Level defaults to ERROR, number 1, rather than to the zero-numbered WARNING. Builder starts
     * from the same defaults.
     */
    private void initFields() {
        this.major_ = 0;
        this.minor_ = 0;
        this.level_ = Level2.ERROR;
        this.errorCode_ = 0;
        this.message_ = 0;
        this.versionKind_ = VersionKind.LANGUAGE_VERSION;
    }

    @Override
    public final boolean isInitialized() {
        // With no required fields the check ends true: it caches 1 on the first call and returns
        // it afterwards.
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Computing the size first fills the size cache before any bytes are written.
        getSerializedSize();
        // Fields go out in field-number order, and only those whose presence bit is set. A field
        // that holds its default but was never set is not written.
        if ((this.bitField0 & 1) == 1) {
            output.writeInt32(1, this.major_);
        }
        if ((this.bitField0 & 2) == 2) {
            output.writeInt32(2, this.minor_);
        }
        if ((this.bitField0 & 4) == 4) {
            output.writeEnum(3, this.level_.getNumber());
        }
        if ((this.bitField0 & 8) == 8) {
            output.writeInt32(4, this.errorCode_);
        }
        if ((this.bitField0 & 16) == 16) {
            output.writeInt32(5, this.message_);
        }
        if ((this.bitField0 & 32) == 32) {
            output.writeEnum(6, this.versionKind_.getNumber());
        }
        // Unknown fields kept from parsing, including unrecognized enum values, are appended last.
        output.writeUnknownFields(this.unknownFields);
    }

    @Override
    public int getSerializedSize() {
        // The result is cached in memoizedSerializedSize. Example: with only major set to 3,
        // computeInt32Size gives one tag byte plus one varint byte, 2 in all, plus the size of the
        // unknown fields. A negative int32 takes ten value bytes.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if ((this.bitField0 & 1) == 1) {
            size2 = 0 + CodedOutputStream.computeInt32Size(1, this.major_);
        }
        if ((this.bitField0 & 2) == 2) {
            size2 += CodedOutputStream.computeInt32Size(2, this.minor_);
        }
        if ((this.bitField0 & 4) == 4) {
            size2 += CodedOutputStream.computeEnumSize(3, this.level_.getNumber());
        }
        if ((this.bitField0 & 8) == 8) {
            size2 += CodedOutputStream.computeInt32Size(4, this.errorCode_);
        }
        if ((this.bitField0 & 16) == 16) {
            size2 += CodedOutputStream.computeInt32Size(5, this.message_);
        }
        if ((this.bitField0 & 32) == 32) {
            size2 += CodedOutputStream.computeEnumSize(6, this.versionKind_.getNumber());
        }
        int size3 = size2 + this.unknownFields.size();
        this.memoizedSerializedSize = size3;
        return size3;
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        return Builder.create();
    }

    @Override
    public Builder toBuilder() {
        return newBuilder(this);
    }

    /**
     * Copies only the fields set in prototype, plus its unknown fields, into a fresh builder.
     */
    public static Builder newBuilder(VersionRequirement prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    /**
     * Collects field values and presence bits, which buildPartial then copies into a message. Its
     * defaults match initFields.
     */
    public static final class Builder extends GeneratedMessage2.Builder<VersionRequirement, Builder> implements MessageOrBuilder2 {
        private int bitField0;
        private int errorCode_;
        private Level2 level_ = Level2.ERROR;
        private int major_;
        private int message_;
        private int minor_;
        private VersionKind versionKind_ = VersionKind.LANGUAGE_VERSION;

        private Builder() {
            maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
        }

        private static Builder create() {
            return new Builder();
        }

        @Override
        public Builder clone() {
            // Only fields with presence bits survive the copy, because mergeFrom skips unset ones.
            return create().mergeFrom(buildPartial());
        }

        @Override
        public VersionRequirement build() {
            VersionRequirement result = buildPartial();
            if (result.isInitialized()) {
                return result;
            }
            throw AbstractMessage2.Builder.newUninitializedMessageException(result);
        }

        public VersionRequirement buildPartial() {
            // Every value is copied whether set or not, so an unset field carries the builder's
            // default. Only the presence bits that are set are copied into the result's bitField0.
            VersionRequirement result = new VersionRequirement(this);
            int from_bitField0_ = this.bitField0;
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 1) == 1) {
                to_bitField0_ = 0 | 1;
            }
            result.major_ = this.major_;
            if ((from_bitField0_ & 2) == 2) {
                to_bitField0_ |= 2;
            }
            result.minor_ = this.minor_;
            if ((from_bitField0_ & 4) == 4) {
                to_bitField0_ |= 4;
            }
            result.level_ = this.level_;
            if ((from_bitField0_ & 8) == 8) {
                to_bitField0_ |= 8;
            }
            result.errorCode_ = this.errorCode_;
            if ((from_bitField0_ & 16) == 16) {
                to_bitField0_ |= 16;
            }
            result.message_ = this.message_;
            if ((from_bitField0_ & 32) == 32) {
                to_bitField0_ |= 32;
            }
            result.versionKind_ = this.versionKind_;
            result.bitField0 = to_bitField0_;
            return result;
        }

        @Override
        public Builder mergeFrom(VersionRequirement other) {
            // Merging the default instance does nothing; this is checked by identity.
            if (other == VersionRequirement.getDefaultInstance()) {
                return this;
            }
            // Each field set in other overwrites the value here, and unset ones leave this builder
            // unchanged. Unknown fields are appended rather than replaced.
            if (other.hasMajor()) {
                setMajor(other.getMajor());
            }
            if (other.hasMinor()) {
                setMinor(other.getMinor());
            }
            if (other.hasLevel()) {
                setLevel(other.getLevel());
            }
            if (other.hasErrorCode()) {
                setErrorCode(other.getErrorCode());
            }
            if (other.hasMessage()) {
                setMessage(other.getMessage());
            }
            if (other.hasVersionKind()) {
                setVersionKind(other.getVersionKind());
            }
            setUnknownFields(getUnknownFields().concat(other.unknownFields));
            return this;
        }

        @Override
        public Builder mergeFrom(CodedInputStream2 input, ExtensionRegistryLite2 extensionRegistry) throws IOException {
            // On a parse error, the fields read before the failure are merged from the unfinished
            // message on the exception before it is rethrown. The builder therefore keeps the
            // partial data.
            VersionRequirement versionRequirement = null;
            VersionRequirement parsedMessage;
            try {
                try {
                    parsedMessage = VersionRequirement.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException2 e) {
                    versionRequirement = (VersionRequirement) e.getUnfinishedMessage();
                    throw e;
                }
            } catch (Throwable th) {
                if (versionRequirement != null) {
                    mergeFrom(versionRequirement);
                }
                throw th;
            }
            if (parsedMessage != null) {
                mergeFrom(parsedMessage);
            }
            return this;
        }

        public Builder setMajor(int value) {
            this.bitField0 |= 1;
            this.major_ = value;
            return this;
        }

        public Builder setMinor(int value) {
            this.bitField0 |= 2;
            this.minor_ = value;
            return this;
        }

        public Builder setLevel(Level2 value) {
            // Null is refused here. A null level with its bit set would fail in writeTo and
            // getSerializedSize when getNumber is called.
            if (value != null) {
                this.bitField0 |= 4;
                this.level_ = value;
                return this;
            }
            throw new NullPointerException();
        }

        public Builder setErrorCode(int value) {
            this.bitField0 |= 8;
            this.errorCode_ = value;
            return this;
        }

        public Builder setMessage(int value) {
            this.bitField0 |= 16;
            this.message_ = value;
            return this;
        }

        public Builder setVersionKind(VersionKind value) {
            // Refuses null for the same reason as setLevel.
            if (value != null) {
                this.bitField0 |= 32;
                this.versionKind_ = value;
                return this;
            }
            throw new NullPointerException();
        }
    }
}
