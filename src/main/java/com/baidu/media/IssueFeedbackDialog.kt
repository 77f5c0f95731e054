/*
 * Runs a star-rating feedback popup. show stores the request data and the statistics callback,
 * clears the last rating and chosen reasons, then builds the dialog; its bind step wires five star
 * views and four reason options. A star click sets the rating, switches between the reason panel
 * (ratings 1-3) and the thanks panel (ratings 4-5) and enables submit. Each reason click toggles
 * an entry in selectedReasons. Submitting reports the rating and reasons through the callback,
 * dismisses the dialog and shows a toast. State lives on the instance across showings, so show
 * resets it before building.
 */
package com.baidu.media

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.rennoren.R
import com.syronix.iot.pad.ui.dialog.ZDialog
import com.syronix.iot.tools.AppContext

class IssueFeedbackDialog {

  /**
   * Set by showDialog, returned from show and dismissed by submitFeedback.
   */
  private var dialog: ZDialog? = null
  /**
   * May be null; each id reported from it then falls back to an empty string.
   */
  private var feedbackData: FeedbackDialogData? = null
  /**
   * Holds the text of each chosen option in the order it was picked; submitFeedback joins the
   * texts with ':'.
   */
  private var selectedReasons = mutableListOf<String>()
  /**
   * 0 means no star picked yet; a star click sets it to 1-5.
   */
  private var rating = 0
  private var statisticsCallback: FeedbackStatisticsCallback? = null

  // 反馈问题数据列表
  private val issues = listOf(
    FeedbackData(AppContext.getApp().getString(R.string.str_feedback_issues_one)),
    FeedbackData(AppContext.getApp().getString(R.string.str_feedback_issues_two)),
    FeedbackData(AppContext.getApp().getString(R.string.str_feedback_issues_three)),
    FeedbackData(AppContext.getApp().getString(R.string.str_feedback_issues_four)),
  )

  // 星级评分相关View
  private val starViews = listOf(
    Pair3(R.id.iv_one, R.id.tv_one),
    Pair3(R.id.iv_two, R.id.tv_two),
    Pair3(R.id.iv_three, R.id.tv_three),
    Pair3(R.id.iv_four, R.id.tv_four),
    Pair3(R.id.iv_five, R.id.tv_five),
  )

  // 问题选项的View id列表
  private val issueTextIds = listOf(
    R.id.tv_issues_one,
    R.id.tv_issues_two,
    R.id.tv_issues_three,
    R.id.tv_issues_four,
  )

  /**
   * 重置所有状态（评分和所选原因）
   */
  private fun resetState() {
    // The same instance may be shown again, so whatever the previous showing left is cleared
    // before the new layout is bound.
    rating = 0
    selectedReasons.clear()
    // The flags must be cleared too, or the first tap on an option picked last time would toggle
    // it off instead of on.
    issues.forEach { it.isSelect = false }
  }

  /**
   * 设置星级评分点击事件
   * 当用户点击某个星级时，高亮显示从第一颗星到当前点击星级的所有星级
   * 对于高星级（四星及以上），显示感谢语，否则显示评分原因
   */
  private fun setupStarClicks(ivStar: ImageView, tvStar: TextView, list: List<ImageView>, binder: DialogBinder) {
    val onClickListener = View.OnClickListener {
      // Finds the clicked icon's position in the shared list of bound stars; -1 means it is not
      // one of them.
      val currentIndex = list.indexOf(ivStar)
      if (currentIndex >= list.size || currentIndex == -1) return@OnClickListener

      // For example, the third star is index 2, giving rating 3.
      rating = currentIndex + 1 // 更新评分 (索引从0开始，所以+1)

      // 隐藏低星级提示
      binder.findViewById<View>(R.id.tv_low_tip).visibility = View.GONE

      // 高亮显示当前星级及其之前的所有星级
      for (index in list.indices) {
        // Stars up to the clicked one are filled and the rest emptied, so clicking star 4 after
        // star 5 empties the fifth.
        list[index].setImageResource(
          if (index <= currentIndex) R.drawable.icon_full_star
          else R.drawable.icon_empty_star
        )
      }

      // 根据评分选择显示对应的内容布局
      if (currentIndex >= list.size - 2) {  // 四星及以上
        // With five stars this branch covers indexes 3 and 4 (ratings 4 and 5). Earlier reason
        // picks are dropped, so a high rating is reported with an empty reason string.
        selectedReasons.clear()
        issues.forEach { it.isSelect = false }
        issueTextIds.forEach { textId ->
          val issuesView = binder.findViewById<TextView>(textId)
          issuesView.isSelected = false
          issuesView.setTextColor(ivStar.context.getColor(R.color.color99A0A8))
        }
        // Only one of the two panels is visible at a time.
        binder.findViewById<View>(R.id.layout_rate).visibility = View.GONE
        binder.findViewById<View>(R.id.layout_thanks).visibility = View.VISIBLE
      } else {
        binder.findViewById<View>(R.id.layout_thanks).visibility = View.GONE
        binder.findViewById<View>(R.id.layout_rate).visibility = View.VISIBLE
      }

      // 更新提交按钮状态
      val btnSubmit = binder.findViewById<TextView>(R.id.tv_submit)
      // The first star click enables submit, and it stays enabled for the rest of this showing.
      btnSubmit.isSelected = true
      btnSubmit.isClickable = true
    }
    // 同时为星级图标和标签设置点击事件
    ivStar.setOnClickListener(onClickListener)
    // Tapping the label has the same effect as tapping its icon.
    tvStar.setOnClickListener(onClickListener)
  }

  /**
   * 设置问题选项点击事件
   * 支持多选，点击后切换选中状态
   * 被选中的文字会变色，同时更新selectedReasons集合
   */
  private fun setIssueClickListener(context: Context, issuesView: TextView, index: Int) {
    issuesView.setOnClickListener {
      // The view ids and the issues data are separate lists, and their positions must match. This
      // guard skips any index that has no data entry.
      if (index < issues.size) {
        val issue = issues[index]
        // The flag in issues drives the toggle, and the view's selected state is set to match it
        // afterwards.
        issue.isSelect = !issue.isSelect // 切换选中状态

        // Adding and removing both use the view's current text, so the list stays correct only
        // while that label does not change between taps.
        if (issue.isSelect) {
          // 被选中时，文字颜色变深
          issuesView.setTextColor(context.getColor(R.color.color161F29))
          // 添加到已选择的原因列表
          selectedReasons.add(issuesView.text.toString())
        } else {
          // 未选中时，文字颜色变浅
          issuesView.setTextColor(context.getColor(R.color.color99A0A8))
          // 从已选择列表中移除
          selectedReasons.remove(issuesView.text.toString())
        }
        // 更新View的选中状态
        issuesView.isSelected = issue.isSelect
      }
    }
  }

  /**
   * 提交反馈数据 - 包含完整的上报信息
   * 将所有反馈数据通过statisticsCallback发送到统计系统
   */
  private fun submitFeedback() {
    // The rating goes out as a string and the reasons are joined with ':'. For example, two picks
    // give "first:second", and none gives an empty field.
    statisticsCallback?.onClickStatistics(
      "JKH_001",
      Pair3("rating_score", rating.toString()),
      Pair3("low_rating_reason", selectedReasons.joinToString(separator = ":")),
      Pair3("request_id_2", feedbackData?.requestId ?: ""),
      Pair3("page_source_2", feedbackData?.pageSource ?: ""),
      Pair3("firsttid_recalled", feedbackData?.firstTid ?: ""),
      Pair3("tid_order", feedbackData?.tidOrder ?: "")
    )
    // The dialog is dismissed only after the event has been handed to the callback.
    dialog?.dismiss()
    Toaster.showResource(R.string.feedback_submitted)
  }

  /**
   * 显示反馈弹窗 - 构建和配置弹窗UI
   */
  private fun showDialog(activity: FragmentActivity) {
    // The builder is given the fixed width, the layout and the two clickable ids that
    // setOnViewClick routes below.
    val myDialog = DialogSpec.Builder()
      .setWidth(issueSpacing)
      .setCanceledOnTouchOutside(true)
      .setCancelable(true)
      .setLayout(R.layout.feedback_dialog)
      .setClickIds(R.id.tv_submit, R.id.close_layout)
      .setOnViewBind { binder ->
        val starView = starViews.map { binder.findViewById<ImageView>(it.first) }
        // 为每个星级图标设置点击事件
        starViews.forEach { (ivStarId, tvStarId) ->
          setupStarClicks(
            binder.findViewById(ivStarId),
            binder.findViewById(tvStarId),
            starView,
            binder
          )
        }
        // Submit starts disabled, because no rating exists until a star is clicked.
        val btnSubmit = binder.findViewById<TextView>(R.id.tv_submit)
        btnSubmit.isSelected = false
        btnSubmit.isClickable = false

        // 为每个选项设置点击事件
        issueTextIds.forEachIndexed { index, textId ->
          setIssueClickListener(activity, binder.findViewById(textId), index)
        }
      }
      .setOnViewClick { view, dialog ->
        if(activity.isFinishing){
          dialog.dismiss()
        }
        // Only the two ids passed to setClickIds are handled.
        when(view.id){
          R.id.tv_submit -> {
            // 提交按钮点击事件
            submitFeedback()
          }
          R.id.close_layout -> {
            // 关闭按钮点击事件
            dialog.dismiss()
          }
        }
      }
      .build()
    // Stored before showing so that submitFeedback can dismiss it later.
    dialog = myDialog
    dialog?.show(activity.supportFragmentManager)
    // Reported once per showing, with only the request id and page source.
    statisticsCallback?.onShowStatistics(
      "JKH_002",
      Pair3("request_id_2", feedbackData?.requestId ?: ""),
      Pair3("page_source_2", feedbackData?.pageSource ?: "")
    )
  }

  /**
   * 显示问题反馈弹窗 - 主入口方法
   * 重置状态并显示弹窗
   */
  fun show(
    activity: FragmentActivity,
    feedbackDialogData: FeedbackDialogData?,
    feedbackStatisticsCallback: FeedbackStatisticsCallback?,
  ): ZDialog? {
    // The data and the callback must be stored before showDialog, which reads them for the show
    // event.
    feedbackData = feedbackDialogData
    statisticsCallback = feedbackStatisticsCallback
    // Runs before the layout is built, so the new views start from rating 0 with no reasons
    // selected.
    resetState()
    showDialog(activity)
    // This is the instance that showDialog just created.
    return dialog
  }

  // 反馈统计回调接口 - 用于统计事件的处理
  interface FeedbackStatisticsCallback {
    /**
     * Both methods take an event name followed by key/value pairs. Submit calls onClickStatistics
     * and showing the dialog calls onShowStatistics.
     */
    fun onClickStatistics(event: String, vararg pairs: Pair3<String, String>)
    fun onShowStatistics(event: String, vararg pairs: Pair3<String, String>)
  }

  // 伴生对象 - 类似于静态变量
  companion object {
    // 弹窗宽度
    private val issueSpacing = ResourceUtils2.getDimen(R.dimen.pt294)
  }
}
