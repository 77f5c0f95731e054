package com.baidu.media

import com.syronix.iot.aiteacher.composition.correct.fundamental.viewmodel.CorrectVirtualManViewModel

/**
 * Events the writing-correction virtual-man view model posts to its page: the init config was
 * fetched, the correction detail is ready, a piece of the streamed guide arrived (or the stream
 * failed), and the guide stream has ended.
 */
sealed class ViewEvent {
    /** The init config of the page; null when the local default is used. */
    class InitConfig(val config: String?) : ViewEvent()

    /** The correction detail (JSON) of the session. */
    class CorrectDetail(val value: String?) : ViewEvent()

    /** Guide events of the stream, or isSuccess false when it failed or was cancelled. */
    class GuideLoaded(val response: CorrectVirtualManViewModel.GuideDetail) : ViewEvent()

    /** The guide stream has closed. */
    object Dismiss : ViewEvent()
}
