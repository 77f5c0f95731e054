/*
 * Supplies a web fragment instance for a caller to host.
 */
package com.baidu.media

import com.syronix.iot.zphybrid.ZpWebFragment

interface WebFragmentProvider {
    fun getFragment(): ZpWebFragment
}
