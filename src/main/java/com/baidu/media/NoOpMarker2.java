/*
 * Empty final class with no fields or methods; it has no behaviour of its own.
 */
package com.baidu.media;

public final class NoOpMarker2 {
}
