/*
 * Holds shared LiveData for chat-screen state: shut status as an Int, a label URL as a String, and
 * the rest as Boolean flags. Callers get the instance scoped to their activity through the
 * companion get, then observe or post to the LiveData that each getter returns. A setter swaps the
 * whole LiveData object rather than posting a value, so observers must attach after any swap.
 * Getters read the fields directly, while each setter and get first asks PatchProxy whether to
 * bypass its own body.
 */
package com.dradenor.yike.mvp.chatbook

import android.app.Application

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProviders

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ChatShutViewModel : AndroidViewModel {
    /**
     * Unlike the flag fields, this one carries an Int, and every value it holds is posted by
     * callers.
     */
    private var isShutOn: MutableLiveData<Int> = MutableLiveData()
    /**
     * Internal fields can be read directly inside the module as well as through their getters;
     * isShutOn and hasClickEyeHelpOpen are private, so only their accessors reach them.
     */
    internal var hasStartCountDown: MutableLiveData<Boolean> = MutableLiveData()
    internal var hasCameraPermissionChanged: MutableLiveData<Boolean> = MutableLiveData()
    internal var canAttendPrimarySpeak: MutableLiveData<Boolean> = MutableLiveData()
    internal var canAttendVideoSpeak: MutableLiveData<Boolean> = MutableLiveData()
    internal var cameraPrimarySpeakPreview: MutableLiveData<Boolean> = MutableLiveData()
    internal var showPrimaryPreviewFast: MutableLiveData<Boolean> = MutableLiveData()
    internal var hasLiveGetFirstFrame: MutableLiveData<Boolean> = MutableLiveData()
    private var hasClickEyeHelpOpen: MutableLiveData<Boolean> = MutableLiveData()
    internal var bookLabelUrl: MutableLiveData<String> = MutableLiveData()

    /**
     * AndroidViewModel needs the Application, which the default factory behind ViewModelProviders
     * supplies when get creates the instance.
     */
    constructor(application: Application) : super(application)

    /**
     * Getters are not routed through PatchProxy; only the setters and get are.
     */
    fun isShutOn(): MutableLiveData<Int> {
        return isShutOn
    }

    fun setShutOn(isShutOn: MutableLiveData<Int>) {
        // If PatchProxy reports the call as supported, the proxy has handled it and the field
        // keeps its old object; otherwise the assignment below runs.
        if (PatchProxy.proxy(arrayOf<Any>(isShutOn), this, changeQuickRedirect, false, 63525, arrayOf<Class<*>>(MutableLiveData::class.java), Void.TYPE).isSupported) {
            return
        }
        // Replaces the LiveData object itself, so observers registered on the old instance keep
        // watching it and miss values posted to the new one.
        this.isShutOn = isShutOn
    }

    fun getHasStartCountDown(): MutableLiveData<Boolean> {
        return hasStartCountDown
    }

    fun setHasStartCountDown(hasStartCountDown: MutableLiveData<Boolean>) {
        // Same check-then-replace pattern as setShutOn, and each setter passes its own distinct
        // proxy id.
        if (PatchProxy.proxy(arrayOf<Any>(hasStartCountDown), this, changeQuickRedirect, false, 63526, arrayOf<Class<*>>(MutableLiveData::class.java), Void.TYPE).isSupported) {
            return
        }
        this.hasStartCountDown = hasStartCountDown
    }

    fun getHasCameraPermissionChanged(): MutableLiveData<Boolean> {
        return hasCameraPermissionChanged
    }

    fun setHasCameraPermissionChanged(hasCameraPermissionChanged: MutableLiveData<Boolean>) {
        if (PatchProxy.proxy(arrayOf<Any>(hasCameraPermissionChanged), this, changeQuickRedirect, false, 63527, arrayOf<Class<*>>(MutableLiveData::class.java), Void.TYPE).isSupported) {
            return
        }
        this.hasCameraPermissionChanged = hasCameraPermissionChanged
    }

    fun getCanAttendVideoSpeak(): MutableLiveData<Boolean> {
        return canAttendVideoSpeak
    }

    fun setCanAttendVideoSpeak(canAttendVideoSpeak: MutableLiveData<Boolean>) {
        if (PatchProxy.proxy(arrayOf<Any>(canAttendVideoSpeak), this, changeQuickRedirect, false, 63528, arrayOf<Class<*>>(MutableLiveData::class.java), Void.TYPE).isSupported) {
            return
        }
        this.canAttendVideoSpeak = canAttendVideoSpeak
    }

    fun getCanAttendPrimarySpeak(): MutableLiveData<Boolean> {
        return canAttendPrimarySpeak
    }

    fun setCanAttendPrimarySpeak(canAttendPrimarySpeak: MutableLiveData<Boolean>) {
        if (PatchProxy.proxy(arrayOf<Any>(canAttendPrimarySpeak), this, changeQuickRedirect, false, 63529, arrayOf<Class<*>>(MutableLiveData::class.java), Void.TYPE).isSupported) {
            return
        }
        this.canAttendPrimarySpeak = canAttendPrimarySpeak
    }

    fun getCameraPrimarySpeakPreview(): MutableLiveData<Boolean> {
        return cameraPrimarySpeakPreview
    }

    fun setCameraPrimarySpeakPreview(cameraPrimarySpeakPreview: MutableLiveData<Boolean>) {
        if (PatchProxy.proxy(arrayOf<Any>(cameraPrimarySpeakPreview), this, changeQuickRedirect, false, 63530, arrayOf<Class<*>>(MutableLiveData::class.java), Void.TYPE).isSupported) {
            return
        }
        this.cameraPrimarySpeakPreview = cameraPrimarySpeakPreview
    }

    fun getShowPrimaryPreviewFast(): MutableLiveData<Boolean> {
        return showPrimaryPreviewFast
    }

    fun setShowPrimaryPreviewFast(showPrimaryPreviewFast: MutableLiveData<Boolean>) {
        if (PatchProxy.proxy(arrayOf<Any>(showPrimaryPreviewFast), this, changeQuickRedirect, false, 63531, arrayOf<Class<*>>(MutableLiveData::class.java), Void.TYPE).isSupported) {
            return
        }
        this.showPrimaryPreviewFast = showPrimaryPreviewFast
    }

    fun getHasClickEyeHelpOpen(): MutableLiveData<Boolean> {
        return hasClickEyeHelpOpen
    }

    fun setHasClickEyeHelpOpen(hasClickEyeHelpOpen: MutableLiveData<Boolean>) {
        if (PatchProxy.proxy(arrayOf<Any>(hasClickEyeHelpOpen), this, changeQuickRedirect, false, 63532, arrayOf<Class<*>>(MutableLiveData::class.java), Void.TYPE).isSupported) {
            return
        }
        this.hasClickEyeHelpOpen = hasClickEyeHelpOpen
    }

    fun getBookLabelUrl(): MutableLiveData<String> {
        return bookLabelUrl
    }

    fun setBookLabelUrl(bookLabelUrl: MutableLiveData<String>) {
        if (PatchProxy.proxy(arrayOf<Any>(bookLabelUrl), this, changeQuickRedirect, false, 63533, arrayOf<Class<*>>(MutableLiveData::class.java), Void.TYPE).isSupported) {
            return
        }
        this.bookLabelUrl = bookLabelUrl
    }

    fun getHasLiveGetFirstFrame(): MutableLiveData<Boolean> {
        return hasLiveGetFirstFrame
    }

    fun setHasLiveGetFirstFrame(hasLiveGetFirstFrame: MutableLiveData<Boolean>) {
        if (PatchProxy.proxy(arrayOf<Any>(hasLiveGetFirstFrame), this, changeQuickRedirect, false, 63534, arrayOf<Class<*>>(MutableLiveData::class.java), Void.TYPE).isSupported) {
            return
        }
        this.hasLiveGetFirstFrame = hasLiveGetFirstFrame
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * The operator and JvmStatic modifiers let Kotlin write ChatShutViewModel[activity] and
         * let Java call ChatShutViewModel.get(activity).
         */
        @JvmStatic
        operator fun get(activity: FragmentActivity): ChatShutViewModel {
            // When the proxy handles the call, its result is cast and returned instead of the
            // provider lookup.
            val result = PatchProxy.proxy(arrayOf<Any>(activity), this, changeQuickRedirect, false, 63536, arrayOf<Class<*>>(FragmentActivity::class.java), ChatShutViewModel::class.java)
            // Otherwise ViewModelProviders returns the instance kept for this activity and creates
            // it on the first call, so every caller passing the same activity shares one set of
            // LiveData.
            return if (result.isSupported) {
                result.result as ChatShutViewModel
            } else ViewModelProviders.of(activity).get(ChatShutViewModel::class.java)
        }
    }
}
