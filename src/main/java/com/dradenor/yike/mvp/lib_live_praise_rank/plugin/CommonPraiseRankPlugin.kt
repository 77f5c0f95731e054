/*
 * Shows a praise ranking view for a live lesson when signal messages arrive, and fills it in with
 * the result of a network request. setData parses the signal's JSON. A close operation drops the
 * view; otherwise it builds rank data without the current user's entry, creates a view when an
 * open signal carries a new pid, and sends a request. Whichever of the reply, the error or a
 * main-looper timeout comes first shows the view, and the later ones are dropped through a shared
 * AtomicBoolean. Lifecycle callbacks track foreground state, so signals received in the background
 * are ignored.
 */
package com.dradenor.yike.mvp.lib_live_praise_rank.plugin

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import androidx.lifecycle.LifecycleOwner

import com.baidu.media.LiveCommonHelper
import com.baidu.media.GsonHolder
import com.baidu.media.NetRequestSender
import com.baidu.media.SignalModel
import com.baidu.media.StringUtils3
import com.baidu.media.TaggedLogger
import com.baidu.homework.livecommon.base.PluginPresenterV2
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.google.gson.reflect.TypeToken
import com.syronix.plugin.helper.H5ParseDataHelper
import com.syronix.plugin.model.H5PluginData
import com.dradenor.yike.mvp.lib_live_praise_rank.PraiseRankView
import com.dradenor.yike.mvp.lib_live_praise_rank.model.CommonPraiseRank
import com.dradenor.yike.mvp.lib_live_praise_rank.model.PraiseRankData
import com.dradenor.yike.mvp.lib_live_praise_rank.model.PraiseRankListData
import com.dradenor.yike.mvp.lib_live_praise_rank.model.TtlUrlListBean

import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

import org.json.JSONArray
import org.json.JSONObject

class CommonPraiseRankPlugin constructor(var mActivity: Activity?) : PluginPresenterV2<Activity>(mActivity) {
    private var mCommonRankView: PraiseRankView? = null
    internal val TAG = "praiserank"
    internal val logger = TaggedLogger("CommonPraiseRankPlugin", true)
    internal val mHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Done-flag of the most recent request; setting it to true turns that request's still-pending
     * callbacks into no-ops. It stays null until the first request is sent.
     */
    private var mPendingDone: AtomicBoolean? = null
    /**
     * Milliseconds before the timeout shows the view with isPraise 0. It is read when the timeout
     * is posted, so a change only affects later signals.
     */
    var timeout = 3000L

    /**
     * Starts true; onResume and onStop keep it updated, and setData checks it before doing
     * anything.
     */
    private var isForground = true

    companion object {
        /**
         * Only these two opType values change view creation or removal. Any other value still
         * reaches the request and updates an existing view.
         */
        const val OPTYPE_OPEN = 1
        const val OPTYPE_CLOSE = 5
    }

    /**
     * 返回瓦片rank
     */
    private fun processResp(response: CommonPraiseRank?) {
        // A null response leaves the view as it is.
        if (response == null) {
            return
        }
        // The view is read when the reply arrives, so if a close signal has nulled it in the
        // meantime, nothing is shown.
        var rankView = mCommonRankView
        rankView?.run {
            rankView.updateRankData(response)
            rankView.show(mActivity)
        }
    }

    //tts播放数据
    private fun testCode(response: CommonPraiseRank) {
        response.tts = 1
        response.ttsUrlList = arrayOf(
            TtlUrlListBean().apply {
                url = "https://media.example/rank2-tts-demo-infer1.mp3"
            },TtlUrlListBean().apply {
                url = "https://media.example/rank2-tts-demo-infer2.mp3"
            },TtlUrlListBean().apply {
                url = "https://media.example/rank2-tts-demo-infer3.mp3"
            },TtlUrlListBean().apply {
                url = "https://media.example/rank2-tts-demo-infer4.mp3"
            },TtlUrlListBean().apply {
                url = "https://media.example/rank2-tts-demo-infer5.mp3"
            }
        )
        return
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        isForground = true
        mCommonRankView?.onResume()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        isForground = false
        mCommonRankView?.onStop()
    }

    fun setData(pid: Int, lcsModel: SignalModel, courseId: Long, lessonId: Long, screenWidth: Int, screenHeight: Int) {
        // Background signals are dropped, not queued, so a rank sent while stopped is never shown
        // afterwards.
        if (!isForground) {
            logger.e("setData", "在后台，不展示表扬榜")
            return
        }

        //自己的uid
        val selfUid = LiveCommonHelper.getInstance().uid3
        // Stays empty when the signal has no rankList array.
        var rankList: MutableList<PraiseRankListData?> = mutableListOf()

        var rankId = 0
        var bizType = 0
        var jsonArrayRankList: JSONArray? = null
        try {
            // This cancels a timeout and the reply still pending from an earlier signal, so their
            // rank is not shown over this one.
            mHandler.removeCallbacksAndMessages(null)
            mPendingDone?.set(true)
            // The earlier request was already cancelled above, so even a signal without data stops
            // a pending reply from showing.
            val msgData = lcsModel.data ?: return
            val h5PluginData: H5PluginData? = H5ParseDataHelper.parseH5Data(msgData)
            h5PluginData?.msgId = lcsModel.msgId
            h5PluginData?.signo = lcsModel.sigNo
            // Text with no "{" is rejected here. Other malformed JSON makes the JSONObject
            // constructor throw, which the catch below logs.
            if (TextUtils.isEmpty(msgData) || !StringUtils3.contains(msgData, "{")) {
                logger.e(TAG, "setData, msgData=[$msgData], is exception")
                return
            }
            val jsonData: JSONObject = JSONObject(msgData)
            bizType = jsonData.optInt("bizType")
            rankId = jsonData.optInt("rankId")
            val dataObject = jsonData.optJSONObject("data")

            jsonArrayRankList = dataObject?.optJSONArray("rankList")
            logger.e(TAG, "optType: " + h5PluginData?.opType)
            // Closing nulls the view, so the next open signal always creates a fresh one.
            if (h5PluginData?.opType == OPTYPE_CLOSE) {
                mCommonRankView?.close()

                mCommonRankView = null
                return
            }
            if (jsonArrayRankList != null) {
                rankList = GsonHolder.getGson().fromJson<MutableList<PraiseRankListData?>>(
                    jsonArrayRankList.toString(),
                    object : TypeToken<ArrayList<PraiseRankListData>>() {}.type
                );
                // Removes only the first entry whose studentUid equals the current uid; the break
                // leaves any duplicates in place. For example, [A, self, B] becomes [A, B].
                var iterator: MutableIterator<PraiseRankListData?> = rankList.iterator();
                while (iterator.hasNext()) {
                    var item: PraiseRankListData? = iterator.next();
                    if (item != null && item.studentUid == LiveCommonHelper.getInstance().uid3) {
                        logger.d(TAG, "remove self udi = " + item.studentUid);
                        iterator.remove();
                        break
                    }
                }
            }

            // If h5PluginData or its opType is null, the !! below throws. The catch then logs it,
            // and no view is made and no request is sent.
            val opType = h5PluginData?.opType
            val data = PraiseRankData(
                lcsModel, pid, bizType, opType!!, courseId, lessonId,
                rankList as MutableList<PraiseRankListData>
            )

            // Drops a view whose own model was built from a close operation before deciding
            // whether to create a new one.
            if (mCommonRankView?.model?.opType == OPTYPE_CLOSE) {
                mCommonRankView?.close()
                mCommonRankView = null
            }

            // A new view is created only for an open signal whose pid differs from the current
            // view's. For example, with a view at pid 7, an open with pid 7 keeps that view, while
            // pid 8 replaces it. The new rank list only reaches a view through this constructor; a
            // kept view is updated only by the reply.
            if (mCommonRankView?.model?.pid != pid && h5PluginData?.opType == OPTYPE_OPEN) {
                //不是之前打开的轻知识表扬榜
                if (mCommonRankView == null || mCommonRankView?.model == null || mCommonRankView?.model?.pid != pid) {
                    logger.d("setData", "creat new PraiseRankView")
                    mCommonRankView = PraiseRankView(data, screenWidth, screenHeight)

                }
            }

            // Reassigned on every signal so the view uses the current activity.
            mCommonRankView?.apply {
                activity = mActivity
            }

            if (isForground) {
                mCommonRankView?.onResume()
            } else {
                mCommonRankView?.onStop()
            }


            val teachingInfo = InitCache.getInstance().getValue(courseId, lessonId)

            // Falls back to 0 when the cache has no room info for this course and lesson.
            val liveRoomId = teachingInfo?.roomInfo?.liveRoomId ?: 0
            //发送请求
            val input = CommonPraiseRank.Input.buildInput(
                courseId.toString(),
                lessonId.toString(),
                liveRoomId.toString(),
                bizType.toString(),
                selfUid.toString(),
                rankId.toString()
            )

            if (input == null) {
                logger.d("setData", "input is null")
                return
            }

            //超时未返回时，后续回调无效
            val ab = AtomicBoolean(false)
            mPendingDone = ab
            val runnable = Runnable {
                if (!ab.get()) {
                    ab.set(true)
                    //直接显示无瓦片的表扬榜
                    val emptyRank = CommonPraiseRank().apply {
                        isPraise = 0
                    }
                    processResp(emptyRank)
                    logger.d(TAG, "isinrank failed = Network request timed out")
                }
            }
            // With the default 3000 ms, a reply that arrives at 3500 ms finds the flag already set
            // and is ignored, because the view was already shown with isPraise 0.
            mHandler.postDelayed(runnable, timeout)
            NetRequestSender.send(LiveCommonHelper.getApplication(),
                input,
                object : Net.SuccessListener<CommonPraiseRank>() {
                    override fun onResponse(response: CommonPraiseRank) {
                        if (!ab.get()) {
                            ab.set(true)
                            // Cancels the timeout so it cannot show the empty rank over the real
                            // one.
                            mHandler.removeCallbacks(runnable)
                            processResp(response)
                        }
                    }
                }, object : Net.ErrorListener() {
                    // An error is handled like a timeout and shows the rank without praise. The
                    // log line below runs even when the error arrives late.
                    override fun onErrorResponse(error: NetError) {
                        if (!ab.get()) {
                            ab.set(true)
                            mHandler.removeCallbacks(runnable)
                            //直接显示无瓦片的表扬榜
                            val emptyRank = CommonPraiseRank().apply {
                                isPraise = 0
                            }
                            processResp(emptyRank)
                        }
                        logger.d(TAG, "isinrank failed = $error")
                    }
                })

        } catch (e: Exception) {
            // Any exception ends setData after the earlier request has already been cancelled, so
            // nothing from this signal or the previous one is shown.
            logger.e(TAG, "exception : $e")
        }
    }
}
