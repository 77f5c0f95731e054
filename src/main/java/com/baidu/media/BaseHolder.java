/*
 * Declares an empty abstract base class with no fields or methods.
 */
package com.baidu.media;

public abstract class BaseHolder {
}
