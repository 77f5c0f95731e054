package com.baidu.media;

/**
 * These are a set of hints that you may pass to Writers to specify their behavior.
 */
public enum EncodeHintType {
    /**
     * Specifies what degree of error correction to use, for example in QR Codes.
     * 指定错误更正的程度
     */
    ERROR_CORRECTION,
    /**
     * Specifies what character encoding to use where applicable
     * 指定用于编码的字符集
     */
    CHARACTER_SET,
    /**
     *  DataMatrix shape hint.
     * 请求特定的方形或矩形数据矩阵
     */
    DATA_MATRIX_SHAPE,
    /**
     * Specifies a minimum barcode size.
     */
    @Deprecated
    MIN_SIZE,
    /**
     * Specifies a maximum barcode size.
     */
    @Deprecated
    MAX_SIZE,
    /**
     * Specifies margin to use when generating the barcode
     */
    MARGIN,
    /**
     * Specifies whether to use compact mode for PDF417
     */
    PDF417_COMPACT,
    /**
     * Specifies the compaction mode for PDF417
     */
    PDF417_COMPACTION,
    /**
     * Specifies the dimensions for PDF417
     */
    PDF417_DIMENSIONS,
    /**
     * Specifies aztec layers
     */
    AZTEC_LAYERS,
    /**
     * Specifies QR code version
     */
    QR_VERSION,
    /**
     * Specifies whether to use GS1 mode
     */
    GS1_FORMAT
}
