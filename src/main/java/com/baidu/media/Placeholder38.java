package com.baidu.media;

/**
 * Declares no members and is final, so it cannot be subclassed.
 */
public final class Placeholder38 {
}
