package com.baidu.media

/**
 * Component, which has the ability to be enabled/disabled
 */
abstract class ToggleComponent : TreeNode2() {
    /**
     * Implementations decide how the enabled state is stored; this class holds none.
     */
    abstract fun isEnabled(): Boolean
    abstract fun setEnabled(enabled: Boolean)
}
