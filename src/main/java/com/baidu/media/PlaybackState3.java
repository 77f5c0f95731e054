/*
 * Implements a protobuf-style immutable message with one optional int32 field, position (field
 * number 1), plus extensions and unknown fields. The stream constructor parses it, PARSER exposes
 * that constructor, and PlaybackStateBuilder assembles instances field by field. A bit in
 * bitField0 records whether position was set, so 0 and absent stay distinct. Serialized size and
 * initialization state are each computed once and cached.
 */
package com.baidu.media;

import java.io.IOException;

public final class PlaybackState3 extends AbstractMessageLite2.AbstractMessage<PlaybackState3> implements ProtoMessage2 {
    /**
     * Shared empty instance; the static block at the end calls initFields on it.
     */
    private static final PlaybackState3 DEFAULT_INSTANCE = new PlaybackState3(true);
    /**
     * -1 means not yet checked, 0 means false and 1 means true.
     */
    private byte memoizedIsInitialized;
    /**
     * Stays -1 until getSerializedSize first runs and is never reset afterwards.
     */
    private int memoizedSerializedSize;
    public static MessageParser<PlaybackState3> PARSER = new AbstractParser<PlaybackState3>() {
        @Override
        public PlaybackState3 parseFrom(CodedInputStream2 codedInputStream, ExtensionRegistryLite2 extensionRegistryLite) throws InvalidProtocolBufferException2 {
            return new PlaybackState3(codedInputStream, extensionRegistryLite);
        }
    };
    private int bitField0;
    private int position;
    private final UnknownFieldSet unknownFields;

    private void initFields() {
        this.position = 0;
    }

    public static PlaybackState3 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static PlaybackStateBuilder load() {
        return PlaybackStateBuilder.create();
    }

    public static PlaybackStateBuilder newBuilderFrom(PlaybackState3 playbackState) {
        return load().mergeFrom(playbackState);
    }

    @Override
    public PlaybackStateBuilder newBuilderForType() {
        return load();
    }

    public boolean hasPosition() {
        return (this.bitField0 & 1) == 1;
    }

    @Override
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Called for its side effect of filling memoizedSerializedSize before any bytes are
        // written.
        getSerializedSize();
        AbstractMessageLite2.AbstractMessage<PlaybackState3>.ExtensionWriter newExtensionWriter = newExtensionWriter();
        // Position is written only when its presence bit is set, so an unset position adds no
        // bytes even though the field holds 0.
        if ((this.bitField0 & 1) == 1) {
            codedOutputStream.writeInt32(1, this.position);
        }
        newExtensionWriter.writeUntil(200, codedOutputStream);
        codedOutputStream.writeUnknownFields(this.unknownFields);
    }

    @Override
    public MessageParser<PlaybackState3> getParserForType() {
        return PARSER;
    }

    @Override
    public int getSerializedSize() {
        // Returns the cached size if known. Otherwise it adds the position field's size (zero when
        // unset), the extensions' size and the unknown fields' size, then caches the total, so
        // fields must not change after the first call.
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        int computeInt32Size = (this.bitField0 & 1) == 1 ? CodedOutputStream.computeInt32Size(1, this.position) : 0;
        return this.memoizedSerializedSize = computeInt32Size + extensionsSerializedSize() + this.unknownFields.size();
    }

    public int getPosition() {
        return this.position;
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
        // With no required fields of its own, only the extensions decide the result, and the
        // result is cached either way.
        if (!extensionsAreInitialized()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        }
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    @Override
    public PlaybackStateBuilder toBuilder() {
        return newBuilderFrom(this);
    }

    @Override
    public PlaybackState3 getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }


    /**
     * Used by buildPartial, which sets position and bitField0 after this returns.
     */
    private PlaybackState3(AbstractMessageLite2.AbstractMessageBuilder<PlaybackState3, ?> message) {
        super(message);
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = message.getUnknownFields();
    }

    /**
     * Only for DEFAULT_INSTANCE, which carries an empty unknown-field set.
     */
    private PlaybackState3(boolean z) {
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = UnknownFieldSet.EMPTY;
    }

    private PlaybackState3(CodedInputStream2 codedInputStream, ExtensionRegistryLite2 extensionRegistryLite) throws InvalidProtocolBufferException2 {
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
        initFields();
        UnknownFieldSet.UnknownFieldSetBuilder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
        CodedOutputStream unknownFieldsOutput = CodedOutputStream.load(unknownFieldsBuilder, 1);
        try {
            boolean done = false;
            // Reads tags until it gets tag 0, the end of input, or until parseUnknownField returns
            // false. Tag 8 is field 1 with varint wire type (1 << 3 | 0); any other tag goes to
            // parseUnknownField, which can write it into unknownFieldsOutput.
            while (!done) {
                int tag = codedInputStream.readTag();
                if (tag == 0) {
                    done = true;
                } else if (tag == 8) {
                    this.bitField0 |= 1;
                    this.position = codedInputStream.readInt32();
                } else if (!parseUnknownField(codedInputStream, unknownFieldsOutput, extensionRegistryLite, tag)) {
                    done = true;
                }
            }
        } catch (InvalidProtocolBufferException2 e) {
            // Errors carry the partly parsed message, so callers such as verifyInput can keep what
            // was read.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException2(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs on success and failure alike, so unknownFields is assigned, even from a partial
            // buffer, and extensions are frozen in either case.
            try {
                unknownFieldsOutput.flush();
            } catch (IOException ignored) {
                // unknown fields keep what was written so far
            } finally {
                this.unknownFields = unknownFieldsBuilder.build();
            }
            makeExtensionsImmutable();
        }
    }


    static {
        DEFAULT_INSTANCE.initFields();
    }

    /**
     * Mutable builder whose bitField0 bit 1 mirrors the message's presence bit for position.
     */
    public static final class PlaybackStateBuilder extends AbstractMessageLite2.AbstractMessageBuilder<PlaybackState3, PlaybackStateBuilder> implements ProtoMessage2 {
        private int bitField0;
        private int position;

        private static PlaybackStateBuilder create() {
            return new PlaybackStateBuilder();
        }

        private PlaybackStateBuilder() {
            maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
        }

        @Override
        public PlaybackStateBuilder mergeFrom(PlaybackState3 playbackState) {
            // Merging the default instance would change nothing, so it returns early.
            if (playbackState == PlaybackState3.getDefaultInstance()) {
                return this;
            }
            // Only a set position overwrites this builder's value; for example, merging a message
            // without position keeps a previously set 5.
            if (playbackState.hasPosition()) {
                setPosition(playbackState.getPosition());
            }
            mergeExtensionFields(playbackState);
            setUnknownFields(getUnknownFields().mergeFrom(playbackState.unknownFields));
            return this;
        }

        /**
         * Copies position and the presence bit into a new message without checking initialization.
         */
        public PlaybackState3 buildPartial() {
            PlaybackState3 playbackState = new PlaybackState3(this);
            int i = 1;
            if ((this.bitField0 & 1) != 1) {
                i = 0;
            }
            playbackState.position = this.position;
            playbackState.bitField0 = i;
            return playbackState;
        }

        @Override
        public PlaybackStateBuilder clone() {
            // Makes a new builder and merges a partial build of this one into it.
            return create().mergeFrom(buildPartial());
        }

        @Override
        public PlaybackState3 build() {
            PlaybackState3 buildPartial = buildPartial();
            // Throws through wrapMessage when the extensions are not initialized, instead of
            // returning an incomplete message.
            if (buildPartial.isInitialized()) {
                return buildPartial;
            }
            throw AbstractMessageBase.AbstractBuilder.wrapMessage(buildPartial);
        }

        public PlaybackStateBuilder setPosition(int i) {
            this.bitField0 |= 1;
            this.position = i;
            return this;
        }

        @Override
        public PlaybackStateBuilder verifyInput(CodedInputStream2 codedInputStream, ExtensionRegistryLite2 extensionRegistryLite) throws IOException {
            // Parses a full message from the stream and merges it in; on a parse error the partly
            // parsed message is merged first and the exception is rethrown.
            PlaybackState3 unfinished = null;
            PlaybackState3 parsed;
            try {
                parsed = PlaybackState3.PARSER.parseFrom(codedInputStream, extensionRegistryLite);
            } catch (InvalidProtocolBufferException2 e) {
                unfinished = (PlaybackState3) e.getUnfinishedMessage();
                throw e;
            } finally {
                // keep whatever was parsed before a failure
                if (unfinished != null) {
                    mergeFrom(unfinished);
                }
            }
            if (parsed != null) {
                mergeFrom(parsed);
            }
            return this;
        }
    }
}
