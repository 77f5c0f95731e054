// Stand-in for the Baidu techain (Tianqi) plugin SDK (com.baidu.techain), which no registry serves: it loads no plugin, so every call ends in onError.
package com.baidu.techain.ac;

/** Result of an asynchronous plugin call; subclasses override what they need, the defaults return null. */
public class Callback {
    public Object onEnd(Object... results) {
        return null;
    }

    public Object onError(Object... results) {
        return null;
    }
}
