/*
 * Shows a set of tag pickers built from an AllTagsBean and reads the user's choices back. The
 * fixed groups are grade, subject, source, error reason and mastery, each a single-choice flexbox
 * RecyclerView, and there is also a remark field. setAllTagsData builds every adapter,
 * setChoosedTagsData restores saved selections into them, and getChoosedTags collects the current
 * state. Custom tags can be added and deleted through TagsApi in mainScope coroutines. Those
 * coroutines edit customizeList, which CustomizeAdapter shares, and onRelease cancels them.
 */
package com.syronix.iot.pad.errorstagview.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.text.InputFilter
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.baidu.media.DialogSpec
import com.baidu.media.ImageResult
import com.baidu.media.MaxLengthFilter
import com.baidu.media.RLogger
import com.baidu.media.ResourceUtils2
import com.baidu.media.TagsApi
import com.baidu.media.ToastUtils
import com.baidu.media.createLottieDialog
import com.baidu.media.getThemeDrawable
import com.baidu.media.getThemeInteger
import com.baidu.media.getThemeResourceId
import com.google.android.flexbox.FlexboxLayoutManager
import com.syronix.iot.pad.errorstagview.adapter.CustomizeAdapter
import com.syronix.iot.pad.errorstagview.adapter.GradeAdapter
import com.syronix.iot.pad.errorstagview.adapter.SourceAdapter
import com.syronix.iot.pad.errorstagview.bean.AddTagRespBean
import com.syronix.iot.pad.errorstagview.bean.AllTagsBean
import com.syronix.iot.pad.errorstagview.bean.ChoosedTagsBean
import com.syronix.iot.pad.errorstagview.bean.DeleteTagRequestBean
import com.syronix.iot.pad.errorstagview.bean.ItemTagBean
import com.syronix.iot.pad.ui.dialog.ZDialog
import com.syronix.iot.tools.KeyboardUtils
import com.syronix.iot.union.mod.logclient.LogFacade
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ErrorTagsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), KoinComponent {

    companion object {
        /**
         * Upper bound on entries in customizeList, counting the trailing add-tag entry. With 19
         * real tags the add entry is appended to reach 20. With 20 real tags it is left out, so no
         * more tags can be added.
         */
        const val CUSTOMIZE_MAX_COUNT: Int = 20
    }

    /**
     * These stay null until setAllTagsData runs, so the null-safe calls in setChoosedTagsData and
     * getChoosedTags skip them or yield empty ids before then.
     */
    private var subjectAdapter: GradeAdapter? = null
    private var gradeAdapter: GradeAdapter? = null
    private var errorReasonAdapter: SourceAdapter? = null
    private var masteryAdapter: SourceAdapter? = null
    private var sourceAdapter: SourceAdapter? = null
    private var customizeAdapter: CustomizeAdapter? = null
    lateinit var rvSubject: RecyclerView
    lateinit var rvGrade: RecyclerView
    lateinit var rvErrorReason: RecyclerView
    lateinit var rvMastery: RecyclerView
    lateinit var rvSource: RecyclerView
    lateinit var rvCustomize: RecyclerView
    lateinit var tvCustomizeManagement: TextView
    /**
     * Shared by reference with customizeAdapter. Real tags have itemType 0, and an optional
     * trailing itemType 1 entry is the add-tag input. Add and delete code mutate this list
     * directly, relying on the add entry being last whenever it is present.
     */
    private var customizeList: MutableList<ItemTagBean> = mutableListOf()
    /**
     * Set only by setAllTagsData. initCustomize and requestAddTag read it, so reaching them before
     * that call throws UninitializedPropertyAccessException.
     */
    lateinit var allTagsBean: AllTagsBean

    lateinit var tvGradeDes: TextView
    lateinit var llMoreTags: LinearLayout
    lateinit var etRemark: EditText
    lateinit var ptvSource: PointTextView
    lateinit var llRoot: LinearLayout

    /**
     * True while custom tags show delete controls; in that state customizeList holds no add-tag
     * entry.
     */
    private var isCustomizeDeleteState = false
    private var customizeTagsListener: CustomizeTagsListener? = null

    /**
     * False while an add request is in flight, so a second submit from the input is ignored until
     * the response arrives.
     */
    private var isAddResult = true

    private val tagsApi: TagsApi by inject()

    /**
     * Read from index 0 of the PointTextView styleable. When true, taps on llRoot hide the soft
     * keyboard.
     */
    private var enableClickHideSoftInput = true

    /**
     * A failed attribute read is only printed, leaving the default true. initView must run before
     * initListener because the listeners attach to the views it looks up.
     */
    init {
        try {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PointTextView)
            enableClickHideSoftInput = typedArray.getBoolean(0, true)
            typedArray.recycle()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        initView()
        initListener()
    }

    /**
     * Runs add and delete requests on the main thread. Being declared after the init block, it is
     * initialized after init runs, and init does not use it.
     */
    val mainScope: CoroutineScope = MainScope()
    private var skin: String? = null

    fun setSkin(skin: String?) {
        this.skin = skin
    }

    /**
     * Any skin other than "skin-grey", including null, gets the gold style.
     */
    private fun dealWithSkin(showingDeleteDialog: ZDialog, skin: String?) {
        when (skin) {
            "skin-gold" -> {
                showingDeleteDialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog_gold)
            }
            "skin-grey" -> {
                showingDeleteDialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog_grey)
            }
            else -> {
                showingDeleteDialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog_gold)
            }
        }
    }


    /**
     * Walks the ContextWrapper chain through baseContext until an Activity turns up, because a
     * view's context can be a wrapper. Returns null for a null view or when the chain holds no
     * Activity.
     */
    private fun getActivityFromView(view: View?): Activity? {
        if (null != view) {
            var context: Context? = view.context
            while (context is ContextWrapper) {
                if (context is Activity) {
                    return context
                }
                context = context.baseContext
            }
        }
        return null
    }

    /**
     * Keeps only itemType 0 entries from the server list, so an add marker in the input is dropped
     * before one is appended below. The management button is INVISIBLE rather than GONE when no
     * real tags exist, so its space is kept.
     */
    private fun initCustomize() {
        customizeList = allTagsBean.customize.list ?: mutableListOf()
        if (customizeList.isNotEmpty()) {
            customizeList.removeAll {
                it.itemType != 0
            }
        }
        tvCustomizeManagement.visibility = if (customizeList.isEmpty()) View.INVISIBLE else View.VISIBLE

        // trailing item with itemType 1 is the "add tag" entry
        if (customizeList.size < CUSTOMIZE_MAX_COUNT) {
            customizeList.add(ItemTagBean(itemType = 1))
        }

        customizeAdapter = CustomizeAdapter(customizeList)
        rvCustomize.layoutManager = FlexboxLayoutManager(context)
        rvCustomize.setHasFixedSize(true)
        rvCustomize.isNestedScrollingEnabled = false
        rvCustomize.adapter = customizeAdapter

        // Blank input only shows a toast. Otherwise a request starts unless isAddResult shows one
        // is already pending.
        customizeAdapter?.setEtActionListener(
            object : CustomizeAdapter.EtActionListener {
                override fun onAction(et: EditText, tv: TextView) {
                    val etContent = et.text.trim().toString()
                    if (etContent.isEmpty()) {
                        ToastUtils.showToast(context.getString(R.string.please_input_tag_name))
                    } else {
                        if (isAddResult) {
                            requestAddTag(allTagsBean.customize.type, etContent)
                        }
                    }
                }
            }
        )

        // The adapter passes a position in customizeList, which requestDeleteTag later indexes.
        customizeAdapter?.setItemDeleteListener {
            showDeleteDialog(it)
        }
    }


    /**
     * Selection is kept in the adapter by item id. The click lambda captures the same list given
     * to the adapter, so a position maps to the same item.
     */
    private fun initErrorReason() {
        val errorReasons = allTagsBean.errorReason.list ?: mutableListOf()
        errorReasonAdapter = SourceAdapter(errorReasons)
        rvErrorReason.layoutManager = FlexboxLayoutManager(context)
        rvErrorReason.setHasFixedSize(true)
        rvErrorReason.isNestedScrollingEnabled = false
        rvErrorReason.adapter = errorReasonAdapter
        errorReasonAdapter?.setOnItemClickListener { _, _, position ->
            errorReasonAdapter?.setSelectedId(errorReasons[position].id)
        }
    }

    /**
     * Grade and subject hand the bean's list straight to GradeAdapter, without the empty-list
     * fallback the other groups use.
     */
    private fun initGrade() {
        val grades = allTagsBean.grade
        gradeAdapter = GradeAdapter(grades)
        rvGrade.layoutManager = FlexboxLayoutManager(context)
        rvGrade.setHasFixedSize(true)
        rvGrade.isNestedScrollingEnabled = false
        rvGrade.adapter = gradeAdapter
        gradeAdapter?.setOnItemClickListener { _, _, position ->
            gradeAdapter?.setSelectedId(grades[position].id)
        }
    }

    /**
     * Wires the management toggle, a 100-character limit on the remark, the remark's focus
     * background and the tap-to-hide-keyboard behavior.
     */
    private fun initListener() {
        tvCustomizeManagement.setOnClickListener {
            switchDeleteState()
        }

        etRemark.filters = arrayOf<InputFilter>(MaxLengthFilter(100, context))
        // Swaps between the highlighted and normal theme backgrounds. When getThemeResourceId
        // yields null, the current background stays.
        etRemark.onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
            val context = context
            if (hasFocus) {
                val id = getThemeResourceId(
                    context,
                    R.attr.zyb_theme_paper_normal_bl_hlt
                )
                id?.let {
                    etRemark.setBackgroundResource(it)
                }
            } else {
                val id = getThemeResourceId(
                    context,
                    R.attr.zyb_theme_paper_normal_bl
                )
                id?.let {
                    etRemark.setBackgroundResource(id)
                }
            }
        }

        if (enableClickHideSoftInput) {
            llRoot.setOnClickListener(
                OnClickListener {
                    KeyboardUtils.hideSoftInput(this)
                }
            )
        }
    }

    private fun initMastery() {
        val masteries = allTagsBean.mastery.list ?: mutableListOf()
        masteryAdapter = SourceAdapter(masteries)
        rvMastery.layoutManager = FlexboxLayoutManager(context)
        rvMastery.setHasFixedSize(true)
        rvMastery.isNestedScrollingEnabled = false
        rvMastery.adapter = masteryAdapter
        masteryAdapter?.setOnItemClickListener { _, _, position ->
            masteryAdapter?.setSelectedId(masteries[position].id)
        }
    }

    private fun initSource() {
        val sources = allTagsBean.source.list ?: mutableListOf()
        sourceAdapter = SourceAdapter(sources)
        rvSource.layoutManager = FlexboxLayoutManager(context)
        rvSource.setHasFixedSize(true)
        rvSource.isNestedScrollingEnabled = false
        rvSource.adapter = sourceAdapter
        sourceAdapter?.setOnItemClickListener { _, _, position ->
            sourceAdapter?.setSelectedId(sources[position].id)
        }
    }

    private fun initSubject() {
        val subjects = allTagsBean.subject
        subjectAdapter = GradeAdapter(subjects)
        rvSubject.layoutManager = FlexboxLayoutManager(context)
        rvSubject.setHasFixedSize(true)
        rvSubject.isNestedScrollingEnabled = false
        rvSubject.adapter = subjectAdapter
        subjectAdapter?.setOnItemClickListener { _, _, position ->
            subjectAdapter?.setSelectedId(subjects[position].id)
        }
    }

    /**
     * Inflates the layout into this FrameLayout and binds every lateinit view. None of them can be
     * used before this runs in init.
     */
    private fun initView() {
        inflate(context, R.layout.layout_error_tags_view, this)
        tvGradeDes = findViewById(R.id.tv_grade_des)
        llMoreTags = findViewById(R.id.ll_more_tags)
        rvGrade = findViewById(R.id.rv_grade)
        rvSubject = findViewById(R.id.rv_subject)
        rvSource = findViewById(R.id.rv_source)
        rvErrorReason = findViewById(R.id.rv_error_reason)
        rvMastery = findViewById(R.id.rv_mastery)
        rvCustomize = findViewById(R.id.rv_customize)
        etRemark = findViewById(R.id.et_remark)
        tvCustomizeManagement = findViewById(R.id.tv_customize_management)
        ptvSource = findViewById(R.id.ptv_source)
        llRoot = findViewById(R.id.ll_root)
    }

    /**
     * False while a delete request is pending; the dialog's confirm button ignores taps until it
     * is true again.
     */
    private var isDeleteResult = true

    /**
     * Response handling: success needs a non-null body with code 200 or errNo 0. Any other body is
     * reported with code and msg when msg is non-empty, otherwise with errNo and tips or errStr. A
     * missing code falls back to -1. A non-2xx HTTP status becomes a failure carrying the HTTP
     * code and message.
     */
    private fun requestAddTag(type: String, name: String) {
        // Cleared before launching, so a repeat submit is already blocked before the coroutine
        // starts.
        isAddResult = false
        mainScope.launch {
            val result = try {
                val response = tagsApi.addTag(type, name)
                try {
                    val url = response.raw().request.url.toString()
                    if (response.isSuccessful()) {
                        val body = response.body()
                        if (body != null && (body.code == 200 || body.errNo == 0)) {
                            ImageResult.Success(body.data)
                        } else if (!body?.msg.isNullOrEmpty()) {
                            RLogger.reportRequestFailure(url, body?.code ?: -1, body?.msg ?: "")
                            ImageResult.Failure(code = body?.code, msg = body?.tips ?: body?.msg)
                        } else {
                            RLogger.reportRequestFailure(url, body?.errNo ?: -1, body?.tips ?: body?.errStr ?: "")
                            ImageResult.Failure(code = body?.errNo, msg = body?.tips ?: body?.errStr)
                        }
                    } else {
                        ImageResult.Failure(httpCode = response.code(), httpMsg = response.message())
                    }
                } catch (e: Throwable) {
                    runCatching {
                        val url = response.raw().request.url.toString()
                        RLogger.reportRequestFailure(url, -10000, e.message ?: "")
                    }
                    ImageResult.Failure(throwable = e)
                }
            } catch (e: Throwable) {
                // Cancellation from onRelease is rethrown so the coroutine ends instead of being
                // treated as a failed request.
                if (e is CancellationException) throw e
                LogFacade.e("safeFlowApi", e)
                ImageResult.Failure(throwable = e)
            }
            // Restored for both outcomes so the user can retry after a failure.
            isAddResult = true
            if (result is ImageResult.Success<*>) {
                val addTagRespBean = result.data as AddTagRespBean?
                val id = addTagRespBean?.id
                // Swaps the trailing add entry for the new tag, then re-appends the add entry only
                // below the limit. Example: 5 tags plus the add entry give 6 entries. removeLast
                // leaves 5, the new tag makes 6, and 6 < 20, so the add entry returns for 7
                // entries.
                customizeList.removeLast()
                customizeList.add(ItemTagBean(addTagRespBean!!.id, allTagsBean.customize.type, name))
                if (customizeList.size < CUSTOMIZE_MAX_COUNT) {
                    customizeList.add(ItemTagBean(itemType = 1))
                }
                // The new tag is marked chosen at once. The management button is shown because a
                // real tag now exists.
                customizeAdapter?.toggleChoosed(id!!)
                tvCustomizeManagement.visibility = View.VISIBLE
                customizeTagsListener?.onAddSuccess(addTagRespBean.id, name)
                KeyboardUtils.hideSoftInput(this@ErrorTagsView)
            } else if (result is ImageResult.Failure<*>) {
                ToastUtils.showToast(result.toString())
            }
        }
    }

    /**
     * Uses the same response classification as requestAddTag. A position at or past the list end
     * is logged and ignored before any request.
     */
    private fun requestDeleteTag(showingDeleteDialog: Dialog, position: Int) {
        if (position >= customizeList.size) {
            LogFacade.e("ErrorTagsView", "position大于等于customizeList")
            return
        }

        isDeleteResult = false
        mainScope.launch {
            val result = try {
                // The id is read when the request is built. Code after the await reads by position
                // again.
                val response = tagsApi.deleteTags(DeleteTagRequestBean(mutableListOf<String>().apply {
                    add(customizeList[position].id)
                }))
                try {
                    val url = response.raw().request.url.toString()
                    if (response.isSuccessful()) {
                        val body = response.body()
                        if (body != null && (body.code == 200 || body.errNo == 0)) {
                            ImageResult.Success(body.data)
                        } else if (!body?.msg.isNullOrEmpty()) {
                            RLogger.reportRequestFailure(url, body?.code ?: -1, body?.msg ?: "")
                            ImageResult.Failure(code = body?.code, msg = body?.tips ?: body?.msg)
                        } else {
                            RLogger.reportRequestFailure(url, body?.errNo ?: -1, body?.tips ?: body?.errStr ?: "")
                            ImageResult.Failure(code = body?.errNo, msg = body?.tips ?: body?.errStr)
                        }
                    } else {
                        ImageResult.Failure(httpCode = response.code(), httpMsg = response.message())
                    }
                } catch (e: Throwable) {
                    runCatching {
                        val url = response.raw().request.url.toString()
                        RLogger.reportRequestFailure(url, -10000, e.message ?: "")
                    }
                    ImageResult.Failure(throwable = e)
                }
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                LogFacade.e("safeFlowApi", e)
                ImageResult.Failure(throwable = e)
            }
            // Restored for both outcomes so confirm works again.
            isDeleteResult = true
            if (result is ImageResult.Success<*>) {
                // 执行删除动作
                dismissDialog(showingDeleteDialog)
                // Checked again because customizeList may have changed while the request was
                // pending.
                if (position >= customizeList.size) {
                    LogFacade.e("ErrorTagsView", "success position大于等于customizeList")
                    return@launch
                }
                // The listener and adapter get the id before removeAt drops the item. In the
                // reverse order they would get the next item's id.
                customizeTagsListener?.onDeleteSuccess(customizeList[position].id)
                customizeAdapter?.removeChoosed(customizeList[position].id)
                customizeList.removeAt(position)
                customizeAdapter?.notifyDataSetChanged()
                ToastUtils.showToast(
                    context.getString(R.string.tag_has_been_deleted),
                    ToastUtils.Type2.SUCCEED
                )
                // With no real tags left, switchDeleteState leaves delete state, which re-appends
                // the add entry, and the button is hidden again.
                if (customizeList.isEmpty()) {
                    switchDeleteState()
                    tvCustomizeManagement.visibility = View.INVISIBLE
                }
            } else if (result is ImageResult.Failure<*>) {
                // The dialog also closes on failure, so retrying means opening it again.
                dismissDialog(showingDeleteDialog)
                ToastUtils.showToast(result.toString())
            }
        }
    }

    /**
     * Restores the button's normal text, color and icon and clears the flag without touching
     * customizeList or the adapter. setAllTagsData calls it before initCustomize rebuilds both.
     */
    private fun resetDeleteManageButton() {
        isCustomizeDeleteState = false
        tvCustomizeManagement.text = context.getString(R.string.tag_page_customize_management)
        getThemeInteger(context, R.attr.tag_page_customize_management_text_color)
            ?.let {
                tvCustomizeManagement.setTextColor(it.toInt())
            }
        tvCustomizeManagement.setCompoundDrawablesWithIntrinsicBounds(
            getThemeDrawable(context, R.attr.tag_page_edit_icon), null, null, null
        )
    }

    /**
     * Entering delete state removes a trailing non-zero itemType entry. Leaving it appends the add
     * entry when below CUSTOMIZE_MAX_COUNT. The button's text, color and icon follow the mode, and
     * the adapter is told last.
     */
    private fun setDeleteState(isDeleteState: Boolean) {
        isCustomizeDeleteState = isDeleteState
        if (isDeleteState) {
            if (customizeList.isNotEmpty() && customizeList.last().itemType != 0) {
                customizeList.removeLast()
            }
            tvCustomizeManagement.text = context.getString(R.string.execute_delete)
            getThemeInteger(context, R.attr.tag_page_remove_tag_txt_color)?.let {
                tvCustomizeManagement.setTextColor(it.toInt())
            }
        } else {
            tvCustomizeManagement.text = context.getString(R.string.tag_page_customize_management)
            getThemeInteger(context, R.attr.tag_page_customize_management_text_color)
                ?.let {
                    tvCustomizeManagement.setTextColor(it.toInt())
                }
            if (customizeList.size < CUSTOMIZE_MAX_COUNT) {
                customizeList.add(ItemTagBean(itemType = 1))
            }
        }
        tvCustomizeManagement.setCompoundDrawablesWithIntrinsicBounds(
            if (isCustomizeDeleteState) {
                null
            } else {
                getThemeDrawable(context, R.attr.tag_page_edit_icon)
            }, null, null, null
        )
        customizeAdapter?.setDeleteState(isCustomizeDeleteState)
    }

    /**
     * Stops repeated taps from stacking delete dialogs; reset by the dialog's dismiss listener.
     */
    var isShowingDeleteDialog: Boolean = false

    /**
     * Does nothing unless the host is a FragmentActivity, whose supportFragmentManager shows the
     * dialog. The dialog is built non-cancelable and not closable by outside taps, so its two
     * buttons handle closing.
     */
    private fun showDeleteDialog(position: Int) {
        val activity = getActivityFromView(this)
        if (activity !is FragmentActivity) {
            return
        }
        if (!isShowingDeleteDialog) {
            isShowingDeleteDialog = true
            val showingDeleteDialog = DialogSpec.Builder()
                .setWidth(ResourceUtils2.dimen(R.dimen.dp_279))
                .setHeight(ResourceUtils2.dimen(R.dimen.dp_157))
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setLayout(R.layout.dialog_delete_customize_tag)
                .setClickIds(R.id.tv_cancel, R.id.tv_confirm)
                .setOnViewClick { view, dialog ->
                    when (view.id) {
                        R.id.tv_cancel -> {
                            dismissDialog(dialog)
                        }
                        R.id.tv_confirm -> {
                            // Confirm taps are ignored while a delete request is pending.
                            if (!isDeleteResult) {
                                return@setOnViewClick
                            }
                            requestDeleteTag(dialog, position)
                        }
                    }
                }.setOnDismissListener {
                    isShowingDeleteDialog = false
                }
                .build()
            dealWithSkin(showingDeleteDialog, skin)
            val fm = activity.supportFragmentManager
            showingDeleteDialog.show(fm)
        }
    }

    /**
     * Holds the current loading dialog so hideLoading can dismiss it.
     */
    var loadingView: ZDialog? = null

    /**
     * Each call hides the previous dialog, creates a new one and replaces the reference.
     */
    fun showLoading(des: String = "加载中...") {
        // Without a FragmentActivity host nothing is shown, and the previous dialog is left as it
        // was.
        val activity = getActivityFromView(this)
        if (activity !is FragmentActivity) {
            return
        }
        hideLoading()
        loadingView = createLottieDialog(activity, des)
        loadingView?.show(activity.supportFragmentManager)
    }

    private fun switchDeleteState() {
        setDeleteState(!isCustomizeDeleteState)
    }

    /**
     * Resets delete mode, collapses the extra tags section and clears the remark, then rebuilds
     * every group's adapter, so earlier selections are lost. Call setChoosedTagsData afterwards to
     * restore choices.
     */
    fun setAllTagsData(bean: AllTagsBean) {
        allTagsBean = bean
        resetDeleteManageButton()
        showMoreTags(false)
        etRemark.setText("")
        initGrade()
        initSubject()
        initSource()
        initErrorReason()
        initMastery()
        initCustomize()
    }

    fun setOnCustomizeTagsListener(listener: CustomizeTagsListener) {
        customizeTagsListener = listener
    }

    /**
     * Called only after the server accepts a custom-tag add or delete.
     */
    interface CustomizeTagsListener {
        fun onAddSuccess(id: String, name: String)
        fun onDeleteSuccess(id: String)
    }

    /**
     * Applies saved choices to the adapters made by setAllTagsData; before that call only the
     * remark is set. The custom ids are copied into a new mutable list.
     */
    fun setChoosedTagsData(bean: ChoosedTagsBean) {
        gradeAdapter?.setSelectedId(bean.grade)
        subjectAdapter?.setSelectedId(bean.subject)
        sourceAdapter?.setSelectedId(bean.source)
        errorReasonAdapter?.setSelectedId(bean.errorReason)
        masteryAdapter?.setSelectedId(bean.mastery)
        customizeAdapter?.setChoosedIds(bean.customize.toMutableList())
        etRemark.setText(bean.remarks)
    }

    fun setGradeDes(des: String) {
        tvGradeDes.text = des
    }

    /**
     * Passes values positionally as subject, grade, source, error reason, mastery, custom ids,
     * remark. A missing adapter yields an empty string or empty list, and the remark is trimmed.
     */
    fun getChoosedTags(): ChoosedTagsBean {
        return ChoosedTagsBean(
            subjectAdapter?.getSelectedId() ?: "",
            gradeAdapter?.getSelectedId() ?: "",
            sourceAdapter?.getSelectedId() ?: "",
            errorReasonAdapter?.getSelectedId() ?: "",
            masteryAdapter?.getSelectedId() ?: "",
            customizeAdapter?.getChoosedIds()?.toMutableList() ?: mutableListOf(),
            etRemark.text.trim().toString()
        )
    }

    /**
     * Shows or hides the source list and ptvSource together; GONE also removes their space.
     */
    fun setSourceTypeVisible(visible: Boolean) {
        rvSource.visibility = if (visible) View.VISIBLE else View.GONE
        ptvSource.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun showMoreTags(show: Boolean) {
        llMoreTags.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * When the host activity is missing or finishing, nothing is dismissed and loadingView keeps
     * its reference.
     */
    fun hideLoading() {
        val activity = getActivityFromView(this)
        if (activity != null && !activity.isFinishing) {
            loadingView?.dismiss()
            loadingView = null
        }
    }

    /**
     * Dismisses only a dialog whose owner activity is set and not finishing; otherwise the call
     * does nothing.
     */
    fun dismissDialog(showingDeleteDialog: Dialog?) {
        if (showingDeleteDialog != null && showingDeleteDialog.ownerActivity != null) {
            val activity = showingDeleteDialog.ownerActivity
            if (activity?.isFinishing == false) {
                showingDeleteDialog.dismiss()
            }
        }
    }

    /**
     * Cancels pending add and delete requests. Requests launched on this scope afterwards don't
     * run their bodies.
     */
    fun onRelease() {
        mainScope.cancel()
    }
}
