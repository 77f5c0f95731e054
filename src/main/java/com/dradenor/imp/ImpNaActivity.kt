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
import com.baidu.media.SheetDialogFactory
import com.dradenor.gson.GsonUtils
import com.dradenor.imp.ext.impLog
import com.dradenor.imp.models.ComponentItem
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
import com.dradenor.imp.viewmodel.ImpUiState
import com.dradenor.imp.viewmodel.ImpViewModel
import com.dradenor.imp.viewmodel.requestCheckOrder
import com.dradenor.imp.widget.DanMuWidget
import com.dradenor.imp.widget.RobotWidget
import com.dradenor.imp.widget.pay.ImpNaPayInnerView
import com.dradenor.imp.widget.pay.ImpNaPayViewXiFu
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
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
        private const val CHECK_ORDER_DELAY_MS = 1000L

        @JvmStatic
        fun createIntent(context: Context, url: String): Intent {
            return Intent(context, ImpNaActivity::class.java).putExtra(INPUT_URL, url)
        }

        @JvmStatic
        fun createIntentInner(context: Context, transferData: TransferData): Intent {
            transferData.innerJump = true
            return Intent(context, ImpNaActivity::class.java).putExtra(INPUT_TRANSFER_DATA, transferData)
        }
    }

    val dialogUtil = SheetDialogFactory()
    var mKeyInfo: KeyInfo? = null
    var mCurAdId: String? = ""
    val actionManager = ImpModuleActionManager()
    val moduleManager = ModuleManager()
    val mAdUtil = MFDialogSDKUtils()
    val mViewModel: ImpViewModel by ViewModelLazy(
        ImpViewModel::class, ViewModelStoreProducer(this), ViewModelFactoryProducer(this)
    )

    /** Channel of the order being paid, and the order the server returned for it. */
    var payInfo: Info.PayChannelListItem? = null
    var orderInfo: Submitorder? = null
    var checkOrderCount = 0
    var payParentUrl: String = ""
    var payCoinChargeUrl: String = ""

    /** Extra bean of the "exportNaToWx" action, whose jumpAction the lpc url result fills in. */
    var assistExtraBean = SubmitOrderExtraBean()

    var mDanMuWidget: DanMuWidget? = null
    var mRobotWidget: RobotWidget? = null
    lateinit var impPayView: ImpNaPayViewXiFu
    var mImpPayPingPu: ImpNaPayInnerView? = null

    private lateinit var moduleContainer: LinearLayout
    private lateinit var overlayContainer: FrameLayout
    private val mainHandler = Handler(Looper.getMainLooper())
    private val checkOrderRunnable = Runnable {
        orderInfo?.let { mViewModel.requestCheckOrder(it.orderIds) }
    }
    private var payHandler: PayHandler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(buildContentView())
        registerEvent()

        val transferData = readTransferData()
        if (transferData == null) {
            DialogUtil.showToast("页面参数错误")
            finish()
            return
        }
        mCurAdId = transferData.adId
        val keyInfo = KeyInfo(
            flowPond = transferData.flowPond ?: "",
            lastFrom = transferData.lastFrom ?: "",
            gradeId = transferData.gradeId,
            extdata = transferData.extData ?: "",
            prov = transferData.prov ?: "",
            h5Url = transferData.h5Url ?: "",
            pageVersion = transferData.pageVersion ?: ""
        )
        mKeyInfo = keyInfo
        val pageContent = transferData.pageContent?.takeIf { it.isNotEmpty() }?.let {
            GsonUtils.fromJsonSafe(it, PageContent::class.java)
        }
        if (pageContent == null) {
            impLog("ImpNaActivity: no page content")
            finish()
            return
        }
        ImpDataUtils.pageContent2KeyInfo(pageContent, keyInfo)
        title = keyInfo.pageTitle
        processComponents(pageContent.componentList, true)
        impPayView.onPayClick = { doPayClick(it, false) }
        // The latest published content replaces the one carried by the url, then the config
        // request follows (see LastPcStatusHandler).
        mViewModel.requestLastPageContent(keyInfo.pageId, keyInfo.pageVersion)
        mViewModel.requestPayList()
        statNlog("HTI_001")
    }

    private fun readTransferData(): TransferData? {
        (intent.getSerializableExtra(INPUT_TRANSFER_DATA) as? TransferData)?.let { return it }
        val url = intent.getStringExtra(INPUT_URL) ?: return null
        return try {
            val uri = Uri.parse(url)
            TransferData(
                pageContent = uri.getQueryParameter("pageContent")?.let { ImpDataUtils.parsePageContent(it) },
                flowPond = uri.getQueryParameter("flowPond") ?: "",
                prov = uri.getQueryParameter("prov") ?: "",
                lastFrom = uri.getQueryParameter("lastFrom") ?: "",
                h5Url = uri.getQueryParameter("h5Url") ?: "",
                extData = uri.getQueryParameter("extData") ?: "",
                gradeId = uri.getQueryParameter("gradeId") ?: "",
                pageVersion = uri.getQueryParameter("pageVersion") ?: "",
                adId = uri.getQueryParameter("adId") ?: ""
            )
        } catch (e: Throwable) {
            impLog("ImpNaActivity: bad url $url -> $e")
            null
        }
    }

    /** Scrolling module list, an overlay for floating widgets, and the pay bar at the bottom. */
    private fun buildContentView(): View {
        val root = FrameLayout(this)
        val scrollView = NestedScrollView(this)
        moduleContainer = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        scrollView.addView(
            moduleContainer,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        root.addView(scrollView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        overlayContainer = FrameLayout(this)
        root.addView(overlayContainer, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        impPayView = ImpNaPayViewXiFu(this)
        root.addView(
            impPayView,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
        )
        return root
    }

    /** One observer per state field; each reacts only when its own field changes. */
    private fun registerEvent() {
        observe(ImpUiState::lastPcContent, LastPcStatusHandler(this))
        observe(ImpUiState::configStatus, ImpNaActivityRegisterEvent4(this))
        observe(ImpUiState::submitOrderStatus, ImpNaActivityRegisterEvent6(this))
        observe(ImpUiState::payListStatus, ImpNaActivityRegisterEvent8(this))
        val payCoinObserver = PayCoinStatusObserver(this)
        observe(ImpUiState::payCoinStatus) { payCoinObserver.invoke(it) }
        observe(ImpUiState::checkOrderStatus, CheckOrderStatusHandler(this))
        observe(ImpUiState::lpcUrlStatus, LpcUrlStatusHandler(this))
        observe(ImpUiState::pageJsonStatus, PageJsonStatusHandler(this))
        observe(ImpUiState::netPayResultStatus, NetPayResultStatusHandler(this))
        observe(ImpUiState::adxAdExchangeStatus, AdxAdExchangeStatusHandler(this))
        observe(ImpUiState::addLpcUrlStatus, AddLpcUrlStatusHandler(this))
    }

    private fun <T> observe(selector: (ImpUiState) -> T, handler: (T) -> Unit) {
        lifecycleScope.launch {
            mViewModel.uiStates.map { selector(it) }.distinctUntilChanged().collect { handler(it) }
        }
    }

    /**
     * Builds the page's modules. Content coming later (fromIntent false) replaces what was built.
     */
    fun processComponents(components: List<ComponentItem>?, fromIntent: Boolean) {
        if (components.isNullOrEmpty()) return
        if (!fromIntent) {
            moduleContainer.removeAllViews()
            overlayContainer.removeAllViews()
            actionManager.destroy()
            mDanMuWidget = null
            mRobotWidget = null
            mImpPayPingPu = null
        }
        for (item in components) {
            moduleManager.addModuleData(item)
            when (item.componentName) {
                "C" -> NaContainerModule(this).getComponentWidget(
                    this, actionManager, moduleManager, item, mKeyInfo
                ) { mDanMuWidget = it }?.let { moduleContainer.addView(it) }
                "P" -> ModuleCreateUtil.createPictureModule(
                    this, actionManager, moduleManager, moduleContainer, mKeyInfo, item, 0
                )
                "T" -> moduleContainer.addView(
                    ModuleCreateUtil.getTextWidget(this, item, mKeyInfo, 0, moduleManager, actionManager)
                )
                "SA" -> moduleContainer.addView(
                    ModuleCreateUtil.getSellDiscountWidget(this, item, moduleManager)
                )
                "R" -> {
                    val robot = RobotWidget(this)
                    robot.updateMargin(item)
                    overlayContainer.addView(robot)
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
        val flowPond = ImpStaticsUtils.replaceFlowPondParam(
            ImpStaticsUtils.flowPondJson(mKeyInfo), "courseId", (courseId ?: 0L).toString()
        ) ?: ImpStaticsUtils.flowPondJson(mKeyInfo)
        Net.post(this, WxExt.Input.buildInput(flowPond), WxExtSuccessListener(), WxExtErrorListener())
    }

    /** Requests the jump pages (pageId != 0) of all actions at once; see PageJsonStatusHandler. */
    fun handleAllNaJumpPages(pageAction: List<NativeData.PageActionItem>) {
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
                mKeyInfo?.let {
                    mViewModel.requestLpcUrl(
                        assistExtraBean, action.wxTaskId, action.wxChannelId,
                        ImpRouter.getAppInfo().uid.toString(), ImpStaticsUtils.getCubePvidFromFlowPond(mKeyInfo),
                        it.gradeId, action.skuId.toString(), it.actId, action.defaultAppletTypeId
                    )
                }
                val dispatch = PageActionDispatch(action, this)
                actionManager.addAction(action.uid, action.gradeId, action.pageId) { dispatch.invoke(it) }
            }
            "zkOrder" -> actionManager.addAction(action.uid, action.gradeId, action.pageId) {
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
                if (loginState == 1) {
                    iLoginCallback.onLoginResult()
                }
            }
        })
    }

    /** Pay button or channel sheet: checks the channel and login, then places the order. */
    fun doPayClick(item: Info.PayChannelListItem, fromSheet: Boolean) {
        if (item.isForbidden) {
            DialogUtil.showToast(item.forbiddenContent)
            impPayView.setPaying(false)
            return
        }
        payInfo = item
        statNlog("HTI_019", "payChannel", item.payChannel.toString(), "fromSheet", fromSheet.toString())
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
        val keyInfo = mKeyInfo ?: return
        payInfo = item
        impPayView.setPaying(true)
        showPayLoading()
        val bean = SubmitOrderExtraBean(
            payChannel = item.payChannel,
            scPathType = keyInfo.scPathType.toString(),
            delayPathType = keyInfo.delayPathType.toString()
        )
        ImpPayStatics.staticsPay(ImpPayStatics.IMP_PAY_ORDER, item.payChannel.toString())
        mViewModel.submitOrder(
            ImpRouter.getAppInfo(), keyInfo.skuId.toString(), keyInfo.saleChannel.toString(),
            ImpStaticsUtils.flowPondJson(keyInfo), keyInfo.lastFrom, bean, item.ruleId.toString()
        )
    }

    /** Gift-course order (isPresent 1); zkTsJw true keeps its errors and result page silent. */
    fun zkOrder(pageActionItem: NativeData.PageActionItem, zkTsJw: Boolean) {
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
            ImpRouter.getAppInfo(), pageActionItem.skuId.toString(), pageActionItem.saleChannel.toString(),
            ImpStaticsUtils.flowPondJson(keyInfo), keyInfo.lastFrom, bean, ""
        )
    }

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
        val handler = payHandler ?: PayHandler(WeakReference<PayCallBack>(this)).also { payHandler = it }
        try {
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
        dismissPayLoading()
        when (status) {
            PayHandler.RESULT_STATUS_SUCCESS -> {
                checkOrderCount = 0
                showPayLoading()
                mViewModel.requestCheckOrder(orderInfo?.orderIds ?: return)
            }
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
        if (orderInfo == null) return
        checkOrderCount++
        if (checkOrderCount > MAX_CHECK_ORDER_COUNT) {
            dismissPayLoading()
            impPayView.setPaying(false)
            DialogUtil.showToast("支付结果确认中，请稍后查看订单")
            return
        }
        mainHandler.removeCallbacks(checkOrderRunnable)
        mainHandler.postDelayed(checkOrderRunnable, CHECK_ORDER_DELAY_MS)
    }

    /** Parent pay (44): a parent pays through the parent pay page for this order. */
    fun processParentPayOrder(data: Submitorder) {
        impPayView.setPaying(false)
        if (payParentUrl.isEmpty()) {
            DialogUtil.showToast("支付失败")
            return
        }
        val url = payParentUrl + (if (payParentUrl.contains("?")) "&" else "?") +
            "orderIds=" + Uri.encode(data.orderIds) + "&payInfo=" + Uri.encode(data.payInfo)
        ImpRouter.processZybIntent(this, url)
    }

    /** Coin pay (9): asks for confirmation, then the server deducts the coins. */
    fun processCoinOrder(data: Submitorder, payChannel: Long) {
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
        mainHandler.removeCallbacks(checkOrderRunnable)
        dismissPayLoading()
        impPayView.setPaying(false)
        DialogUtil.showToast("支付成功")
        val order = orderInfo ?: return
        val keyInfo = mKeyInfo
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
        mainHandler.removeCallbacks(checkOrderRunnable)
        actionManager.destroy()
        mAdUtil.destroyAdItem(this)
        if (::impPayView.isInitialized) impPayView.destroy()
        super.onDestroy()
    }
}
