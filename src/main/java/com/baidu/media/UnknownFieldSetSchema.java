/*
 * Adapts UnknownFieldSetLite to the StreamMergeSchema operations by reading and writing the
 * unknownFields field of a GeneratedMessage. The builder and the built value are the same type.
 * newBuilderFrom reuses the message's own set and swaps in a new one only when the message holds
 * the default instance. buildMessage freezes the set in place. Parsed fields are added under tags
 * made from the field number and a wire type, while the size and write calls delegate to the set
 * itself.
 */
package com.baidu.media;

import java.io.IOException;

/** For accessing unknown fields in UnknownFieldSetLite based protos in a proto2-agnostic way. */
class UnknownFieldSetSchema extends StreamMergeSchema<UnknownFieldSetLite, UnknownFieldSetLite> {

  UnknownFieldSetSchema() {}

  @Override
  boolean shouldIgnore(FieldReader reader) {
    // No reader is skipped, so every unknown field is kept.
    return false;
  }

  @Override
  UnknownFieldSetLite fromObject(Object message) {
    return ((GeneratedMessage) message).unknownFields;
  }

  @Override
  void setToMessage(Object message, UnknownFieldSetLite fields) {
    ((GeneratedMessage) message).unknownFields = fields;
  }

  @Override
  UnknownFieldSetLite newBuilder() {
    return UnknownFieldSetLite.newInstance();
  }

  @Override
  UnknownFieldSetLite newBuilderFrom(Object message) {
    UnknownFieldSetLite fieldSet = fromObject(message);
    // The default instance is shared, so a new set is attached to the message before anything is
    // stored into it.
    if (fieldSet == UnknownFieldSetLite.getDefaultInstance()) {
      fieldSet = UnknownFieldSetLite.newInstance();
      setToMessage(message, fieldSet);
    }
    return fieldSet;
  }

  @Override
  void setBuilderToMessage(Object message, UnknownFieldSetLite unknownFields) {
    this.setToMessage(message, unknownFields);
  }

  @Override
  void makeImmutable(Object message) {
    fromObject(message).makeImmutable();
  }

  @Override
  UnknownFieldSetLite merge(UnknownFieldSetLite unknownFields, UnknownFieldSetLite other) {
    // When other equals the default instance, the first set is returned unchanged without
    // concatenating.
    if (other.equals(UnknownFieldSetLite.getDefaultInstance())) {
      return unknownFields;
    }

    return UnknownFieldSetLite.concat(unknownFields, other);
  }

  @Override
  UnknownFieldSetLite buildMessage(UnknownFieldSetLite unknownFields) {
    // Freezes the set in place and returns the same object, since builder and result share a type.
    unknownFields.makeImmutable();
    return unknownFields;
  }

  // Wire type 0: varint.
  @Override
  void addVarint(UnknownFieldSetLite unknownFields, int fieldNumber, long value) {
    unknownFields.storeField(WireFormat.makeTag(fieldNumber, 0), value);
  }

  // Wire type 5: fixed 32-bit.
  @Override
  void addFixed32(UnknownFieldSetLite unknownFields, int fieldNumber, int value) {
    unknownFields.storeField(WireFormat.makeTag(fieldNumber, 5), value);
  }

  // Wire type 1: fixed 64-bit.
  @Override
  void addFixed64(UnknownFieldSetLite unknownFields, int fieldNumber, long value) {
    unknownFields.storeField(WireFormat.makeTag(fieldNumber, 1), value);
  }

  // Wire type 2: length-delimited.
  @Override
  void addLengthDelimited(UnknownFieldSetLite unknownFields, int fieldNumber, ByteString2 value) {
    unknownFields.storeField(WireFormat.makeTag(fieldNumber, 2), value);
  }

  // Wire type 3: start group.
  @Override
  void addGroup(
      UnknownFieldSetLite unknownFields, int fieldNumber, UnknownFieldSetLite subFieldSet) {
    // The nested set is stored as one value under the start-group tag for this field number.
    unknownFields.storeField(WireFormat.makeTag(fieldNumber, 3), subFieldSet);
  }

  @Override
  int getSerializedSize(UnknownFieldSetLite unknownFields) {
    return unknownFields.getSerializedSize();
  }

  @Override
  int getSerializedSizeAsMessageSet(UnknownFieldSetLite unknownFields) {
    return unknownFields.getSerializedSizeAsMessageSet();
  }

  @Override
  void writeTo(UnknownFieldSetLite unknownFields, FieldWriter writer) throws IOException {
    unknownFields.writeTo(writer);
  }

  @Override
  void writeAsMessageSetTo(UnknownFieldSetLite unknownFields, FieldWriter writer) throws IOException {
    unknownFields.writeAsMessageSetTo(writer);
  }
}
