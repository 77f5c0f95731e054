package com.baidu.media;

/**
 * Source of the characters a parse works on; ParseState keeps the one it was given.
 */
public interface InputSource {
}
