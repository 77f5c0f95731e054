/*
 * Final class with no members, carrying no state or behavior.
 */
package com.baidu.media;

public final class EmptyHolder66 {
}
