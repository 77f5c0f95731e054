/*
 * Declares an abstract class with no fields or methods.
 */
package com.baidu.media;

public abstract class AbstractBaseA {
}
