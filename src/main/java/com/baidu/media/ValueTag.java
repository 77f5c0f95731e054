/*
 * Token with a label and an optional int extra; hasExtra tells an explicit extra apart from the
 * default 0.
 */
package com.baidu.media;

public final class ValueTag extends BaseToken {
    private final int extra;
    private final boolean hasExtra;
    private final String label;

    int getExtra() {
        return this.extra;
    }

    String getLabel() {
        return this.label;
    }

    boolean isExtra() {
        return this.hasExtra;
    }

    /**
     * Without an extra, isExtra is false and getExtra returns 0.
     */
    ValueTag(int tokenType, String label) {
        super(tokenType);
        this.label = label;
        this.hasExtra = false;
        this.extra = 0;
    }

    ValueTag(int tokenType, String label, int extra) {
        super(tokenType);
        this.hasExtra = true;
        this.extra = extra;
        this.label = label;
    }
}
