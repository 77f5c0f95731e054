/*
 * Immutable record of one span: offset, size, padding and end offset, plus an outer size computed
 * once as size plus padding, e.g. size 40 with padding 8 gives 48.
 */
package com.baidu.media;

public final class SpanBounds {

    private final int size;

    private final int offset;

    private final int outerSize;

    private final int endOffset;

    private final int padding;

    SpanBounds(int offset, int size, int padding, int spanCount) {
        this.offset = offset;
        // endOffset is taken straight from spanCount, not computed from offset and size.
        this.endOffset = spanCount;
        this.size = size;
        this.padding = padding;
        this.outerSize = this.size + padding;
    }

    int getSize() {
        return size;
    }

    int getOffset() {
        return offset;
    }

    int getOuterSize() {
        return outerSize;
    }

    int getEndOffset() {
        return endOffset;
    }

    int getPadding() {
        return padding;
    }
}
