/*
 * Shows students' answers as a paged wall and can enlarge one answer on top of it, all driven by
 * lifecycle events. LOAD creates an empty root frame and reports it to the container. UPDATE reads
 * an AnswerOnWallData from the SignalModel and dispatches on its action string. The start action
 * must come first, because it builds the views, the adapter and the answer map that page changes,
 * selection and rotation then read. The map keyed by student uid is shared by page slicing,
 * selection lookup and rotation, and currentRotate tracks the angle already applied to the
 * enlarged image.
 */
package com.dradenor.yike.mvp.plugin.onwall.answer

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.baidu.homework.common.net.img.GlideApp
import com.baidu.homework.common.utils.ViewUtils
import com.baidu.homework.livecommon.widget.RoundRecyclingImageView
import com.baidu.homework.livecommon.widget.SizeChangeFrameLayout
import com.baidu.media.DebugSwitches
import com.baidu.media.LiveCommonHelper
import com.baidu.media.BackgroundTarget
import com.baidu.media.ResourceTransition
import com.baidu.media.SignalModel
import com.baidu.media.dpToPx
import com.dradenor.yike.mvp.container.base.AbsLifeCycleContainerView
import com.dradenor.yike.mvp.container.base.ContainerStatus
import com.dradenor.yike.mvp.container.base.LifeOperate
import com.dradenor.yike.mvp.container.base.data.ContainerInfo
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant
import com.dradenor.yike.mvp.plugin.onwall.AnswerOnWallData
import com.dradenor.yike.mvp.plugin.onwall.AnswerOnWallItem
import org.json.JSONObject

class NaAnswerOnWallView constructor(containerInfo: ContainerInfo) : AbsLifeCycleContainerView(containerInfo) {

    /**
     * Created once on LOAD. Each start clears it and refills it with contentView. After release it
     * is null, so onWallStart logs and returns until another LOAD.
     */
    var rootView: FrameLayout? = null
    var contentView: View? = null
    var recyclerView: RecyclerView? = null
    var mAdapter: AnswerOnWallAdapter? = null
    /**
     * Null means no enlarged answer is shown. It is inflated lazily by the first selection, then
     * reused with its child references until unselected or a new start clears it.
     */
    var selectedView: View? = null
    var big_avatar_iv: RoundRecyclingImageView? = null
    var student_name: TextView? = null
    var content_tv: TextView? = null
    var answer_img: ImageView? = null
    var image_fl: FrameLayout? = null
    var recycler_view_root: SizeChangeFrameLayout? = null
    /**
     * Pages are slices of values().toList(), so the insertion order of this map fixes which
     * answers fall on which page. The setter only stores the value.
     */
    var mAnswerData: LinkedHashMap<Long, AnswerOnWallItem> = LinkedHashMap()
        set(value) {
            field = value
        }
    var currentBitmap: Bitmap? = null
    /**
     * Angle in degrees already applied to the enlarged image. It is reset to 0 on every selection,
     * because each selection reloads the unrotated bitmap.
     */
    var currentRotate: Float = 0f

    init {
        updateContainerStatus(ContainerStatus.ACTIVE)
    }

    //开启上墙
    private fun onWallStart(
        answerData: LinkedHashMap<Long, AnswerOnWallItem>,
        currentPage: Int,
        lcsModel: SignalModel?
    ) {
        // contentView and recyclerView come from initView, which UPDATE calls just before this
        // method. rootView exists only after LOAD, so a start that arrives before LOAD, or after
        // release, is dropped.
        if (rootView == null || contentView == null || recyclerView == null) {
            log(
                "NaAnswerOnWallView onWallStart rootView = $rootView contentView = $contentView" +
                        " , recyclerView = $recyclerView"
            )
            return
        }
        this.mAnswerData = answerData
        mAdapter = AnswerOnWallAdapter(containerInfo.activityContext)
        // Removing the old content also removes any enlarged view, since that view lives inside
        // the old recycler_view_root. Clearing selectedView makes the next selection inflate into
        // the new tree.
        rootView?.removeAllViews()
        selectedView = null
        rootView?.addView(contentView)

        recyclerView?.apply {
            adapter = mAdapter
            val padding = dpToPx(10).toInt()
            // initView inflated a new RecyclerView for this start, so decorations do not pile up
            // across starts.
            addItemDecoration(AnswerOnWallAdapter.SixItemDecoration(padding))
        }
        val answerList = answerData.values.toList()
        // Pages are 1-based and hold six items each. With 8 answers and page 2, start is 6 and the
        // row end is 11, which is at least 7, so endPosition is 8 and indices 6 and 7 are shown.
        val startPosition = (currentPage - 1) * 6
        val endRowPosition = currentPage * 6 - 1
        val endPosition =
            if (answerList.size - 1 <= endRowPosition) answerList.size else endRowPosition + 1
        // minOf keeps the start from passing the end when the page lies beyond the list. For
        // example, 8 answers on page 3 gives subList(8, 8), an empty page.
        mAdapter!!.setAnswerData(answerList.subList(minOf(startPosition, endPosition), endPosition))
        SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(lcsModel)
    }

    /**
     * Slices the stored map the same way onWallStart does. With 13 answers and page 3, start 12 is
     * below 13 and the row end 17 is at least 12, so the page shows only index 12.
     */
    private fun pageChange(answer_current_page: Int, lcsModel: SignalModel?) {
        val startPosition = (answer_current_page - 1) * 6
        val endRowPosition = answer_current_page * 6 - 1
        val endPosition: Int =
            mAnswerData.size.let {
                if (startPosition < it) {
                    if (endRowPosition >= it - 1) it else endRowPosition + 1
                } else {
                    // This returns from pageChange itself, not only from the let, so a page past
                    // the end leaves the current page shown and sends no trace.
                    return
                }
            }
        // The adapter is null until a start has run, so a page change before that shows nothing.
        mAdapter?.setAnswerData(mAnswerData.values.toList().subList(startPosition, endPosition))
        mAdapter?.apply {
            SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(lcsModel)
        }
    }

    private fun unselected(lcsModel: SignalModel?) {
        // Nulling the reference after detaching means the next selection inflates a fresh view.
        ViewUtils.removeView(selectedView)
        selectedView = null
        SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(lcsModel)
    }

    /**
     * An unknown uid leaves the enlarged view showing its previous content and sends no trace.
     */
    private fun onWallSelected(studentUid: Long, lcsModel: SignalModel?) {
        currentRotate = 0f
        if (selectedView == null) {
            log("NaAnswerOnWallView onWallSelected 初始化 selectedView")
            selectedView =
                View.inflate(containerInfo.activityContext, R.layout.selected_answer_item_layout, null)
            big_avatar_iv = selectedView?.findViewById(R.id.big_avatar_iv)
            student_name = selectedView?.findViewById(R.id.student_name)
            content_tv = selectedView?.findViewById(R.id.content_tv)
            answer_img = selectedView?.findViewById(R.id.answer_img)
            image_fl = selectedView?.findViewById(R.id.image_fl)
            if (DebugSwitches.isSwitchOn("native_on_wall") || LiveCommonHelper.isQaOrDebug2()) {
                val clParams = ConstraintLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                clParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                clParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                selectedView!!.findViewById<ConstraintLayout>(R.id.parent).addView(TextView(containerInfo.activityContext).apply {
                    text = "Native拍照主观卡放大上墙"
                    setTextColor(containerInfo.activityContext.resources.getColor(R.color.live_common_text_color_0e0e0e))
                    layoutParams = clParams
                })
            }
            // recycler_view_root is null if no start has run, and then the enlarged view is never
            // attached.
            recycler_view_root?.addView(selectedView)
        }
        mAnswerData[studentUid]?.let { student ->
            big_avatar_iv?.bind(student.avatar, R.drawable.live_common_default_icon, R.drawable.live_common_default_icon)
            student_name?.text = student.studentName
            if (student.isPicture == 1) {
                // Clears the previous student's image so it is not shown while the new one loads.
                answer_img?.setImageDrawable(null)
                GlideApp.with(answer_img!!).asBitmap().load(student.answer).into(object :
                    BackgroundTarget<Bitmap>() {
                    override fun onLoadCleared(placeholder: android.graphics.drawable.Drawable?) {}

                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: ResourceTransition<in Bitmap>?
                    ) {
                        // student.rotate is read when the load finishes, so an angle stored by
                        // imageRotate in the meantime is applied. Because currentRotate was reset
                        // to 0, the full angle is applied.
                        rorateBitmap(student.rotate, resource)
                    }
                })
                image_fl?.visibility = View.VISIBLE
                content_tv?.visibility = View.GONE
            } else {
                content_tv?.text = student.answer
                content_tv?.visibility = View.VISIBLE
                image_fl?.visibility = View.GONE
            }
            // imageRotate calls this method with a null model, so that internal call sends no
            // trace here.
            lcsModel?.let { SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(it) }
        }
    }

    /**
     * If nothing is selected yet, selection is done first. The image may still be loading at that
     * point, in which case the drawable check below finds no bitmap and only the stored angles are
     * updated.
     */
    private fun imageRotate(studentUid: Long, newRotate: String, lcsModel: SignalModel?) {
        if (selectedView == null) {
            onWallSelected(studentUid, null)
        }
        // The shown bitmap is already rotated, so rorateBitmap turns it only by the difference
        // from currentRotate.
        val bitmap = (answer_img?.drawable as? BitmapDrawable)?.bitmap
        log("NaAnswerOnWallView onWallSelected bitmap width ${bitmap?.width} , height = ${bitmap?.height} ")
        bitmap?.let {
            rorateBitmap(newRotate, it)
            SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(lcsModel)
        }
        // The map entry is updated so that a later reselection loads the image at the new angle.
        mAnswerData[studentUid]?.rotate = newRotate
        mAdapter?.apply {
            // The adapter's copy of the item is updated and only its row is redrawn. The return
            // ends imageRotate at the first match.
            data.forEachIndexed { index, any ->
                val model = any
                if (model.studentUid == studentUid) {
                    model.rotate = newRotate
                    notifyItemChanged(index)
                    return
                }
            }
        }
    }

    private fun rorateBitmap(newRotate: String, bitmap: Bitmap) {
        // Drops the last three characters and parses the rest as a float, so a string without that
        // suffix throws NumberFormatException.
        val newRotateValue =
            newRotate.subSequence(0, newRotate.length - 3).toString().toFloat()
        // For example, an image shown at 90 with a new value of 180 is rotated by 90, and
        // currentRotate becomes 180.
        val trueRotate = newRotateValue - currentRotate
        currentRotate = newRotateValue
        val matrix = Matrix()
        matrix.postRotate(trueRotate) //旋转角度
        val rotateBitmap =
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        answer_img?.setImageBitmap(rotateBitmap)
    }

    private fun initView() {
        // Inflates a fresh layout on every start, so no views or decorations are shared with
        // earlier starts.
        contentView =
            View.inflate(containerInfo.activityContext, R.layout.answer_recycler_layout, null)
        recyclerView = contentView?.findViewById(R.id.recycler_view)
        recycler_view_root = contentView?.findViewById(R.id.recycler_view_root)
        // Adds a visible label on debug or QA builds, or when the switch is on, to mark this as
        // the native implementation.
        if (DebugSwitches.isSwitchOn("native_on_wall") || LiveCommonHelper.isQaOrDebug2()) {
            recycler_view_root!!.addView(TextView(containerInfo.activityContext).apply {
                text = "Native拍照主观卡答案上墙"
                setTextColor(containerInfo.activityContext.resources.getColor(R.color.live_common_text_color_0e0e0e))
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM
                )
            })
        }
    }

    override fun onLifeCycleChange(operate: LifeOperate, param: JSONObject?) {
        when (operate) {
            LifeOperate.LOAD -> {
                if (rootView == null) {
                    rootView = FrameLayout(containerInfo.activityContext)
                }
                containerInfo.statusListener?.onViewCreated(rootView)
            }
            LifeOperate.UPDATE -> {
                // The model is expected under the same key both in the JSON and in its extra. A
                // missing value or a wrong type makes UPDATE do nothing.
                val lcsModel: SignalModel? = param?.opt("Answer_on_wall") as? SignalModel
                var answerOnWallData: AnswerOnWallData? =
                    lcsModel?.getExtra("Answer_on_wall", null) as? AnswerOnWallData
                log("onLifeCycleChange UPDATE answerOnWallData = $answerOnWallData")
                answerOnWallData?.let {
                    when (it.action) {
                        "Answer_on_wall_start" -> {
                            // A null or empty map ignores the start and keeps whatever wall is
                            // currently shown.
                            if (!it.answerMap.isNullOrEmpty()) {
                                initView()
                                onWallStart(it.answerMap!!, it.answer_current_page, lcsModel)
                            }
                        }
                        "Answer_selected" -> {
                            onWallSelected(it.studentUid, lcsModel)
                        }
                        "Answer_selected_rotate" -> {
                            imageRotate(it.studentUid, it.rotate, lcsModel)
                        }
                        "Answer_unselected" -> {
                            unselected(lcsModel)
                        }
                        "Answer_page_change" -> {
                            pageChange(it.answer_current_page, lcsModel)
                        }
                        else -> {}
                    }
                }
            }
            LifeOperate.DESTROY -> {
                containerInfo.statusListener?.onDestroyed()
                // The listener is told first, then the references are dropped.
                release()
            }
            else -> {
                log("onLifeCycleChange operate = ${operate.operate}")
            }
        }
    }

    override fun runNormalCommand(function: String?, param: String?) = Unit

    /**
     * mAnswerData is the same map object that the start payload supplied, so clearing it also
     * empties that payload's map.
     */
    override fun release() {
        rootView = null
        contentView = null
        selectedView = null
        mAnswerData.clear()
    }
}
