/*
 * Declares a final class with no members beyond the default constructor.
 */
package com.baidu.media;

public final class ReservedHolder10 {
}
