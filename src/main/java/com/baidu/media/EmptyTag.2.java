package com.baidu.media;

/**
 * Has no members; it serves only as a type or bare instance.
 */
public final class EmptyTag {}
