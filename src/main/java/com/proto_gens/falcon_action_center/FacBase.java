/*
 * FACBase is immutable and can only be made through its Builder. The Builder's setters turn null
 * into "", so every string field is non-null. To encode, toByteArray allocates exactly
 * serializedSize() bytes and writes each non-default field in field-number order; both methods
 * must test the same conditions. To decode, parseFrom reads tags until the end, feeds each known
 * field into a fresh Builder and skips unknown ones. A field holding its default ("" or 0) is not
 * written and reads back as that same default, so it cannot be told apart from an absent field.
 */
package com.proto_gens.falcon_action_center;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * Protocol-buffer message of the Falcon action center, exchanged as bytes with the Flutter side over
 * the action channels: one action (id, name, type, business type, JSON message), the time it was
 * hit and, in a reply, the action result. Encoded in the protobuf wire format (proto3 rules:
 * default values are not written).
 */
public final class FacBase {

    /**
     * The outer class only holds the message type and is never instantiated.
     */
    private FacBase() {
    }

    public static final class FACBase {
        /**
         * These numbers, with wire types length-delimited for strings and varint for the int
         * fields, must match the peer's schema; changing one makes existing bytes decode into the
         * wrong field or be skipped.
         */
        static final int ID_FIELD_NUMBER = 1;
        static final int NAME_FIELD_NUMBER = 2;
        static final int TYPE_FIELD_NUMBER = 3;
        static final int BIZ_TYPE_FIELD_NUMBER = 4;
        static final int MESSAGE_FIELD_NUMBER = 5;
        static final int ACTION_RESULT_FIELD_NUMBER = 6;
        static final int HIT_TIMESTAMP_FIELD_NUMBER = 7;

        /**
         * Never null, because the Builder defaults to "" and maps null to ""; the isEmpty tests in
         * toByteArray and serializedSize rely on this.
         */
        private final String id;
        private final String name;
        private final String type;
        private final String bizType;
        private final String message;
        /**
         * Both ints are written only when non-zero, so a result or timestamp of 0 arrives as "not
         * set".
         */
        private final int actionResult;
        private final long hitTimestamp;

        private FACBase(Builder b) {
            id = b.id;
            name = b.name;
            type = b.type;
            bizType = b.bizType;
            message = b.message;
            actionResult = b.actionResult;
            hitTimestamp = b.hitTimestamp;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getBizType() {
            return bizType;
        }

        public String getMessage() {
            return message;
        }

        public int getActionResult() {
            return actionResult;
        }

        public long getHitTimestamp() {
            return hitTimestamp;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public byte[] toByteArray() {
            try {
                // The array is exact. If serializedSize and the writes below disagree, the write
                // runs out of space or checkNoSpaceLeft throws.
                byte[] out = new byte[serializedSize()];
                CodedOutputStream cos = CodedOutputStream.newInstance(out);
                // Example: id "a1" with all else default gives tag byte 0x0A ((1 << 3) | 2), a
                // length byte 2, then the two UTF-8 bytes, 4 bytes in all.
                if (!id.isEmpty()) cos.writeString(ID_FIELD_NUMBER, id);
                if (!name.isEmpty()) cos.writeString(NAME_FIELD_NUMBER, name);
                if (!type.isEmpty()) cos.writeString(TYPE_FIELD_NUMBER, type);
                if (!bizType.isEmpty()) cos.writeString(BIZ_TYPE_FIELD_NUMBER, bizType);
                if (!message.isEmpty()) cos.writeString(MESSAGE_FIELD_NUMBER, message);
                // Per the protobuf varint rules, a negative int32 is sign-extended and takes 10
                // bytes.
                if (actionResult != 0) cos.writeInt32(ACTION_RESULT_FIELD_NUMBER, actionResult);
                if (hitTimestamp != 0L) cos.writeInt64(HIT_TIMESTAMP_FIELD_NUMBER, hitTimestamp);
                cos.checkNoSpaceLeft();
                return out;
            } catch (IOException e) {
                // With an array-backed stream, an IOException here means the size computation and
                // the writes disagree.
                throw new RuntimeException("Serializing FACBase to a byte array threw an IOException", e);
            }
        }

        private int serializedSize() {
            int size = 0;
            // Mirrors the write conditions in toByteArray one for one.
            if (!id.isEmpty()) size += CodedOutputStream.computeStringSize(ID_FIELD_NUMBER, id);
            if (!name.isEmpty()) size += CodedOutputStream.computeStringSize(NAME_FIELD_NUMBER, name);
            if (!type.isEmpty()) size += CodedOutputStream.computeStringSize(TYPE_FIELD_NUMBER, type);
            if (!bizType.isEmpty()) size += CodedOutputStream.computeStringSize(BIZ_TYPE_FIELD_NUMBER, bizType);
            if (!message.isEmpty()) size += CodedOutputStream.computeStringSize(MESSAGE_FIELD_NUMBER, message);
            if (actionResult != 0) size += CodedOutputStream.computeInt32Size(ACTION_RESULT_FIELD_NUMBER, actionResult);
            if (hitTimestamp != 0L) size += CodedOutputStream.computeInt64Size(HIT_TIMESTAMP_FIELD_NUMBER, hitTimestamp);
            return size;
        }

        /** Reads a serialized message; unknown fields are skipped. */
        public static FACBase parseFrom(byte[] data) throws InvalidProtocolBufferException {
            Builder b = newBuilder();
            try {
                CodedInputStream in = CodedInputStream.newInstance(data);
                while (true) {
                    // readTag returns 0 at the end of the input, which ends the loop normally.
                    int tag = in.readTag();
                    if (tag == 0) {
                        break;
                    }
                    // Dispatch uses only the field number, the tag shifted right by 3; the low
                    // three bits hold the wire type. For example, tag 0x38 (56) gives field 7,
                    // hitTimestamp.
                    switch (tag >>> 3) {
                        case ID_FIELD_NUMBER:
                            // Invalid UTF-8 makes readStringRequireUtf8 throw. If a field appears
                            // twice, the later setter call overwrites the earlier one, so the last
                            // value wins.
                            b.setId(in.readStringRequireUtf8());
                            break;
                        case NAME_FIELD_NUMBER:
                            b.setName(in.readStringRequireUtf8());
                            break;
                        case TYPE_FIELD_NUMBER:
                            b.setType(in.readStringRequireUtf8());
                            break;
                        case BIZ_TYPE_FIELD_NUMBER:
                            b.setBizType(in.readStringRequireUtf8());
                            break;
                        case MESSAGE_FIELD_NUMBER:
                            b.setMessage(in.readStringRequireUtf8());
                            break;
                        case ACTION_RESULT_FIELD_NUMBER:
                            b.setActionResult(in.readInt32());
                            break;
                        case HIT_TIMESTAMP_FIELD_NUMBER:
                            b.setHitTimestamp(in.readInt64());
                            break;
                        default:
                            // skipField returns false on an end-group tag; parsing then stops and
                            // returns the fields read so far.
                            if (!in.skipField(tag)) {
                                return b.build();
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Rethrown unchanged because it is itself an IOException and would otherwise be
                // wrapped by the next catch.
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
            return b.build();
        }

        public static final class Builder {
            /**
             * Starts at the proto3 defaults, which are exactly the values toByteArray leaves out.
             */
            private String id = "";
            private String name = "";
            private String type = "";
            private String bizType = "";
            private String message = "";
            private int actionResult;
            private long hitTimestamp;

            private Builder() {
            }

            public Builder setId(String value) {
                // Mapping null to "" keeps the non-null rule that the encoding code depends on.
                id = value == null ? "" : value;
                return this;
            }

            public Builder setName(String value) {
                name = value == null ? "" : value;
                return this;
            }

            public Builder setType(String value) {
                type = value == null ? "" : value;
                return this;
            }

            public Builder setBizType(String value) {
                bizType = value == null ? "" : value;
                return this;
            }

            public Builder setMessage(String value) {
                message = value == null ? "" : value;
                return this;
            }

            public Builder setActionResult(int value) {
                actionResult = value;
                return this;
            }

            public Builder setHitTimestamp(long value) {
                hitTimestamp = value;
                return this;
            }

            /**
             * The message copies the Builder's current values, so later setter calls on the same
             * Builder do not change messages already built.
             */
            public FACBase build() {
                return new FACBase(this);
            }
        }
    }
}
