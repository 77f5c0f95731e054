/*
 * A List that also exposes raw stored elements, appends ByteString values, and offers an
 * unmodifiable view of itself.
 */
package com.baidu.media;

import java.util.List;

public interface RawAccessList extends List {
    void appendBytes(com.google.protobuf.ByteString bytes);

    Object getRaw(int i);

    List<?> getUnderlyingElements();

    RawAccessList getUnmodifiableView();
}
