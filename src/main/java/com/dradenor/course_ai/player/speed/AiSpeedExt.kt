/*
 * Owns at most one AiSpeedView at a time, shown over rootView with a fixed list of four speeds.
 * addSpeedView first releases any previous view, then builds a new one only if rootView is set.
 * Choosing a speed closes the list before forwarding the value through request.
 */
package com.dradenor.course_ai.player.speed

import android.annotation.SuppressLint
import android.view.ViewGroup
import com.baidu.media.TaggedLogger

class AiSpeedExt() {
    companion object {
        const val TAG = "MixControlBarBtnExt"
        val L = TaggedLogger("Mix", true)

        interface Request {
            fun setSpeed(speed: Float)
        }
    }

    var rootView: ViewGroup? = null

    /**
     * Array order is the row order, fastest first.
     */
    private val speedList = floatArrayOf(2.0f, 1.25f, 1.0f, 0.8f)
    var speedListView: AiSpeedView? = null
    var request: Request? = null


    fun addSpeedView(current: Float) {

        releaseListView()
        rootView?.apply {
            speedListView = AiSpeedView(this, speedList, current,
                object : AiSpeedAdapter.OnSpeedClickListener {
                    @SuppressLint("SetTextI18n")
                    override fun onItemClick(speed: Float) {
                        releaseListView()
                        request?.setSpeed(speed)
                        L.e(TAG, "speed [ $speed ]")

                    }

                })
        }
    }

    fun releaseListView() {
        speedListView?.apply { release() }
        speedListView = null
    }

}
