/*
 * Makes a SerializableContract subtype that adds no members of its own.
 */
package com.baidu.media;

public interface ContractMarker extends SerializableContract {
}
