/*
 * Declares an empty marker interface with no methods or constants.
 */
package com.baidu.media;

public interface FieldMarker {
}
