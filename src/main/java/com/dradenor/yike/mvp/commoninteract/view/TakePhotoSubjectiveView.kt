/*
 * Shows a subjective-answer card where the student answers either by typing in a popup keyboard or
 * by taking a photo through an ITakePhoto service. Both paths set isPic, pass the answer content
 * to the inherited submit, and log a stat event. convertAnswer then wraps that content with the
 * time elapsed since mStartTime and the isPic flag. initChildView restyles the card from a
 * downloaded skin, and initListener wires the two lazily found buttons. onActivityResult hands
 * camera results to the service fetched on the last photo click.
 */
package com.dradenor.yike.mvp.commoninteract.view

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.baidu.media.LiveStatEvents
import com.baidu.media.ControllerProvider

import com.baidu.media.ServiceLocator2
import com.baidu.media.StatLogger
import com.baidu.media.StringUtils
import com.baidu.homework.common.net.model.v1.InClassSkin
import com.baidu.homework.common.net.NetError
import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.syronix.airclass.services.`in`.mvp.ITakePhoto
import com.dradenor.gson.GsonUtils
import com.dradenor.yike.mvp.commoninteract.CommonInteractSubmit
import com.dradenor.yike.mvp.commoninteract.model.SubjectiveCardAnswer
import com.dradenor.yike.mvp.commoninteract.util.KeyBoardInputRequest
import com.dradenor.yike.mvp.commoninteract.util.LiveKeyBoardInfo
import com.dradenor.yike.mvp.commoninteract.util.LiveKeyBoardPlugin
import com.dradenor.yike.mvp.plugin.bar.LiveControlBar
import com.dradenor.yike.mvp.plugin.bar.service.IControlBarComponentService
import com.dradenor.yike.mvp.util.ChangeSkinUtil
import com.dradenor.yike.mvp.util.ImgUrlUtil

import java.io.File

import org.json.JSONObject

class TakePhotoSubjectiveView : AbsCommonInteractView () {

    private val SUB_TAG1 = "takePhoto"
    private val SUB_TAG2 = "inputText"


    /**
     * Built on the first keyboard click and reused on every later click, so its info and request
     * callback are set only once.
     */
    var inputPlugin: LiveKeyBoardPlugin? = null
    /**
     * Replaced on each photo click from the service locator, and read by onActivityResult. It
     * stays null until the photo button has been clicked.
     */
    var takePhoto: ITakePhoto? = null;

    /**
     * Set just before each submit so convertAnswer tags the content: false for typed text, true
     * for a photo URL.
     */
    var isPic = false

    override fun configLayoutId(): Int = R.layout.commoninteract_frame_subjective

    override fun configPullUp(): Boolean = false

    /**
     * Duration is measured when the answer is converted, not when it was entered. For example,
     * mStartTime 12000 ms earlier gives duration 12000. The result is always a JSON array holding
     * exactly one answer object.
     */
    override fun convertAnswer(answerStr: String?): String {
        val answer = SubjectiveCardAnswer()
        answer.duration = System.currentTimeMillis() - mStartTime
        answer.content = answerStr
        answer.isPic = if (isPic) 1 else 0
        return GsonUtils.toJson(listOf(answer))
    }


    override fun initChildView() {
        // Skinning happens only when the download type is 1 and the skin path is non-empty;
        // otherwise every element keeps its layout defaults. Each element is restyled on its own,
        // so a null or blank skin field leaves just that element unchanged. Image paths are built
        // as skinPath, separator, name and ".png", so name "cam" under "/skin" loads
        // "/skin/cam.png".
        if (ChangeSkinUtil.getSkinsDownloadType() == 1){
            val skinPath: String? = ChangeSkinUtil.getInclassSkinPath()
            if (!skinPath.isNullOrEmpty()){
                val photoCard: InClassSkin.PhotoCard? = ChangeSkinUtil.getInClassByJsonObject().photoCard
                if (photoCard != null) {
                    if (photoCard.bgColor != null && !StringUtils.isBlank(photoCard.bgColor)) {
                        // The card background is cast to GradientDrawable so that its fill colour
                        // can be replaced in place, without swapping the drawable.
                        val myDrawable: GradientDrawable = mRootInteractView?.findViewById<ConstraintLayout>(R.id.subjective_card_bg)?.background as GradientDrawable
                        if (mActivity != null && mActivity?.resources != null) {
                            val mActiveColor: Int = ChangeSkinUtil.Color.parseColor(photoCard.bgColor)
                            myDrawable.setColor(mActiveColor)
                        }
                    }
                    if (photoCard.textImg != null && !StringUtils.isBlank(photoCard.textImg)) {
                        ChangeSkinUtil.setIvDrawable(mRootInteractView?.findViewById<ImageView>(R.id.question_text_input_iv), null, null, null, BitmapDrawable(mActivity?.resources, ChangeSkinUtil.loadPic(skinPath + File.separator + photoCard.textImg + ".png")))
                    }
                    // The normal and pressed images are required together. If either is blank, the
                    // text button keeps its layout background. The pressed drawable goes in the
                    // second argument and the normal one in the last.
                    if (photoCard.textBgNormalImgNew != null && !StringUtils.isBlank(photoCard.textBgNormalImgNew) && photoCard.textBgPressedImgNew != null && !StringUtils.isBlank(photoCard.textBgPressedImgNew)) {
                        val background = BitmapDrawable(mActivity?.resources, ChangeSkinUtil.loadPic(skinPath + File.separator + photoCard.textBgNormalImgNew + ".png"))
                        val select: Drawable = BitmapDrawable(mActivity?.resources, ChangeSkinUtil.loadPic(skinPath + File.separator + photoCard.textBgPressedImgNew + ".png"))
                        ChangeSkinUtil.setBgDrawable(textInputBtn, select, null, null, background)
                    }
                    if (photoCard.keyBoardTextColor != null && !StringUtils.isBlank(photoCard.keyBoardTextColor)){
                        mRootInteractView?.findViewById<TextView>(R.id.question_text_input_tv)?.setTextColor(ChangeSkinUtil.Color.parseColor(photoCard.keyBoardTextColor))
                    }
                    if (photoCard.cameraImg != null && !StringUtils.isBlank(photoCard.cameraImg)) {
                        ChangeSkinUtil.setIvDrawable(mRootInteractView?.findViewById<ImageView>(R.id.take_photo_icon), null, null, null, BitmapDrawable(mActivity?.resources, ChangeSkinUtil.loadPic(skinPath + File.separator + photoCard.cameraImg + ".png")))
                    }
                    if (photoCard.cameraBgNormalImg != null && !StringUtils.isBlank(photoCard.cameraBgNormalImg) && photoCard.cameraBgPressedImg != null && !StringUtils.isBlank(photoCard.cameraBgPressedImg)) {
                        val background: Drawable = BitmapDrawable(mActivity?.resources, ChangeSkinUtil.loadPic(skinPath + File.separator + photoCard.cameraBgNormalImg + ".png"))
                        val select: Drawable = BitmapDrawable(mActivity?.resources, ChangeSkinUtil.loadPic(skinPath + File.separator + photoCard.cameraBgPressedImg + ".png"))
                        ChangeSkinUtil.setBgDrawable(takePhotoBtn, select, null, null, background)
                    }
                    if (photoCard.cameraTextColor != null && !StringUtils.isBlank(photoCard.cameraTextColor)) {
                        mRootInteractView?.findViewById<TextView>(R.id.take_photo_tv)?.setTextColor(ChangeSkinUtil.Color.parseColor(photoCard.cameraTextColor))
                    }
                }
            }
        }
    }

    /**
     * Makes the card full width and as tall as its content, and pins it to the bottom of its
     * parent. The cast to FrameLayout.LayoutParams expects the parent to be a FrameLayout.
     */
    override fun initInteractLp() {
        //修改成缺省高度大小，自适应高度
        mRootInteractView?.layoutParams?.let { lp: ViewGroup.LayoutParams ->
            val flp = lp as FrameLayout.LayoutParams
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            flp.gravity = Gravity.BOTTOM
            // Assigning the params back makes the view apply the changed width, height and
            // gravity.
            mRootInteractView?.layoutParams = lp
        }

    }

    /**
     * The lazy button lookups run here on first access, so mRootInteractView must already be
     * inflated by now.
     */
    override fun initListener() {
        textInputBtn?.setOnClickListener(this::keyboardInput)
        takePhotoBtn?.setOnClickListener(this::takePhoto)

    }


    /**
     * Hides the live control bar. If the service or its plugin is absent, this does nothing.
     */
    private fun hideControlBar() {
        val service: IControlBarComponentService? = ControllerProvider.getInstance().getManager(IControlBarComponentService::class.java)
        if (service != null) {
            val controlBarPlugin: LiveControlBar? = service.providerPlugin()
            if (controlBarPlugin != null) {
                controlBarPlugin.showControlBar(false)
            }
        }
    }

    /**
     * 键盘输入
     */
    fun keyboardInput( view: View) {
        // The 100 passed here matches the 100-character limit stated in the placeholder. The
        // request callback hides the control bar.
        if (inputPlugin == null) {
            var info = LiveKeyBoardInfo(view.context as LiveBaseActivity, 100, "", 1)
            info.placeholder = "写下来告诉老师，不超过100个字哦"
            inputPlugin = LiveKeyBoardPlugin(info,
                KeyBoardInputRequest() {
                    hideControlBar()
                }
            )
        }
        // The popup opens on every click. The callback below runs only when the student actually
        // submits text.
        inputPlugin?.showEditPopupWindow(view, object : LiveKeyBoardPlugin.KeyboardInputCallBack  {
            override fun input(content: String?) {
                L.e(SUB_TAG2, "输入内容：$content")
                isPic = false
                // Both submit callbacks are empty, so success or failure causes no further change
                // in this view.
                submit(content, false, object : SubmitCallback {
                    override fun onSuccess(response: CommonInteractSubmit) {
                    }

                    override fun onFailed(netError: NetError) {
                    }
                })

                // action_type "0" records the submitted answer, including its content; answer_type
                // "1" marks it as text.
                StatLogger.logEvent(
                        LiveStatEvents.generalInteractionSubmitClick,
                        "interact_id",
                        interactId.toString(),
                        "interact_type",
                        pid.toString(),
                        "answer_type",
                        "1",
                        "content",
                        content,
                        "duration",
                        (System.currentTimeMillis() - mStartTime).toString(),
                        "action_type",
                        "0")
            }
        })
        // Logged at click time with action_type "1" and no content, whether or not the student
        // goes on to type anything.
        StatLogger.logEvent(
                LiveStatEvents.generalInteractionSubmitClick,
                "interact_id",
                interactId.toString(),
                "interact_type",
                pid.toString(),
                "answer_type",
                "1",
                "duration",
                (System.currentTimeMillis() - mStartTime).toString(),
                "action_type",
                "1")
        L.e(SUB_TAG2, "点击键盘输入")
    }



    /**
     * Results with null data are dropped. If no photo click has happened yet, takePhoto is null
     * and the safe call skips the forward.
     */
    @Override
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            takePhoto?.onActivityResult(mActivity,requestCode, resultCode, data)
        }
    }

    /**
     * 拍照答题
     */
    fun takePhoto(view: View) {
        // The service is looked up again on every click. If it is missing, only the click event
        // below is logged.
        takePhoto = ServiceLocator2.getInstance().getService(ITakePhoto::class.java)
        if (takePhoto != null) {
            // A fixed set of camera options is passed unchanged to the photo service.
            val param = JSONObject("{\"type\":1,\"isLandscape\":1,\"noNeedCut\":1,\"isMath\":1,\"isNotShowAlbum\":1,\"cameraPermissionTip\":\"参与课中互动或课下练习，需开启摄像头权限\",\"isUseSystemCamera\":0,\"photoId\":1}")
            takePhoto?.takePhoto(mActivity, param, object : ITakePhoto.TakePhotoCallback {
                override fun call(jsonObject: JSONObject?) {
                    L.e(SUB_TAG1, "拍照返回：${jsonObject?.toString()}")
                    // Only a response containing "pid" counts as a photo. Anything else is logged
                    // and otherwise ignored.
                    if (jsonObject != null && jsonObject.has("pid")) {
                        // This local pid shadows the class's pid, which is why the stat log below
                        // qualifies the class one with this@TakePhotoSubjectiveView.
                        val pid = jsonObject.optString("pid")
                        // The returned id is turned into an image URL, and that URL becomes the
                        // submitted answer content.
                        val picUrl = ImgUrlUtil.getBigPic(pid)
                        isPic =true
                        submit(picUrl, false, object : SubmitCallback {
                            override fun onSuccess(response: CommonInteractSubmit) {
                            }

                            override fun onFailed(netError: NetError) {
                            }
                        })
                        StatLogger.logEvent(
                                LiveStatEvents.generalInteractionSubmitClick,
                                "interact_id",
                                interactId.toString(),
                                "interact_type",
                                this@TakePhotoSubjectiveView.pid.toString(),
                                "answer_type",
                                "2",
                                "content",
                                picUrl,
                                "duration",
                                (System.currentTimeMillis() - mStartTime).toString(),
                                "action_type",
                                "0")
                    }
                }
            })
        }
        // Logged for every click with answer_type "2", even when the photo service is missing.
        StatLogger.logEvent(
                LiveStatEvents.generalInteractionSubmitClick,
                "interact_id",
                interactId.toString(),
                "interact_type",
                pid.toString(),
                "answer_type",
                "2",
                "duration",
                (System.currentTimeMillis() - mStartTime).toString(),
                "action_type",
                "1")
        L.e(SUB_TAG1, "点击拍照")
    }

    /**
     * Resolved on first access and then cached. If mRootInteractView is still null at that moment,
     * null is cached for good, and both the skin styling and the listener wiring skip this button.
     */
    private val takePhotoBtn: View? by lazy {
        mRootInteractView?.findViewById<View>(R.id.take_photo_ll)
    }
    private val textInputBtn: View? by lazy {
        mRootInteractView?.findViewById<View>(R.id.question_text_input_ll)
    }
}
