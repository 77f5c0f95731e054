/*
 * Final class with no members, carrying no state or behavior of its own.
 */
package com.baidu.media;

public final class ControlBarPlaceholder {
}
