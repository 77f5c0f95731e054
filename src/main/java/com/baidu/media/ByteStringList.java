package com.baidu.media;

import com.baidu.media.n512;

import java.util.List;

/**
 * A list of n512 elements with indexed access, the raw underlying elements, and an unmodifiable
 * view.
 */
public interface ByteStringList extends ByteStringListBase {

    void addByteString(n512 element);

    n512 getByteString(int index);

    List<?> getUnderlyingElements();

    ByteStringList getUnmodifiableView();
}
