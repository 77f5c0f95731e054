/*
 * An empty final class that declares no fields, methods or constructors.
 */
package com.baidu.media;

public final class EmptyMarker21 {
}
