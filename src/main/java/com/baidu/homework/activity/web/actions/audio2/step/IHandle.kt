/*
 * Single step contract; process runs the step and reports a Boolean.
 */
package com.baidu.homework.activity.web.actions.audio2.step

interface IHandle {
    fun process(): Boolean
}
