/*
 * Extends Callback with no-op handlers that ignore every argument passed to them.
 */
package com.baidu.media;

import com.baidu.techain.ac.Callback;

/**
 * 空实现的回调，onEnd 和 onError 均返回 null
 */
public class PlaybackCallback2 extends Callback {
    @Override
    public Object onEnd(Object... params) {
        return null;
    }

    @Override
    public Object onError(Object... params) {
        return null;
    }
}
