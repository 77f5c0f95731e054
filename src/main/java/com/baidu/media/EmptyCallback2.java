/*
 * Implements PreFillPacket2 and declares no members of its own.
 */
package com.baidu.media;

public final class EmptyCallback2 implements PreFillPacket2 {
}
