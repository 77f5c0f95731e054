/*
 * Fragment base that inflates its view from either a binding lambda or a layout id, forwards each
 * lifecycle callback to FragmentLifecycle, and runs loadData once per instance when the view
 * exists and the page is visible. onCreateView sets the inflated and viewCreated flags.
 * onViewCreated replays any buffered activity result and posts a load check to a Handler.
 * setUserVisibleHint retries the check when the page becomes visible. Activity results that arrive
 * before onViewCreated are held in the pending fields until then.
 */
package com.syronix.iot.pad.fundamental.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.baidu.media.FragmentLifecycle
import com.baidu.media.PermissionHelper
import com.baidu.media.ToolbarHelper
import com.syronix.iot.union.mod.logclient.LogFacade

/**
 * When inflater is null the view comes from getLayoutId and binding stays null, so requireBinding
 * and findViewById can only be used on the lambda path.
 */
abstract class ZFragment<T : ViewBinding> @JvmOverloads constructor(private val inflater: ((inflater: LayoutInflater, container: ViewGroup?, attach: Boolean) -> T?)? = null) : Fragment() {

    private var simpleName = this.javaClass.simpleName
    private var handler: Handler? = null

    private var binding: T? = null

    lateinit var activity: Activity
    private var viewCreated = false
    private var loaded = false
    private var inflated = false
    private var created = false
    /**
     * These four fields hold one activity result received while created is false; a second early
     * result overwrites the first.
     */
    private var hasPendingResult = false
    private var pendingRequestCode = 0
    private var pendingResultCode = 0
    private var pendingData: Intent? = null

    abstract fun loadData()

    fun getBinding(): T? { return binding }

    private var toolbar: Toolbar? = null
    private var fragmentHelper: ToolbarHelper? = null
    fun <V: View> findViewById(@IdRes id: Int): V? {
        val rootView = requireBinding().root
        return rootView.findViewById(id)
    }

    open fun requireBinding(): T {
        return getBinding()!!
    }

    abstract fun getLayoutId() : Int

    abstract fun initViews(contentView:View)

    /**
     * Posted from onViewCreated so the check runs on a later turn of the looper, after the current
     * lifecycle dispatch finishes; onDestroyView removes it.
     */
    private val deferredCheck = Runnable {
        checkAndLoad(this)
    }

    fun shouldPostLoad(): Boolean {
        return true
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        this.activity = requireActivity()
        FragmentLifecycle.onAttach(this, activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    
        created = false
        FragmentLifecycle.onCreate(this,savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view =  if (this.inflater != null) {
            binding = this.inflater.invoke(inflater,container,false)
            requireBinding().root
        } else {
            val resId = getLayoutId()
            inflater.inflate(resId,container,false)
        }
        fragmentHelper = ToolbarHelper.attachToFragment(this)
        toolbar = fragmentHelper?.toolbar
        inflated = true
        initViews(view)
        viewCreated = true
        FragmentLifecycle.onCreateView(this, inflater, container,savedInstanceState)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
    
        FragmentLifecycle.onDestroy(this)
    }

    override fun onDestroyView() {
        // Removing the posted check before the view is torn down means a pending check cannot fire
        // after the view is gone.
        handler?.removeCallbacks(deferredCheck)
        super.onDestroyView()
        viewCreated = false
    
        FragmentLifecycle.onDestroyView(this)
        // Cleared after the FragmentLifecycle callback, so that callback still sees the binding
        // set.
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
    
        created = false
        FragmentLifecycle.onDetach(this);
    }

    override fun onPause() {
        super.onPause()
    
        FragmentLifecycle.onPause(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionHelper.getInstance().handlePermissionsResult(permissions, grantResults, activity)
    }

    override fun onResume() {
        super.onResume()
    
        FragmentLifecycle.onResume(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    
        FragmentLifecycle.onSaveInstanceState(this, outState)
    }

    override fun onStart() {
        super.onStart()
    
        FragmentLifecycle.onStart(this)
    }

    override fun onStop() {
        super.onStop()
    
        FragmentLifecycle.onStop(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        created = true
        // A result buffered by onActivityResult is delivered here once created is true, and the
        // flag is cleared so it is replayed only once.
        if (hasPendingResult) {
            handleActivityResult(pendingRequestCode, pendingResultCode, pendingData)
            hasPendingResult = false
        }
        if (shouldPostLoad()) {
            // The Handler is created once per instance and reused across view recreations; its
            // no-argument constructor binds it to the calling thread's looper.
            handler = handler ?: Handler().also { it }
            handler!!.post(deferredCheck)
        } else if (isReadyToLoad()) {
            performLoad()
            markLoaded()
        }
        
        FragmentLifecycle.onViewCreated(this, savedInstanceState);
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // created is false between onCreate and onViewCreated and again after onDetach, so results
        // in those windows are buffered instead of handled; super runs in both cases.
        if (created) {
            handleActivityResult(requestCode, resultCode, data)
        } else {
            LogFacade.logWarnMessage("requestCode=$requestCode, resultCode=$resultCode, fragment not created")
            hasPendingResult = true
            pendingRequestCode = requestCode
            pendingResultCode = resultCode
            pendingData = data
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Reads the property back after super stores it, so only a true hint triggers the check; a
        // false hint does nothing.
        if (userVisibleHint) {
            loadIfReady()
        }
    }

    /**
     * The activity this page is attached to, null when it is not attached.
     */
    fun getAttachedActivity(): Activity? = if (isAdded) requireActivity() else null

    /**
     * 获取 Toolbar
     */
    fun getToolbar(): Toolbar? {
        return toolbar
    }

    fun isReadyToLoad(): Boolean {
        // All four must hold, so loadData runs at most once per instance: loaded is set after the
        // first load and never reset, even when onDestroyView clears viewCreated and a new view is
        // built.
        return inflated && !loaded && userVisibleHint && viewCreated
    }

    fun fetchSimpleName(): String {
        return simpleName
    }

    fun isLoaded(): Boolean {
        return loaded
    }

    fun markLoaded() {
        this.loaded = true
    }

    fun isCreated(): Boolean {
        return created
    }

    fun performLoad() {
        FragmentLifecycle.onLoad(this)
        loadData()
    }

    private fun loadIfReady() {
        if (isReadyToLoad()) {
            performLoad()
            markLoaded()
        }
    }

    companion object {
        /**
         * Shared by the posted Runnable; it repeats the readiness test because the flags may have
         * changed between posting and running.
         */
        private fun checkAndLoad(fragment: ZFragment<*>) {
            if (fragment.isReadyToLoad()) {
                fragment.performLoad()
                fragment.markLoaded()
            }
        }
    }
}
