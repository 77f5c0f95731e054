/*
 * Final class with no members; it carries no state or behaviour.
 */
package com.baidu.media;

public final class EmptyHolderA10 {
}
