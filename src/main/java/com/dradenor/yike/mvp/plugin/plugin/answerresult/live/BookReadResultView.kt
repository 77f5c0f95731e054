/*
 * Shows a picture-book reading result as one Lottie animation that closes itself after four
 * seconds or when the close view is tapped. changeSkin may fill the four join/nojoin path fields
 * from a downloaded in-class skin. showAnim then plays either those skin files or bundled asset
 * defaults, choosing the positive clip when answerType is 3 and the negative clip for any other
 * value. initView reads answerType and finds the animation view, so it has to run before showAnim
 * or nothing plays. closeBookPage stops the timer and ends in release().
 */
package com.dradenor.yike.mvp.plugin.plugin.answerresult.live

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import com.baidu.homework.common.utils.TextUtil
import com.baidu.media.TaggedLogger
import com.syronix.widget.SecureLottieAnimationView
import com.dradenor.yike.mvp.plugin.plugin.answerresult.InteractResultInfo
import com.dradenor.yike.mvp.plugin.plugin.answerresult.base.AnswerResultCommonView
import com.dradenor.yike.mvp.util.ChangeSkinUtil
import java.io.File

/**
 * Description: 绘本阅读答案结果展示
 * <p>
 * <p>
 * 001 提供预设的皮肤作为默认样式
 * 002 提供替换皮肤的触换能力
 */
class BookReadResultView(resultInfo: InteractResultInfo) : AnswerResultCommonView<InteractResultInfo>(resultInfo) {

    private var mix_plugin_book_result: SecureLottieAnimationView? = null
    private var closeIv: View? = null

    private val mLog: TaggedLogger = TaggedLogger("BookReadResultView",true)

    /**
     * Overwritten in initView from answerType; 3 picks the positive clip in showAnim, and every
     * other value picks the negative one.
     */
    private var showType: Int = 3 // 为 3 时展示正向反馈

    override fun getLayoutRes(): View {
        return LayoutInflater.from(activity).inflate(R.layout.mix_plugin_answer_book_result, null)
    }

    override fun initView(rootView: View) {
        showType = (resultInfo as InteractResultInfo).answerType
        mix_plugin_book_result = rootView.findViewById(R.id.mix_plugin_book_result)
        closeIv = rootView.findViewById(R.id.mix_plugin_book_result_close)
        // Auto-close timer: after 4000 ms closeBookPage runs, unless a tap on the close view has
        // already removed this callback.
        mBaseHandler?.postDelayed(object : Runnable {
            override fun run() {
                mLog.d("tag5", "onAnimationEnd ")
                closeBookPage()
            }

        }, 4000)

        closeIv?.setOnClickListener(View.OnClickListener {
           closeBookPage()
        })
    }

    override fun showAnim() {


        // These flags stay true only when changeSkin left a path or folder set, and they choose
        // between skin file loading and bundled assets.
        var isUseNetJoin1: Boolean = true
        var isUseNetNotJoin1: Boolean = true
        // Defaults are written only when both path and folder are empty, which is what remains
        // when changeSkin found no join_1 entry.
        if (TextUtil.isEmpty(join1LottiePath) && TextUtil.isEmpty(join1LottieImageFolder)) {
            join1LottieImageFolder = "big_read_zheng_feedback/images/"
            join1LottiePath = "big_read_zheng_feedback/book_read_zheng_feedback.json"
            isUseNetJoin1 = false
        }

        if (TextUtil.isEmpty(nojoin1LottiePath) && TextUtil.isEmpty(nojoin1LottieImageFolder)) {
            nojoin1LottieImageFolder = "big_read_fu_feedback/images/"
            nojoin1LottiePath = "big_read_fu_feedback/book_read_fu_feedback.json"
            isUseNetNotJoin1 = false
        }

        mLog.i("tag5", "showAnim2 isUseNetJoin1= $isUseNetJoin1  isUseNetNotJoin1= $isUseNetNotJoin1")

        if (showType == 3) { //正向反馈
            if (isUseNetJoin1) {
                mix_plugin_book_result?.let {
                    // Skin branch: the image folder is passed as a File, and the JSON path is the
                    // string ChangeSkinUtil.loadLottie returned.
                    it.setLottieImageFolder(it, File(join1LottieImageFolder))
                    it.loadLottieJsonAndPlay(join1LottiePath ,"join1LottiePath",it)
                }
            } else {

                mix_plugin_book_result?.let {
                    // Bundled branch: the folder and the JSON are asset-relative paths.
                    it.setImageAssetsFolder(join1LottieImageFolder)
                    it.setAnimation(join1LottiePath)
                    it.playAnimation()
                }

            }
        } else {
            if (isUseNetNotJoin1) {

                mix_plugin_book_result?.let {
                    it.setLottieImageFolder(it, File(nojoin1LottieImageFolder))
                    it.loadLottieJsonAndPlay(nojoin1LottiePath,"nojoin1LottiePath",it)
                }

            } else {

                mix_plugin_book_result?.let {
                    it.setImageAssetsFolder(nojoin1LottieImageFolder)
                    it.setAnimation(nojoin1LottiePath)
                    it.playAnimation()
                }

            }
        }

    }

    /**
     * These stay empty until changeSkin fills them; showAnim treats a path and a folder that are
     * both empty as having no skin.
     */
    private var join1LottiePath: String = ""
    private var join1LottieImageFolder: String = ""
    private var nojoin1LottiePath: String = ""
    private var nojoin1LottieImageFolder: String = ""

    override fun changeSkin(){
        val skinsDownloadType = ChangeSkinUtil.getSkinsDownloadType()
        val inclassSkinPath = ChangeSkinUtil.getInclassSkinPath()
        // The skin is applied only for download type 1 with a non-empty skin root; otherwise the
        // fields stay empty and showAnim uses the defaults.
        if(skinsDownloadType == 1 && !TextUtils.isEmpty(inclassSkinPath)){
            val feedback = ChangeSkinUtil.getInClassByJsonObject().feedback
            if(feedback != null){
                if(!TextUtils.isEmpty(feedback.join_1)){
                    // Example: root /s and join_1 "ok" pass ok/index.json to loadLottie and set
                    // the folder to /s/ok/images.
                    join1LottiePath = ChangeSkinUtil.loadLottie(inclassSkinPath,feedback.join_1+ File.separator+"index.json")
                    join1LottieImageFolder =  inclassSkinPath + File.separator+feedback.join_1+File.separator+"images"
                    mLog.i("tag5","设置join_1")
                }
                if(!TextUtils.isEmpty(feedback.noJoin_1)){
                    nojoin1LottiePath = ChangeSkinUtil.loadLottie(inclassSkinPath,feedback.noJoin_1+ File.separator+"index.json")
                    nojoin1LottieImageFolder =  inclassSkinPath + File.separator+feedback.noJoin_1+File.separator+"images"
                    mLog.i("tag5","设置noJoin_1")
                }
            }
        }
    }

    /**
     * Clears the animation and cancels every pending handler message, including the 4 s
     * auto-close. It then nulls the handler, so a repeated call, such as a tap after the timeout,
     * skips the handler but still reaches release().
     */
    fun closeBookPage() {
        mix_plugin_book_result?.clearAnimation()
        mBaseHandler?.removeCallbacksAndMessages(null)
        mBaseHandler = null
        release()
    }
}
