package com.baidu.media;

/**
 * Declares no members, so it serves only as a type name.
 */
public final class EmptyMarker {}
