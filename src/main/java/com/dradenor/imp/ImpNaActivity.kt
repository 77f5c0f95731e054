/*
 * Reads its entry data either from a handed-over TransferData or from the query parameters of an
 * imp url, and turns it into a KeyInfo shared by every later request and statistic. It renders the
 * page's components into three layers: a scrolling column, an overlay for floating widgets and a
 * pay bar fixed at the bottom. Each view-model state type has its own handler object, built with
 * this activity. The pay flow moves through doPayClick (channel and login checks), doOrder (order
 * submission), payInstance (hand-off to the pay SDK) and handleStatus (starts the server order
 * check on success). reCheckOrder then repeats the check on a one-second delay until the count
 * limit or paySuccessAndJumpResult stops it.
 */
package com.dradenor.imp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.baidu.homework.activity.base.ZybBaseActivity
import com.baidu.homework.common.pay.PayCallBack
import com.baidu.homework.common.pay.PayHandler
import com.baidu.homework.common.pay.PayInstance
import com.baidu.homework.common.pay.PaySource
import com.baidu.homework.common.ui.dialog.DialogUtil
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.utils.SafeNumberUtils
import com.baidu.media.SheetDialogFactory
import com.dradenor.gson.GsonUtils
import com.dradenor.imp.ext.impLog
import com.dradenor.imp.models.ComponentItem
import com.dradenor.imp.models.ImgPartInfo
import com.dradenor.imp.models.Info
import com.dradenor.imp.models.KeyInfo
import com.dradenor.imp.models.NativeData
import com.dradenor.imp.models.PageContent
import com.dradenor.imp.models.SubmitOrderExtraBean
import com.dradenor.imp.models.Submitorder
import com.dradenor.imp.models.TransferData
import com.dradenor.imp.models.WxExt
import com.dradenor.imp.module.ModuleManager
import com.dradenor.imp.module.NaContainerModule
import com.dradenor.imp.module.action.ImpModuleActionManager
import com.dradenor.imp.module.action.ModuleAction
import com.dradenor.imp.module.ad.MFDialogSDKUtils
import com.dradenor.imp.module.util.ModuleCreateUtil
import com.dradenor.imp.router.ILoginState
import com.dradenor.imp.router.IMoFangDialogInLoginCallback2
import com.dradenor.imp.router.IMoFangDialogLogin2
import com.dradenor.imp.router.ImpRouter
import com.dradenor.imp.util.ImpDataUtils
import com.dradenor.imp.util.ImpPayStatics
import com.dradenor.imp.util.ImpStaticsUtils
import com.dradenor.base.ui.ext.flowOnLifecycle
import com.dradenor.imp.viewmodel.AddLpcUrlStatus
import com.dradenor.imp.viewmodel.AdxAdExchangeStatus
import com.dradenor.imp.viewmodel.CheckOrderStatus
import com.dradenor.imp.viewmodel.ConfigStatus
import com.dradenor.imp.viewmodel.LastPCStatus
import com.dradenor.imp.viewmodel.LpcUrlStatus
import com.dradenor.imp.viewmodel.NetPayResultStatus
import com.dradenor.imp.viewmodel.PageJsonStatus
import com.dradenor.imp.viewmodel.PayCoinStatus
import com.dradenor.imp.viewmodel.PayListStatus
import com.dradenor.imp.viewmodel.SubmitOrderStatus
import com.dradenor.imp.viewmodel.ImpViewModel
import com.dradenor.imp.viewmodel.requestCheckOrder
import com.dradenor.imp.widget.DanMuWidget
import com.dradenor.imp.widget.RobotWidget
import com.dradenor.imp.widget.pay.ImpNaPayInnerView
import com.dradenor.imp.widget.pay.ImpNaPayViewXiFu
import java.lang.ref.WeakReference

/**
 * Native page of the "imp" landing pages (imp:///native/landing/page). It renders the page's
 * component list, loads the page config, pay channels and jump pages through [ImpViewModel],
 * and runs the order / pay / order-check flow. Payment success is only taken from the server
 * (order check, order payStatus or coin pay result), never from the pay SDK callback alone.
 */
class ImpNaActivity : ZybBaseActivity(), IMoFangDialogLogin2, PayCallBack {

    companion object {
        /** The imp:/// url this page was opened with. */
        private const val INPUT_URL = "INPUT_URL"

        /** Page data handed over by another ImpNaActivity (see [createIntentInner]). */
        private const val INPUT_TRANSFER_DATA = "INPUT_TRANSFER_DATA"

        /** Order checks after the pay SDK reports success, and the delay between them. */
        private const val MAX_CHECK_ORDER_COUNT = 5
        /**
         * With the counter reset to 0 on SDK success, one immediate check is followed by at most
         * five delayed ones, one second apart.
         */
        private const val CHECK_ORDER_DELAY_MS = 1000L

        @JvmStatic
        fun createIntent(context: Context, url: String): Intent {
            // The url is parsed later by readTransferData; the parameters it reads are listed
            // there.
            return Intent(context, ImpNaActivity::class.java).putExtra(INPUT_URL, url)
        }

        @JvmStatic
        fun createIntentInner(context: Context, transferData: TransferData): Intent {
            // Sets innerJump on the passed object itself, before it is put into the intent.
            transferData.innerJump = true
            return Intent(context, ImpNaActivity::class.java).putExtra(INPUT_TRANSFER_DATA, transferData)
        }
    }

    val dialogUtil = SheetDialogFactory()
    var mKeyInfo: KeyInfo? = null
    /**
     * Starts empty and is replaced in onCreate by the adId from the transfer data.
     */
    var mCurAdId: String? = ""
    val actionManager = ImpModuleActionManager()
    val moduleManager = ModuleManager()
    val mAdUtil = MFDialogSDKUtils()
    /**
     * Created on first access, through the given store and factory producers.
     */
    val mViewModel: ImpViewModel by ViewModelLazy(
        ImpViewModel::class, ViewModelStoreProducer(this), ViewModelFactoryProducer(this)
    )

    /** Channel of the order being paid, and the order the server returned for it. */
    var payInfo: Info.PayChannelListItem? = null
    /**
     * Read by checkOrderRunnable, handleStatus, reCheckOrder and paySuccessAndJumpResult; while it
     * is null, none of them sends a request.
     */
    var orderInfo: Submitorder? = null
    /**
     * Number of delayed order checks made for the current payment; reset to 0 when the pay SDK
     * reports success.
     */
    var checkOrderCount = 0
    /**
     * Parent pay page; while it is empty, processParentPayOrder only shows a failure toast.
     */
    var payParentUrl: String = ""
    var payCoinChargeUrl: String = ""

    /** Extra bean of the "exportNaToWx" action, whose jumpAction the lpc url result fills in. */
    var assistExtraBean = SubmitOrderExtraBean()

    var mDanMuWidget: DanMuWidget? = null
    var mRobotWidget: RobotWidget? = null
    lateinit var impPayView: ImpNaPayViewXiFu
    var mImpPayPingPu: ImpNaPayInnerView? = null

    private lateinit var moduleContainer: LinearLayout
    private lateinit var overlayContainer: RelativeLayout
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * orderInfo is read when the runnable runs, not when it is posted. Reusing one instance lets
     * removeCallbacks cancel any pending check.
     */
    private val checkOrderRunnable = Runnable {
        orderInfo?.let { mViewModel.requestCheckOrder(it.orderIds) }
    }
    private var payHandler: PayHandler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The views are built first because processComponents and the onPayClick assignment below
        // use moduleContainer, overlayContainer and impPayView.
        setContentView(buildContentView())
        registerEvent()

        val transferData = readTransferData()
        // Neither a handed-over TransferData nor a readable url: the page closes, and the return
        // keeps the rest of onCreate from running.
        if (transferData == null) {
            DialogUtil.showToast("页面参数错误")
            finish()
            return
        }
        mCurAdId = transferData.adId
        // Missing strings become empty strings, so KeyInfo holds no null text.
        val keyInfo = KeyInfo(
            flowPond = transferData.flowPond ?: "",
            lastFrom = transferData.lastFrom ?: "",
            gradeId = transferData.gradeId,
            extdata = transferData.extData ?: "",
            prov = transferData.prov ?: "",
            h5Url = transferData.h5Url ?: "",
            pageVersion = transferData.pageVersion ?: ""
        )
        // The sku, grade and the scheme-handling switch ride in the flowPond.
        keyInfo.skuId = SafeNumberUtils.toLong(ImpStaticsUtils.getSkuIdFromFlowPond(keyInfo), 0L)
        // A grade passed in the transfer data wins; the flowPond only fills an empty grade.
        if (keyInfo.gradeId.isEmpty()) {
            keyInfo.gradeId = ImpStaticsUtils.getGradeidFromFlowPond(keyInfo.flowPond)
        }
        keyInfo.handleScheme = ImpStaticsUtils.getHandleSchemeFromFlowPond(keyInfo.flowPond)
        mKeyInfo = keyInfo
        // An empty string is not parsed at all, and malformed JSON gives null from fromJsonSafe,
        // so both cases close the page below.
        val pageContent = transferData.pageContent?.takeIf { it.isNotEmpty() }?.let {
            GsonUtils.fromJsonSafe(it, PageContent::class.java)
        }
        if (pageContent == null) {
            impLog("ImpNaActivity: no page content")
            finish()
            return
        }
        ImpDataUtils.pageContent2KeyInfo(pageContent, keyInfo)
        moduleManager.setImgReplaceInfo(
            ImgPartInfo(pageContent.imgPre1, pageContent.imgPre2, pageContent.imgEnd1, pageContent.imgEnd2)
        )
        title = keyInfo.pageTitle
        // true: this first build has nothing to remove.
        processComponents(pageContent.componentList, true)
        // A tap on the pay bar enters the pay flow with fromSheet false.
        impPayView.onPayClick = { doPayClick(it, false) }
        // The latest published content replaces the one carried by the url, then the config
        // request follows (see LastPcStatusHandler).
        mViewModel.requestLastPageContent(keyInfo.pageId, keyInfo.pageVersion)
        // The pay channel list is requested alongside the page content, not after it.
        mViewModel.requestPayList()
    }

    private fun readTransferData(): TransferData? {
        (intent.getSerializableExtra(INPUT_TRANSFER_DATA) as? TransferData)?.let { return it }
        val url = intent.getStringExtra(INPUT_URL) ?: return null
        // Any exception while parsing gives null, which makes onCreate show a toast and finish.
        return try {
            val uri = Uri.parse(url)
            // The page's links use lower-case keys (pageContent, flowpond, lastfrom); the
            // camel-case spelling is read as well.
            fun q(vararg names: String): String =
                names.firstNotNullOfOrNull { uri.getQueryParameter(it) } ?: ""
            TransferData(
                pageContent = q("pageContent", "pagecontent").takeIf { it.isNotEmpty() }?.let { ImpDataUtils.parsePageContent(it) },
                flowPond = q("flowpond", "flowPond"),
                prov = q("prov"),
                lastFrom = q("lastfrom", "lastFrom"),
                h5Url = q("h5url", "h5Url"),
                extData = q("extdata", "extData"),
                gradeId = q("gradeid", "gradeId"),
                pageVersion = q("pageversion", "pageVersion"),
                adId = q("adid", "adId")
            )
        } catch (e: Throwable) {
            impLog("ImpNaActivity: bad url $url -> $e")
            null
        }
    }

    /** Scrolling module list, an overlay for floating widgets, and the pay bar at the bottom. */
    private fun buildContentView(): View {
        // The children are drawn in order: the module list, then the overlay above it, then the
        // pay bar anchored to the bottom over both.
        val root = FrameLayout(this)
        val scrollView = NestedScrollView(this)
        moduleContainer = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        scrollView.addView(
            moduleContainer,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        root.addView(scrollView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        overlayContainer = RelativeLayout(this)
        root.addView(overlayContainer, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        impPayView = ImpNaPayViewXiFu(this)
        root.addView(
            impPayView,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
        )
        return root
    }

    /**
     * State handlers, registered by [RegisterEventLambda] with the selector numbered one below
     * each (observeSelector1 -> observeHandler2 ...).
     */
    val observeHandler2: (LastPCStatus) -> Unit = LastPcStatusHandler(this)
    val observeHandler4: (ConfigStatus) -> Unit = ImpNaActivityRegisterEvent4(this)
    val observeHandler6: (SubmitOrderStatus) -> Unit = ImpNaActivityRegisterEvent6(this)
    val observeHandler8: (PayListStatus) -> Unit = ImpNaActivityRegisterEvent8(this)
    private val payCoinStatusObserver = PayCoinStatusObserver(this)
    val observeHandler10: (PayCoinStatus) -> Unit = { payCoinStatusObserver.invoke(it) }
    val observeHandler12: (CheckOrderStatus) -> Unit = CheckOrderStatusHandler(this)
    val observeHandler14: (LpcUrlStatus) -> Unit = LpcUrlStatusHandler(this)
    val observeHandler16: (PageJsonStatus) -> Unit = PageJsonStatusHandler(this)
    val observeHandler18: (NetPayResultStatus) -> Unit = NetPayResultStatusHandler(this)
    val observeHandler20: (AdxAdExchangeStatus) -> Unit = AdxAdExchangeStatusHandler(this)
    val observeHandler22: (AddLpcUrlStatus) -> Unit = AddLpcUrlStatusHandler(this)

    /** Observers run while the page is started; each reacts only when its own field changes. */
    private fun registerEvent() {
        val register = RegisterEventLambda(this)
        mViewModel.uiStates.flowOnLifecycle(lifecycleScope, lifecycle) { coroutineScope, lastValues ->
            register.invoke(this, coroutineScope, lastValues)
        }
    }

    /**
     * Builds the page's modules. Content coming later (fromIntent false) replaces what was built.
     */
    fun processComponents(components: List<ComponentItem>?, fromIntent: Boolean) {
        // A null or empty list changes nothing, even for later content, so the page keeps what it
        // already shows.
        if (components.isNullOrEmpty()) return
        // Later content first clears both containers and the actions of the old modules, and drops
        // the widget references, so nothing acts on views that are gone.
        if (!fromIntent) {
            moduleContainer.removeAllViews()
            overlayContainer.removeAllViews()
            actionManager.destroy()
            mDanMuWidget = null
            mRobotWidget = null
            mImpPayPingPu = null
        }
        for (item in components) {
            // Every item is registered with moduleManager, including items of types this page does
            // not show.
            moduleManager.addModuleData(item)
            when (item.componentName) {
                "C" -> NaContainerModule(this).getComponentWidget(
                    this, actionManager, moduleManager, item, mKeyInfo
                ) { mDanMuWidget = it }?.let { moduleContainer.addView(it) }
                "P" -> ModuleCreateUtil.createPictureModule(
                    this, actionManager, moduleManager, moduleContainer, mKeyInfo, item, 2
                )
                "T" -> moduleContainer.addView(
                    ModuleCreateUtil.getTextWidget(this, item, mKeyInfo, 2, moduleManager, actionManager)
                )
                "SA" -> moduleContainer.addView(
                    ModuleCreateUtil.getSellDiscountWidget(this, item, moduleManager)
                )
                "R" -> {
                    val robot = RobotWidget(this)
                    robot.updateMargin(item)
                    overlayContainer.addView(
                        robot,
                        RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                    )
                    // This page has no title bar of its own, so a zero-height view stands for it.
                    robot.updateRobotPos(mKeyInfo?.isPayInner() == true, View(this))
                    mRobotWidget = robot
                }
                "PA" -> mKeyInfo?.let { keyInfo ->
                    if (keyInfo.isPayInner()) {
                        val inner = ImpNaPayInnerView(this)
                        inner.setPayChannel { impPayView.setSelect(it) }
                        moduleContainer.addView(inner)
                        mImpPayPingPu = inner
                    }
                    impPayView.setSmallPay(keyInfo)
                }
                else -> impLog("ImpNaActivity: component ${item.componentName} not shown")
            }
        }
    }

    fun statNlog(name: String, vararg params: String) {
        ImpStaticsUtils.statNlog(name, mKeyInfo, *params)
    }

    /** Tells the server which course the user is led to WeChat for (fire and forget). */
    fun updateWxExt(courseId: Long?) {
        // A null course is sent as "0". If the course id cannot be put into the flowPond, the
        // flowPond is sent unchanged.
        val flowPond = ImpStaticsUtils.replaceFlowPondParam(
            ImpStaticsUtils.flowPondJson(mKeyInfo), "courseId", (courseId ?: 0L).toString()
        ) ?: ImpStaticsUtils.flowPondJson(mKeyInfo)
        Net.post(this, WxExt.Input.buildInput(flowPond), WxExtSuccessListener(), WxExtErrorListener())
    }

    /** Requests the jump pages (pageId != 0) of all actions at once; see PageJsonStatusHandler. */
    fun handleAllNaJumpPages(pageAction: List<NativeData.PageActionItem>) {
        // A pageId of 0 marks an action without a jump page; when no pages are left, or mKeyInfo
        // is null, no request is made.
        val jumpPages = pageAction.filter { it.pageId != 0L }
        if (jumpPages.isEmpty()) return
        val keyInfo = mKeyInfo ?: return
        mViewModel.requestPageJson(keyInfo.extdata, ImpStaticsUtils.flowPondJson(keyInfo), ImpDataUtils.getGradListIds(jumpPages))
    }

    /** Binds one page action to its component uid. */
    fun handlePageAction(action: NativeData.PageActionItem) {
        when (action.actionType) {
            "exportNaToWx" -> {
                // The lpc url is fetched now; the click later runs the jumpAction it stores.
                assistExtraBean = SubmitOrderExtraBean(actionType = action.actionType, pageActionItem = action)
                // The lpc url is requested only with a KeyInfo, but the action below is registered
                // either way.
                mKeyInfo?.let {
                    mViewModel.requestLpcUrl(
                        assistExtraBean, action.wxTaskId, action.wxChannelId,
                        ImpRouter.getAppInfo().uid.toString(), ImpStaticsUtils.getCubePvidFromFlowPond(mKeyInfo),
                        it.gradeId, action.skuId.toString(), it.actId, action.defaultAppletTypeId
                    )
                }
                // One dispatcher per action, reused on every invocation; the "exportNaToWx" and
                // default branches differ only in the lpc url request.
                val dispatch = PageActionDispatch(action, this)
                actionManager.addAction(action.uid, action.gradeId, action.pageId) { dispatch.invoke(it) }
            }
            "zkOrder" -> actionManager.addAction(action.uid, action.gradeId, action.pageId) {
                // A new route object is built on each invocation.
                PageActionWxRoute(action, this).invoke()
            }
            "pay" -> actionManager.addAction(action.uid, action.gradeId, action.pageId) {
                impPayView.startPayAction()
            }
            else -> {
                val dispatch = PageActionDispatch(action, this)
                actionManager.addAction(action.uid, action.gradeId, action.pageId) { dispatch.invoke(it) }
            }
        }
    }

    override fun login(activity: Activity?, iLoginCallback: IMoFangDialogInLoginCallback2) {
        ImpRouter.login(activity ?: this, object : ILoginState {
            override fun onLoginState(loginState: Int) {
                // Only state 1 reports back, so for any other state the pending order is not
                // placed.
                if (loginState == 1) {
                    iLoginCallback.onLoginResult()
                }
            }
        })
    }

    /** Pay button or channel sheet: checks the channel and login, then places the order. */
    fun doPayClick(item: Info.PayChannelListItem, fromSheet: Boolean) {
        // A forbidden channel shows its own message and puts the pay bar back into its idle state.
        if (item.isForbidden) {
            DialogUtil.showToast(item.forbiddenContent)
            impPayView.setPaying(false)
            return
        }
        payInfo = item
        ImpPayStatics.staticsPay(ImpPayStatics.IMP_PAY_CLICK, item.payChannel.toString(), if (fromSheet) "sheet" else "")
        // Not logged in: the pay bar is reset now, and the order for the same channel is placed
        // only after the login callback.
        if (!ImpRouter.isLogin()) {
            impPayView.setPaying(false)
            login(this, object : IMoFangDialogInLoginCallback2 {
                override fun onLoginResult() {
                    doOrder(item)
                }
            })
            return
        }
        doOrder(item)
    }

    /** Creates the order for the page's sku with the chosen channel. */
    fun doOrder(item: Info.PayChannelListItem) {
        // Without a KeyInfo there is no sku, so nothing happens.
        val keyInfo = mKeyInfo ?: return
        payInfo = item
        // The pay bar stays busy and the waiting dialog stays open until handleStatus or one of
        // the processing methods ends the payment.
        impPayView.setPaying(true)
        showPayLoading()
        val bean = SubmitOrderExtraBean(
            payChannel = item.payChannel,
            scPathType = keyInfo.scPathType.toString(),
            delayPathType = keyInfo.delayPathType.toString()
        )
        ImpPayStatics.staticsPay(ImpPayStatics.IMP_PAY_ORDER, item.payChannel.toString())
        mViewModel.submitOrder(
            ImpRouter.getAppInfo(), skuList(keyInfo.skuId), keyInfo.saleChannel.toString(),
            ImpStaticsUtils.flowPondJson(keyInfo), keyInfo.lastFrom, bean, item.ruleId.toString()
        )
    }

    /** Gift-course order (isPresent 1); zkTsJw true keeps its errors and result page silent. */
    fun zkOrder(pageActionItem: NativeData.PageActionItem, zkTsJw: Boolean) {
        // Unlike doOrder, the sku, sale channel and path types come from the page action, no pay
        // channel is set and the rule id is empty.
        val keyInfo = mKeyInfo ?: return
        val bean = SubmitOrderExtraBean(
            isPresent = 1,
            scPathType = pageActionItem.scPathType.toString(),
            delayPathType = pageActionItem.delayPathType.toString(),
            toastTime = pageActionItem.toastTime,
            pageActionItem = pageActionItem,
            zkTsJw = zkTsJw
        )
        showPayLoading()
        mViewModel.submitOrder(
            ImpRouter.getAppInfo(), skuList(pageActionItem.skuId), pageActionItem.saleChannel.toString(),
            ImpStaticsUtils.flowPondJson(keyInfo), keyInfo.lastFrom, bean, ""
        )
    }

    /** One sku, bought once: skuId 123 gives [{"skuId":123,"count":1}]. */
    private fun skuList(skuId: Long): String = "[{\"skuId\":$skuId,\"count\":1}]"

    private fun showPayLoading() {
        dialogUtil.showWaitingDialog(this, "")
    }

    fun dismissPayLoading() {
        dialogUtil.dismissWaitingDialog()
    }

    /** Hands the server's pay info to the WeChat (2) or Alipay (1) SDK. */
    fun payInstance(payInfoStr: String, channel: Int) {
        val instance = PayInstance.getInstance()
        instance.setPayCallBackI(this)
        // One PayHandler is kept and reused across payments; it holds the activity only through a
        // weak reference.
        val handler = payHandler ?: PayHandler(WeakReference<PayCallBack>(this)).also { payHandler = it }
        try {
            // Any channel other than 2 takes the second SDK path.
            if (channel == 2) {
                instance.payByWeixin(this, handler, payInfoStr, PaySource.PAY_SINGLE_ORDER)
            } else {
                instance.payByAliPay(this, handler, payInfoStr, PaySource.PAY_SINGLE_ORDER)
            }
        } catch (e: Throwable) {
            impLog("payInstance: $e")
            handleStatus(PayHandler.RESULT_STATUS_FAIL, channel)
        }
    }

    /** Pay SDK result. Success only starts the server order check. */
    override fun handleStatus(status: Int, payType: Int) {
        // Every result closes the dialog opened by doOrder or zkOrder first.
        dismissPayLoading()
        when (status) {
            PayHandler.RESULT_STATUS_SUCCESS -> {
                // The first server check is sent at once; later checks go through reCheckOrder,
                // with the counter starting from 0.
                checkOrderCount = 0
                showPayLoading()
                mViewModel.requestCheckOrder(orderInfo?.orderIds ?: return)
            }
            // Cancel, app not installed and any other failure all reset the pay bar; each records
            // its own reason in the statistics.
            PayHandler.RESULT_STATUS_CANCEL -> {
                impPayView.setPaying(false)
                DialogUtil.showToast("支付已取消")
                ImpPayStatics.staticsPay(ImpPayStatics.IMP_PAY_FAILURE, payInfo?.payChannel.toString(), "cancel")
            }
            PayHandler.RESULT_STATUS_WEIXIN_NOT_INSTALL -> {
                impPayView.setPaying(false)
                DialogUtil.showToast("未安装微信")
                ImpPayStatics.staticsPay(ImpPayStatics.IMP_PAY_FAILURE, payInfo?.payChannel.toString(), "wx_not_install")
            }
            else -> {
                impPayView.setPaying(false)
                DialogUtil.showToast("支付失败")
                ImpPayStatics.staticsPay(ImpPayStatics.IMP_PAY_FAILURE, payInfo?.payChannel.toString())
            }
        }
    }

    /** Polls the order again after a delay, up to MAX_CHECK_ORDER_COUNT times. */
    fun reCheckOrder() {
        // Without an order there is nothing to poll, and the counter is left unchanged.
        if (orderInfo == null) return
        // Calls 1 to 5 each schedule a check; the sixth call stops polling, closes the dialog and
        // resets the pay bar.
        checkOrderCount++
        if (checkOrderCount > MAX_CHECK_ORDER_COUNT) {
            dismissPayLoading()
            impPayView.setPaying(false)
            DialogUtil.showToast("支付结果确认中，请稍后查看订单")
            return
        }
        // Any pending check is removed first, so at most one is waiting at a time.
        mainHandler.removeCallbacks(checkOrderRunnable)
        mainHandler.postDelayed(checkOrderRunnable, CHECK_ORDER_DELAY_MS)
    }

    /** Parent pay (44): a parent pays through the parent pay page for this order. */
    fun processParentPayOrder(data: Submitorder) {
        // The pay bar is reset before the order is handed to the parent pay page.
        impPayView.setPaying(false)
        if (payParentUrl.isEmpty()) {
            DialogUtil.showToast("支付失败")
            return
        }
        // The order ids are appended with "&" when the url already has a query and with "?"
        // otherwise: "page?a=1" becomes "page?a=1&orderIds=…", and "page" becomes
        // "page?orderIds=…".
        val url = payParentUrl + (if (payParentUrl.contains("?")) "&" else "?") +
            "orderIds=" + Uri.encode(data.orderIds)
        ImpRouter.processZybIntent(this, url)
    }

    /** Coin pay (9): asks for confirmation, then the server deducts the coins. */
    fun processCoinOrder(data: Submitorder, payChannel: Long) {
        // Cancel only resets the pay bar. Confirm shows the waiting dialog and sends the order's
        // payInfo to the coin payment; its result arrives as a PayCoinStatus.
        dialogUtil.showDialog(this, "交易提醒", "取消", "确定", object : DialogUtil.ButtonClickListener {
            override fun OnLeftButtonClick() {
                impPayView.setPaying(false)
            }

            override fun OnRightButtonClick() {
                showPayLoading()
                mViewModel.payWithCoin(data.payInfo, payChannel)
            }
        }, "本次报名将扣除" + data.price + "学币", true, true, null)
    }

    /** The server confirmed the payment: asks for the result routing (NetPayResultStatusHandler). */
    fun paySuccessAndJumpResult() {
        // Any pending check is cancelled, so polling stops once the payment is confirmed.
        mainHandler.removeCallbacks(checkOrderRunnable)
        dismissPayLoading()
        impPayView.setPaying(false)
        DialogUtil.showToast("支付成功")
        // Without an order, only the toast is shown and no result page is requested.
        val order = orderInfo ?: return
        val keyInfo = mKeyInfo
        // Missing channel or path values are sent as 0.
        val bean = SubmitOrderExtraBean(
            payChannel = payInfo?.payChannel ?: 0L,
            scPathType = (keyInfo?.scPathType ?: 0).toString(),
            delayPathType = (keyInfo?.delayPathType ?: 0).toString()
        )
        mViewModel.requestPageResult(
            order.orderIds, "0", order.skuIds, bean.scPathType, bean.delayPathType,
            ImpStaticsUtils.flowPondJson(keyInfo), ImpRouter.getAppInfo().appId,
            keyInfo?.actId ?: "", keyInfo?.extdata ?: "", bean
        )
    }

    override fun onResume() {
        super.onResume()
        if (::impPayView.isInitialized) impPayView.onResume()
    }

    override fun onBackPressed() {
        // A back-press dialog registered by the page takes the first back press.
        if (actionManager.invokeAction(ModuleAction.ACTION_UID_ACTIVITY_BACK_PRESS, true)) {
            return
        }
        if (mAdUtil.showDialog(this, this)) {
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Removing the pending check keeps it from running after the page is gone.
        mainHandler.removeCallbacks(checkOrderRunnable)
        actionManager.destroy()
        mAdUtil.destroyAdItem(this)
        if (::impPayView.isInitialized) impPayView.destroy()
        super.onDestroy()
    }
}
