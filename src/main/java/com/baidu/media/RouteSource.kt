package com.baidu.media

/**
 * Implementers expose their WriteCanvasController through delegate.
 */
interface RouteSource {
    /**
     * 返回对应的 WriteCanvasController (not named getDelegate: activities already have
     * AppCompatActivity.getDelegate)
     */
    fun getCanvasDelegate(): WriteCanvasController
}
