/*
 * Declares an empty final class that has no fields, constructors or methods.
 */
package com.baidu.media;

public final class EnterRoomConfig {
}
