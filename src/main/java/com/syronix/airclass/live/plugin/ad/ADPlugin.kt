/*
 * Shows a pre-class or post-class ad for the current lesson status through an AdPlayerController
 * that is created on first display. Construction and updateLessonStatus pick the item for the
 * status and either show it or release the controller, while show never closes anything. The host
 * lifecycle forwards pause and resume to the controller, and close or release drops it, so the
 * next display builds a new one.
 */
package com.syronix.airclass.live.plugin.ad

import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.baidu.homework.livecommon.baseroom.model.RoomData
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom
import com.baidu.media.AdPlayerController
import com.baidu.media.AdRequest
import com.baidu.media.LiveKvUtils
import com.baidu.media.TaggedLogger
import com.syronix.airclass.live.plugin.base.BasePluginPresenter

class ADPlugin(
    activity: LiveBaseActivity,
    private val adRequest: AdRequest,
    private var lessonStatus: Int,
    private val adMaterial: TeachingInitroom.AppConfig.AdMaterial,
    private val courseId: Long,
    private val lessonId: Long
) : BasePluginPresenter(activity) {
    private var adView: AdPlayerController? = null
    private val logger = TaggedLogger("ADPlugin", true)

    init {
        updateLessonStatus(lessonStatus)
    }

    private fun getAdItem(): TeachingInitroom.AppConfig.AdMaterial.AdItem? {
        // Status 0 selects the pre-class item and 2 the post-class item; any other status, for
        // example 1, gives null.
        return when (lessonStatus) {
            0 -> adMaterial.preClass
            2 -> adMaterial.postClass
            else -> null
        }
    }

    private fun showItem(adItem: TeachingInitroom.AppConfig.AdMaterial.AdItem) {
        if (adItem.url.isNullOrEmpty()) {
            return
        }

        // The stored per-user count under the URL must exceed 3 to block the ad, so counts 0
        // through 3 still show it; this class only reads the count.
        if (LiveKvUtils.getIntForUser(adItem.url) > urlLimit) {
            return
        }

        initView()
        adView?.showAd(adItem.type, adItem.url, lessonStatus)
    }

    fun close() {
        logger.info("close", "adView release")
        adView?.release()
        adView = null
    }

    fun initView() {
        if (null == adView) {
            adView = AdPlayerController(
                activityRef, adRequest, lessonId, RoomData.getLiveRoomId(courseId, lessonId)
            )
        }
    }

    fun show(status: Int) {
        logger.info("show", "展示AD")
        lessonStatus = status
        getAdItem()?.let {
            showItem(it)
        }
    }

    override fun onPause() {
        adView?.pause()
    }

    override fun onResume() {
        adView?.resume()
    }

    fun updateLessonStatus(lessonStatus: Int) {
        this.lessonStatus = lessonStatus
        getAdItem()?.let {
            showItem(it)
        } ?: close()
    }

    override fun release() {
        close()
    }

    companion object {
        const val urlLimit = 3
    }
}
