/*
 * Provides ViewPager pages for a multi-result search, one FuseResultPage per model held by the
 * shared FuseMultiDataManager singleton, which also supplies the page count. Each created page is
 * filled from its model and stored under its position as a weak reference, and later lookups go
 * through that map. Data events from the manager are passed on to the callback properties. When a
 * page reports a tapped area, the adapter highlights it, opens the result dialog at that index,
 * logs an answer type and tells the activity.
 */
package com.dradenor.fusesearch.search

import android.app.Activity
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.dradenor.fusesearch.export.CorrectManager
import com.dradenor.fusesearch.log
import com.dradenor.fusesearch.search.model.FuseDetailModel
import com.dradenor.fusesearch.search.model.FuseMultiDataManager
import com.dradenor.fusesearch.search.model.FuseMultiModel
import java.lang.ref.WeakReference

/**
 * mCurrentPosition is the page that shows its report as soon as it is built.
 */
class FuseNewSearchMultiAdapter(
    private val mActivity: Activity,
    mResultDialog: FuseNewResultView?,
    private var mCurrentPosition: Int = 0
) : PagerAdapter(), FuseResultPage.OnPageDecorTabListener,
    FuseMultiDataManager.OnDataListener {

    var mAreaTabListener: ((Int) -> Unit)? = null
    var mDataChangeListener: (() -> Unit)? = null
    var mDataFinishListener: ((Int) -> Unit)? = null
    /**
     * Entries are added in instantiateItem and removed in destroyItem, and get() can return null
     * once a page is collected, so every lookup here must handle null.
     */
    private val mPageRefs = SparseArray<WeakReference<FuseResultPage>>()
    internal var mResultDialog: FuseNewResultView? = mResultDialog

    var currentIndex: Int = 0

    var mAreaClickCount: Int = 1

    init {
        // Registering in init means data callbacks can arrive from construction onward.
        FuseMultiDataManager.getMultiInstance().addDataListener(this)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val model = FuseMultiDataManager.getMultiInstance().getModel(position)
        val page = FuseResultPage(mActivity)
        // A missing model or search result is logged with empty strings.
        val sid = model?.searchResult?.sid ?: ""
        val titlebarContent = model?.searchResult?.titlebarContent ?: ""
        log(
            "KS_N20_0_1",
            "search_sid",
            sid,
            "showType",
            titlebarContent,
            "modeType",
            "2"
        )
        container.addView(page, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        page.setOnPageDataLoadListener(object : FuseResultPage.OnPageDataLoadAdapter() {
            override fun onPageImageCropSuccess(data: List<FuseDetailModel>?) {
                mResultDialog?.setDetailModelData(position, data)
            }

            override fun onDraw(img: ImageView) {
            }
        })
        // Creation passes true; later refreshes through updateDetailPage pass false.
        page.setMultiImageItem(model, position, true)
        // Only the page at mCurrentPosition shows its report when built; other pages get it
        // through setCurrentPosition.
        if (position == mCurrentPosition) {
            page.showReport(position)
        }
        page.setOnPageDecorTabListener(this)
        mPageRefs.put(position, WeakReference(page))
        return page
    }

    override fun isViewFromObject(view: View, any: Any): Boolean {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view === any
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        container.removeView(any as? View)
        // The page is released while the map still holds it, since the lookup returns null once
        // the entry is removed.
        getResultDetailPage(position)?.release()
        mPageRefs.remove(position)
    }

    fun updateDetailPage(position: Int, model: FuseMultiModel?) {
        // Does nothing if the page is not built or was collected; such a page gets its model when
        // instantiateItem runs.
        getResultDetailPage(position)?.setMultiImageItem(model, position, false)
    }

    fun getResultDetailPage(position: Int): FuseResultPage? {
        return mPageRefs[position]?.get()
    }

    override fun getCount(): Int {
        // Read live from the manager; onDataChange only invokes mDataChangeListener.
        return FuseMultiDataManager.getMultiInstance().modelCount
    }

    override fun onDataChange() {
        mDataChangeListener?.invoke()
    }

    override fun onRequestFinish(index: Int, model: FuseMultiModel?) {
        updateDetailPage(index, model)
        mDataFinishListener?.invoke(index)
    }

    override fun onAreaTab(index: Int, expType: Int) {
        //答对 答错 更多

        if (mResultDialog?.behavior?.state == 4 || currentIndex != index) {

            // Reached only when the dialog's behavior state equals 4 or the tapped index differs
            // from currentIndex.
            currentIndex = index
            if (mActivity is FuseSearchMultiActivity) {
                val viewPagerIndex = mActivity.mViewPager.currentItem
                val resultDetailPage = getResultDetailPage(viewPagerIndex)
                val detailModelData = getDetailModelData(viewPagerIndex)

                if (detailModelData != null) {
                    //子数据 可以高亮
                    if (currentIndex in detailModelData.indices) {
                        // The label is index plus one, so index 0 shows 1; this highlight runs
                        // before the range check below.
                        getResultDetailPage(viewPagerIndex)?.mDecorContainer?.setHightLight(
                            detailModelData[currentIndex].expItem?.coordinate,
                            currentIndex + 1
                        )
                    }
                }

                // Returns only when detail data exists and lacks the index; a null page or null
                // data makes the comparison null, so the flow continues.
                if (resultDetailPage?.mDetailData?.indices?.contains(index) == false) {
                    return
                }

                mAreaTabListener?.invoke(index)
                mResultDialog?.showDialog(index)
                // Checked before tabIndex is overwritten, so it compares against the previously
                // selected tab.
                if (mResultDialog?.mAdapter?.tabIndex == -1 || mResultDialog?.mAdapter?.tabIndex == index) {
                    mResultDialog?.notifyFeAdxShow(index)
                }
                mResultDialog?.mAdapter?.tabIndex = index

                if (resultDetailPage?.mDetailData != null && index in resultDetailPage.mDetailData!!.indices) {

                    val sid = resultDetailPage.mDetailData?.get(index)?.sid ?: ""

                    // expType 2 gives "wrong"; expType 0 gives "bigRight" when the scaled height
                    // is over 1.5 (for example 2.0) and "right" otherwise; any other type, or no
                    // item, gives "answer".
                    val answerType =
                        mResultDialog?.mAdapter?.getItem(index)?.let {
                            if (it.expItem?.expType == 2) "wrong"
                            else if (it.expItem?.expType == 0) {
                                var height = 0f
                                it.expItem?.coordinate?.let {
                                    height = (getResultDetailPage(viewPagerIndex)?.mDecorContainer?.fuseDrawHelper?.doScaleData(it)?.getHeight()
                                        ?: 0f).toFloat()
                                }
                                if (height > 1.5f) "bigRight"
                                else "right"

                            } else {
                                "answer"
                            }
                        } ?: "answer"
                    val titlebarContent =
                        FuseMultiDataManager.getMultiInstance().getModel(viewPagerIndex)?.searchResult?.titlebarContent ?: ""
                    log(
                        "KS_N20_4_2",
                        "modeType",
                        "2",
                        "search_sid",
                        sid,
                        "answerType",
                        answerType,
                        "showType",
                        titlebarContent
                    )
                    // Counts only taps that reached this logging branch, starting from 1.
                    mAreaClickCount++
                }
                mActivity.onShowDialog(index)
            }
        }
    }

    fun getDetailModelData(position: Int): List<FuseDetailModel>? {
        val resultDetailPage = getResultDetailPage(position)
        return resultDetailPage?.mDetailData
    }

    fun setCurrentPosition(position: Int) {
        // The old page is expanded before mCurrentPosition is overwritten, because the old value
        // is needed for the lookup.
        getResultDetailPage(mCurrentPosition)?.expandReport()
        getResultDetailPage(position)?.showReport(position)
        mCurrentPosition = position
    }

    override fun onSearchAreaTab(index: Int, expType: Int) {
        // For any other activity type, the first model is used.
        val viewPagerIndex = if (mActivity is FuseSearchMultiActivity) {
            mActivity.mViewPager.currentItem
        } else {
            0
        }
        val model = FuseMultiDataManager.getMultiInstance().getModel(viewPagerIndex)
        val searchResult = model?.searchResult
        // If no correct provider is returned, the search is not opened.
        CorrectManager.getCorrectProvider()?.hostPageImpl?.openSearch(
            mActivity, searchResult?.imgPath, searchResult?.imgUrl
        )
    }
}
