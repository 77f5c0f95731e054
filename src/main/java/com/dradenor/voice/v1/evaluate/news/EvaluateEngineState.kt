/*
 * Tracks the engine's lifecycle as one of six integer states; each on* method overwrites the state
 * unconditionally, with no transition checks, and only start and destroy can be queried.
 */
package com.dradenor.voice.v1.evaluate.news

internal class EvaluateEngineState {

    /**
     * Begins in the start state, so isStartState is true even before onStart is called.
     */
    private var state = STATE_START

    fun onStart() {
        state = STATE_START
    }

    fun onCancel() {
        state = STATE_CANCEL
    }

    fun onStop() {
        state = STATE_STOP
    }

    fun onSucceed() {
        state = STATE_SUCCESS
    }

    fun onFailed() {
        state = STATE_FAILED
    }

    fun onDestroy() {
        state = STATE_DESTROY
    }

    fun isStartState(): Boolean {
        return state == STATE_START
    }

    fun isDestroyState(): Boolean {
        return state == STATE_DESTROY
    }

    companion object {
        private const val STATE_START = 0
        private const val STATE_CANCEL = 1
        private const val STATE_STOP = 2
        private const val STATE_SUCCESS = 3
        private const val STATE_FAILED = 4
        private const val STATE_DESTROY = 5
    }

}
