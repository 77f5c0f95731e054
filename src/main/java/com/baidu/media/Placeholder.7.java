package com.baidu.media;

/**
 * Empty final class with no members. It cannot be extended or hold state.
 */
public final class Placeholder {}
