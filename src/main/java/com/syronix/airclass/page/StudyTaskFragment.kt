/*
 * Hosts a Flutter route inside a native fragment and passes it device type, host IP type, app id,
 * platform, login state and status bar height as parameters. Creating the view also checks for an
 * app upgrade and requests switch configs. Each resume preloads host config, and either outcome
 * leads to afterHostSwitch, which starts skin preload and, at most once per login, the main
 * preload. The preLoadStarted flag is shared by afterHostSwitch and the login event handler. The
 * EventBus subscription opens in onCreate and closes in onDestroy.
 */
package com.syronix.airclass.page

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.baidu.homework.activity.live.base.BaseFragment
import com.baidu.homework.activity.live.update.AppRequestUpdateInfo
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.utils.WindowUtils
import com.baidu.homework.eventbus.ThreadMode
import com.baidu.homework.livecommon.config.RequestUtil
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.baidu.media.AppContext2
import com.baidu.media.AppMatrixFacade
import com.baidu.media.EventBus
import com.baidu.media.FlutterActionPlugin
import com.baidu.media.FlutterContextHolder
import com.baidu.media.HostConfig
import com.baidu.media.LoginEvent
import com.baidu.media.ServiceLocator3
import com.baidu.media.Subscribe
import com.baidu.media.pxToDp
import com.syronix.iot.union.mod.logclient.LogFacade
import com.idlefish.flutterboost.containers.FlutterBoostFragment
import com.syronix.airclass.services.`in`.mvp.IMvpService
import com.syronix.spi.provider.ServiceProvider
import com.syronix.spi.service.common.CommonService
import com.syronix.spi.service.user.UserService

class StudyTaskFragment : BaseFragment() {

    /**
     * Tag used for every log line in this fragment.
     */
    private val TAG = "StudyTaskFragment"
    private var rootView: View? = null
    /**
     * Guards startPreLoad so it runs once until a logout resets it.
     */
    private var preLoadStarted = false

    /**
     * Called from onCreateView, so it runs each time the view is created.
     */
    private fun initData() {
        checkAppUpgrade()
        loadSwitchConfig()
    }

    private fun loadSwitchConfig(){
        RequestUtil.requestPreClassConfig(context, null)
        RequestUtil.fetchReduceBufferSwitch()
    }

    private fun checkAppUpgrade() {
        AppRequestUpdateInfo.requestAppUpgradeInfo("16", null, null, null) { netError ->
            // No error means the upgrade info arrived
            if (netError == null) {
                try{
                    // The exception is caught and logged, so a failing update decision does not
                    // crash the page.
                    ServiceProvider.get(CommonService::class.java).judgeAndDoUpdateHome(
                        this@StudyTaskFragment, "new_index", "enterClass")
                }catch (e:Exception){
                    LogFacade.logErrorTagged(this@StudyTaskFragment.TAG, "upgrade except:"+Log.getStackTraceString(e))
                }
            } else {
                LogFacade.logInfoTagged(TAG, "requestAppUpgradeInfo data is null")
            }
        }
    }

    /**
     * Runs after both success and failure; the flag is only logged, and skin preload starts either
     * way.
     */
    private fun afterHostSwitch(success: Boolean) {
        ServiceLocator3.getInstance().getService(IMvpService::class.java).startPreSkinLoad(activity)
        LogFacade.logInfoTagged(TAG, "afterHostSwi success=$success")
        // Example: on the first resume while logged in, the flag is false, so preload starts and
        // the flag becomes true. Later resumes skip it until a logout clears the flag.
        if (!preLoadStarted && AppContext2.getInstance().isLogin) {
            ServiceLocator3.getInstance().getService(IMvpService::class.java).startPreLoad(activity)
            preLoadStarted = true
        }
    }

    fun findViewById(id: Int): View? {
        // Returns null until onCreateView has inflated the layout.
        if (rootView == null) return null
        return rootView!!.findViewById(id)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginStatusChanged(event: LoginEvent) {
        LogFacade.logInfoTagged(TAG, "loginStatusChanged islogin=" + event.isLogin())
        if (!event.isLogin()) {
            // Logging out stops preload and clears the flag, so the next login followed by a
            // resume starts preload again.
            ServiceLocator3.getInstance().getService(IMvpService::class.java).stopPreLoad(2)
            preLoadStarted = false
        }
        // Flutter is told about both login and logout; the safe call skips this when no plugin
        // instance exists.
        FlutterActionPlugin.getInstance(FlutterContextHolder.getEngine())?.notifyLoginStatus(event.isLogin)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister call in onDestroy so login events stop once the fragment is
        // destroyed.
        EventBus.register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        LogFacade.logInfoTagged(TAG, "onCreateView")
        rootView = inflater.inflate(R.layout.fragment_page_study_task, container, false)
        val params = HashMap<String, Any>()
        // 1 for tablets, 0 otherwise.
        val device = if(ScreenDensityUtil.isTablet(activity)) 1 else 0
        params["device"] = device
        params["headIp"] = AppMatrixFacade.getIpType2()
        params["appId"] = AppMatrixFacade.getAppId3()
        params["platform"] = 1
        params["isLogin"] = ServiceProvider.get(UserService::class.java).isLogin()
        // The status bar height is converted from pixels to dp before it is passed to Flutter.
        params["statusHeight"] = pxToDp(WindowUtils.getStatusBarHeight())
        // The tag check keeps a second Flutter fragment from being added when the view is created
        // again and the child fragment manager still holds the first one.
        if (childFragmentManager.findFragmentByTag("flutter_study_task") == null) {
        FlutterBoostFragment.Builder()
            .setRoute("go_to_class_version_3")
            .setParams(params)
            .build().apply {
                // commitAllowingStateLoss does not throw if state is already saved, though the
                // transaction can then be lost.
                this@StudyTaskFragment.childFragmentManager.beginTransaction()
                    .add(R.id.fl_study_task, this, "flutter_study_task")
                    .commitAllowingStateLoss()
            }
        }
        initData()
        return rootView
    }

    override fun onDestroy(){
        super.onDestroy()
        EventBus.unregister(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        LogFacade.logInfoTagged(TAG, "onHiddenChanged hidden=$hidden")
        // Android does not pass a parent's hidden change to its child fragments, so it is
        // forwarded here by hand.
        childFragmentManager.findFragmentByTag("flutter_study_task")?.let {
            it.onHiddenChanged(hidden)
        }
        // Becoming visible again restarts skin preload and prefetches host config.
        if (!hidden) {
            ServiceLocator3.getInstance().getService(IMvpService::class.java).startPreSkinLoad(activity)
            HostConfig.prefetch(activity, "2")
        }
    }

    override fun onResume() {
        super.onResume()
        LogFacade.logInfoTagged(TAG, "onResume")
        // Runs on every resume; both callbacks route into afterHostSwitch.
        HostConfig.preload(activity, "2", object: HostConfig.ResultListener {
            override fun onError(netError: NetError) {
                afterHostSwitch(false)
            }

            override fun onSuccess() {
                afterHostSwitch(true)
            }
        })
    }
}
