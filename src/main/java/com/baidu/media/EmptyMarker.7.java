package com.baidu.media;

/**
 * Final class with no fields, constructors or methods declared.
 */
public final class EmptyMarker {
}
