/*
 * Sizes one map entry as a length-delimited field: computeSerializedSize adds the tag size for
 * fieldNumber to the length-prefixed size of the entry body from computeEntrySize.
 */
package com.baidu.media;

import java.io.IOException;

public class MapEntryCodec<K, V> {

    static <K, V> int computeEntrySize(EntryMetadata<K, V> entryMetadata, K k, V v) {
        throw null;
    }

    static <K, V> void writeEntry(OutputWriter output, EntryMetadata<K, V> entryMetadata, K k, V v) throws IOException {
        throw null;
    }

    public static class EntryMetadata<K, V> {
    }

    EntryMetadata<K, V> getMetadata() {
        return null;
    }

    public int computeSerializedSize(int fieldNumber, K k, V v) {
        return OutputWriter.computeTagSize(fieldNumber) + OutputWriter.computeLengthDelimitedFieldSize(computeEntrySize(getMetadata(), k, v));
    }
}
