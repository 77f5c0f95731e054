/*
 * Interface joining the readable and writable state contracts and adding one getState accessor.
 */
package com.baidu.media;

public interface CompositeStateSource extends StateReadable, StateWritable {
    StateValue getState();
}
