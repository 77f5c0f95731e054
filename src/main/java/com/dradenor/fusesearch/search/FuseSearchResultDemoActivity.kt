/*
 * Shows a fixed demo correction result inside the shared fuse-search result screen. Callers build
 * the launch Intent with createIntent, and onCreate reads those extras back: the demo type picks a
 * bundled mipmap image, whose android.resource URI becomes the image path, and the serialized
 * search payload is required or the activity finishes. onCreate then styles the detail page,
 * reveals the demo close and bottom views and wires their taps. Last, it hands the payload to
 * onSearch, which converts the supported areas and passes a built success result to showResult.
 */
package com.dradenor.fusesearch.search

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dradenor.fusesearch.R
import com.dradenor.fusesearch.log
import com.dradenor.fusesearch.net.model.v1.PigaiSubmitCorrectsearch
import com.dradenor.fusesearch.search.model.FuseSearchResult
import com.dradenor.fusesearch.utils.FuseAreaUtil
import com.dradenor.fusesearch.widget.CatchEventView
import com.dradenor.fusesearch.widget.StateTextView
import com.dradenor.parent.ext.id

class FuseSearchResultDemoActivity : AbstractFuseSearchActivity() {

    /**
     * Resolved lazily through id(), so the view is looked up only on first access through
     * mDemoLogin.
     */
    private val mDemoLoginLazy = id<View>(R.id.tv_demo_login)


    companion object {
        const val INPUT_SEARCH_DATA = "INPUT_SEARCH_DATA"
        const val INPUT_DEMO_ENTER = "INPUT_DEMO_ENTER"
        const val INPUT_DEMO_TYPE = "INPUT_DEMO_TYPE"
        const val INPUT_DEMO_TYPE_DIAGNOSE = "INPUT_DEMO_TYPE_DIAGNOSE"

        // Extras written here are read back in onCreate with the same keys and defaults. A null
        // data value makes onCreate finish the activity at once.
        @JvmStatic
        fun createIntent(context: Context, data: PigaiSubmitCorrectsearch?, enter: Int = 0, demoType: Int, diagnose: Boolean = false): Intent {
            val intent = Intent(context, FuseSearchResultDemoActivity::class.java)
            intent.putExtra(INPUT_SEARCH_DATA, data)
            intent.putExtra(INPUT_DEMO_ENTER, enter)
            intent.putExtra(INPUT_DEMO_TYPE, demoType)
            intent.putExtra(INPUT_DEMO_TYPE_DIAGNOSE, diagnose)
            return intent
        }

    }

    /**
     * These overrides give the base class fixed answers for this demo screen, so it behaves in
     * demo mode without any other configuration.
     */
    override fun getFuseResultFrom(): Int {
        return 1
    }

    override fun showFuseResultDialogBottom(): Boolean {
        return true
    }

    override fun isResultDemo(): Boolean {
        return true
    }

    override fun setResultHideMode(): Int {
        return 1
    }

    private val mDemoLogin: View?
        get() = mDemoLoginLazy.value

    var filePath = ""

    fun getResPath(resId: Int): String {
        return "android.resource://" + resources.getResourcePackageName(resId) + "/" + resources.getResourceTypeName(
            resId
        ) + "/" + resources.getResourceEntryName(resId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mResultDetailPage?.setIsdemo()
        // Demo type 1 or 2 picks its own image, and any other value, including a missing extra,
        // falls back to catch_file_pic. filePath is set before the null check below, even when the
        // activity then finishes.
        val searchData = when (intent.getIntExtra(INPUT_DEMO_TYPE, 0)) {
            1 -> {
                filePath = getResPath(R.mipmap.grease_flip_pic)
                intent.getSerializableExtra(INPUT_SEARCH_DATA) as? PigaiSubmitCorrectsearch
            }
            2 -> {
                filePath = getResPath(R.mipmap.grease_flip_pic_2)
                intent.getSerializableExtra(INPUT_SEARCH_DATA) as? PigaiSubmitCorrectsearch
            }
            else -> {
                filePath = getResPath(R.mipmap.catch_file_pic)
                intent.getSerializableExtra(INPUT_SEARCH_DATA) as? PigaiSubmitCorrectsearch
            }
        } ?:let {
            finish()
            return
        }
        setMDemoEnter(intent.getIntExtra(INPUT_DEMO_ENTER, 0))
        try {
            val detailPage = findViewById<View>(R.id.fuse_result_detail_page)
            detailPage?.run {
                // A failed colour change is swallowed on its own, so the layout and wiring steps
                // below still run.
                try {
                    detailPage.setBackgroundColor(Color.parseColor("#FFFEFA"))
                } catch (e: Throwable) {
                }
                // An exception anywhere in this block skips its remaining steps but is caught, so
                // onSearch at the end still runs.
                try {
                    val params = detailPage.layoutParams
                    // The bottom margin is only applied when the page sits in a ConstraintLayout.
                    // It leaves room for the demo bottom bar shown next.
                    if (params is ConstraintLayout.LayoutParams) {
                        params.setMargins(
                            0,
                            0,
                            0,
                            resources.getDimensionPixelOffset(R.dimen.dp_80)
                        )
                    }
                    mDemoClose.visibility = View.VISIBLE
                    mDemoBottom.visibility = View.VISIBLE
                    mDemoCatchEventView.setCatchState(true)
                    // A caught event on the bottom area acts as a tap on area index 0, 0 and also
                    // logs the click.
                    mDemoCatchEventView.setCallBack(object : CatchEventView.CatchEventCallBack {
                        override fun onEvent() {
                            onAreaTab(0, 0)
                            log("KS_FUSE_SEARCH_DETAIL_BOTTOM_CLICK")
                        }
                    })
                    val isDiagnose = intent.getBooleanExtra(INPUT_DEMO_TYPE_DIAGNOSE, false)
                    val diagnose = this@FuseSearchResultDemoActivity.findViewById<StateTextView>(R.id.tv_diagnose_similar)
                    diagnose.setOnClickListener(this@FuseSearchResultDemoActivity)
                    // The button keeps its layout text unless the diagnose flag was passed to
                    // createIntent.
                    if (isDiagnose) {
                        diagnose.text = "学会了 去诊断"
                    }
                } catch (e: Exception) {
                }
            }
        } catch (e: Exception) {
        }
        mDemoLogin?.setOnClickListener(this)
        onSearch(filePath, 0, searchData)
    }

    override fun onResume() {
        super.onResume()
        handleLoginState()
    }

    /**
     * 处理登录状态
     */
    private fun handleLoginState() {
        // Runs on every resume, so the demo login view stays hidden even after the click listener
        // has been set on it.
        mDemoLogin?.visibility = View.GONE
    }

    private fun onSearch(
        imgPath: String?,
        rotationAngle: Int,
        fuseSearch: PigaiSubmitCorrectsearch
    ) {
        val areaList = mutableListOf<FuseSearchResult.ExpAreasItem>()
        // A null or empty pigaiList leaves areaList empty. Items whose style is unsupported are
        // dropped. If a conversion throws, the areas added before it are kept and the rest are
        // skipped.
        fuseSearch.pigaiList?.run {
            if (this.isNotEmpty()) {
                try {
                    forEach {
                        if (FuseAreaUtil.isSupportStyle(it.style)) {
                            areaList.add(FuseAreaUtil.transMergeQuestion(it))
                        }
                    }
                } catch (e: Throwable) {
                }
            }
        }
        // Copies the payload's statistics field by field into the result model's own type.
        val fuseResultStatisticsInfo = FuseSearchResult.Companion.FuseResultStatisticsInfo().apply {
            correctNum = fuseSearch.statisticsInfo.correctNum
            correctRate = fuseSearch.statisticsInfo.correctRate
            errorNum = fuseSearch.statisticsInfo.errorNum
            isShow = fuseSearch.statisticsInfo.isShow
        }
        // A null imgPath becomes an empty string. The image URL and size come from the payload,
        // not from the local mipmap image.
        showResult(
            FuseSearchResult.buildSuccessResult(
                fuseSearch.sid,
                imgPath ?: "",
                fuseSearch.imageInfo.url,
                fuseSearch.imageInfo.width,
                fuseSearch.imageInfo.height,
                fuseSearch.rotateAngle,
                fuseResultStatisticsInfo,
                areaList,
                fuseSearch.titlebarContent,
                fuseSearch.arithBookInfo?.isShow,
                fuseSearch.npsInfo.isShow,
                fuseSearch.npsInfo.location,
                fuseSearch.isHandWring
            )
        )

    }

}
