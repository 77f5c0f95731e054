/*
 * Immutable protocol-buffer style message with four int settings (level, mode, count, timeout),
 * two optional Info2 submessages and three repeated fields, plus a nested Builder that assembles
 * it. Data arrives either through PARSER, which runs the stream constructor tag by tag, or through
 * the Builder, whose buildPartial copies its fields into a new instance. Presence of each optional
 * field is kept as a bit in bitField0_, and the bit layout differs between Builder and message.
 * mode is required: build and isInitialized fail without it. writeTo emits only present fields,
 * and getSerializedSize caches its result.
 */
package com.baidu.media;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CacheSettings extends
        AbstractMessageLite2.AbstractMessage<CacheSettings>
        implements MessageOrBuilder {
  // Use CacheSettings.newBuilder() to construct.
  private CacheSettings(AbstractMessageLite2.AbstractMessageBuilder<CacheSettings, ?> builder) {
    super(builder);
    // Unknown fields gathered by the builder travel into the built message.
    this.unknownFields = builder.getUnknownFields();
  }
  /**
   * Used only by the static block for the default instance; its fields are filled afterwards by
   * initFields, not here.
   */
  private CacheSettings(boolean noInit) { this.unknownFields = UnknownFieldSet.EMPTY; }

  private static final CacheSettings DEFAULT_INSTANCE;
  public static CacheSettings getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public CacheSettings getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  private final UnknownFieldSet unknownFields;
  /**
   * Reads tags until tag 0 (end of input) or until parseUnknownField returns false. Each tag is
   * field number shifted left by 3 plus wire type, so 26 = 3<<3|2 is field 3 length-delimited and
   * 8 = 1<<3|0 is field 1 as a varint.
   */
  private CacheSettings(
      CodedInputStream2 input,
      ExtensionRegistryLite2 extensionRegistry)
      throws InvalidProtocolBufferException2 {
    initFields();
    // Records which repeated lists this parse has allocated, so that the first element replaces
    // the shared empty list and the finally block freezes only those lists.
    int mutable_bitField0_ = 0;
    UnknownFieldSet.Builder unknownFields =
        UnknownFieldSet.newBuilder();
    // Fields that parseUnknownField skips are written through this stream into the unknown-field
    // builder, which is flushed and built in the finally block.
    CodedOutputStream unknownFieldsCodedOutput =
        CodedOutputStream.load(unknownFields, 1);
    try {
      boolean done = false;
      while (!done) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          default: {
            // Unrecognized tags are kept as unknown fields rather than dropped; a false return
            // ends the loop.
            if (!parseUnknownField(input, unknownFieldsCodedOutput,
                                   extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          case 8: {
            // The presence bit is set together with the value, so hasLevel turns true even when
            // the wire value equals the default 6.
            bitField0_ |= 0x00000001;
            level_ = input.readInt32();
            break;
          }
          case 16: {
            bitField0_ |= 0x00000002;
            mode_ = input.readInt32();
            break;
          }
          case 26: {
            // The first element swaps the immutable empty list from initFields for an ArrayList,
            // and later elements append to it.
            if ((mutable_bitField0_ & 0x00000004) != 0x00000004) {
              items_ = new ArrayList<Entry>();
              mutable_bitField0_ |= 0x00000004;
            }
            items_.add(input.readMessage(Entry.PARSER, extensionRegistry));
            break;
          }
          case 34: {
            Info2.Builder subBuilder = null;
            // When field 4 has appeared before, the new occurrence is merged into the earlier
            // value instead of replacing it, so repeated occurrences combine field by field; case
            // 50 does the same for field 6.
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
              subBuilder = config_.toBuilder();
            }
            config_ = input.readMessage(Info2.PARSER, extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(config_);
              config_ = subBuilder.buildPartial();
            }
            bitField0_ |= 0x00000004;
            break;
          }
          case 40: {
            bitField0_ |= 0x00000008;
            count_ = input.readInt32();
            break;
          }
          case 50: {
            Info2.Builder subBuilder = null;
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
              subBuilder = options_.toBuilder();
            }
            options_ = input.readMessage(Info2.PARSER, extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(options_);
              options_ = subBuilder.buildPartial();
            }
            bitField0_ |= 0x00000010;
            break;
          }
          case 56: {
            bitField0_ |= 0x00000020;
            timeout_ = input.readInt32();
            break;
          }
          case 66: {
            if ((mutable_bitField0_ & 0x00000080) != 0x00000080) {
              entries_ = new ArrayList<ClassInfo2>();
              mutable_bitField0_ |= 0x00000080;
            }
            entries_.add(input.readMessage(ClassInfo2.PARSER, extensionRegistry));
            break;
          }
          // Tag 248 = 31<<3|0 carries one unpacked varint element of field 31.
          case 248: {
            if ((mutable_bitField0_ & 0x00000100) != 0x00000100) {
              packedIds_ = new ArrayList<Integer>();
              mutable_bitField0_ |= 0x00000100;
            }
            packedIds_.add(input.readInt32());
            break;
          }
          // Tag 250 = 31<<3|2 is the packed form: a byte length, then varints until that many
          // bytes have been read.
          case 250: {
            int length = input.readRawVarint32();
            // pushLimit keeps readInt32 inside the packed bytes and popLimit restores the outer
            // limit; for example, a length of 3 covering the varints for 1 and 300 adds two
            // elements.
            int limit = input.pushLimit(length);
            // A zero-length packed run allocates nothing and leaves the list as it was.
            if (!((mutable_bitField0_ & 0x00000100) == 0x00000100) &&
                input.getBytesUntilLimit() > 0) {
              packedIds_ = new ArrayList<Integer>();
              mutable_bitField0_ |= 0x00000100;
            }
            while (input.getBytesUntilLimit() > 0) {
              packedIds_.add(input.readInt32());
            }
            input.popLimit(limit);
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException2 e) {
      // Attaching this partly filled message lets Builder.mergeFrom keep the fields read before
      // the failure.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      // Other I/O failures are rewrapped so callers only see the protocol exception type, also
      // carrying the partial message.
      throw new InvalidProtocolBufferException2(
          e.getMessage()).setUnfinishedMessage(this);
    } finally {
      // The finally block runs on success and on failure, so even an unfinished message exposes
      // unmodifiable lists and a built unknown-field set.
      if (((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
        items_ = Collections.unmodifiableList(items_);
      }
      if (((mutable_bitField0_ & 0x00000080) == 0x00000080)) {
        entries_ = Collections.unmodifiableList(entries_);
      }
      if (((mutable_bitField0_ & 0x00000100) == 0x00000100)) {
        packedIds_ = Collections.unmodifiableList(packedIds_);
      }
      try {
        // A failed flush is ignored; unknownFields is still built from whatever reached the
        // builder.
        unknownFieldsCodedOutput.flush();
      } catch (IOException e) {
      } finally {
        this.unknownFields = unknownFields.build();
      }
      makeExtensionsImmutable();
    }
  }
  /**
   * Starts from an empty builder and merges the prototype, so only the prototype's present fields
   * and non-empty lists are copied.
   */
  public static Builder newBuilder(CacheSettings prototype) {
    return newBuilder().mergeFrom(prototype);
  }

  public static CacheSettings parseFrom(InputStream input,
      ExtensionRegistryLite2 extensionRegistry) throws IOException {
    return PARSER.parseFrom(input, extensionRegistry);
  }

  public static Builder newBuilder() { return Builder.create(); }
  @Override
  public Builder newBuilderForType() { return newBuilder(); }

  public static final class Builder extends
      AbstractMessageLite2.AbstractMessageBuilder<CacheSettings, Builder>
      implements MessageOrBuilder {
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
      // The snapshot from buildPartial freezes the lists, so the clone and this builder share them
      // until either side mutates and copies.
      return create().mergeFrom(buildPartial());
    }

    @Override
    public CacheSettings build() {
      // Unlike buildPartial, build checks isInitialized and throws when mode is unset or any
      // nested message is incomplete.
      CacheSettings result = buildPartial();
      if (!result.isInitialized()) {
        throw AbstractMessageBase.AbstractBuilder.wrapMessage(result);
      }
      return result;
    }

    public CacheSettings buildPartial() {
      CacheSettings result = new CacheSettings(this);
      // Builder bits 0x4, 0x80 and 0x100 mark list mutability, so the presence bits after mode are
      // remapped; for example, builder count bit 0x10 becomes message bit 0x8, which hasCount
      // reads.
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
        to_bitField0_ |= 0x00000001;
      }
      // Values are copied whether or not their bit is set, so an unset level still carries the
      // builder default 6: getLevel returns 6 while hasLevel is false.
      result.level_ = level_;
      if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
        to_bitField0_ |= 0x00000002;
      }
      result.mode_ = mode_;
      // The list given to the result is frozen and the builder's mutable bit cleared, so a later
      // ensureItemsMutable copies before adding and the built message never changes.
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        items_ = Collections.unmodifiableList(items_);
        bitField0_ = (bitField0_ & ~0x00000004);
      }
      result.items_ = items_;
      if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
        to_bitField0_ |= 0x00000004;
      }
      result.config_ = config_;
      if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
        to_bitField0_ |= 0x00000008;
      }
      result.count_ = count_;
      if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
        to_bitField0_ |= 0x00000010;
      }
      result.options_ = options_;
      if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
        to_bitField0_ |= 0x00000020;
      }
      result.timeout_ = timeout_;
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        entries_ = Collections.unmodifiableList(entries_);
        bitField0_ = (bitField0_ & ~0x00000080);
      }
      result.entries_ = entries_;
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        packedIds_ = Collections.unmodifiableList(packedIds_);
        bitField0_ = (bitField0_ & ~0x00000100);
      }
      result.packedIds_ = packedIds_;
      result.bitField0_ = to_bitField0_;
      return result;
    }

    @Override
    public Builder mergeFrom(CacheSettings other) {
      // The default instance has nothing set, so merging it is skipped.
      if (other == CacheSettings.getDefaultInstance()) return this;
      // Scalars that are set in other overwrite this builder's values; unset ones leave them
      // untouched.
      if (other.hasLevel()) {
        setLevel(other.getLevel());
      }
      if (other.hasMode()) {
        setMode(other.getMode());
      }
      if (!other.items_.isEmpty()) {
        // An empty list here simply shares the other message's immutable list with the mutable bit
        // cleared; otherwise the list is copied if needed and appended, so [a] merged with [b, c]
        // gives [a, b, c].
        if (items_.isEmpty()) {
          items_ = other.items_;
          bitField0_ = (bitField0_ & ~0x00000004);
        } else {
          ensureItemsMutable();
          items_.addAll(other.items_);
        }

      }
      // Submessages go through mergeConfig and mergeOptions, so set fields are combined with any
      // existing value rather than replacing it.
      if (other.hasConfig()) {
        mergeConfig(other.getConfig());
      }
      if (other.hasCount()) {
        setCount(other.getCount());
      }
      if (other.hasOptions()) {
        mergeOptions(other.getOptions());
      }
      if (other.hasTimeout()) {
        setTimeout(other.getTimeout());
      }
      if (!other.entries_.isEmpty()) {
        if (entries_.isEmpty()) {
          entries_ = other.entries_;
          bitField0_ = (bitField0_ & ~0x00000080);
        } else {
          ensureEntriesMutable();
          entries_.addAll(other.entries_);
        }

      }
      // packedIdsOf hands back the other message's list itself, without a copy, which is why it is
      // only stored here with the mutable bit cleared.
      if (!packedIdsOf(other).isEmpty()) {
        if (packedIds_.isEmpty()) {
          packedIds_ = packedIdsOf(other);
          bitField0_ = (bitField0_ & ~0x00000100);
        } else {
          ensurePackedIdsMutable();
          packedIds_.addAll(packedIdsOf(other));
        }

      }
      // Extensions and unknown fields of other are merged last.
      super.mergeExtensionFields(other);
      this.mergeUnknownFields(other.unknownFields);
      return this;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream2 input,
        ExtensionRegistryLite2 extensionRegistry)
        throws IOException {
      // When parsing fails, the fields read so far still reach this builder through the finally
      // block before the exception propagates; nothing is merged only when no unfinished message
      // is attached.
      CacheSettings parsedMessage = null;
      try {
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException2 e) {
        parsedMessage = (CacheSettings) e.getUnfinishedMessage();
        throw e;
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }
    /**
     * Builder presence and mutability bits: 0x1 level, 0x2 mode, 0x4 items mutable, 0x8 config,
     * 0x10 count, 0x20 options, 0x40 timeout, 0x80 entries mutable, 0x100 packedIds mutable.
     */
    private int bitField0_;

    /**
     * Default 6 matches initFields, so built and parsed messages agree when level is unset.
     */
    private int level_ = 6;

    public Builder setLevel(int value) {
      bitField0_ |= 0x00000001;
      level_ = value;

      return this;
    }

    private int mode_;

    public Builder setMode(int value) {
      bitField0_ |= 0x00000002;
      mode_ = value;

      return this;
    }

    private List<Entry> items_ = Collections.emptyList();

    /**
     * Copy-on-write: the list is copied into an ArrayList only when it may be shared or immutable,
     * which is whenever bit 0x4 is clear.
     */
    private void ensureItemsMutable() {
      if (!((bitField0_ & 0x00000004) == 0x00000004)) {
        items_ = new ArrayList<Entry>(items_);
        bitField0_ |= 0x00000004;
      }
    }

    private Info2 config_ = Info2.getDefaultInstance();

    /**
     * An existing non-default value is merged with value; otherwise value is stored as is, so the
     * first call just keeps value and a second call combines the two.
     */
    public Builder mergeConfig(Info2 value) {
      if (((bitField0_ & 0x00000008) == 0x00000008) &&
          config_ != Info2.getDefaultInstance()) {
        config_ =
            Info2.newBuilder(config_).mergeFrom(value).buildPartial();
      } else {
        config_ = value;
      }
      bitField0_ |= 0x00000008;

      return this;
    }

    private int count_;

    public Builder setCount(int value) {
      bitField0_ |= 0x00000010;
      count_ = value;

      return this;
    }

    private Info2 options_ = Info2.getDefaultInstance();

    public Builder mergeOptions(Info2 value) {
      if (((bitField0_ & 0x00000020) == 0x00000020) &&
          options_ != Info2.getDefaultInstance()) {
        options_ =
            Info2.newBuilder(options_).mergeFrom(value).buildPartial();
      } else {
        options_ = value;
      }
      bitField0_ |= 0x00000020;

      return this;
    }

    private int timeout_;

    public Builder setTimeout(int value) {
      bitField0_ |= 0x00000040;
      timeout_ = value;

      return this;
    }

    private List<ClassInfo2> entries_ = Collections.emptyList();

    private void ensureEntriesMutable() {
      if (!((bitField0_ & 0x00000080) == 0x00000080)) {
        entries_ = new ArrayList<ClassInfo2>(entries_);
        bitField0_ |= 0x00000080;
      }
    }

    private List<Integer> packedIds_ = Collections.emptyList();

    private void ensurePackedIdsMutable() {
      // Same copy-on-write rule as ensureItemsMutable, keyed on bit 0x100.
      if (((bitField0_ & 0x00000100) != 0x00000100)) {
        packedIds_ = new ArrayList<Integer>(packedIds_);
        bitField0_ |= 0x00000100;
      }
    }
  }

  @Override
  public CacheSettings.Builder toBuilder() { return newBuilder(this); }

  /**
   * Message presence bits: 0x1 level, 0x2 mode, 0x4 config, 0x8 count, 0x10 options, 0x20 timeout;
   * repeated fields have no bit, and being present means being non-empty.
   */
  private int bitField0_;

  private int level_;

  public boolean hasLevel() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }

  public int getLevel() {
    return level_;
  }

  private int mode_;

  public boolean hasMode() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }

  public int getMode() {
    return mode_;
  }

  private List<Entry> items_;

  public List<Entry> getItemsList() {
    return items_;
  }

  public int getItemsCount() {
    return items_.size();
  }

  public Entry getItems(int index) {
    return items_.get(index);
  }

  private Info2 config_;

  public boolean hasConfig() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }

  public Info2 getConfig() {
    return config_;
  }

  private int count_;

  public boolean hasCount() {
    return ((bitField0_ & 0x00000008) == 0x00000008);
  }

  public int getCount() {
    return count_;
  }

  private Info2 options_;

  public boolean hasOptions() {
    return ((bitField0_ & 0x00000010) == 0x00000010);
  }

  public Info2 getOptions() {
    return options_;
  }

  private int timeout_;

  public boolean hasTimeout() {
    return ((bitField0_ & 0x00000020) == 0x00000020);
  }

  public int getTimeout() {
    return timeout_;
  }

  private List<ClassInfo2> entries_;

  public List<ClassInfo2> getEntriesList() {
    return entries_;
  }

  public int getEntriesCount() {
    return entries_.size();
  }

  public ClassInfo2 getEntries(int index) {
    return entries_.get(index);
  }

  private List<Integer> packedIds_;

  public List<Integer> getPackedIdsList() {
    return packedIds_;
  }

  /**
   * Defaults for every field: level is 6, the other numbers are 0, the submessages are the Info2
   * default and the lists are empty. The stream constructor runs this before reading, so absent
   * fields read back as these values.
   */
  private void initFields() {
    level_ = 6;
    mode_ = 0;
    items_ = Collections.emptyList();
    config_ = Info2.getDefaultInstance();
    count_ = 0;
    options_ = Info2.getDefaultInstance();
    timeout_ = 0;
    entries_ = Collections.emptyList();
    packedIds_ = Collections.emptyList();
  }
  /**
   * -1 means not yet checked, 0 false, 1 true; caching works because the message's fields do not
   * change after construction.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // mode is the only required scalar.
    if (!hasMode()) {
      memoizedIsInitialized = 0;
      return false;
    }
    for (int i = 0; i < getItemsCount(); i++) {
      if (!getItems(i).isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    if (hasConfig()) {
      if (!getConfig().isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    if (hasOptions()) {
      if (!getOptions().isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    for (int i = 0; i < getEntriesCount(); i++) {
      if (!getEntries(i).isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    if (!extensionsAreInitialized()) {
      memoizedIsInitialized = 0;
      return false;
    }
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Computes and caches the size before any bytes are written.
    getSerializedSize();
    AbstractMessageLite2
      .AbstractMessage<CacheSettings>.ExtensionWriter extensionWriter =
        newExtensionWriter();
    // Fields are written in field-number order; scalars and submessages only when their presence
    // bit is set, and repeated fields once per element.
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeInt32(1, level_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeInt32(2, mode_);
    }
    for (int i = 0; i < items_.size(); i++) {
      output.writeMessage(3, items_.get(i));
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      output.writeMessage(4, config_);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      output.writeInt32(5, count_);
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      output.writeMessage(6, options_);
    }
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      output.writeInt32(7, timeout_);
    }
    for (int i = 0; i < entries_.size(); i++) {
      output.writeMessage(8, entries_.get(i));
    }
    // Each id is written as its own field-31 varint with tag 248, in unpacked form, although the
    // parser also accepts the packed form.
    for (int i = 0; i < packedIds_.size(); i++) {
      output.writeInt32(31, packedIds_.get(i));
    }
    // Extension fields go out through the extension writer, bounded by 200, and unknown fields
    // come last.
    extensionWriter.writeUntil(200, output);
    output.writeUnknownFields(unknownFields);
  }

  /**
   * -1 means not yet computed; the size is cached because the message's fields do not change.
   */
  private int memoizedSerializedSize = -1;
  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += CodedOutputStream
        .computeInt32Size(1, level_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += CodedOutputStream
        .computeInt32Size(2, mode_);
    }
    for (int i = 0; i < items_.size(); i++) {
      size += CodedOutputStream
        .computeMessageSize(3, items_.get(i));
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      size += CodedOutputStream
        .computeMessageSize(4, config_);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      size += CodedOutputStream
        .computeInt32Size(5, count_);
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      size += CodedOutputStream
        .computeMessageSize(6, options_);
    }
    if (((bitField0_ & 0x00000020) == 0x00000020)) {
      size += CodedOutputStream
        .computeInt32Size(7, timeout_);
    }
    for (int i = 0; i < entries_.size(); i++) {
      size += CodedOutputStream
        .computeMessageSize(8, entries_.get(i));
    }
    {
      // For ids [1, 300] the varints take 1 + 2 = 3 bytes and the tags 2 * 2 = 4, so field 31 adds
      // 7 bytes.
      int dataSize = 0;
      for (int i = 0; i < packedIds_.size(); i++) {
        dataSize += CodedOutputStream
          .computeInt32SizeNoTag(packedIds_.get(i));
      }
      size += dataSize;
      // Field 31 has a two-byte tag per element.
      size += 2 * getPackedIdsList().size();
    }
    size += extensionsSerializedSize();
    size += unknownFields.size();
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Each parse runs the stream constructor; partial results travel in the thrown exception.
   */
  public static MessageParser<CacheSettings> PARSER =
      new AbstractParser<CacheSettings>() {
    @Override
    public CacheSettings parsePartialFrom(
        CodedInputStream2 input,
        ExtensionRegistryLite2 extensionRegistry)
        throws InvalidProtocolBufferException2 {
      return new CacheSettings(input, extensionRegistry);
    }
  };

  @Override
  public MessageParser<CacheSettings> getParserForType() {
    return PARSER;
  }

  static {
    // Built once when the class loads, with all fields at their initFields defaults and no
    // presence bits set.
    CacheSettings defaultInstance =
      new CacheSettings(true);
    defaultInstance.initFields();
    DEFAULT_INSTANCE = defaultInstance;

  }
  /**
   * Gives Builder.mergeFrom the message's own list, not a copy.
   */
  static List packedIdsOf(
      CacheSettings message) {
    return message.packedIds_;
  }
}
