package com.baidu.media;

/**
 * Empty final class with no members. It is not subclassable and carries nothing.
 */
public final class Stub {}
