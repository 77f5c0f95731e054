/*
 * Declares a final class with no members, so it holds nothing.
 */
package com.baidu.media;

public final class SpareStub {
}
