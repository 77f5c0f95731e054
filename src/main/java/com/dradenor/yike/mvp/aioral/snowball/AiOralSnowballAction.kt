package com.dradenor.yike.mvp.aioral.snowball

/**
 * Each value needs an actionSpecs entry in the resolver, or it resolves to null.
 */
/**
 * canStopVapImmediately: a looping action (the *_LOOP states and the half-body talk) may be cut as soon as the next segment is ready; a
 * one-shot action plays to its end first.
 */
enum class AiOralSnowballAction(val canStopVapImmediately: Boolean = false) {
    APPEAR_GREET_INTRO,
    INTRO_STAND,
    INTRO_LOOP(canStopVapImmediately = true),
    TALK_HALF_BODY(canStopVapImmediately = true),
    INTRO_TO_LISTEN,
    STAND_TO_LISTEN,
    LISTEN_LOOP(canStopVapImmediately = true),
    LISTEN_TO_JUDGE,
    JUDGE_LOOP(canStopVapImmediately = true),
    JUDGE_TO_INTRO,
    MAGIC,
    REWARD,
    RETRY_ANSWER,
    ENCOURAGE_RESET,
}
