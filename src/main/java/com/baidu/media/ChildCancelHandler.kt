package com.baidu.media

import com.baidu.media.e3f2g2

class ChildCancelHandler(@JvmField val child: e3f2g2<*>) : JobCancellingNodeKt() {

    // 父 Job 取消时，按其取消原因通知子协程
    override fun onCancelled(cause: Throwable?) {
        child.FfrAu(child.`zsgfx$`(parentJob()))
    }
}
