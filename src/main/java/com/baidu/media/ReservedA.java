/*
 * Final class with no members; it declares only its own type.
 */
package com.baidu.media;

public final class ReservedA {
}
