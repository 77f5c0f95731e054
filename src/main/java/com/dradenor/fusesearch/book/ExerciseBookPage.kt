/*
 * Shows one page of an exercise book as a zoomable image with a decor layer of tappable question
 * areas on top. The page image is loaded with Glide, and only after it arrives is a delayed
 * request for the question details scheduled. mDataStatus runs 0 (scheduled), then 1 (requested),
 * then 3 (loaded) or 2 (failed). Every change is mirrored into ExerciseCache under mPageIndex, and
 * mPageDataListener is told the outcome. getPushTrans and getRestTrans give the matrix values a
 * container needs to pan a tapped question into view or back. Call updatePageData before anything
 * else and onViewRecycled when the view is reused.
 */
package com.dradenor.fusesearch.book

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.AnimationDrawable
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.collection.ArrayMap
import androidx.collection.LruCache
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.ui.util.ScreenUtil
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.Glide
import com.dradenor.fusesearch.book.contract.ExerciseQuestionDetailContract
import com.dradenor.fusesearch.book.model.ExerciseBookInfo
import com.dradenor.fusesearch.book.presenter.ExerciseQuestionDetailPresenter
import com.dradenor.fusesearch.net.model.v1.PigaiDetailSearch
import com.dradenor.fusesearch.net.model.v1.PigaiSubmitCorrectsearch
import com.dradenor.fusesearch.search.TouchImageView
import com.dradenor.fusesearch.utils.FuseAreaUtil
import com.dradenor.fusesearch.utils.NetImgUtil
import com.dradenor.gson.GsonUtils
import com.dradenor.parent.ext.id

/**
 * 每一页
 */
class ExerciseBookPage @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), TouchImageView.OnSingleTabListener, TouchImageView.OnBitmapScaleChangedListener {
    private val mPageRoot by id<ConstraintLayout>(R.id.pageRoot)
    /**
     * Vertical shift chosen by getPushTrans and subtracted from the reset matrix's Y translation.
     * It is cleared by getRestTrans and by the RESET case.
     */
    var transY: Float = 0.0f
    private val loadingView by id<ImageView>(R.id.loadingView)
    val mPageImage: com.dradenor.fusesearch.search.TouchImageView by id(R.id.iv_page_image)
    val mPageDecor: ExerciseBookImageDecorContainer by id(R.id.v_page_decor)
    /**
     * Stays -1 while no page is bound; onViewRecycled sets it back to -1.
     */
    var mPageIndex = -1 //第几页 从0开始
    /**
     * Holds one entry per item of markContent.questionList, in the same order. Positions here line
     * up with the response list and with the comma-separated tid query.
     */
    var mQuestionList= mutableListOf<ExerciseBookInfo.ExerciseQuestionInfo>()
    /**
     * 0 means scheduled but not sent, 1 means requested, 2 means failed or empty, 3 means details
     * merged into mQuestionList.
     */
    var mDataStatus = 0
    var mPageDataExercise: ExerciseBookInfo.PageInfo? = null
    var mPageDataListener: OnPageDataLoadAdapter? = null
    var pageDecorTabListener: OnPageDecorTabListener? = null
    private var mQuestionDetailPresenter: ExerciseQuestionDetailPresenter? = null
    /**
     * Keeps its current left and top, with right and bottom set to the measured size. It is handed
     * to the image as centerRegion, and its top is the upper edge of the band moveJudge tests
     * against.
     */
    private val mRectF = RectF(0f,0f,0f,0f)
    /**
     * Page width divided by bitmap width, set once the bitmap is ready.
     */
    private var mImgScale = 0f
    /**
     * Written only by moveJudge, which zeroes it on each call and sets it in the MOVE_OFFSET case.
     * getPushTrans reads it right after.
     */
    var mTmpOffset = 0.0f
    var loadImageSuccess = false
    var hasPushed: Boolean = false

    /**
     * Scales the decor's index margin into image space. For example, a margin of 20 at scale 1.5
     * gives 30, which moveJudge subtracts from a question's top to find where its icon starts.
     */
    private fun getIconMarginTop(mImgScale: Float): Float {
        return mImgScale * mPageDecor.mDrawHelper.getIndexMarginBottom()
    }

    init {
        inflateSelf()
    }

    /**
     * The first four values are the results moveJudge can return and getPushTrans switches on.
     */
    companion object {
        const val CONTAINER_MOVE_TYPE_NONE = 0
        const val CONTAINER_MOVE_TYPE_MOVE = 1
        const val CONTAINER_MOVE_TYPE_RESET = 2
        const val CONTAINER_MOVE_TYPE_MOVE_OFFSET = 3
        //If the icon exceeds the screen, leave 40dp at the bottom for display
        const val CONTAINER_MOVE_BASE_BOTTOM = 40
        const val HANDLER_MSG_CROP_IMAGE = 100
        const val HANDLER_MSG_LOAD_QUESTION_DETAIL = 101
    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that built
     * the view. The delayed message sent by loadImageSuccess ends up in loadAllQuestionDetailData.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when(msg.what){
                HANDLER_MSG_CROP_IMAGE ->{

                }
                HANDLER_MSG_LOAD_QUESTION_DETAIL ->{
                    loadAllQuestionDetailData()
                }
            }
        }
    }

    /**
     * Inflates the page layout into this view, then wires the image and decor callbacks.
     */
    private fun inflateSelf() {
        inflate(context, R.layout.exercise_template_book_page_view, this)
        initListener()
    }

    private fun initListener() {
        mPageImage.mBitmapRecycle = false
        mPageImage.setDoubleClickDisable(true)
        mPageImage.setOnSingleTabListener(this)
        mPageImage.setOnBitmapScalChangedListener(this)
        // A tap on a question area while the status is still 0 cancels the pending delayed message
        // and requests at once, so the request is not sent a second time after the delay. The
        // listener then gets the index together with the current status, which is 1 if the request
        // went out.
        mPageDecor.mTabListener = object : ExerciseBookImageDecorContainer.OnDecorTabListener {
            override fun onAreaTab(index: Int) {
                //详情数据尚未开始请求时立即请求
                if(mDataStatus == 0){
                    handler.removeMessages(HANDLER_MSG_LOAD_QUESTION_DETAIL)
                    loadAllQuestionDetailData()
                }
                pageDecorTabListener?.onAreaTab(index,mDataStatus)
            }
        }
    }


    override fun onFinishInflate() {
        super.onFinishInflate()
        inflateSelf()

    }

    /**
     * Runs after each measure so the image's centre region follows the view's current size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        mRectF.run {
            set(left,top,measuredWidth.toFloat(),measuredHeight.toFloat())
            mPageImage.centerRegion = this
        }
    }

    /**
     * Passes the tap position in view coordinates to the decor, which hit-tests its areas and may
     * call back onAreaTab.
     */
    override fun onSingleTab(e: MotionEvent?) {
        e?.run {
            mPageDecor.onSingleTab(x,y)
        }
    }

    override fun onImageMove(rect: RectF?) {

    }

    override fun onScaleChanged(isEnlarge: Boolean, currentRect: RectF?) {

    }


    /**
     * Builds a new presenter on each call and routes its three callbacks to the private handlers
     * below. The question list is built before the image load starts, so the decor, cache and
     * detail request all see this page's questions.
     */
    fun updatePageData(pageDataExercise: ExerciseBookInfo.PageInfo, pageIndex: Int) {
        mQuestionDetailPresenter = ExerciseQuestionDetailPresenter().apply {
            attachView(object : ExerciseQuestionDetailContract.ViewAdapter() {
                override fun loadExerciseQuestionDetailDataError(e: NetError?) {
                    this@ExerciseBookPage.loadExerciseQuestionDetailDataError(e)
                }

                override fun loadExerciseQuestionDetailDataSuccess(data: PigaiDetailSearch?) {
                    this@ExerciseBookPage.loadExerciseQuestionDetailDataSuccess(data)
                }

                override fun queryAddWrongBookSuccess(data: ArrayMap<String, String>?) {
                    this@ExerciseBookPage.queryAddWrongBookSuccess(data)
                }

            })
        }
        mPageDataExercise = pageDataExercise
        mPageIndex = pageIndex
        initQuestionList(pageDataExercise)
        loadImageSuccess = false
        val bigImgUrl = NetImgUtil.getZybBigPic(pageDataExercise.buildPid, false)
        loadImage(bigImgUrl)
    }

    /**
     * If markContent or questionList is null, the list stays empty, and loadAllQuestionDetailData
     * then sends nothing.
     */
    private fun initQuestionList(pageDataExercise: ExerciseBookInfo.PageInfo) {
        mQuestionList = mutableListOf()
        pageDataExercise.run {
            markContent?.questionList?.apply {
                for (item in this) {
                    val q = ExerciseBookInfo.ExerciseQuestionInfo().apply {
                        this.answerList = item.answerList
                        this.sid = pageDataExercise.sid
                    }
                    mQuestionList.add(q)
                }
            }
        }
    }

    /**
     * An error sets status 2. The cache entry is updated if one exists; run returns a non-null
     * Unit in that case, so the elvis branch adds a new entry only when getQuestionCache returns
     * null.
     */
    private fun loadExerciseQuestionDetailDataError(e: NetError?) {
        mDataStatus = 2
        ExerciseCache.getQuestionCache(mPageIndex)?.run {
            dataStatus = mDataStatus
            questionDetails = mQuestionList
        }?:
        ExerciseCache.addQuestionCache(mPageIndex,ExerciseBookInfo.QuestionCache(mDataStatus, mQuestionList))
        mPageDataListener?.onPageDataLoadFail(mPageIndex)
    }

    private fun loadExerciseQuestionDetailDataSuccess(data: PigaiDetailSearch?) {
        // A null or empty list is handled like an error, in the else branch.
        if(data != null && data.list.isNotEmpty()){
            // Maps tid to json, with size counted in characters and capped at 1024 * 200. If the
            // cap is exceeded, older entries are evicted, and their lookups below return null.
            val mCacheResult: LruCache<String, String> = object : LruCache<String, String>(1024 * 200) {
                override fun sizeOf(key: String, value: String): Int {
                    return value.length
                }

                override fun entryRemoved(
                    evicted: Boolean,
                    key: String,
                    oldValue: String,
                    newValue: String?
                ) {
                    super.entryRemoved(evicted, key, oldValue, newValue)

                }

                override fun trimToSize(maxSize: Int) {
                    super.trimToSize(maxSize)

                }
            }
            // When a tid repeats, the later json replaces the earlier one.
            for(item in data.list){
                mCacheResult.put(item.tid,item.json)
            }

            // Only questions whose position also exists in the response are looked up, and the
            // match is made by the first tid, not by position. With three questions and two
            // responses, only the first two can get json.
            for(index in mQuestionList.indices){
                if(index in data.list.indices){
                    val response = data.list[index]
                    val wholeTid = FuseAreaUtil.getFirstTidWholePage(mQuestionList[index].answerList)
                    val json = mCacheResult.get(wholeTid)
                    json?.run {
                        mQuestionList[index].json = this
                    }
                }
            }
            // Status 3 is written to the cache before listeners are told, so a listener that reads
            // the cache sees the loaded details.
            mDataStatus = 3
            ExerciseCache.getQuestionCache(mPageIndex)?.run {
                dataStatus = mDataStatus
                questionDetails = mQuestionList
            }?:
            ExerciseCache.addQuestionCache(mPageIndex,ExerciseBookInfo.QuestionCache(mDataStatus, mQuestionList))

            mPageDataListener?.onPageDataLoadSuccess(mPageIndex)
        }else{
            mDataStatus = 2
            ExerciseCache.getQuestionCache(mPageIndex)?.run {
                dataStatus = mDataStatus
                questionDetails = mQuestionList
            }?:
            ExerciseCache.addQuestionCache(mPageIndex,ExerciseBookInfo.QuestionCache(mDataStatus, mQuestionList))
            mPageDataListener?.onPageDataLoadFail(mPageIndex)
        }
    }


    /**
     * Has empty defaults, so callers override only the callbacks they need.
     */
    open class OnPageDataLoadAdapter: OnPageDataLoadListener{
        override fun onPageDataLoadSuccess(pageIndex: Int) {

        }

        override fun onPageDataLoadFail(pageIndex: Int) {

        }

        override fun onPageWrongDataLoadSuccess(pageIndex: Int) {

        }

    }

    /**
     * Dropping pending messages stops a recycled view from firing a detail request for its old
     * page. mQuestionList is left in place until the next updatePageData replaces it.
     */
    fun onViewRecycled(){
        handler.removeCallbacksAndMessages(null)
        mPageDataListener = null
        pageDecorTabListener = null
        mQuestionDetailPresenter?.detachView()
        mQuestionDetailPresenter = null
        mPageDataExercise = null
        mPageIndex = -1
        mDataStatus = 0

        mPageImage.setImageBitmap(null)
        loadImageSuccess = false
    }

    /**
     * 加载全部题目的详情数据
     */
     fun loadAllQuestionDetailData() {
        // Nothing is requested, and the status is left unchanged, unless there is at least one
        // question and the page sid is non-empty.
        if(mQuestionList.isNotEmpty() ) {
            mPageDataExercise?.run {
                if (sid != null && sid!!.isNotEmpty()) {
                    mDataStatus = 1
                    val arrayList =
                        mutableListOf<PigaiSubmitCorrectsearch.WholePageInfo.PageDetail.MarkContent.QuestionInfoItem.AnswerListItem>()
                    // Flattens every question's answers into one array, in question order, and
                    // sends them as a single JSON string.
                    for (index in mQuestionList) {
                        index.answerList?.run {
                            arrayList.addAll(this)
                        }

                    }
                    val json = GsonUtils.toJson(arrayList)

                    mQuestionDetailPresenter?.loadAllQuestionDetailData(context, json, mPageDataExercise?.sid)
                    //逗号分隔的各题 tid
                    val queryJson = StringBuilder()
                    // A question without a first tid contributes an empty slot so positions stay
                    // aligned. For example, tids a, none and c give "a,,c".
                    val itr = mQuestionList.listIterator()
                    while (itr.hasNext()) {
                        val idx = itr.nextIndex()
                        val next = itr.next()
                        val wholeTid = FuseAreaUtil.getFirstTidWholePage(next.answerList) ?: ""
                        if (idx == mQuestionList.size-1) {
                            queryJson.append(wholeTid)
                        } else {
                            queryJson.append(wholeTid).append(",")
                        }
                    }
                    // The result arrives in queryAddWrongBookSuccess.
                    mQuestionDetailPresenter?.queryAddWrongBook(context, 2, queryJson.toString())
                }
            }
        }
    }
    /**
     * Shows the loading animation, then loads the bitmap centerInside into mPageImage. Returning
     * false from both callbacks leaves Glide's normal handling in place. On failure nothing here
     * hides the loader.
     */
    private fun loadImage(url:String){
        loadingView.visibility = View.VISIBLE
        loadingView.setImageDrawable(resources.getDrawable(R.drawable.loading_anim))
        (loadingView.drawable as? AnimationDrawable)?.run {
            start()
        }
        Glide.with(context).asBitmap().centerInside().load(url).listener(object :RequestListener<Bitmap>{
            override fun onResourceReady(
                resource: Bitmap,
                model: Any,
                target: Target<Bitmap>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                if(resource == null){
                    return false
                }
                loadingView.setImageDrawable(null)
                loadingView.visibility = View.GONE
                mPageDataExercise?.run {
                    // For example, a page width of 1000 with a 500-pixel-wide bitmap gives a scale
                    // of 2.0, which maps page coordinates onto the bitmap for the decor.
                    mImgScale = width.toFloat() / resource.width
                    mPageDecor.setImgScale(mImgScale)
                    mPageDecor.setPageData(this)
                }
                // Each draw passes the image's current matrix, bounds and width to the decor, so
                // the areas follow zoom and pan.
                mPageImage.setOnDrawListener {
                    mPageDecor.setMatrixAndBounds(it.imageMatrix,it.drawable?.bounds,it.width)
                }
                loadImageSuccess = true
                // The detail request is scheduled only from here, so it waits for the image.
                loadImageSuccess()
                return false
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Bitmap>,
                isFirstResource: Boolean
            ): Boolean {
                return false
            }

        }).into(mPageImage)
    }

    /**
     * Returns early when the cache says this page already finished with status 3. Any other cached
     * status, including 1 or 2, is reset to 0 and the fetch is scheduled again after 1000 ms.
     */
    private fun loadImageSuccess(){
        ExerciseCache.getQuestionCache(mPageIndex)?.run {
            if(dataStatus == 3){//请求已完成
                return
            }
        }
        //延时1秒请求详细数据
        mDataStatus = 0
        ExerciseCache.getQuestionCache(mPageIndex)?.run {
            dataStatus = mDataStatus
            questionDetails = mQuestionList
        }?:
        ExerciseCache.addQuestionCache(mPageIndex,ExerciseBookInfo.QuestionCache(mDataStatus, mQuestionList))
        handler.sendEmptyMessageDelayed(HANDLER_MSG_LOAD_QUESTION_DETAIL,1000)
    }

    /**
     * 0 无需移动；1 移动； 2 居中； 3部分滑出屏幕
     * @param scale 当前缩放比例
     */
    private fun moveJudge(areaMarginTop:Float,areaMarginBottom:Float,itemMarginTop:Float,itemMarginBottom:Float,scale:Float,transY:Float):Int{
        // Tests the question against the band from areaMarginTop to areaMarginBottom, using
        // question bounds taken under the reset matrix. NONE means the question, shifted by the
        // current transY, already fits.
        var tmpType = CONTAINER_MOVE_TYPE_NONE
        mTmpOffset = 0.0f
        val mIconMarginTop = itemMarginTop - getIconMarginTop(scale)
        // This is how far the question's bottom reaches past the band, plus a 40 dp margin.
        var offBottom = itemMarginBottom - areaMarginBottom + ScreenUtil.dp2px(BaseAppManager.getApplication(),
            CONTAINER_MOVE_BASE_BOTTOM)
        //图标顶部与题目底部都在区域内时居中
        if( (areaMarginTop<=mIconMarginTop && mIconMarginTop <= areaMarginBottom
                    && areaMarginTop<= itemMarginBottom && itemMarginBottom <= areaMarginBottom)){
            // Both the icon top and the question bottom lie inside the band unshifted, so the page
            // can go back to no shift.
            tmpType = CONTAINER_MOVE_TYPE_RESET
        }
        else{
            // These are the same edges as seen with the current shift applied.
            val offIconMarginTop = mIconMarginTop - transY
            val offBottomTop = itemMarginBottom - transY

            if(offIconMarginTop<areaMarginTop || offIconMarginTop> areaMarginBottom
                || offBottomTop< areaMarginTop|| offBottomTop>areaMarginBottom){
                // For example, with a band of 0..1000, an icon top of 900, a bottom of 1100 and 40
                // dp equal to 120 px, offBottom is 220 and the shifted icon top is 680, which is
                // inside, so the result is MOVE.
                val offRealIconMarginTop = mIconMarginTop - offBottom
                tmpType = if(areaMarginTop<=offRealIconMarginTop && offRealIconMarginTop <=areaMarginBottom) {
                    CONTAINER_MOVE_TYPE_MOVE
                } else{
                    // For example, with an icon top of 100 and a bottom of 1300, offBottom is 420
                    // and the shifted top is -320. The offset becomes -320, which lets
                    // getPushTrans pull the shift back so the icon lands on the band top.
                    mTmpOffset = offRealIconMarginTop-areaMarginTop
                    CONTAINER_MOVE_TYPE_MOVE_OFFSET
                }
            }
        }
        return tmpType
    }

    /**
     * transY is cleared first, so the third value is the reset matrix's plain Y translation. The
     * array holds scale X, translation X and translation Y.
     */
    fun getRestTrans(): FloatArray {
        transY = 0.0f
        mPageImage.apply {
            val restMatrix = getResetMatrix()
            val dest = FloatArray(9)
            restMatrix.getValues(dest)
            val result = FloatArray(3)
            result[0] = dest[Matrix.MSCALE_X]// 获取在水平方向上的缩放值
            result[1] = dest[Matrix.MTRANS_X]// 获取到移动值
            result [2] = dest[Matrix.MTRANS_Y] - transY
            return result
        }
    }

    /**
     * 获取中点平移量
     *
     * @return 返回一个数组 0 为当前水平方向缩放值 1 为需要左右平移偏移量 2 为需要上下偏移量
     */
    fun getPushTrans(coordinate: ExerciseBookInfo.Coordinate?): FloatArray {
        // A null coordinate returns three zeros.
        val result = FloatArray(3)
        coordinate?.run {
            mPageImage.resetMatrix.run {
                val dest = FloatArray(9)
                getValues(dest)
                //题目在重置矩阵下的区域
                val tapPoint = mPageDecor.getTargetRectF(coordinate, this)
                // The question's bottom edge in parent coordinates, which is compared below with
                // where the result view starts.
                val resultViewTop = this@ExerciseBookPage.top + tapPoint.bottom
                // The visible area runs from this view's top down to
                // FuseAreaUtil.getResultViewMarginTop(), where the result view begins.
                val isNeedPan = moveJudge(mRectF.top, FuseAreaUtil.getResultViewMarginTop().toFloat(),tapPoint.top,tapPoint.bottom,dest[0],this@ExerciseBookPage.transY)
                // NONE leaves the previous transY in place.
                when(isNeedPan){
                    CONTAINER_MOVE_TYPE_RESET->{
                        this@ExerciseBookPage.transY = 0.0f
                    }
                    CONTAINER_MOVE_TYPE_MOVE->{
                        // Using the numbers from moveJudge with a view top of 0 and a result view
                        // starting at 1000, y is 100 and transY is 220. This matches offBottom and
                        // puts the bottom 40 dp above the result view.
                        val y = resultViewTop - FuseAreaUtil.getResultViewMarginTop()
                        this@ExerciseBookPage.transY = y + ScreenUtil.dp2px(
                            BaseAppManager.getApplication(),
                            CONTAINER_MOVE_BASE_BOTTOM
                        )
                    }
                    CONTAINER_MOVE_TYPE_MOVE_OFFSET ->{
                        val y = resultViewTop - FuseAreaUtil.getResultViewMarginTop()
                        // With a bottom of 1300, the shift is 300 + 120 - 320 = 100, so an icon
                        // top of 100 ends at 0.
                        this@ExerciseBookPage.transY = y + ScreenUtil.dp2px(
                            BaseAppManager.getApplication(),
                            CONTAINER_MOVE_BASE_BOTTOM
                        ) + mTmpOffset
                    }
                }
                result[0] = dest[0]
                result[1] = dest[Matrix.MTRANS_X]
                // Subtracting transY moves the content up by that amount.
                result[2] = dest[Matrix.MTRANS_Y]-this@ExerciseBookPage.transY
            }
        }
        return result
    }


    /**
     * 刷新页面点位对应的记录作业信息
     */
    private fun queryAddWrongBookSuccess(data: ArrayMap<String, String>?) {
        // Each question's first tid is looked up in the returned map, and a non-empty value is
        // stored as wid. Questions without a tid look up the key "". Nothing is cached or
        // announced if the map is null or empty.
        if(data != null && !data.isEmpty()){
            for(index in mQuestionList){
                val wholePageTid = FuseAreaUtil.getFirstTidWholePage(index.answerList)?:""
                val wid = data[wholePageTid]
                if(!TextUtils.isEmpty(wid)) {
                    index.wid = wid.toString()
                }
            }
            ExerciseCache.getQuestionCache(mPageIndex)?.run {
                questionDetails = mQuestionList
            }?:
            ExerciseCache.addQuestionCache(mPageIndex,ExerciseBookInfo.QuestionCache(mDataStatus, mQuestionList))
            mPageDataListener?.onPageWrongDataLoadSuccess(mPageIndex)
        }
    }
    /**
     * The status lets the receiver tell whether details for the tapped area are loaded, pending or
     * failed.
     */
    interface OnPageDecorTabListener{
        fun onAreaTab(index: Int,dataStatus:Int)
    }

    /**
     * Each callback gets the page index so one listener can serve many pages.
     */
    interface OnPageDataLoadListener{
        fun onPageDataLoadSuccess(pageIndex: Int)
        fun onPageDataLoadFail(pageIndex: Int)
        fun onPageWrongDataLoadSuccess(pageIndex: Int)
    }
}
