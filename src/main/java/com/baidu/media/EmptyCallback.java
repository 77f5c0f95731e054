/*
 * Callback whose onEnd and onError accept any arguments and both return null.
 */
package com.baidu.media;

import com.baidu.techain.ac.Callback;

public class EmptyCallback extends Callback {
    @Override
    public Object onEnd(Object... args) {
        return null;
    }

    @Override
    public Object onError(Object... args) {
        return null;
    }
}
