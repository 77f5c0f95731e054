package com.baidu.media;

/**
 * Two-dimensional grid of bits (a sampled barcode symbol) that DecoderConfig carries with its
 * found points.
 */
public final class BitGrid {
}
