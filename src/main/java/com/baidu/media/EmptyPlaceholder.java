/*
 * A final class that declares no members of its own.
 */
package com.baidu.media;

public final class EmptyPlaceholder {
}
