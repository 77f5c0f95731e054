package com.dradenor.yike.mvp.aioral.snowball

/**
 * Each value needs an actionSpecs entry in the resolver, or it resolves to null.
 */
enum class AiOralSnowballAction {
    APPEAR_GREET_INTRO,
    INTRO_STAND,
    INTRO_LOOP,
    TALK_HALF_BODY,
    INTRO_TO_LISTEN,
    STAND_TO_LISTEN,
    LISTEN_LOOP,
    LISTEN_TO_JUDGE,
    JUDGE_LOOP,
    JUDGE_TO_INTRO,
    MAGIC,
    REWARD,
    RETRY_ANSWER,
}
