/*
 * Empty public class with no fields or methods, holding no state.
 */
package com.baidu.media;

public class HybridPlaceholder {
}
