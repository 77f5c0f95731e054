/*
 * Shows a permission-check view and relays its start and stop signals to an outside listener.
 * onCreate reads courseId and lessonId from the arguments to decide whether the AI-speech variant
 * is on. That flag picks both the layout and the checker type, so it must be set before
 * getFragmentLayoutId is called. initView builds the checker around the inflated view and a
 * callback that forwards to listener, and onResume runs the check each time the fragment resumes.
 * newInstance supplies the arguments, and setListener supplies the receiver of the forwarded
 * events.
 */
package com.baidu.homework.download

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import com.baidu.media.SpeechFeatures
import com.baidu.media.AISpeechPermissionChecker
import com.baidu.media.PermissionCheckCallback
import com.baidu.media.Callback5
import com.baidu.media.PermissionChecker3
import com.baidu.homework.livecommon.base.LiveBaseFragment
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.yike.mvp.plugin.permission.check.AISpeechPermissionCheckView
import com.dradenor.yike.mvp.plugin.permission.check.PermissionCheckView

class LivePermissionFragment : LiveBaseFragment() {

    /**
     * May stay null, in which case forwarded events are dropped.
     */
    private var listener: Callback5? = null
    /**
     * Created in initView as either the AI-speech checker or the plain one; both are used here
     * only through checkPermission.
     */
    private var presenter: PermissionCheckCallback? = null
    /**
     * Defaults to false, so the plain layout is chosen if onCreate has not set it yet.
     */
    private var isAiSpeech: Boolean = false

    override fun getFragmentLayoutId(): Int {
        return if (isAiSpeech)
            R.layout.live_download_fragment_location_ai_speech
        else
            R.layout.live_download_fragment_location
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(inflater, container, savedInstanceState), this, changeQuickRedirect, false, 10488, arrayOf<Class<*>>(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        // Missing arguments count as not forced. Only the plain checker receives this flag.
        val isForceCheck = arguments?.getBoolean("isForceCheck", false) ?: false
        // Reads the listener field at call time, so a listener set after initView still receives
        // later events.
        val callbackFragment = object : Callback5 {
            override fun onStart() {
                if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 10493, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
                    return
                }
                listener?.onStart()
            }

            override fun onStop() {
                if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 10492, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
                    return
                }
                listener?.onStop()
            }
        }
        // Both layouts use the same view id, typed differently, so this branch must match the
        // layout chosen in getFragmentLayoutId.
        if (isAiSpeech) {
            findViewById<AISpeechPermissionCheckView>(com.dradenor.yike.senior.R.id.live_download_permission_check_view).run {
                this@LivePermissionFragment.presenter = AISpeechPermissionChecker(this@LivePermissionFragment.getActivity(), this, callbackFragment)
            }
        } else {
            findViewById<PermissionCheckView>(com.dradenor.yike.senior.R.id.live_download_permission_check_view).run {
                this@LivePermissionFragment.presenter = PermissionChecker3(this@LivePermissionFragment.getActivity(), this, isForceCheck, callbackFragment)
                // Only the plain check view applies the skin.
                this?.changeSkin()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 10487, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        // -1 is used when an id is absent. Together the two ids decide isAiSpeech for this
        // instance.
        val courseId = arguments?.getLong("courseId", -1L) ?: -1L
        val lessonId = arguments?.getLong("lessonId", -1L) ?: -1L
        isAiSpeech = SpeechFeatures.isSpeechPermissionOn(courseId, lessonId)
    }

    override fun onResume() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 10489, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        super.onResume()
        // presenter stays null until initView has run; the null-safe call then skips the check.
        presenter?.checkPermission()
    }


    fun setListener(listener: Callback5) {
        if (PatchProxy.proxy(arrayOf<Any>(listener), this, changeQuickRedirect, false, 10490, arrayOf<Class<*>>(Callback5::class.java), Void.TYPE).isSupported) {
            return
        }
        this.listener = listener
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * All three values go into the arguments bundle, so onCreate and initView read them back
         * from it, and they survive when the system recreates the fragment.
         */
        fun newInstance(isForceCheck: Boolean, courseId: Long, lessonId: Long): LivePermissionFragment {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(if (isForceCheck) 1.toByte() else 0.toByte(), courseId, lessonId), this, changeQuickRedirect, false, 10491,
                    arrayOf<Class<*>>(java.lang.Boolean.TYPE, java.lang.Long.TYPE, java.lang.Long.TYPE), LivePermissionFragment::class.java)
            if (result.isSupported) {
                return result.result as LivePermissionFragment
            }
            val fragment = LivePermissionFragment()
            val bundle = Bundle().apply {
                putBoolean("isForceCheck", isForceCheck)
                putLong("courseId", courseId)
                putLong("lessonId", lessonId)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
