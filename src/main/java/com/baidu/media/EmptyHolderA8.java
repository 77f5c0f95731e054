/*
 * Empty public class with only an explicit no-argument constructor and no state.
 */
package com.baidu.media;

public class EmptyHolderA8 {
    public EmptyHolderA8() {
    }
}
