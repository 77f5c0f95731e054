/*
 * Eleven constants naming result metadata kinds; reordering them changes their ordinal values.
 */
package com.baidu.media;

public enum ResultMetadataType {
    OTHER,

    ORIENTATION,

    BYTE_SEGMENTS,

    ERROR_CORRECTION_LEVEL,

    ISSUE_NUMBER,

    SUGGESTED_PRICE,

    POSSIBLE_COUNTRY,

    UPC_EAN_EXTENSION,

    PDF417_EXTRA_METADATA,

    STRUCTURED_APPEND_SEQUENCE,

    STRUCTURED_APPEND_PARITY,
}
