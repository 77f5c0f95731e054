/*
 * Declares an empty final class with no fields or methods.
 */
package com.baidu.hbx;

public final class Placeholder {
}
