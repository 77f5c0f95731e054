/*
 * Keeps an in-memory list of callbacks keyed by a uid string and an optional page id, so that
 * other code can register an action now and fire it later by uid. Registration goes through the
 * public addAction, which can fold a grade id into the uid; invokeAction then runs every entry
 * whose uid matches exactly, and can drop them afterwards. handleMiddleDialogAction registers
 * dialog show/dismiss callbacks, and getRealUid strips the grade suffix again for logging and page
 * lookups. Every method first asks PatchProxy whether changeQuickRedirect handles the call, and
 * skips its own body when isSupported is true.
 */
package com.dradenor.imp.module.action

import android.app.Dialog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.imp.ext.impLog
import com.dradenor.imp.models.ComponentItem
import com.dradenor.imp.models.KeyInfo
import com.dradenor.imp.util.ImpStaticsUtils

/**
 * 自定义行为管理器
 */
class ImpModuleActionManager {
    /**
     * Shared by every method. Duplicate uids are allowed and kept in insertion order.
     */
    private val showActionList = arrayListOf<ModuleAction>()

    private fun addAction(action: ModuleAction) {
        // The list is only appended to when no patch takes over the call.
        if (!PatchProxy.proxy(
                arrayOf(action),
                this,
                changeQuickRedirect,
                false,
                52293,
                arrayOf(
                    ModuleAction::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            showActionList.add(action)
        }
    }

    /**
     * Runs all matching actions, not just the first, because every entry is checked. With useOnce,
     * all entries for that uid are removed even when none matched.
     */
    fun invokeAction(uid: String?, useOnce: Boolean = false, extra: ExtraActionParam? = null): Boolean {
        var haveFound = false
        PatchProxy.proxy(
            arrayOf<Any?>(uid, useOnce, extra),
            this,
            changeQuickRedirect,
            false,
            52296,
            arrayOf(
                String::class.java,
                Boolean::class.java,
                ExtraActionParam::class.java
            ),
            Boolean::class.java
        ).run {
            // A patched implementation supplies the return value and the lookup below is skipped.
            if (isSupported) {
                return result as Boolean
            }
        }
        showActionList.forEach {
            // Exact comparison, so an action registered with a grade id must be invoked with the
            // suffixed uid, such as "abcgradeId=5".
            if (uid == it.uid) {
                it.action.invoke(extra)
                haveFound = true
            }
        }
        impLog("invokeAction uid=$uid  haveFound = $haveFound")
        if (!haveFound) {
            // A miss is reported with the grade suffix removed.
            ImpStaticsUtils.statNlog("HTI_018", null, "componentId", getRealUid(uid))
        }
        if (useOnce) {
            clearActionByUid(uid)
        }
        return haveFound
    }

    /**
     * Both pageId and gradeId default to 0, which means "none"; entries added without a pageId all
     * share page 0.
     */
    fun addAction(uid: String?, gradeId: Long = 0, pageId: Long = 0, action: ((extra: ExtraActionParam?) -> Unit)) {
        PatchProxy.proxy(
            arrayOf<Any?>(uid, gradeId, pageId, action),
            this,
            changeQuickRedirect,
            false,
            52294,
            arrayOf(
                String::class.java,
                Long::class.java,
                Long::class.java,
                kotlin.jvm.functions.Function1::class.java
            ),
            Void.TYPE
        ).run {
            if (isSupported) {
                return
            }
        }

        /**
         * 针对同一uid 不同gradeId 追加区分标识
         */
        val realUid = if (gradeId != 0L) {
            "${uid}gradeId=$gradeId"
        } else {
            // With gradeId 0 the uid is kept as given. Otherwise "abc" with gradeId 5 becomes
            // "abcgradeId=5", and a null uid becomes "nullgradeId=5" through string templating.
            uid
        }
        addAction(ModuleAction(realUid, pageId, action))
    }

    fun replaceByPageId(pageId: Long, action: ((extra: ExtraActionParam?) -> Unit)) {
        PatchProxy.proxy(
            arrayOf<Any?>(pageId, action),
            this,
            changeQuickRedirect,
            false,
            52298,
            arrayOf(
                java.lang.Long.TYPE,
                kotlin.jvm.functions.Function1::class.java
            ),
            Void.TYPE
        ).run {
            if (isSupported) {
                return
            }
        }
        // Every entry on that page gets the new action, whatever its uid. Each assignment goes
        // through the ModuleAction setter.
        showActionList.forEach {
            if (it.pageId == pageId) {
                it.action = action
            }
        }
    }

    fun clearActionByUid(uid: String?) {
        PatchProxy.proxy(
            arrayOf<Any?>(uid),
            this,
            changeQuickRedirect,
            false,
            52299,
            arrayOf(
                String::class.java
            ),
            Void.TYPE
        ).run {
            if (isSupported) {
                return
            }
        }
        // Collects the entries to keep into a new list and copies them back, so showActionList is
        // not changed while it is being iterated.
        val list = arrayListOf<ModuleAction>()
        showActionList.forEach {
            if (it.uid != uid) {
                list.add(it)
            }
        }
        showActionList.clear()
        showActionList.addAll(list)
    }

    fun destroy() {
        PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            52300,
            arrayOf(),
            Void.TYPE
        ).run {
            if (isSupported) {
                return
            }
        }
        showActionList.clear()
    }

    /**
     * Only trigger values 2 and 3 register anything; any other value, including null, leaves the
     * list unchanged.
     */
    fun handleMiddleDialogAction(
        uid: String?,
        trigger: Int?,
        dialog: Dialog,
        mKeyInfo: KeyInfo?,
        component: ComponentItem
    ) {
        PatchProxy.proxy(
            arrayOf<Any?>(uid, trigger, dialog, mKeyInfo, component),
            this,
            changeQuickRedirect,
            false,
            52301,
            arrayOf(
                String::class.java,
                Int::class.javaObjectType,
                Dialog::class.java,
                KeyInfo::class.java,
                ComponentItem::class.java
            ),
            Void.TYPE
        ).run {
            if (isSupported) {
                return
            }
        }

        if (trigger == 2) {
            // Keyed by the component uid. An extra with dialogType 1 shows the dialog and logs it;
            // any other dialogType, or a null extra, dismisses it.
            addAction(ModuleAction(uid = uid, action = {
                if (it?.dialogType == 1L) {
                    dialog.show()
                    dialogPoint(mKeyInfo, component)
                } else {
                    dialog.dismiss()
                }
            }))
        } else if (trigger == 3) {
            // Keyed by the shared back-press uid, so a later invokeAction with that constant
            // always shows the dialog.
            addAction(ModuleAction(uid = ModuleAction.ACTION_UID_ACTIVITY_BACK_PRESS, action = {
                dialog.show()
                dialogPoint(mKeyInfo, component)
            }))
        }
    }

    /**
     * Reports HTI_017 with the component's name and id whenever a dialog is shown through these
     * actions.
     */
    private fun dialogPoint(mKeyInfo: KeyInfo?, component: ComponentItem) {
        PatchProxy.proxy(
            arrayOf<Any?>(mKeyInfo, component),
            this,
            changeQuickRedirect,
            false,
            52302,
            arrayOf(
                KeyInfo::class.java,
                ComponentItem::class.java
            ),
            Void.TYPE
        ).run {
            if (isSupported) {
                return
            }
        }
        val componentName = component.componentName
        val componentId = component.uid
        ImpStaticsUtils.statNlog(
            "HTI_017",
            mKeyInfo,
            "componentName",
            componentName,
            "componentId",
            if (componentId == null) {
                ""
            } else {
                // A null component uid is logged as an empty string.
                componentId
            }
        )
    }

    /**
     * If several entries share the page id, the last one in the list wins. Without any match the
     * result is an empty string.
     */
    fun findRealUidByPageId(pageId: Long): String {
        PatchProxy.proxy(
            arrayOf<Any?>(pageId),
            this,
            changeQuickRedirect,
            false,
            52303,
            arrayOf(
                java.lang.Long.TYPE
            ),
            String::class.java
        ).run {
            if (isSupported) {
                return result as String
            }
        }
        var realUid = ""
        showActionList.forEach {
            if (it.pageId == pageId) {
                realUid = getRealUid(it.uid)
            }
        }

        impLog("realUid = $realUid")

        return realUid
    }

    private fun getRealUid(uid: String?) : String {
        PatchProxy.proxy(
            arrayOf<Any?>(uid),
            this,
            changeQuickRedirect,
            false,
            52304,
            arrayOf(
                String::class.java
            ),
            String::class.java
        ).run {
            if (isSupported) {
                return result as String
            }
        }
        val realUid = try {
            // Cuts at the first "gradeId=", so "abcgradeId=5" gives "abc". A uid without the
            // marker is returned unchanged.
            if (uid?.contains("gradeId=") == true) uid?.substring(
                0,
                uid.indexOf("gradeId=")
            ) else uid
        } catch (throwable: Throwable) {
            // If taking the substring throws, the uid is kept as it was.
            uid
        }
        // A null uid comes back as an empty string.
        return realUid ?: ""
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
