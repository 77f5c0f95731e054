/*
 * Holds nothing: a final class with no fields, constructors or methods of its own.
 */
package com.baidu.media;

public final class EmptyHolder6 {

}
