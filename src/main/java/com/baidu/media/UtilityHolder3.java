/*
 * Final class with an empty body, declaring no fields or methods.
 */
package com.baidu.media;

public final class UtilityHolder3 {
}
