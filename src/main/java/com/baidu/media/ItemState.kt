/*
 * Mutable item record: the name and title setters can be intercepted through the Robust patch
 * hook, while the other properties are plain fields.
 */
package com.baidu.media

class ItemState {
    /**
     * The name and title setters pass this to PatchProxy on every assignment.
     */
    companion object { @JvmField var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null }
    /**
     * When PatchProxy reports the call as supported, the assignment is skipped and the old name
     * stays.
     */
    var name: String = ""
    set(value) { if (!com.meituan.robust.PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 45127, arrayOf(String::class.java), Void.TYPE).isSupported) { field = value } }
    private var summary: String = ""
    private var description: String = ""
    private var url: String = ""
    private var iconUrl: String = ""
    /**
     * Uses the same interception as name, with its own numeric id.
     */
    var title: String = ""
    set(value) { if (!com.meituan.robust.PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 45130, arrayOf(String::class.java), Void.TYPE).isSupported) { field = value } }
    private var subtitle: String = ""
    var timestamp: Long = 0
    var position: Int = 0
    var count: Int = 0
}
