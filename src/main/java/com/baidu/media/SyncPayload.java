/*
 * A message type with three optional sub-messages (header, config, extra) and a repeated item
 * list, whose presence is tracked by bits 1, 2 and 4 of bitField0. The stream constructor reads
 * fields by tag, merges a repeated singular field into its earlier value and collects unrecognized
 * tags into unknownFields; ddddd writes present fields in field order 1 to 4, then extensions and
 * unknown fields. getSerializedSize and isInitialized memoize their answers. Builder gathers the
 * same fields with its own bits, and buildPartial hands its state to a new instance.
 */
package com.baidu.media;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SyncPayload extends rg1.pxja<SyncPayload> implements SyncPayloadOrBuilder {
    /**
     * PARSER creates instances through the stream constructor; parseFrom reaches it via
     * PARSER.ddddd.
     */
    public static mp4<SyncPayload> PARSER = new w5pw1<SyncPayload>() {

        @Override
        public SyncPayload j7i9(o7 codeInput, dw0 extensionRegistryLite) throws rg2 {
            return new SyncPayload(codeInput, extensionRegistryLite);
        }
    };
    /**
     * Shared empty instance made by the no-init constructor; its field defaults are filled in by
     * the static block below.
     */
    private static final SyncPayload DEFAULT_INSTANCE = new SyncPayload(true);
    /**
     * Bit 1 marks header, 2 config and 4 extra as present; items has no presence bit and is judged
     * by its size.
     */
    private int bitField0;
    private ConfigInfo config;
    private ExtraInfo2 extra;
    private HeaderInfo header;
    private List<ItemInfo> items;
    /**
     * -1 means not yet computed, 0 means not initialized, 1 means initialized.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * -1 until getSerializedSize first computes and stores the size.
     */
    private int memoizedSerializedSize = -1;
    private final n512 unknownFields;

    static {
        DEFAULT_INSTANCE.initFields();
    }

    public static SyncPayload getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder(SyncPayload syncPayload) {
        return newBuilder().kxT(syncPayload);
    }

    public static Builder newBuilder() {
        return Builder.create();
    }

    /**
     * Gives absent fields their types' default instances, so getters return a default rather than
     * null, and items an immutable empty list.
     */
    private void initFields() {
        this.header = HeaderInfo.getDefaultInstance();
        this.config = ConfigInfo.getDefaultInstance();
        this.extra = ExtraInfo2.getDefaultInstance();
        this.items = Collections.emptyList();
    }

    public static SyncPayload parseFrom(InputStream inputStream, dw0 extensionRegistryLite) throws IOException {
        return PARSER.ddddd(inputStream, extensionRegistryLite);
    }

    public HeaderInfo getHeader() {
        return this.header;
    }

    public boolean hasExtra() {
        return (this.bitField0 & 4) == 4;
    }

    @Override
    public void ddddd(r7 codedOutput) throws IOException {
        getSerializedSize();
        rg1.pxja<SyncPayload>.ddddd extensionWriter = t_g();
        if ((this.bitField0 & 1) == 1) {
            codedOutput.d5t7(1, this.header);
        }
        if ((this.bitField0 & 2) == 2) {
            codedOutput.d5t7(2, this.config);
        }
        if ((this.bitField0 & 4) == 4) {
            codedOutput.d5t7(3, this.extra);
        }
        for (int i = 0; i < this.items.size(); i++) {
            codedOutput.d5t7(4, this.items.get(i));
        }
        extensionWriter.ddddd(200, codedOutput);
        codedOutput.s8u3(this.unknownFields);
    }

    public ItemInfo getItem(int i) {
        return this.items.get(i);
    }

    public ConfigInfo getConfig() {
        return this.config;
    }

    @Override
    public mp4<SyncPayload> getParserForType() {
        return PARSER;
    }

    @Override
    public int getSerializedSize() {
        int size;
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        int computeMessageSize = (this.bitField0 & 1) == 1 ? r7.ttt49(1, this.header) + 0 : 0;
        if ((this.bitField0 & 2) == 2) {
            computeMessageSize += r7.ttt49(2, this.config);
        }
        if ((this.bitField0 & 4) == 4) {
            computeMessageSize += r7.ttt49(3, this.extra);
        }
        for (size = 0; size < this.items.size(); size++) {
            computeMessageSize += r7.ttt49(4, this.items.get(size));
        }
        // size served as the loop index above and is reassigned here to the final total.
        size = computeMessageSize + ttt49() + this.unknownFields.size();
        this.memoizedSerializedSize = size;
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
        if (hasConfig() && !getConfig().isInitialized()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        } else if (hasExtra() && !getExtra().isInitialized()) {
            this.memoizedIsInitialized = (byte) 0;
            return false;
        } else {
            for (int i = 0; i < getItemsCount(); i++) {
                if (!getItem(i).isInitialized()) {
                    this.memoizedIsInitialized = (byte) 0;
                    return false;
                }
            }
            if (n8x5i()) {
                this.memoizedIsInitialized = (byte) 1;
                return true;
            }
            this.memoizedIsInitialized = (byte) 0;
            return false;
        }
    }

    public ExtraInfo2 getExtra() {
        return this.extra;
    }

    @Override
    public SyncPayload getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public int getItemsCount() {
        return this.items.size();
    }

    public boolean hasHeader() {
        return (this.bitField0 & 1) == 1;
    }

    /**
     * Returns the instance's own list, which the parse and build paths leave either empty or
     * wrapped as unmodifiable.
     */
    public List<ItemInfo> getItemsList() {
        return this.items;
    }

    public boolean hasConfig() {
        return (this.bitField0 & 2) == 2;
    }

    @Override
    public Builder toBuilder() {
        return newBuilder(this);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Used by buildPartial, which assigns the remaining fields right after construction;
     * unknownFields comes from the builder's Wkb().
     */
    private SyncPayload(rg1.gtk<SyncPayload, ?> builder) {
        super(builder);
        this.unknownFields = builder.Wkb();
    }

    /**
     * Only used for DEFAULT_INSTANCE; unknownFields is set to n512.hs and the other fields are
     * left for initFields in the static block.
     */
    private SyncPayload(boolean noInit) {
        this.unknownFields = n512.hs;
    }

    // Reads fields until tag 0 or an unreadable field; unknown fields are collected separately.
    private SyncPayload(o7 codeInput, dw0 extensionRegistryLite) throws rg2 {
        initFields();
        n512.j7i9 unknownFieldsOutput = n512.p__a();
        r7 unknownFieldsCodedOutput = r7.load(unknownFieldsOutput, 1);
        boolean done = false;
        int mutableBitField0 = 0;
        try {
            while (!done) {
                // Each tag is the field number shifted left by 3 with wire type 2
                // (length-delimited): 10 is field 1 header, 18 is field 2 config, 26 is field 3
                // extra, 34 is field 4 item.
                int tag = codeInput.oeo();
                if (tag == 0) {
                    done = true;
                } else if (tag == 10) {
                    HeaderInfo.Builder toBuilder;
                    // A second occurrence of a singular field is merged into the earlier value
                    // through its builder instead of replacing it.
                    if ((this.bitField0 & 1) == 1) {
                        toBuilder = this.header.toBuilder();
                    } else {
                        toBuilder = null;
                    }
                    this.header = codeInput.kcFvP(HeaderInfo.PARSER, extensionRegistryLite);
                    if (toBuilder != null) {
                        toBuilder.kxT(this.header);
                        this.header = toBuilder.buildPartial();
                    }
                    this.bitField0 |= 1;
                } else if (tag == 18) {
                    ConfigInfo.Builder toBuilder;
                    if ((this.bitField0 & 2) == 2) {
                        toBuilder = this.config.toBuilder();
                    } else {
                        toBuilder = null;
                    }
                    this.config = codeInput.kcFvP(ConfigInfo.PARSER, extensionRegistryLite);
                    if (toBuilder != null) {
                        toBuilder.kxT(this.config);
                        this.config = toBuilder.buildPartial();
                    }
                    this.bitField0 |= 2;
                } else if (tag == 26) {
                    ExtraInfo2.Builder toBuilder;
                    if ((this.bitField0 & 4) == 4) {
                        toBuilder = this.extra.toBuilder();
                    } else {
                        toBuilder = null;
                    }
                    this.extra = codeInput.kcFvP(ExtraInfo2.PARSER, extensionRegistryLite);
                    if (toBuilder != null) {
                        toBuilder.kxT(this.extra);
                        this.extra = toBuilder.buildPartial();
                    }
                    this.bitField0 |= 4;
                } else if (tag == 34) {
                    // Bit 8 of mutableBitField0 records that items was swapped for an ArrayList,
                    // so the first item creates the list and later ones append to it.
                    if ((mutableBitField0 & 8) != 8) {
                        this.items = new ArrayList<>();
                        mutableBitField0 |= 8;
                    }
                    this.items.add(codeInput.kcFvP(ItemInfo.PARSER, extensionRegistryLite));
                } else if (!s_p(codeInput, unknownFieldsCodedOutput, extensionRegistryLite, tag)) {
                    done = true;
                }
            }
        } catch (rg2 e) {
            // The partly parsed message is attached to the exception through ezzf0(this), and
            // IOExceptions are wrapped in rg2 the same way; Builder.zdgvp5f reads it back with
            // e.ddddd().
            throw e.ezzf0(this);
        } catch (IOException e2) {
            throw new rg2(e2.getMessage()).ezzf0(this);
        } finally {
            // Runs on failure too, so even a partial message holds an unmodifiable item list and
            // its collected unknown fields.
            if ((mutableBitField0 & 8) == 8) {
                this.items = Collections.unmodifiableList(this.items);
            }
            try {
                // A failed flush is ignored; unknownFields is assigned in the inner finally
                // regardless.
                unknownFieldsCodedOutput.fffff();
            } catch (IOException e3) {
            } finally {
                this.unknownFields = unknownFieldsOutput.kxT();
            }
            u7h();
        }
    }

    /**
     * Mutable counterpart of the message: bits 1, 2 and 4 of bitField0 mark presence as in the
     * message, and bit 8 marks that items is a private ArrayList this builder may change.
     */
    public static final class Builder extends rg1.gtk<SyncPayload, Builder> implements SyncPayloadOrBuilder {
        private int bitField0;
        private HeaderInfo header = HeaderInfo.getDefaultInstance();
        private ConfigInfo config = ConfigInfo.getDefaultInstance();
        private ExtraInfo2 extra = ExtraInfo2.getDefaultInstance();
        private List<ItemInfo> items = Collections.emptyList();

        private Builder() {
            maybeForceBuilderInitialization();
        }

        private static Builder create() {
            return new Builder();
        }

        private void maybeForceBuilderInitialization() {
        }

        /**
         * Copies on first change, so a list shared with a built message or another builder is
         * never modified in place.
         */
        private void ensureItemsIsMutable() {
            if ((this.bitField0 & 8) != 8) {
                this.items = new ArrayList<>(this.items);
                this.bitField0 |= 8;
            }
        }

        /**
         * If a non-default config is already set, value's fields are merged into a copy of it;
         * otherwise value replaces it. Either way config is marked present.
         */
        public Builder mergeConfig(ConfigInfo value) {
            if ((this.bitField0 & 2) == 2 && this.config != ConfigInfo.getDefaultInstance()) {
                this.config = ConfigInfo.newBuilder(this.config).kxT(value).buildPartial();
            } else {
                this.config = value;
            }
            this.bitField0 |= 2;
            return this;
        }

        @Override
        public Builder zdgvp5f(o7 codeInput, dw0 extensionRegistryLite) throws IOException {
            SyncPayload parsedMessage = null;
            try {
                parsedMessage = PARSER.j7i9(codeInput, extensionRegistryLite);
            } catch (rg2 e) {
                parsedMessage = (SyncPayload) e.ddddd();
                throw e;
            } finally {
                if (parsedMessage != null) {
                    kxT(parsedMessage);
                }
            }
            return this;
        }

        /**
         * Copies presence bits 1, 2 and 4 and all field values without any isInitialized check.
         * The item list is frozen and bit 8 cleared, so builder and result share one unmodifiable
         * list and the builder copies it before any later change.
         */
        public SyncPayload buildPartial() {
            SyncPayload result = new SyncPayload(this);
            int fromBitField0 = this.bitField0;
            int toBitField0 = 0;
            if ((fromBitField0 & 1) == 1) {
                toBitField0 |= 1;
            }
            result.header = this.header;
            if ((fromBitField0 & 2) == 2) {
                toBitField0 |= 2;
            }
            result.config = this.config;
            if ((fromBitField0 & 4) == 4) {
                toBitField0 |= 4;
            }
            result.extra = this.extra;
            if ((this.bitField0 & 8) == 8) {
                this.items = Collections.unmodifiableList(this.items);
                this.bitField0 &= ~8;
            }
            result.items = this.items;
            result.bitField0 = toBitField0;
            return result;
        }

        @Override
        public Builder clone() {
            // Merges a partial build into a fresh builder, so the copy shares the same sub-message
            // objects and item list.
            return create().kxT(buildPartial());
        }

        public Builder mergeHeader(HeaderInfo value) {
            if ((this.bitField0 & 1) == 1 && this.header != HeaderInfo.getDefaultInstance()) {
                this.header = HeaderInfo.newBuilder(this.header).kxT(value).buildPartial();
            } else {
                this.header = value;
            }
            this.bitField0 |= 1;
            return this;
        }

        @Override
        public SyncPayload build() {
            SyncPayload result = buildPartial();
            if (!result.isInitialized()) {
                throw _gx0.ddddd.gtk(result);
            }
            return result;
        }

        @Override
        public Builder kxT(SyncPayload other) {
            if (other == SyncPayload.getDefaultInstance()) {
                return this;
            }
            if (other.hasHeader()) {
                mergeHeader(other.getHeader());
            }
            if (other.hasConfig()) {
                mergeConfig(other.getConfig());
            }
            if (other.hasExtra()) {
                mergeExtra(other.getExtra());
            }
            if (!other.items.isEmpty()) {
                if (this.items.isEmpty()) {
                    this.items = other.items;
                    this.bitField0 &= ~8;
                } else {
                    ensureItemsIsMutable();
                    this.items.addAll(other.items);
                }
            }
            ezzf0(other);
            u7h(Wkb().gtk(other.unknownFields));
            return this;
        }

        public Builder mergeExtra(ExtraInfo2 value) {
            if ((this.bitField0 & 4) == 4 && this.extra != ExtraInfo2.getDefaultInstance()) {
                this.extra = ExtraInfo2.newBuilder(this.extra).kxT(value).buildPartial();
            } else {
                this.extra = value;
            }
            this.bitField0 |= 4;
            return this;
        }
    }
}
