/*
 * Declares an empty class with no members.
 */
package com.baidu.media;

public class EmptyStub6 {
}
