/*
 * Empty final class with no members, state or behavior.
 */
package com.baidu.media;

public final class ReservedNoop {
}
