/*
 * Holds an array of id strings and a boolean array exactly as passed in, storing the references
 * without copying.
 */
package com.baidu.media;

import com.baidu.helios.OnGetIdResultCallback;

public class IdResult implements OnGetIdResultCallback<String> {
    public final String[] ids;
    public final boolean[] flags;

    public IdResult(String[] res, boolean[] enables) {
        this.ids = res;
        this.flags = enables;
    }
}
