package com.baidu.media

/**
 * Names two traversal orders, top-down and bottom-up, with no other data.
 */
enum class TraversalDirection {
    TOP_DOWN,
    
    BOTTOM_UP
}
