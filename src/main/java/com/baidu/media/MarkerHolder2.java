/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.baidu.media;

public class MarkerHolder2 {
}
