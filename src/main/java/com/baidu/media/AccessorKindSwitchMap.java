/*
 * Declares a final class with no fields, methods or constructors of its own.
 */
package com.baidu.media;

public final class AccessorKindSwitchMap {
}
