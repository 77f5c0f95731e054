/*
 * The page monitor calls this when its watched activity stops.
 */
package com.baidu.homework.activity.web.actions.audio2

interface LifeCycleListener {
    /**
     * 生命周期
     */
    fun onActivityStop()
}
