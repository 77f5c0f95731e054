package com.baidu.media

/**
 * Switches of the AI class. The tree holds no config for them: each is off, the plainest value (GUIDE.md's rule for
 * a value the tree doesn't hold).
 */
object AiFlags {
    /**
     * Whether the AI class opens in the live process (LiveAiProcessActivity, after the live process is restarted
     * without multi-process) instead of the app's own (LiveAiActivity).
     */
    @JvmStatic
    fun isAiProcessEnabled(): Boolean = false
}
