package com.dradenor.yike.mvp.aioral.snowball

/**
 * How the snowball VAP queue loads its segments: ON_DEMAND preloads the following segment only
 * when the asset asks for it (preloadNext); PRELOAD_ALL preloads every following segment.
 */
enum class AiOralSnowballVapLoadMode {
    ON_DEMAND,
    PRELOAD_ALL,
}
