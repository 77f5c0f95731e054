/*
 * Final class with no members, holding neither state nor behavior.
 */
package com.baidu.media;

public final class EmptyHolder15 {
}
