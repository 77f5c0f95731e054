/*
 * Declares a final class that has no fields, methods or behavior.
 */
package com.baidu.media;

public final class ReservedHolder6 {
}
