/*
 * Shows a downloaded PDF inside a screen with a title bar and up to four share buttons. onCreate
 * reads a PDFPreviewInfo from the launching Intent, then initView wires the title and buttons, and
 * initData builds the download helper and starts the first download. The download callback either
 * renders the file, switching from the loading view to the main view, or shows an error view whose
 * retry button calls loadPdf again. The downloaded file is kept in pdfFile, and three of the share
 * buttons act only once it is set.
 */
package com.syronix.airclass.gsxz.pdf.printf

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.baidu.homework.common.ui.list.core.SwitchListViewUtil
import com.baidu.homework.common.ui.util.ScreenUtil
import com.baidu.homework.common.ui.util.SwitchViewUtil
import com.baidu.homework.livecommon.base.YKBaseActivity
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.baidu.media.AppMatrixFacade
import com.baidu.media.ArrayUtils
import com.baidu.media.DownloadCallback3
import com.baidu.media.PdfDownloadHelper
import com.baidu.media.PdfShareManager
import com.baidu.media.TraceLog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.syronix.airclass.gsxz.R
import com.syronix.airclass.gsxz.databinding.GsxzActivityPrintPdfBinding
import com.syronix.airclass.gsxz.pdf.model.PDFPreviewInfo
import java.io.File
import java.io.Serializable

/**
 * Nearly every method first asks PatchProxy whether to run; when the result reports isSupported,
 * the method returns without running its own body.
 */
class GsxzPrintPdfActivity : YKBaseActivity() {
    /**
     * Set only in onCreate, and only when the Intent extra is a PDFPreviewInfo; otherwise it stays
     * null, which hides all four share buttons and leaves the title empty.
     */
    private var previewInfo: PDFPreviewInfo? = null
    /**
     * Null until a download succeeds; it is never cleared afterwards, so share actions use the
     * most recent successful file.
     */
    private var pdfFile: File? = null
    /**
     * Cleared in onDestroy; every later access goes through safe calls, so late download or layout
     * callbacks touch no views.
     */
    private var binding: GsxzActivityPrintPdfBinding? = null
    private var switchViewUtil: SwitchViewUtil? = null
    /**
     * Created in initData; its callback is registered once and reused by every retry through
     * loadPdf.
     */
    private var presenter: PdfDownloadHelper? = null
    private var pdfShareHelper: PdfShareManager? = null
    private fun showErrorView() {
        if (PatchProxy.proxy(
                arrayOfNulls(
                    0
                ), this, changeQuickRedirect, false, 18283, arrayOfNulls(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Inflating with a null parent means the root's layout_* attributes from XML are not
        // applied; the view is handed to switchViewUtil as a custom view.
        val contentView = LayoutInflater.from(this).inflate(R.layout.gsxz_print_pdf_error_layout, null)
        val retry = contentView.findViewById<Button>(R.id.pdf_error_retry)
        retry?.setOnClickListener { view -> onRetryClicked(this@GsxzPrintPdfActivity, view) }
        switchViewUtil?.showCustomView(contentView)
    }

    /**
     * Must run after initView and after binding exists, because switchViewUtil wraps
     * binding.contentLayout and loadPdf needs both switchViewUtil and presenter.
     */
    private fun initData() {
        if (PatchProxy.proxy(
                arrayOfNulls(
                    0
                ), this, changeQuickRedirect, false, 18280, arrayOfNulls(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Stays false unless AppMatrixFacade.isAdaptPad2() is true, and is computed once here,
        // then captured by the onRender lambda for every later render.
        var isTabletLayout = false
        if (AppMatrixFacade.isAdaptPad2()) {
            isTabletLayout = ScreenDensityUtil.isTablet(
                applicationContext
            )
        }
        presenter = PdfDownloadHelper()
        switchViewUtil = SwitchViewUtil(this, binding?.contentLayout)
        // Both outcomes land on this activity: success renders the file in place, and an error
        // goes through onLoadError to showErrorView.
        presenter?.setCallback(object : DownloadCallback3() {
            override fun onSuccess(file: Any?) {
                if (PatchProxy.proxy(
                        arrayOf(file),
                        this,
                        changeQuickRedirect,
                        false,
                        18299,
                        arrayOf<Class<*>>(Any::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                // Expects the payload to be a File or null; the cast throws for any other type.
                renderFile(file as File?)
            }

            override fun onError(errNo: Int, msg: Any?) {
                if (PatchProxy.proxy(
                        arrayOf(errNo, msg),
                        this,
                        changeQuickRedirect,
                        false,
                        18296,
                        arrayOf<Class<*>>(Int::class.java, Any::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                // errNo and msg are not used; every error shows the same retry view.
                onLoadError(this@GsxzPrintPdfActivity)
            }

            fun onPageScrolled(page: Int, pageCount: Int) {}
            // Stores the file first so the share buttons work even while the page is still
            // loading, then shows the main view and configures pdfView before load().
            fun renderFile(file: File?) {
                if (PatchProxy.proxy(
                        arrayOf(file),
                        this,
                        changeQuickRedirect,
                        false,
                        18295,
                        arrayOf<Class<*>>(File::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                pdfFile = file
                switchViewUtil?.showView(SwitchListViewUtil.ViewType.MAIN_VIEW)
                binding?.pdfView
                    ?.fromFile(file)
                    ?.enableSwipe(true)
                    ?.onRender {
                        val layoutParams = binding?.pdfView?.layoutParams
                        // On tablets, or when the callback value is anything
                        // but 1, the view fills its parent. With exactly 1 it keeps the fixed A4
                        // height.
                        if (isTabletLayout) {
                            layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
                        } else if (it == 1) {
                            layoutParams?.height = pdfPageHeight
                        } else {
                            layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
                        }
                        binding?.pdfView?.layoutParams = layoutParams
                        binding?.pdfView?.requestLayout()
                        binding?.pdfView?.invalidate()
                    }
                    ?.spacing(10)
                    ?.pageOption(7)
                    ?.padding(pdfPadding)
                    ?.onPageChange { page: Int, pageCount: Int ->
                        onPageScrolled(
                            page,
                            pageCount
                        )
                    }
                    ?.load()

                // pdfView was hidden by loadPdf; it becomes visible 200 ms after load() is called,
                // giving the onRender height change time to apply. If binding was cleared by then,
                // nothing happens.
                binding?.pdfView?.postDelayed({
                    val pdfView = binding?.pdfView
                    if (pdfView != null) {
                        pdfView.setVisibility(View.VISIBLE)
                    }
                }, 200)
            }
        })
        // Called after setCallback so that this first download reports to the registered callback.
        loadPdf()
    }

    /**
     * Runs before initData, so the share buttons get their listeners and visibility before any
     * file exists; until pdfFile is set, three of them do nothing.
     */
    private fun initView() {
        if (PatchProxy.proxy(
                arrayOfNulls(
                    0
                ), this, changeQuickRedirect, false, 18279, arrayOfNulls(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        TraceLog.report(TraceLog.loadEvent())
        pdfShareHelper = PdfShareManager()
        var titleTextView = binding?.titleBar?.titleTextView
        // With previewInfo null this passes null, leaving the title empty.
        titleTextView?.setText(previewInfo?.title)
        binding?.titleBar?.leftButton?.setOnClickListener { view ->
            onBackClicked(
                this@GsxzPrintPdfActivity,
                view
            )
        }
        // Button-to-action map: thirdText calls printPdf, firstText opens the email page,
        // fourthText shares to WeChat, and secondText shares to QQ.
        binding?.shareBinding?.thirdText?.setOnClickListener { view ->
            onDownloadClicked(
                this@GsxzPrintPdfActivity,
                view
            )
        }
        binding?.shareBinding?.firstText?.setOnClickListener { view -> onShareClicked(this@GsxzPrintPdfActivity, view) }
        binding?.shareBinding?.fourthText?.setOnClickListener { view ->
            onPrintClicked(
                this@GsxzPrintPdfActivity,
                view
            )
        }
        binding?.shareBinding?.secondText?.setOnClickListener { view ->
            onSaveClicked(
                this@GsxzPrintPdfActivity,
                view
            )
        }
        updateShareViews()
    }

    private fun onBackClicked(activity: GsxzPrintPdfActivity, view: View?) {
        if (PatchProxy.proxy(
                arrayOf(activity, view),
                null,
                changeQuickRedirect,
                true,
                18287,
                arrayOf<Class<*>>(GsxzPrintPdfActivity::class.java, View::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        activity.finish()
    }

    /**
     * Entry point for both the first load and every retry: it shows the loading view, hides
     * pdfView and resets its height before asking presenter to download.
     */
    private fun loadPdf() {
        if (PatchProxy.proxy(
                arrayOfNulls(
                    0
                ), this, changeQuickRedirect, false, 18282, arrayOfNulls(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val url = previewInfo?.url
        switchViewUtil?.showView(SwitchListViewUtil.ViewType.LOADING_VIEW)
        // Hidden (INVISIBLE rather than GONE) so the view keeps its layout space; renderFile makes
        // it visible again 200 ms after load().
        binding?.pdfView?.setVisibility(View.INVISIBLE)
        val layoutParams = binding?.pdfView?.layoutParams
        if (layoutParams != null) {
            // Resets the height on each attempt because onRender may have switched it to
            // MATCH_PARENT during a previous render.
            layoutParams.height = pdfPageHeight
            binding?.pdfView?.setLayoutParams(layoutParams)
        }
        // Passes the url and title as they are, even when previewInfo is null.
        presenter?.downloadPdf(url, previewInfo?.title)
    }

    /**
     * Each code in previewInfo.shareWay reveals one button: 0 thirdText, 1 firstText, 2
     * fourthText, 3 secondText. For example, shareWay holding 1 and 3 shows firstText and
     * secondText and hides the other two. When shareWay is null, all four buttons are hidden.
     */
    private fun updateShareViews() {
        if (PatchProxy.proxy(
                arrayOfNulls(
                    0
                ), this, changeQuickRedirect, false, 18281, arrayOfNulls(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The let returns null when shareWay is null, and the comparison with true turns that into
        // false, so the button is hidden.
        if (previewInfo?.shareWay?.let {
                ArrayUtils.contains(
                    it,
                    0
                )
            } == true) {
            binding?.shareBinding?.thirdText?.setVisibility(View.VISIBLE)
        } else {
            binding?.shareBinding?.thirdText?.setVisibility(View.GONE)
        }
        if (previewInfo?.shareWay?.let {
                ArrayUtils.contains(
                    it,
                    1
                )
            } == true) {
            binding?.shareBinding?.firstText?.setVisibility(View.VISIBLE)
        } else {
            binding?.shareBinding?.firstText?.setVisibility(View.GONE)
        }
        if (previewInfo?.shareWay?.let {
                ArrayUtils.contains(
                    it,
                    2
                )
            } == true) {
            binding?.shareBinding?.fourthText?.setVisibility(View.VISIBLE)
        } else {
            binding?.shareBinding?.fourthText?.setVisibility(View.GONE)
        }
        if (previewInfo?.shareWay?.let {
                ArrayUtils.contains(
                    it,
                    3
                )
            } == true) {
            binding?.shareBinding?.secondText?.setVisibility(View.VISIBLE)
        } else {
            binding?.shareBinding?.secondText?.setVisibility(View.GONE)
        }
    }

    /**
     * Does nothing until a download has succeeded; with a file present it calls
     * pdfShareHelper.printPdf.
     */
    private fun onDownloadClicked(activity: GsxzPrintPdfActivity, view: View?) {
        if (PatchProxy.proxy(
                arrayOf(activity, view),
                null,
                changeQuickRedirect,
                true,
                18288,
                arrayOf<Class<*>>(GsxzPrintPdfActivity::class.java, View::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val file = activity.pdfFile
        if (file != null) {
            activity.pdfShareHelper?.printPdf(activity, file)
        }
    }

    /**
     * Unlike the other three actions, this one does not need pdfFile; it passes previewInfo, which
     * may be null.
     */
    private fun onShareClicked(activity: GsxzPrintPdfActivity, view: View?) {
        if (PatchProxy.proxy(
                arrayOf(activity, view),
                null,
                changeQuickRedirect,
                true,
                18289,
                arrayOf<Class<*>>(GsxzPrintPdfActivity::class.java, View::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        activity.pdfShareHelper?.openEmailPage(activity, activity.previewInfo)
    }

    /**
     * Does nothing until a download has succeeded; with a file present it calls shareFileToWeChat.
     */
    private fun onPrintClicked(activity: GsxzPrintPdfActivity, view: View?) {
        if (PatchProxy.proxy(
                arrayOf(activity, view),
                null,
                changeQuickRedirect,
                true,
                18290,
                arrayOf<Class<*>>(GsxzPrintPdfActivity::class.java, View::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val file = activity.pdfFile
        if (file != null) {
            activity.pdfShareHelper?.shareFileToWeChat(activity, file)
        }
    }

    /**
     * Does nothing until a download has succeeded; with a file present it calls shareFileToQq.
     */
    private fun onSaveClicked(activity: GsxzPrintPdfActivity, view: View?) {
        if (PatchProxy.proxy(
                arrayOf(activity, view),
                null,
                changeQuickRedirect,
                true,
                18291,
                arrayOf<Class<*>>(GsxzPrintPdfActivity::class.java, View::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val file = activity.pdfFile
        if (file != null) {
            activity.pdfShareHelper?.shareFileToQq(activity, file)
        }
    }

    /**
     * Order matters: the binding must be inflated and previewInfo read before initView uses the
     * title and shareWay, and initData must come last because it starts the download.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(
                arrayOf(savedInstanceState), this, changeQuickRedirect, false,
                18278,
                arrayOf<Class<*>>(Bundle::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onCreate(savedInstanceState)
        binding = GsxzActivityPrintPdfBinding.inflate(layoutInflater)
        setContentView(binding?.getRootLayout())
        // Uses the same key that createIntent writes. A missing extra, or a value of another type,
        // leaves previewInfo null.
        val bundle: Serializable? = intent.extras?.getSerializable(INPUT_FE_PRINTF_INFO)
        if (bundle is PDFPreviewInfo) {
            this.previewInfo = bundle
        }
        initView()
        initData()
    }

    /**
     * The binding is cleared before the download is cancelled; any callback that still arrives
     * finds a null binding and changes no views.
     */
    public override fun onDestroy() {
        if (PatchProxy.proxy(
                arrayOfNulls(
                    0
                ), this, changeQuickRedirect, false, 18284, arrayOfNulls(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onDestroy()
        this.binding = null
        presenter?.cancel()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Equals dp2px(16), computed once when the class loads; it is used both as the PDF view
         * padding and inside pdfPageHeight.
         */
        private val pdfPadding = ScreenUtil.dp2px(15f + 1)
        /**
         * Computed once when the class loads, so later screen-size changes are not reflected.
         * Example: width 1080 px at density 3 gives (1080 - 45) / 210 * 297 = 1463 after
         * truncation, plus 48 + dp2px(7) = 69, for 1532 px.
         */
        private val pdfPageHeight = ((ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(15f)) / 210f * 297)
            .toInt() + pdfPadding + ScreenUtil.dp2px(
            7f
        ) //A4版式 宽:高 =210:297，同时加上自己padding的高度
        /**
         * Shared by createIntent and onCreate; both sides must use this same key for the info to
         * arrive.
         */
        private val INPUT_FE_PRINTF_INFO = "input_fe_printf_info"

        /**
         * Builds the Intent that starts this screen with the preview info as an extra. A null
         * pdfPreviewInfo is still put under the key, and onCreate then leaves previewInfo null.
         */
        fun createIntent(context: Context, pdfPreviewInfo: PDFPreviewInfo?): Intent? {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf(context, pdfPreviewInfo), this, changeQuickRedirect,
                false, 18294,
                arrayOf(
                    Context::class.java, PDFPreviewInfo::class.java
                ), Intent::class.java
            )
            // When the proxy handles the call, its result is returned as the Intent, and the
            // Intent below is not built.
            if (result.isSupported) {
                return result.result as Intent?
            }
            val intent = Intent(context, GsxzPrintPdfActivity::class.java)
            intent.putExtra(
                INPUT_FE_PRINTF_INFO,
                pdfPreviewInfo
            )
            return intent
        }

        /**
         * Reports a retry trace event, then restarts the download through loadPdf on the same
         * activity and presenter.
         */
        private fun onRetryClicked(activity: GsxzPrintPdfActivity, view: View?) {
            if (PatchProxy.proxy(
                    arrayOf(activity, view),
                    null,
                    changeQuickRedirect,
                    true,
                    18292,
                    arrayOf<Class<*>>(GsxzPrintPdfActivity::class.java, View::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            TraceLog.report(TraceLog.retryEvent())
            activity.loadPdf()
        }

        /**
         * Called only from the download callback's onError; it shows the error view with the retry
         * button.
         */
        private fun onLoadError(activity: GsxzPrintPdfActivity) {
            if (PatchProxy.proxy(
                    arrayOf(activity), null, changeQuickRedirect, true, 18293,
                    arrayOf<Class<*>>(GsxzPrintPdfActivity::class.java), Void.TYPE
                ).isSupported
            ) {
                return
            }
            activity.showErrorView()
        }
    }
}
