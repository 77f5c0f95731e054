/*
 * Declares an empty interface with no methods, used only as a type.
 */
package com.baidu.media;

public interface ConfigMarker {

}
