/*
 * Shows a non-cancelable dialog for editing one question's error tags, driven by a
 * ModifyTagsDialogBean. setDialogBean must run before showDialog, because it stores the bean and
 * chooses the dialog style through setStyle, which only takes effect before the dialog is created.
 * onCreateView looks up the child views, onViewCreated wires the click handlers and fills the
 * ErrorTagsView, and onStart sizes the window. Submit checks that a grade and a subject are
 * chosen, then either hands the click to submitListener or, when directSubmit is set, posts the
 * tags through TagsApi and calls submitListener on success. Dismissing the dialog releases the
 * tags view and cancels the coroutine scope.
 */
package com.syronix.iot.pad.errorstagview.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.baidu.media.TagsApi
import com.baidu.media.KoinComponent
import kotlinx.coroutines.MainScope
import com.baidu.media.RLogger
import com.baidu.media.Result
import com.baidu.media.ResourceUtils2
import com.baidu.media.SyncPracticeBookEditionManager
import com.baidu.media.ToastUtils
import kotlinx.coroutines.cancel
import kotlinx.coroutines.CancellationException
import com.baidu.media.clickWithTrigger
import org.koin.core.component.inject
import kotlinx.coroutines.launch
import com.syronix.iot.pad.errorstagview.R
import com.syronix.iot.pad.errorstagview.bean.ChoosedTagsBean
import com.syronix.iot.pad.errorstagview.bean.ModifyTagsDialogBean
import com.syronix.iot.pad.errorstagview.bean.UpdateTagsRequestBean
import com.syronix.iot.pad.errorstagview.utils.toIntOrDefault
import com.syronix.iot.pad.errorstagview.view.ErrorTagsView
import com.syronix.iot.tools.KeyboardUtils
import com.syronix.iot.union.mod.logclient.LogFacade

class ModifyTagsDialog : DialogFragment(), KoinComponent {
    /**
     * Runs on the main dispatcher and is cancelled in onDismiss. Once cancelled, later launches on
     * the same instance never run, so a dismissed instance cannot submit again.
     */
    private val scope = MainScope()
    private val apiService: TagsApi by inject()
    /**
     * Called in two cases: with the clicked view when directSubmit is false, or with submitButton
     * after a successful direct submit.
     */
    var submitListener: ((View) -> Unit)? = null
    /**
     * When set, the close button only calls this listener with the dialog, and dismissing is left
     * to the listener.
     */
    var confirmListener: ((View, Dialog?) -> Unit)? = null
    var directSubmit = false
    var bean: ModifyTagsDialogBean? = null
        private set
    var customizeTagsListener: ErrorTagsView.CustomizeTagsListener? = null
    private var tagsView: ErrorTagsView? = null
    private var titleView: TextView? = null
    private var closeButton: TextView? = null
    var submitButton: TextView? = null
        private set
    private var cardView: CardView? = null
    /**
     * Null until onCreateView has found the tags view.
     */
    val choosedTags
        get() = tagsView?.getChoosedTags()

    fun setDialogBean(bean: ModifyTagsDialogBean) {
        this.bean = bean
        applySkinStyle(bean.skin)
    }

    fun showDialog(fragmentManager: FragmentManager) {
        // 显示 DialogFragment
        show(fragmentManager, "modify_tags_dialog")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.iot_pad_error_records_modify_tags_view, container, false)
        tagsView = view.findViewById(R.id.tags_view)
        cardView = view.findViewById(R.id.card_view)
        titleView = view.findViewById(R.id.dialog_title)
        submitButton = view.findViewById(R.id.submit_button)
        closeButton = view.findViewById(R.id.close_button)
        return view
    }

    /**
     * Cancelling the scope also cancels any running updateTags call, so its result is dropped and
     * no toast or listener follows.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        tagsView?.onRelease()
        scope.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The bean is not saved to instance state, so a dialog shown without setDialogBean, or
        // recreated by the system, closes at once.
        if (bean == null) {
            dismiss()
            return
        }
        initView()
        bindBean()

    }

    override fun onStart() {
        super.onStart()
        configureWindow()
    }

    private fun bindBean() {
        // Returns early when there is no bean; onViewCreated has already dismissed in that case.
        with(bean ?: return) {
            titleView?.text = title
            tagsView?.setGradeDes(gradeDes)
            tagsView?.setAllTagsData(baseInfo)
            tagsView?.showMoreTags(showMoreTags)
            // A preselection is only pushed to the tags view when the bean carries one.
            if (choosedInfo != null) {
                tagsView?.setChoosedTagsData(choosedInfo!!)
            }
        }
    }

    private fun initView() {
        closeButton?.clickWithTrigger {
            if (confirmListener == null) {
                dialog?.dismiss()
            } else {
                confirmListener?.invoke(it, dialog)
            }
        }
        // Attached only at view creation, so assigning customizeTagsListener after the view exists
        // does not reach the tags view.
        customizeTagsListener?.let {
            tagsView?.setOnCustomizeTagsListener(it)
        }
        submitButton?.clickWithTrigger {
            // A grade or subject of "" or "0" counts as not chosen. For example, grade "0" shows
            // the "please select a grade tag" toast and nothing is sent or forwarded.
            choosedTags?.let { choosedTagsBean ->
                if (choosedTagsBean.grade.isEmpty() || "0" == choosedTagsBean.grade) {
                    ToastUtils.showToast("请选择年级标签")
                    return@clickWithTrigger
                }
                if (choosedTagsBean.subject.isEmpty() || "0" == choosedTagsBean.subject) {
                    ToastUtils.showToast("请选择学科标签")
                    return@clickWithTrigger
                }
                if (directSubmit) {
                    submitTags(choosedTagsBean)
                } else {
                    submitListener?.invoke(it)
                }
            }
        }
        cardView?.setOnClickListener {
            hideKeyboard()
        }
        tagsView?.setSkin(bean?.skin)
    }

    /**
     * "skin-grey" selects the grey style; "skin-gold", null and any other value fall back to the
     * default style.
     */
    private fun applySkinStyle(skin: String?) {
        when (skin) {
            "skin-grey" -> setStyle(STYLE_NO_FRAME, R.style.IoTPadErrorTagsCustomDialogStyleGrey)
            "skin-gold" -> setStyle(STYLE_NO_FRAME, R.style.IoTPadErrorTagsCustomDialogStyle)
            else -> setStyle(STYLE_NO_FRAME, R.style.IoTPadErrorTagsCustomDialogStyle)
        }
    }

    private fun configureWindow() {
        val window = dialog?.window
        var attr = window?.attributes
        attr?.width = ResourceUtils2.getDimenPx(R.dimen.error_tags_custom_dialog_lib_width)
        // The taller height is used only when the bean asks for more tags; with no bean the
        // shorter height applies.
        attr?.height = ResourceUtils2.getDimenPx(if (bean?.showMoreTags == true) R.dimen.error_tags_custom_dialog_lib_height else R.dimen.error_tags_custom_dialog_height)
        attr?.gravity = Gravity.CENTER
        window?.attributes = attr
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Back presses and outside touches do not close the dialog. Only the close button, or code
        // reacting to the listeners, can dismiss it.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)

        // 为对话框设置触摸监听器，点击空白区域收起键盘
        window?.decorView?.setOnTouchListener { _, _ ->
            // 点击任何地方都收起键盘
            hideKeyboard()
            false // 返回false，让事件继续传递
        }
    }

    private fun hideKeyboard() {
        tagsView?.let {
            KeyboardUtils.hideKeyboard(it)
        }
    }

    /**
     * Labels keep this order: error reason, mastery, then the custom tags, and empty values are
     * skipped. For example, errorReason "A", mastery "" and customize ["x","y"] give
     * ["A","x","y"].
     */
    private fun submitTags(choosedTagsBean: ChoosedTagsBean) {
        val labels = mutableListOf<String>()
        if (choosedTagsBean.errorReason.isNotEmpty()) {
            labels.add(choosedTagsBean.errorReason)
        }
        if (choosedTagsBean.mastery.isNotEmpty()) {
            labels.add(choosedTagsBean.mastery)
        }
        choosedTagsBean.customize?.run {
            if (this.isNotEmpty()) {
                labels.addAll(this)
            }
        }
        // With no bean, nothing is sent and the user gets no feedback.
        bean?.let {
            scope.launch {
                // Looks up the edition for this subject and grade, then converts it with
                // toIntOrDefault to fill the request's last field.
                val gradeId = SyncPracticeBookEditionManager.getEdition(
                    choosedTagsBean.subject,
                    choosedTagsBean.grade
                ).toIntOrDefault()
                val request = UpdateTagsRequestBean(
                    it.tid,
                    it.questionBank,
                    choosedTagsBean.subject.toInt(),
                    choosedTagsBean.grade.toInt(),
                    labels,
                    choosedTagsBean.remarks,
                    gradeId
                )
                // Turns the response, and any exception, into a Result, so the when below handles
                // one type.
                val result = try {
                    val response = apiService.updateTags(request)
                    try {
                        val url = response.raw().request.url.toString()
                        if (response.isSuccessful) {
                            val body = response.body()
                            // Success needs an HTTP success, a non-null body, and either code 200
                            // or errNo 0. So code 500 with errNo 0 still counts as success.
                            if (body != null && (body.code == 200 || body.errNo == 0)) {
                                Result.Success(body.data)
                            } else if (!body?.msg.isNullOrEmpty()) {
                                // 业务错误码 code 对应的失败
                                RLogger.reportRequestFailure(url, body?.code ?: -1, body?.msg ?: "")
                                // A non-empty msg marks a failure keyed by code. tips is preferred
                                // over msg for the text shown.
                                Result.Failure(body?.code, body?.tips ?: body?.msg)
                            } else {
                                // 业务错误码 errNo 对应的失败
                                RLogger.reportRequestFailure(url, body?.errNo ?: -1, body?.tips ?: body?.errMsg ?: "")
                                // Otherwise the failure is keyed by errNo, and the text is tips,
                                // then errMsg.
                                Result.Failure(body?.errNo, body?.tips ?: body?.errMsg)
                            }
                        } else {
                            // A non-2xx HTTP status fails with the status code and message, and
                            // nothing is sent to RLogger.
                            Result.Failure(statusCode = response.code(), statusMsg = response.message())
                        }
                    } catch (e: Throwable) {
                        // Wrapped so that an error while reporting cannot replace the exception
                        // being turned into a Failure.
                        runCatching {
                            val url = response.raw().request.url.toString()
                            RLogger.reportRequestFailure(url, -10000, e.message ?: "")
                        }
                        Result.Failure(throwable = e)
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    LogFacade.e("safeFlowApi", e)
                    Result.Failure(throwable = e)
                }

                when (result) {
                    // 成功
                    is Result.Success -> {
                        // The dialog stays open after a successful submit; closing it is up to
                        // submitListener.
                        submitListener?.invoke(submitButton!!)
                    }
                    // 失败
                    is Result.Failure -> {
                        ToastUtils.showToast(result.toString())
                    }
                }
            }
        }
    }

    companion object

}
