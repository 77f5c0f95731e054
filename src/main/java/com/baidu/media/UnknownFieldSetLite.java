/*
 * Stores protocol buffer fields that a parser did not recognize, as parallel arrays of wire tags
 * and values kept in insertion order. Fields are added with storeField while the set is mutable;
 * after makeImmutable, any further store throws. The set can compute its encoded size and cache
 * it, write itself field by field or as message set items in whichever field order the writer asks
 * for, and print its fields. equals and hashCode look only at the first count entries.
 */
package com.baidu.media;

import java.io.IOException;
import java.util.Arrays;

public final class UnknownFieldSetLite {
    /**
     * Shared empty, immutable instance with zero-length arrays; storeField on it throws before any
     * array is touched.
     */
    private static final UnknownFieldSetLite EMPTY_INSTANCE = new UnknownFieldSetLite(0, new int[0], new Object[0], false);
    /**
     * Number of used slots. Slots from count up to the array length are spare capacity.
     */
    private int count;
    /**
     * Holds -1 until a size method first computes the size.
     */
    private int memoizedSerializedSize;
    private boolean mutable;
    private Object[] objects;
    /**
     * Each tag packs a field number and a wire type, which are decoded through WireFormat.
     */
    private int[] tags;

    public static UnknownFieldSetLite getDefaultInstance() {
        return EMPTY_INSTANCE;
    }

    /**
     * Builds a new mutable set holding first's entries followed by second's. Neither input
     * changes, and the new arrays are sized exactly to the combined count. For example, 3 and 2
     * entries give arrays of length 5, with second's entries at positions 3 and 4.
     */
    static UnknownFieldSetLite concat(UnknownFieldSetLite first, UnknownFieldSetLite second) {
        int count2 = first.count + second.count;
        int[] tags2 = Arrays.copyOf(first.tags, count2);
        System.arraycopy(second.tags, 0, tags2, first.count, second.count);
        Object[] objects2 = Arrays.copyOf(first.objects, count2);
        System.arraycopy(second.objects, 0, objects2, first.count, second.count);
        return new UnknownFieldSetLite(count2, tags2, objects2, true);
    }

    static UnknownFieldSetLite newInstance() {
        return new UnknownFieldSetLite();
    }

    private static boolean intArraysEqual(int[] xs, int[] ys, int length) {
        for (int i = 0; i < length; i++) {
            if (xs[i] != ys[i]) {
                return false;
            }
        }
        return true;
    }

    private UnknownFieldSetLite() {
        // Fresh mutable instance with room for 8 fields before it needs to grow.
        this(0, new int[8], new Object[8], true);
    }

    private UnknownFieldSetLite(int count2, int[] tags2, Object[] objects2, boolean mutable2) {
        this.memoizedSerializedSize = -1;
        this.count = count2;
        this.tags = tags2;
        this.objects = objects2;
        this.mutable = mutable2;
    }

    public void makeImmutable() {
        this.mutable = false;
    }

    void checkMutable() {
        if (!this.mutable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof UnknownFieldSetLite)) {
            return false;
        }
        UnknownFieldSetLite other = (UnknownFieldSetLite) obj;
        int i = this.count;
        // Only the first count slots are compared, so spare capacity never affects equality.
        // Values are compared with equals, so each stored value must be non-null.
        if (i != other.count || !intArraysEqual(this.tags, other.tags, i) || !objectArraysEqual(this.objects, other.objects, this.count)) {
            z = false;
        }
        return z;
    }

    private static boolean objectArraysEqual(Object[] xs, Object[] ys, int length) {
        for (int i = 0; i < length; i++) {
            if (!xs[i].equals(ys[i])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // 527 is 17 times 31, so this combines count, tags and values with the usual multiplier of
        // 31. As with equals, only the first count slots are used.
        return ((((527 + this.count) * 31) + hashInts(this.tags, this.count)) * 31) + hashObjects(this.objects, this.count);
    }

    private static int hashInts(int[] xs, int length) {
        int result = 17;
        for (int i = 0; i < length; i++) {
            result = (result * 31) + xs[i];
        }
        return result;
    }

    private static int hashObjects(Object[] xs, int length) {
        int result = 17;
        for (int i = 0; i < length; i++) {
            result = (result * 31) + xs[i].hashCode();
        }
        return result;
    }

    /**
     * Sums each entry's size as a message set extension item, treating every value as a
     * ByteString2, and caches the total.
     */
    public int getSerializedSizeAsMessageSet() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        for (int i = 0; i < this.count; i++) {
            size2 += OutputWriter.computeRawMessageSetExtensionSize(WireFormat.getTagFieldNumber(this.tags[i]), (ByteString2) this.objects[i]);
        }
        this.memoizedSerializedSize = size2;
        return size2;
    }

    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        for (int i = 0; i < this.count; i++) {
            int tag = this.tags[i];
            int fieldNumber = WireFormat.getTagFieldNumber(tag);
            int wireType = WireFormat.getTagWireType(tag);
            // Wire types follow the protocol buffer encoding: 0 is varint, 1 is fixed 64-bit, 2 is
            // length-delimited, 3 is group and 5 is fixed 32-bit. Any other type, including 4,
            // throws.
            if (wireType == 0) {
                size2 += OutputWriter.computeInt64Size(fieldNumber, ((Long) this.objects[i]).longValue());
            } else if (wireType == 1) {
                size2 += OutputWriter.computeFixed64Size(fieldNumber, ((Long) this.objects[i]).longValue());
            } else if (wireType == 2) {
                size2 += OutputWriter.computeBytesSize(fieldNumber, (ByteString2) this.objects[i]);
            } else if (wireType == 3) {
                // A group costs its start and end tags, which have the same size, plus the size of
                // the nested set.
                size2 += (OutputWriter.computeTagSize(fieldNumber) * 2) + ((UnknownFieldSetLite) this.objects[i]).getSerializedSize();
            } else if (wireType == 5) {
                size2 += OutputWriter.computeFixed32Size(fieldNumber, ((Integer) this.objects[i]).intValue());
            } else {
                throw new IllegalStateException(InvalidProtocolException.invalidWireType());
            }
        }
        this.memoizedSerializedSize = size2;
        return size2;
    }

    /**
     * Writes each entry as a message set item, walking backward when the writer asks for
     * descending order.
     */
    void writeAsMessageSetTo(FieldWriter writer) throws IOException {
        if (writer.fieldOrder() == FieldWriter.Order.DESCENDING) {
            for (int i3 = this.count - 1; i3 >= 0; i3--) {
                writer.writeMessageSetItem(WireFormat.getTagFieldNumber(this.tags[i3]), this.objects[i3]);
            }
            return;
        }
        for (int i4 = 0; i4 < this.count; i4++) {
            writer.writeMessageSetItem(WireFormat.getTagFieldNumber(this.tags[i4]), this.objects[i4]);
        }
    }

    /**
     * An empty set writes nothing. Ascending writers get the entries in insertion order, and all
     * others get them reversed.
     */
    public void writeTo(FieldWriter writer) throws IOException {
        if (this.count != 0) {
            int i2 = 0;
            if (writer.fieldOrder() == FieldWriter.Order.ASCENDING) {
                while (i2 < this.count) {
                    writeField(this.tags[i2], this.objects[i2], writer);
                    i2++;
                }
                return;
            }
            for (int i3 = this.count - 1; i3 >= 0; i3--) {
                writeField(this.tags[i3], this.objects[i3], writer);
            }
        }
    }

    private static void writeField(int tag, Object object, FieldWriter writer) throws IOException {
        int fieldNumber = WireFormat.getTagFieldNumber(tag);
        int wireType = WireFormat.getTagWireType(tag);
        if (wireType == 0) {
            writer.writeInt64(fieldNumber, ((Long) object).longValue());
        } else if (wireType == 1) {
            writer.writeFixed64(fieldNumber, ((Long) object).longValue());
        } else if (wireType == 2) {
            writer.writeBytes(fieldNumber, (ByteString2) object);
        } else if (wireType != 3) {
            if (wireType == 5) {
                writer.writeFixed32(fieldNumber, ((Integer) object).intValue());
            } else {
                throw new RuntimeException(InvalidProtocolException.invalidWireType());
            }
        } else if (writer.fieldOrder() == FieldWriter.Order.ASCENDING) {
            writer.writeStartGroup(fieldNumber);
            ((UnknownFieldSetLite) object).writeTo(writer);
            writer.writeEndGroup(fieldNumber);
        } else {
            // In reversed output, the group's end tag comes first and its start tag last, which
            // matches the reversed order used for the fields themselves.
            writer.writeEndGroup(fieldNumber);
            ((UnknownFieldSetLite) object).writeTo(writer);
            writer.writeStartGroup(fieldNumber);
        }
    }

    /**
     * Appends a tag and value after checking mutability and making room. Repeated tags are kept as
     * separate entries.
     */
    void storeField(int tag, Object value) {
        checkMutable();
        ensureCapacity();
        int[] iArr = this.tags;
        int i = this.count;
        iArr[i] = tag;
        this.objects[i] = value;
        this.count = i + 1;
    }

    /**
     * Grows both arrays only when they are full: by 8 when fewer than 4 entries are held,
     * otherwise by half the count. For example, 8 grows to 12 and then to 18, and the zero-length
     * arrays from concatenating two empty sets grow to 8.
     */
    private void ensureCapacity() {
        int i = this.count;
        if (i == this.tags.length) {
            int increment = i < 4 ? 8 : i >> 1;
            int newCapacity = i + increment;
            this.tags = Arrays.copyOf(this.tags, newCapacity);
            this.objects = Arrays.copyOf(this.objects, newCapacity);
        }
    }

    /**
     * Prints each entry as text under its field number, in insertion order.
     */
    final void printFields(StringBuilder buffer, int indent) {
        for (int i = 0; i < this.count; i++) {
            MessagePrinter.printField(buffer, indent, String.valueOf(WireFormat.getTagFieldNumber(this.tags[i])), this.objects[i]);
        }
    }
}
