package com.baidu.media;

/**
 * Where the "全文" (full text) suffix that {@link TextSuffixHelper#appendFullText} adds sits in the text: the suffix
 * starts at {@code count} (after the text and one space) and ends at {@code warningCount}; {@code errorCount} is the
 * length of the whole result.
 */
public class TextInfo {
    /** Offset of the suffix start from the end of the trimmed text: the one space before it. */
    public static final int DEFAULT_VALUE = 1;

    public int count;
    public int warningCount;
    public int errorCount;
}
