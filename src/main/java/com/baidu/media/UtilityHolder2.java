/*
 * Final class declaring no fields, constructors or methods of its own.
 */
package com.baidu.media;

public final class UtilityHolder2 {
}
