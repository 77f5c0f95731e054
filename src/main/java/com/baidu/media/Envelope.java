/*
 * An immutable protocol-buffer-lite message with five optional fields (three ints, a TriState flag
 * and an Info2 header) and two repeated lists of nested Envelopes, plus its Builder and wire
 * parser. Presence of each optional field is one bit, and the has-methods, writeTo,
 * getSerializedSize and the Builder all test the same bit positions. Parsing runs through PARSER
 * into the private stream constructor, while building runs through Builder, whose buildPartial
 * freezes its lists so later builder changes never reach a message already built. Serialized size
 * and the initialized check are each computed once and cached.
 */
package com.baidu.media;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Envelope extends AbstractMessageLite2  implements ProtoMessage2 {

    /**
     * Used by buildPartial; it takes only the builder's unknown fields, and buildPartial copies
     * the field values and presence bits in afterwards.
     */
    private Envelope(AbstractMessageLite2.Builder builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    /**
     * Makes the shared default instance with no unknown fields; its other fields stay at Java
     * defaults until the static block runs initFields.
     */
    private Envelope(boolean noInit) {
        this.unknownFields = UnknownFieldSet2.EMPTY;
    }

    /**
     * Static initialisers run in textual order, so this instance exists before the static block
     * fills its fields and before PARSER is created.
     */
    private static final Envelope DEFAULT_INSTANCE = new Envelope(true);

    public static Envelope getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Sets the defaults for absent fields: zeros, flag TRUE (enum number 0), the default Info2
     * header and the shared immutable empty list for both repeated fields.
     */
    private void initFields() {
        this.kind = 0;
        this.count = 0;
        this.flag = TriState.TRUE;
        this.header = Info2.getDefaultInstance();
        this.loadLevel = 0;
        this.innerItems = Collections.EMPTY_LIST;
        this.outerItems = Collections.EMPTY_LIST;
    }

    private final UnknownFieldSet2 unknownFields;

    /**
     * Presence bits: 0x01 kind, 0x02 count, 0x04 flag, 0x08 header, 0x10 loadLevel. Getters return
     * the stored value whatever the bit says, so only the has-methods tell an explicit zero from
     * an absent field.
     */
    private int bitField0;
    private int kind;
    public int getKind() {
        return kind;
    }

    public boolean hasKind() {
        return ((bitField0 & 0x00000001) == 0x00000001);
    }

    private int count;
    public int getCount() {
        return count;
    }

    public boolean hasCount() {
        return ((bitField0 & 0x00000002) == 0x00000002);
    }

    private TriState flag;
    public TriState getFlag() {
        return flag;
    }

    public boolean hasFlag() {
        return ((bitField0 & 0x00000004) == 0x00000004);
    }

    private Info2 header;
    public Info2 getHeader() {
        return header;
    }

    public boolean hasHeader() {
        return ((bitField0 & 0x00000008) == 0x00000008);
    }

    private int loadLevel;

    public int getLoadLevel() {
        return loadLevel;
    }

    public boolean hasLoadLevel() {
        return ((bitField0 & 0x00000010) == 0x00000010);
    }

    /**
     * Repeated field 6; getInnerItem throws IndexOutOfBoundsException for an index outside 0 to
     * count minus 1.
     */
    private List<Envelope> innerItems;
    public int getInnerItemCount() {
        return innerItems.size();
    }
    public Envelope getInnerItem(int index) {
        return innerItems.get(index);
    }

    private List<Envelope> outerItems;
    public int getOuterItemCount() {
        return outerItems.size();
    }
    public Envelope getOuterItem(int index) {
        return outerItems.get(index);
    }

    /**
     * Cached result of isInitialized: -1 not yet computed, 0 false, 1 true.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // Only a header that is present is checked; an absent one is skipped.
        if (hasHeader()) {
            if (!getHeader().isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
        }
        // Every nested item must pass the same check, so the check recurses through the whole tree
        // of Envelopes.
        for (int i = 0; i < getInnerItemCount(); i++) {
            if (!getInnerItem(i).isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
        }
        for (int i = 0; i < getOuterItemCount(); i++) {
            if (!getOuterItem(i).isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream2 output) throws IOException {
        // Caches the sizes of this message and, through computeMessageSize, of its nested
        // messages, so each embedded message's length prefix is already known when writeMessage
        // runs.
        getSerializedSize();
        // Optional fields are written in field-number order, each only when its presence bit is
        // set; then every repeated item, then the kept unknown fields as raw bytes.
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            output.writeInt32(1, kind);
        }
        if (((bitField0 & 0x00000002) == 0x00000002)) {
            output.writeInt32(2, count);
        }
        if (((bitField0 & 0x00000004) == 0x00000004)) {
            output.writeEnum(3, flag.getNumber());
        }
        if (((bitField0 & 0x00000008) == 0x00000008)) {
            output.writeMessage(4, header);
        }
        if (((bitField0 & 0x00000010) == 0x00000010)) {
            output.writeInt32(5, loadLevel);
        }
        for (int i = 0; i < innerItems.size(); i++) {
            output.writeMessage(6, innerItems.get(i));
        }
        for (int i = 0; i < outerItems.size(); i++) {
            output.writeMessage(7, outerItems.get(i));
        }
        output.writeRawBytes(unknownFields);
    }

    /**
     * -1 means not yet computed; once cached the size is reused, since a built Envelope is not
     * changed.
     */
    private int memoizedSize = -1;
    @Override
    public int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) return size;

        // Sums the encoded size of each present field, every repeated item and the unknown-field
        // bytes, matching what writeTo emits.
        size = 0;
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            size += CodedOutputStream2.computeInt32Size(1, kind);
        }
        if (((bitField0 & 0x00000002) == 0x00000002)) {
            size += CodedOutputStream2.computeInt32Size(2, count);
        }
        if (((bitField0 & 0x00000004) == 0x00000004)) {
            size += CodedOutputStream2.computeEnumSize(3, flag.getNumber());
        }
        if (((bitField0 & 0x00000008) == 0x00000008)) {
            size += CodedOutputStream2.computeMessageSize(4, header);
        }
        if (((bitField0 & 0x00000010) == 0x00000010)) {
            size += CodedOutputStream2.computeInt32Size(5, loadLevel);
        }
        for (int i = 0; i < innerItems.size(); i++) {
            size += CodedOutputStream2.computeMessageSize(6, innerItems.get(i));
        }
        for (int i = 0; i < outerItems.size(); i++) {
            size += CodedOutputStream2.computeMessageSize(7, outerItems.get(i));
        }
        size += unknownFields.size();
        memoizedSize = size;
        return size;
    }

    public static Builder newBuilder() { return Builder.create(); }
    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Starts a builder filled with the prototype's present fields, lists and unknown fields
     * through mergeFrom.
     */
    public static Builder newBuilder(Envelope prototype) {
        return newBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() { return newBuilder(this); }

    public static final class Builder extends
            AbstractMessageLite2.Builder<Envelope, Builder>
            implements ProtoMessage2 {

        /**
         * Bits 0x01 to 0x10 mark which optional fields were set, matching the message's bits; 0x20
         * and 0x40 instead record that innerItems or outerItems is a private ArrayList this
         * builder may change.
         */
        private int bitField;

        private int kind;

        private int count;

        private TriState flag = TriState.TRUE;

        private Info2 header = Info2.getDefaultInstance();

        private int loadLevel;

        /**
         * Starts as the shared immutable empty list; ensureInnerItemsMutable copies it before the
         * first write.
         */
        private List<Envelope> innerItems = Collections.EMPTY_LIST;

        private List<Envelope> outerItems = Collections.EMPTY_LIST;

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
            // Copies through a partially built message, so the clone shares no writable list with
            // this builder.
            return create().mergeFrom(buildPartial());
        }

        @Override
        public Envelope build() {
            // Differs from buildPartial only in rejecting a message that fails isInitialized,
            // throwing what wrapMessage returns.
            Envelope result = buildPartial();
            if (!result.isInitialized()) {
                throw MessageLiteBase.AbstractBuilder.wrapMessage(result);
            }
            return result;
        }


        public Envelope buildPartial() {
            Envelope result = new Envelope(this);
            // Every value is copied whether or not it was set, and the presence bits are carried
            // over one by one, so an unset field reaches the message with its builder default and
            // a clear bit.
            int from_bitField = bitField;
            int to_bitField = 0;
            if (((from_bitField & 0x00000001) == 0x00000001)) {
                to_bitField |= 0x00000001;
            }
            result.kind = kind;
            if (((from_bitField & 0x00000002) == 0x00000002)) {
                to_bitField |= 0x00000002;
            }
            result.count = count;
            if (((from_bitField & 0x00000004) == 0x00000004)) {
                to_bitField |= 0x00000004;
            }
            result.flag = flag;
            if (((from_bitField & 0x00000008) == 0x00000008)) {
                to_bitField |= 0x00000008;
            }
            result.header = header;
            if (((from_bitField & 0x00000010) == 0x00000010)) {
                to_bitField |= 0x00000010;
            }
            result.loadLevel = loadLevel;
            // Freezing the list and clearing its mutable bit hands it to the message; a later
            // write on this builder copies it first, so the built message cannot change through
            // the builder.
            if ((bitField & 0x00000020) == 0x00000020) {
                innerItems = Collections.unmodifiableList(innerItems);
                bitField = (bitField & ~0x00000020);
            }
            result.innerItems = innerItems;
            if ((bitField & 0x00000040) == 0x00000040) {
                outerItems = Collections.unmodifiableList(outerItems);
                bitField = (bitField & ~0x00000040);
            }
            result.outerItems = outerItems;
            result.bitField0 = to_bitField;
            return result;
        }

        @Override
        public Builder mergeFrom(Envelope other) {
            // Merging the default instance adds nothing, so identity with it returns at once.
            if (other == Envelope.getDefaultInstance()) return this;
            // Present scalars and the flag overwrite this builder's values, while a present header
            // is merged field by field through mergeHeader.
            if (other.hasKind()) {
                setKind(other.getKind());
            }
            if (other.hasCount()) {
                setCount(other.getCount());
            }
            if (other.hasFlag()) {
                setFlag(other.getFlag());
            }
            if (other.hasHeader()) {
                mergeHeader(other.getHeader());
            }
            if (other.hasLoadLevel()) {
                setLoadLevel(other.getLoadLevel());
            }
            // Repeated fields append. If this builder's list is empty, it shares the other
            // message's list and clears the mutable bit, so a later write copies it instead of
            // changing the other message. Otherwise it takes a private copy and appends, so
            // merging [a] into [b] gives [b, a].
            if (!other.innerItems.isEmpty()) {
                if (innerItems.isEmpty()) {
                    innerItems = other.innerItems;
                    bitField = (bitField & ~0x00000020);
                } else {
                    ensureInnerItemsMutable();
                    innerItems.addAll(other.innerItems);
                }
            }
            if (!other.outerItems.isEmpty()) {
                if (outerItems.isEmpty()) {
                    outerItems = other.outerItems;
                    bitField = (bitField & ~0x00000040);
                } else {
                    ensureOuterItemsMutable();
                    outerItems.addAll(other.outerItems);
                }
            }
            // Unknown fields from both sides are kept, with this builder's first.
            this.setUnknownFields(this.getUnknownFields().concat(other.unknownFields));
            return this;
        }

        /**
         * Parses a whole message from the stream and merges it in. On a parse error, the partial
         * message carried by the exception is merged in the finally block before the exception
         * propagates, so the builder keeps whatever was read.
         */
        @Override
        public Builder mergeFrom(
                CodedInputStream2 input,
                ExtensionRegistryLite2 extensionRegistry)
                throws IOException {
            Envelope parsedMessage = null;
            try {
                parsedMessage = PARSER.parseFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException2 e) {
                parsedMessage = (Envelope) e.getUnfinishedMessage();
                throw e;
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        public Builder setKind(int value) {
            bitField |= 0x00000001;
            kind = value;
            return this;
        }

        public Builder setCount(int value) {
            bitField |= 0x00000002;
            count = value;
            return this;
        }

        /**
         * A null flag is rejected before the presence bit is set, so the failed call leaves the
         * builder unchanged.
         */
        public Builder setFlag(TriState value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField |= 0x00000004;
            flag = value;
            return this;
        }

        /**
         * When a non-default header is already present, the new value is merged field by field
         * into a copy of it; otherwise the new value replaces it. Either way the header becomes
         * present.
         */
        public Builder mergeHeader(Info2 value) {
            if (((bitField & 0x00000008) == 0x00000008) &&
                    header != Info2.getDefaultInstance()) {
                header =
                        Info2.newBuilder(header).mergeFrom(value).buildPartial();
            } else {
                header = value;
            }
            bitField |= 0x00000008;
            return this;
        }

        public Builder setLoadLevel(int value) {
            bitField |= 0x00000010;
            loadLevel = value;
            return this;
        }

        /**
         * Copy-on-write: the first change replaces a shared or immutable list with a private
         * ArrayList and sets the mutable bit, so later calls reuse that copy.
         */
        private void ensureOuterItemsMutable() {
            if ((bitField & 0x00000040) != 0x00000040) {
                outerItems = new ArrayList<Envelope>(outerItems);
                bitField |= 0x00000040;
            }
        }

        private void ensureInnerItemsMutable() {
            if ((bitField & 0x00000020) != 0x00000020) {
                innerItems = new ArrayList<Envelope>(innerItems);
                bitField |= 0x00000020;
            }
        }
    }

    static {
        // Runs after DEFAULT_INSTANCE is constructed and gives it the same defaults an empty
        // parsed message has.
        DEFAULT_INSTANCE.initFields();
    }

    /**
     * Each parse makes a fresh Envelope through the stream constructor, and nested Envelopes in
     * fields 6 and 7 are read with this same parser.
     */
    public static MessageParser<Envelope> PARSER =
            new AbstractMessageParser<Envelope>() {
                @Override
                public Envelope parseFrom(
                        CodedInputStream2 input,
                        ExtensionRegistryLite2 extensionRegistry)
                        throws InvalidProtocolBufferException2 {

                    return new Envelope(input, extensionRegistry);
                }
            };

    @Override
    public MessageParser<Envelope> getParserForType() {
        return PARSER;
    }


    /**
     * Values of field 3. valueOf(int) maps the wire numbers 0, 1 and 2 and returns null for any
     * other number, which the parser treats as unknown.
     */
    public enum TriState
            implements Internal2.EnumValue {
        TRUE(0, 0),
        FALSE(1, 1),
        NULL(2, 2),
        ;
        @Override
        public final int getNumber() { return value; }

        public static TriState valueOf(int value) {
            switch (value) {
                case 0: return TRUE;
                case 1: return FALSE;
                case 2: return NULL;
                default: return null;
            }
        }

        /**
         * Looks constants up by wire number through valueOf(int), so it also yields null for
         * unknown numbers.
         */
        private static Internal2.ValueMap<TriState>
                internalValueMap =
                new Internal2.ValueMap<TriState>() {
                    @Override
                    public TriState findValueByNumber(int number) {
                        return TriState.valueOf(number);
                    }
                };

        private final int value;

        private TriState(int index, int value) {
            this.value = value;
        }


    }

    /**
     * Reads fields until tag 0 or until parseUnknownField returns false. Each tag is the field
     * number shifted left by three, ORed with the wire type: 8, 16, 24 and 40 are varint fields 1,
     * 2, 3 and 5, and 34, 50 and 58 are length-delimited fields 4, 6 and 7 (4 << 3 | 2 = 34). Any
     * other tag is copied into the unknown-field set through output.
     */
    private Envelope(
            CodedInputStream2 input,
            ExtensionRegistryLite2 extensionRegistry)
            throws InvalidProtocolBufferException2 {
        // Defaults come first, so only fields present in the input change.
        initFields();
        // Records which repeated lists this constructor has already replaced with its own
        // ArrayList, using the builder's bits 0x20 and 0x40.
        int mutable_bitField0 = 0;
        UnknownFieldSet2.Builder unknownFields =
                UnknownFieldSet2.newBuilder();
        CodedOutputStream2 output = CodedOutputStream2.newInstance(unknownFields, 1);
        boolean done = false;
        try {
            while (!done) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        if (!parseUnknownField(input, output,
                                extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    case 8: {
                        bitField0 |= 0x00000001;
                        kind = input.readInt32();
                        break;
                    }
                    case 16: {
                        bitField0 |= 0x00000002;
                        count = input.readInt32();
                        break;
                    }
                    case 24: {
                        int rawValue = input.readEnum();
                        TriState value = TriState.valueOf(rawValue);
                        // An unrecognised number leaves flag at its TRUE default with the presence
                        // bit clear.
                        if (value == null) {
                            // unknown enum values are kept as unknown fields
                            output.writeRawVarint32(tag);
                            output.writeRawVarint32(rawValue);
                        } else {
                            bitField0 |= 0x00000004;
                            flag = value;
                        }
                        break;
                    }
                    case 34: {
                        // A header that appears more than once is merged into the earlier one
                        // rather than replacing it.
                        Info2.InfoBuilder subBuilder = null;
                        if (((bitField0 & 0x00000008) == 0x00000008)) {
                            subBuilder = header.toBuilder();
                        }
                        header = input.readMessage(Info2.PARSER, extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(header);
                            header = subBuilder.buildPartial();
                        }
                        bitField0 |= 0x00000008;
                        break;
                    }
                    case 40: {
                        bitField0 |= 0x00000010;
                        loadLevel = input.readInt32();
                        break;
                    }
                    case 50: {
                        // The first item replaces the shared empty list with a new ArrayList, and
                        // later items append to it.
                        if (!((mutable_bitField0 & 0x00000020) == 0x00000020)) {
                            innerItems = new ArrayList<Envelope>();
                            mutable_bitField0 |= 0x00000020;
                        }
                        innerItems.add(
                                input.readMessage(PARSER, extensionRegistry));
                        break;
                    }
                    case 58: {
                        if (!((mutable_bitField0 & 0x00000040) ==
                                0x00000040)) {
                            outerItems = new ArrayList<Envelope>();
                            mutable_bitField0 |= 0x00000040;
                        }
                        outerItems.add(
                                input.readMessage(PARSER, extensionRegistry));
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException2 e) {
            // Attaching this partly filled message lets Builder.mergeFrom recover what was read
            // before the error.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Other I/O failures are rethrown as the protocol exception, with the partial message
            // attached in the same way.
            throw new InvalidProtocolBufferException2(
                    e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs on success and failure alike: lists filled here are frozen, and the unknown
            // fields collected so far are flushed and built, so even an unfinished message is
            // immutable.
            if (((mutable_bitField0 & 0x00000020) == 0x00000020)) {
                innerItems = Collections.unmodifiableList(innerItems);
            }
            if (((mutable_bitField0 & 0x00000040) == 0x00000040)) {
                outerItems = Collections.unmodifiableList(outerItems);
            }
            try {
                // A flush failure is ignored so the inner finally still builds the unknown-field
                // set.
                output.flush();
            } catch (IOException e) {
            } finally {
                this.unknownFields = unknownFields.build();
            }
            this.makeExtensionsImmutable();
        }
    }
}
