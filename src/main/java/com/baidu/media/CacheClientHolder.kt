package com.baidu.media

import com.baidu.media.iu2
import com.baidu.media.ty3
import com.syronix.iot.zphybrid.cache.adapter.ByteArrayAdapter

internal object CacheClientHolder {

    /**
     * Built once, on first access to the object, and shared by every caller.
     */
    val client: ty3 = ty3.ddddd()
        .j7i9(ByteArrayAdapter())
        .gtk(iu2())
        .pxja()
}
