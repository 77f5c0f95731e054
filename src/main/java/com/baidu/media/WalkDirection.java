package com.baidu.media;

/**
 * Order in which a file tree walk visits a directory and its contents.
 */
public enum WalkDirection {
    /** A directory is visited before its files and subdirectories. */
    TOP_DOWN,
    /** A directory is visited after its files and subdirectories. */
    BOTTOM_UP
}
