package com.baidu.media

import com.syronix.iot.zphybrid.ZpWebFragment

/**
 * An activity that shows its page in a [ZpWebFragment]; web actions reach the fragment through it. The fragment is
 * null while none is attached.
 */
interface WebFragmentHost {
    val fragment: ZpWebFragment?
}
