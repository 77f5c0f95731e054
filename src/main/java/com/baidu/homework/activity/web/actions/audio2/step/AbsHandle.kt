/*
 * Base chain step holding an optional next step and a denial hook.
 */
package com.baidu.homework.activity.web.actions.audio2.step

abstract class AbsHandle(var nextHandle: AbsHandle? = null) : IHandle {

    open fun onDeny() {}
}
