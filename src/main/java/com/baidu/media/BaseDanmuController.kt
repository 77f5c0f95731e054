package com.baidu.media

/**
 * Lifecycle of a danmu (bullet-comment) layer's controller, handed on from its page: resume, pause
 * and destroy. The base has nothing of its own to do at each step.
 */
abstract class BaseDanmuController {

    open fun onResume() {
    }

    open fun onPause() {
    }

    open fun onDestroy() {
    }
}
