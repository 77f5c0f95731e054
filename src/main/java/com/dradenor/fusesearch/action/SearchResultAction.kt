/*
 * Handles search-result feedback sent from a web page. onAction stores the activity and return
 * callback, then reads "status": 1 records the result as useful, and 2 lays a dimmed full-screen
 * overlay over the activity's content view with a bottom sheet of five reasons. Tapping a reason
 * removes the overlay and returns a selection code to the web callback. Some reasons then post
 * feedback and toast, the first opens an upload prompt, and the second opens a question-type
 * dialog that posts on commit. The click handlers read the stored activity and callback, so they
 * rely on onAction having run first.
 */
package com.dradenor.fusesearch.action

import android.app.Activity
import android.app.Dialog
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.dialog.DialogUtil
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.common.utils.ViewUtils
import com.dradenor.annotation.FeAction
import com.dradenor.fusesearch.R
import com.dradenor.fusesearch.log
import com.dradenor.fusesearch.utils.AlertDialogUtil
import com.dradenor.fusesearch.utils.ToastUtil

import java.util.ArrayList

import org.json.JSONObject

/**
 * 搜题页反馈ksAction
 * */
@FeAction(name = "searchResultAction")
class SearchResultAction : WebAction() {

    /**
     * Selection codes are sent to the web callback as {"selection": code} and are also passed to
     * postFeedBack and clickRecord; codes 10101 to 10104 map to the first four reasons, 10105 to
     * the fifth and 10106 to a useful result.
     */
    companion object {
        const val USELESS_FEEDBACK_1 = 10101
        const val USELESS_FEEDBACK_2 = 10102
        const val USELESS_FEEDBACK_3 = 10103
        const val USELESS_FEEDBACK_4 = 10104
        const val USELESS_FEEDBACK_cancel = 10105
        const val USEFUL_FEEDBACK = 10106
        const val TOAST_SUCCESS = "反馈成功"
        const val TOAST_HELPFUL_SUCCESS = "提交成功"
        const val SELECTION_USEFUL = 1
        const val SELECTION_USELESS = 2
    }

    /**
     * showUploadDialog shows its dialog through this instance, and both of its buttons dismiss
     * through the same instance.
     */
    var dialogUtil = DialogUtil()
    var mActivity: Activity? = null
    /**
     * Stored on every accepted onAction call and read later by the click listeners, so a newer
     * call replaces the callback used by an overlay that is already open.
     */
    private var mCallBack: HybridWebView.ReturnCallback? = null

    /**
     * mTid is written only by setData; the reason 3 and 4 logs send mTid.toString(), which gives
     * "null" until setData has run.
     */
    var mSid: String? = null
    var mTid: String? = null
    var mType = -1

    /**
     * Overwritten on each onAction call; org.json's optString gives "" when the key is absent.
     */
    var from: String = ""
    /**
     * Chosen question type for the question dialog, reset to "" each time that dialog opens.
     */
    var questionContent: String = ""
    /**
     * The overlay from the latest showBottom call; each call builds a new one and replaces this
     * reference.
     */
    var mMockView: ViewGroup? = null

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        callBack: HybridWebView.ReturnCallback?
    ) {
        // With no activity or no params the callback is not stored and nothing is shown.
        if (activity == null || params == null) {
            return
        }
        // A missing status defaults to 0, and like any value other than 1 or 2 it leads to no
        // action beyond storing the fields.
        val status: Int = params.optInt("status", 0)
        from = params.optString("from")

        mCallBack = callBack
        mActivity = activity
        when (status) {
            1 -> {
                // Returns {"selection":10106} to the page before posting and showing the toast.
                mCallBack?.call(transData(USEFUL_FEEDBACK))

                postFeedBack(USEFUL_FEEDBACK)
                ToastUtil.showToast(TOAST_HELPFUL_SUCCESS)
            }
            2 -> {
                showBottom(activity)
            }
        }
    }

    /**
     * The default type is 0, unlike the field's initial -1, so -1 means setData was never called.
     */
    fun setData(sid: String, tid: String, type: Int = 0) {
        mSid = sid
        mTid = tid
        mType = type
    }

    /**
     * Inflates the bottom sheet into a full-screen FrameLayout and adds it on top of
     * android.R.id.content, with the sheet pinned to the bottom by gravity.
     */
    private fun showBottom(activity: Activity) {
        val v: View =
            View.inflate(activity, com.dradenor.fusesearch.R.layout.short_search_bottom_dialog, null)
        val androidContent = activity.findViewById<View>(android.R.id.content)
        val contentView = androidContent as ViewGroup
        mMockView = FrameLayout(activity)
        mMockView!!.background = ContextCompat.getDrawable(activity, R.color.dialog_mock_background)
        contentView.addView(mMockView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT))
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.BOTTOM
        // Tapping the dimmed area removes the overlay without sending any selection.
        mMockView?.setOnClickListener {
            ViewUtils.removeView(mMockView)
        }
        mMockView?.addView(v, params)
        // No Dialog backs this sheet, so each bottomDialog?.cancel() in the listener does nothing.
        initViewClick(v, null)
    }

    private fun initViewClick(v: View, bottomDialog: Dialog?) {
        val useless_condition1 = v.findViewById<View>(com.dradenor.fusesearch.R.id.useless_condition1)
        val useless_condition2 = v.findViewById<View>(com.dradenor.fusesearch.R.id.useless_condition2)
        val useless_condition3 = v.findViewById<View>(com.dradenor.fusesearch.R.id.useless_condition3)
        val useless_condition4 = v.findViewById<View>(com.dradenor.fusesearch.R.id.useless_condition4)
        val useless_condition5 = v.findViewById<View>(com.dradenor.fusesearch.R.id.useless_condition5)
        val clickListener = View.OnClickListener { view ->
            ViewUtils.removeView(mMockView)
            val id = view?.id
            when (id) {
                // Reason 1 posts right away and then asks whether to upload a source.
                com.dradenor.fusesearch.R.id.useless_condition1 -> {
                    mCallBack?.call(transData(USELESS_FEEDBACK_1))

                    postFeedBack(USELESS_FEEDBACK_1)

                    showUploadDialog()
                    bottomDialog?.cancel()

                    clickRecord(USELESS_FEEDBACK_1)
                }
                // Reason 2 does not post here; the post happens in showQuestionDialog on commit,
                // with the chosen type and text.
                com.dradenor.fusesearch.R.id.useless_condition2 -> {
                    mCallBack?.call(transData(USELESS_FEEDBACK_2))

                    showQuestionDialog()
                    bottomDialog?.cancel()

                    clickRecord(USELESS_FEEDBACK_2)
                }
                com.dradenor.fusesearch.R.id.useless_condition3 -> {
                    // Reasons 3 and 4 log the same event and differ only in the "feedBack" value,
                    // "1" or "2".
                    log("KS_C1_2_2", "tid", mTid.toString(), "feedBack", "1", "questionType", "0")

                    mCallBack?.call(transData(USELESS_FEEDBACK_3))
                    postFeedBack(USELESS_FEEDBACK_3)
                    ToastUtil.showToast(TOAST_SUCCESS)
                    bottomDialog?.cancel()

                    clickRecord(USELESS_FEEDBACK_3)
                }
                com.dradenor.fusesearch.R.id.useless_condition4 -> {
                    log("KS_C1_2_2", "tid", mTid.toString(), "feedBack", "2", "questionType", "0")

                    mCallBack?.call(transData(USELESS_FEEDBACK_4))
                    postFeedBack(USELESS_FEEDBACK_4)
                    ToastUtil.showToast(TOAST_SUCCESS)
                    bottomDialog?.cancel()
                    clickRecord(USELESS_FEEDBACK_4)
                }
                // The fifth option returns and posts code 10105 with no toast.
                com.dradenor.fusesearch.R.id.useless_condition5 -> {
                    mCallBack?.call(transData(USELESS_FEEDBACK_cancel))

                    postFeedBack(USELESS_FEEDBACK_cancel)
                    bottomDialog?.cancel()
                    clickRecord(USELESS_FEEDBACK_cancel)
                }
            }
        }
        useless_condition1.setOnClickListener(clickListener)
        useless_condition2.setOnClickListener(clickListener)
        useless_condition3.setOnClickListener(clickListener)
        useless_condition4.setOnClickListener(clickListener)
        useless_condition5.setOnClickListener(clickListener)
    }

    /**
     * The right button dismisses the dialog and calls loadFeedBackUrl. The left button dismisses
     * it and shows the success toast.
     */
    private fun showUploadDialog() {
        dialogUtil.messageDialog(mActivity)
            .message("上传题目来源可以让我们更好的为\n您提供答案哦～")
            .leftButton("下次吧")
            .rightButton("去上传")
            .cancelable(true)
            .canceledOnTouchOutside(true)
            .clickListener(object : DialogUtil.ButtonClickListener {
                override fun OnRightButtonClick() {
                    dialogUtil.dismissDialog()
                    //去上传
                    loadFeedBackUrl()

                    log("APPFEEDBACK_NOTMYQUESTION_GOUPLOAD")

                }

                override fun OnLeftButtonClick() {
                    dialogUtil.dismissDialog()

                    ToastUtil.showToast(TOAST_SUCCESS)

                    log("APPFEEDBACK_NOTMYQUESTION_NEXTTIME")
                }
            })
            .modifier(AlertDialogUtil.NoTitleModifier())
            .show()
    }

    private fun showQuestionDialog() {
        // With no stored activity the dialog is not built.
        val activity = mActivity ?: return
        questionContent = ""

        val v: View = View.inflate(
            activity,
            com.dradenor.fusesearch.R.layout.short_search_content_dialog,
            null
        )
        // Uses a full-screen style; it can be closed by back, an outside touch, the close view or
        // a successful commit.
        val dialog = Dialog(activity, com.dradenor.fusesearch.R.style.fullScreenDialog)

        dialog.setContentView(v)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()

        // The four type views, kept so that setSubjectSelected can keep exactly one of them
        // selected.
        val subjectSelectedList: MutableList<View> = ArrayList()

        val subject_selected1 =
            v.findViewById<View>(com.dradenor.fusesearch.R.id.subject_selected1)
        val subject_selected2 =
            v.findViewById<View>(com.dradenor.fusesearch.R.id.subject_selected2)
        val subject_selected3 =
            v.findViewById<View>(com.dradenor.fusesearch.R.id.subject_selected3)
        val subject_selected4 =
            v.findViewById<View>(com.dradenor.fusesearch.R.id.subject_selected4)
        val useless_condition_edit =
            v.findViewById<EditText>(com.dradenor.fusesearch.R.id.useless_condition_edit)
        val commit_close =
            v.findViewById<View>(com.dradenor.fusesearch.R.id.commit_close)
        val useless_condition_commit =
            v.findViewById<View>(com.dradenor.fusesearch.R.id.useless_condition_commit)
        subjectSelectedList.add(subject_selected1)
        subjectSelectedList.add(subject_selected2)
        subjectSelectedList.add(subject_selected3)
        subjectSelectedList.add(subject_selected4)
        // All four type views, the commit view and the close view share this listener, which
        // dispatches on view id.
        val clickListener = View.OnClickListener { view ->
            val id = view?.id
            when (id) {
                com.dradenor.fusesearch.R.id.subject_selected1 -> {
                    // questionContent belongs to the action, not the dialog; it is cleared each
                    // time a new dialog opens.
                    questionContent = mActivity?.resources?.getString(R.string.question_type_1) ?: ""
                    setSubjectSelected(subjectSelectedList, view, useless_condition_commit)
                }
                com.dradenor.fusesearch.R.id.subject_selected2 -> {
                    questionContent = mActivity?.resources?.getString(R.string.question_type_2) ?: ""
                    setSubjectSelected(subjectSelectedList, view, useless_condition_commit)
                }
                com.dradenor.fusesearch.R.id.subject_selected3 -> {
                    questionContent = mActivity?.resources?.getString(R.string.question_type_3) ?:""
                    setSubjectSelected(subjectSelectedList, view, useless_condition_commit)
                }
                com.dradenor.fusesearch.R.id.subject_selected4 -> {
                    questionContent = mActivity?.resources?.getString(R.string.question_type_4) ?: ""
                    setSubjectSelected(subjectSelectedList, view, useless_condition_commit)
                }
                com.dradenor.fusesearch.R.id.useless_condition_commit -> {
                    // Selected type and typed text are joined with "@@", e.g. type "X" and text
                    // "slow" give "X@@slow". With no text, only the type is sent.
                    val value =
                        if (useless_condition_edit.text.isNotEmpty()) "$questionContent@@" + useless_condition_edit.text else questionContent
                    // The feedback is posted and the dialog closed only when the commit button is
                    // selected.
                    if (useless_condition_commit.isSelected) {
                        dialog.dismiss()
                        postQuestionFeedBack(USELESS_FEEDBACK_2, value)
                    }
                }
                com.dradenor.fusesearch.R.id.commit_close -> {
                    dialog.dismiss()
                }
            }
        }
        // Listeners are attached after show(); the views exist as soon as the layout is inflated.
        for (i in subjectSelectedList.indices) {
            subjectSelectedList[i].setOnClickListener(clickListener)
        }
        useless_condition_commit.setOnClickListener(clickListener)
        commit_close.setOnClickListener(clickListener)
        // The commit view's selected state works as its enabled flag, and the commit branch checks
        // it before posting.
        useless_condition_edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Clearing the text deselects commit only if no type was chosen. For example,
                // after choosing type 2 and then deleting all text, commit stays selected.
                if (s.isNullOrEmpty()) {
                    if (questionContent.isEmpty()) useless_condition_commit.isSelected = false
                } else {
                    useless_condition_commit.isSelected = true
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    /**
     * Only views in the list are handled: the commit view becomes selected, and each list item is
     * selected only if it is v (by reference). For example, tapping item 3 after item 1 deselects
     * 1 and selects 3.
     */
    private fun setSubjectSelected(subjectSelectedList: List<View>, v: View, post: View) {
        if (subjectSelectedList.contains(v)) {
            post.isSelected = true
            var i = 0
            val size = subjectSelectedList.size
            while (i < size) {
                subjectSelectedList[i].isSelected = subjectSelectedList[i] === v
                i++
            }
        }
    }

    /**
     * For example, 10103 gives {"selection":10103}.
     */
    private fun transData(selection: Int): JSONObject {
        val data = JSONObject()
        data.put("selection", selection)
        return data
    }

    /**
     * Called from the upload prompt's right button.
     */
    private fun loadFeedBackUrl() {

    }

    /**
     * Called with the selection code for useful feedback and for reasons 1, 3, 4 and the fifth
     * option.
     */
    private fun postFeedBack(type: Int) {

    }

    /**
     * Called on commit with code 10102 and the "@@"-joined content.
     */
    private fun postQuestionFeedBack(type: Int, content: String) {

    }

    /**
     * Called after each bottom-sheet option except a tap on the dimmed area.
     */
    private fun clickRecord(action : Int) {

    }

}
