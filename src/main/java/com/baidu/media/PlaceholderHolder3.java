/*
 * An empty final class that has no members and no behaviour.
 */
package com.baidu.media;

public final class PlaceholderHolder3 {
}
