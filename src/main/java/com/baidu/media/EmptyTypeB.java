/*
 * Final class holding no state, with only a no-argument constructor.
 */
package com.baidu.media;

public final class EmptyTypeB {
    public EmptyTypeB() {
        super();
    }
}
