/*
 * Empty final class with no members, state or behaviour.
 */
package com.baidu.media;

public final class PlaceholderMarkerFive {
}
