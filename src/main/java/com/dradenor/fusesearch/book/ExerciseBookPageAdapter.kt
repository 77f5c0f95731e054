/*
 * Feeds exercise-book pages to a recycling pager. Each holder wraps an ExerciseBookPage built from
 * the activity, and binding pushes one PageInfo into it and records a weak reference to it by
 * position. Taps on a question area come back through onAreaTab, which looks up the bound page for
 * the pager's current item. It then highlights the question and forwards the index to the result
 * view, the activity and logging.
 */
package com.dradenor.fusesearch.book

import android.app.Activity
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import com.dradenor.fusesearch.book.model.ExerciseBookInfo
import com.dradenor.fusesearch.log
import com.dradenor.fusesearch.search.RecyclePagerAdapter
import com.dradenor.fusesearch.search.RecyclePagerAdapter.PagerViewHolder
import java.lang.ref.WeakReference

class ExerciseBookPageAdapter(
    val mActivity: Activity,
    var mQuestionResult: ExerciseQuestionResultView? = null,
    var mData: MutableList<ExerciseBookInfo.PageInfo> = mutableListOf(),
    var bookId: String = "",
    var mFrom: Int = 1,
    var mCurrentPosition: Int = 0,
) : RecyclePagerAdapter<PagerViewHolder>(), ExerciseBookPage.OnPageDecorTabListener {

    /**
     * Filled on each bind. Weak references let dropped pages be collected, and lookups then return
     * null.
     */
    private val mPageRefs: SparseArray<WeakReference<ExerciseBookPage>> = SparseArray()
    /**
     * Read only by getItemPosition to choose which holder is reported differently.
     */
    var currentPageIndex: Int = 0
    var mAreaTabListener: ((index: Int) -> Unit)? = null

    /**
     * 设置当前下标
     */
    fun setCurrentPosition(position: Int) {
        mCurrentPosition = position
    }

    /**
     * 绑定数据
     */
    fun onBindViewHolder(holder: BookPageViewHolder?, position: Int) {
        if (holder == null) return
        // Out-of-range positions, including a bind after mData shrinks, are ignored without
        // touching the holder.
        if (position < 0 || position >= mData.size) return
        holder.bookPage?.pageDecorTabListener = this
        // Success and failure both call setQuestionDetailData with the page index, so the result
        // view refreshes either way. Wrong-answer data goes to setQuestionWrongData.
        holder.bookPage?.mPageDataListener = (object : ExerciseBookPage.OnPageDataLoadAdapter() {
            override fun onPageDataLoadSuccess(pageIndex: Int) {
                mQuestionResult?.setQuestionDetailData(pageIndex)
            }

            override fun onPageDataLoadFail(pageIndex: Int) {
                mQuestionResult?.setQuestionDetailData(pageIndex)
            }

            override fun onPageWrongDataLoadSuccess(pageIndex: Int) {
                mQuestionResult?.setQuestionWrongData(pageIndex)
            }
        })
        holder.pid = mData[position].pid
        holder.bookPage?.updatePageData(mData[position], position)
        // Replaces any earlier entry for this position, so rebinding a position drops the previous
        // page reference.
        mPageRefs.put(position, WeakReference(holder.bookPage))
    }

    override fun onBindViewHolder(holder: PagerViewHolder?, i: Int) {
        onBindViewHolder(holder as BookPageViewHolder?, i)
    }

    /**
     * 控件
     */
    fun createBookPageViewHolder(parent: ViewGroup?, viewType: Int): BookPageViewHolder {
        val pageView = ExerciseBookPage(mActivity)
        return BookPageViewHolder(pageView)
    }

    override fun onCreateViewHolder(group: ViewGroup?, i: Int): PagerViewHolder {
        return createBookPageViewHolder(group, i)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * Returns -1 only for a BookPageViewHolder whose pid equals that of mData[currentPageIndex].
     * Every other object, and any out-of-range currentPageIndex, falls through to the base class.
     */
    override fun getItemPosition(obj: Any): Int {
        if (obj is BookPageViewHolder) {
            val dataSize = mData.size
            if (currentPageIndex >= 0 && currentPageIndex < dataSize) {
                val currentData = mData[currentPageIndex]
                if (obj.pid == currentData.pid) {
                    return -1
                }
            }
        }
        return super.getItemPosition(obj)
    }

    override fun getPageTitle(position: Int): CharSequence {
        // Titles are 1-based: position 0 gives P1.
        return "P" + (position + 1)
    }

    override fun onAreaTab(questionIndex: Int, dataStatus: Int) {
        // The listener fires before the activity check, so it runs even when the host is not an
        // ExerciseBookActivity. In that case the rest of the method returns early.
        mAreaTabListener?.invoke(questionIndex)
        val activity: ExerciseBookActivity = (mActivity as? ExerciseBookActivity) ?: return
        val curIndex = activity.mExerciseBookPager.currentItem
        val currentBookPage = getCurrentBookPage(curIndex)
        val pageData = getCurrentPageData(curIndex)
        val questionList = pageData?.markContent?.questionList
        // Highlighting is skipped when no page is held for the current item, it has no question
        // list, or the index is out of range. The dialog and logging still run.
        if (questionList != null && questionIndex in questionList.indices) {
            // The highlight label is 1-based, so question index 2 is drawn as 3.
            currentBookPage?.mPageDecor?.setHighLight(
                questionList[questionIndex].coordinate,
                questionIndex + 1
            )
        }
        mQuestionResult?.showDialog(questionIndex)
        mQuestionResult?.notifyFeAdxShow(questionIndex)
        activity.onShowDialog(questionIndex)
        // An mFrom of 1 logs a book question click with bookId. Any other value logs a whole-page
        // answer click.
        if (mFrom == 1) {
            log("BROWSE_EXERCISEBOOK_QUESTION_CLICK", "bookId", bookId)
        } else {
            log("WHOLEPAGEANSWER_ITEM_CLICK")
        }
    }

    override fun onViewRecycled(holder: PagerViewHolder?, i: Int) {
        onViewRecycled(holder as BookPageViewHolder?, i)
    }

    fun onViewRecycled(holder: BookPageViewHolder?, position: Int) {
        if (holder == null) return
        holder.bookPage?.onViewRecycled()
    }

    fun getCurrentBookPage(pageIndex: Int): ExerciseBookPage? {
        val mPageReference = mPageRefs.get(pageIndex)
        mPageReference?.let {
            return it.get()
        }
        return null
    }

    fun getCurrentPageData(pageIndex: Int): ExerciseBookInfo.PageInfo? {
        // Null when no page is recorded for the index or its reference has been cleared.
        return getCurrentBookPage(pageIndex)?.mPageDataExercise
    }

    override fun isNeedRecycle(viewType: Int): Boolean {
        return true
    }

    class BookPageViewHolder(itemView: View) : PagerViewHolder(itemView) {

        var bookPage: ExerciseBookPage? = null

        var pid: String = ""

        init {
            // Null when the item view is not an ExerciseBookPage, and binding then skips every
            // page call.
            bookPage = itemView as? ExerciseBookPage
        }
    }
}
