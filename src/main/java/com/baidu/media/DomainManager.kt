/*
 * Chooses which backup domain serves a host and rotates to the next backup when the backup at the
 * current index fails. A host reaches its group through primaryByHost and then domainGroups.
 * resolveDomain reads the group's currentIndex. markFailure counts the failure, advances that
 * index by compare-and-set and saves it through PrefStore. markSuccess resets the host's status.
 * Each method that calls PatchProxy.proxy returns the proxy's result in place of its own body when
 * the call reports isSupported.
 */
package com.baidu.media

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.iot.pad.zpnetwork.cdnDomain.data.DomainGroup
import com.syronix.iot.union.mod.logclient.LogFacade.logInfoTagged
import java.util.concurrent.ConcurrentHashMap

object DomainManager {

    /**
     * Passed to every PatchProxy.proxy call in this object.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Groups keyed by the value that primaryByHost stores for a host, so both maps must agree for
     * findGroup to succeed.
     */
    private val domainGroups = ConcurrentHashMap<String, DomainGroup>()

    /**
     * A host missing here has no group, and each public method that takes a host then does nothing
     * or returns null.
     */
    private val primaryByHost = ConcurrentHashMap<String, String>()

    @Volatile
    private var enabled: Boolean = true

    /**
     * Returns null if either map lookup misses.
     */
    private fun findGroup(host: String): DomainGroup? {
        val redirectTarget = PatchProxy.proxy(
            arrayOf<Any?>(host),
            this,
            changeQuickRedirect,
            false,
            34797,
            arrayOf<Class<*>>(String::class.java),
            DomainGroup::class.java
        )
        if (redirectTarget.isSupported) {
            return redirectTarget.result as DomainGroup?
        }
        return primaryByHost[host]?.let { domainGroups[it] }
    }

    private fun pickAvailable(host: String, group: DomainGroup, availableBackups: List<String>): String? {
        val redirectTarget = PatchProxy.proxy(
            arrayOf<Any>(host, group, availableBackups),
            this, changeQuickRedirect, false, 34798,
            arrayOf<Class<*>>(String::class.java, DomainGroup::class.java, List::class.java), String::class.java
        )
        if (redirectTarget.isSupported) {
            return redirectTarget.result as String?
        }
        // An expired group hands back the host itself. Otherwise currentIndex, which counts
        // positions in group.backups, is taken modulo the available list: index 4 with 3 available
        // backups picks availableBackups[1]. The only caller passes at least two backups, so the
        // modulus is never zero.
        return if (group.isExpire()) {
            host
        } else {
            val currentIndex = group.currentIndex.get()
            val index = currentIndex % availableBackups.size
            availableBackups[index]
        }
    }


    /**
     * Does nothing when host has no entry in backupStatus; otherwise it bumps that entry's failure
     * count and stamps the failure time.
     */
    private fun recordFailure(group: DomainGroup, host: String) {
        if (PatchProxy.proxy(
            arrayOf<Any?>(group, host),
            this,
            changeQuickRedirect,
            false,
            34801,
            arrayOf<Class<*>>(com.syronix.iot.pad.zpnetwork.cdnDomain.data.DomainGroup::class.java,
                String::class.java),
            Void.TYPE
        ).isSupported) {
        } else {
            (group.backupStatus[host])?.also { status ->
                status.failureCount.incrementAndGet()
                status.lastFailureTime.set(System.currentTimeMillis())
            }
        }
    }

    /**
     * Advances only when host is the backup at currentIndex. A failure reported for a host at
     * another position is only logged, so repeated failures of an old backup do not move the index
     * again.
     */
    private fun switchToNextBackup(group: DomainGroup, host: String) {
        if (PatchProxy.proxy(
            arrayOf<Any>(group, host),
            this,
            changeQuickRedirect,
            false,
            34802,
            arrayOf<Class<*>>(com.syronix.iot.pad.zpnetwork.cdnDomain.data.DomainGroup::class.java,
                String::class.java),
            Void.TYPE
        ).isSupported) {
        } else if (group.backups.indexOf(host) != group.currentIndex.get()) {
            logInfoTagged(
                "DomainManager-switch-dns",
                "host:$host,index:${group.backups.indexOf(host)},currentIndex:${group.currentIndex.get()}"
            )
        } else {
            val index = group.backups.indexOf(host)
            // Wraps around. With 3 backups, index 2 becomes 0. Only one caller moves on from a given index.
            val next = (index + 1) % group.backups.size
            // A lost compare-and-set means another thread already moved the index, so the time
            // stamp and saved values are left to that thread.
            if (!group.currentIndex.compareAndSet(index, next)) {
                return
            }
            val currentTime = System.currentTimeMillis()
            group.changeIndexTimeStamp.set(currentTime)
            logInfoTagged(
                "DomainManager-switch-dns",
                "host:$host,currentIndex:$next,changeIndexTimeStamp:$currentTime"
            )
            // Saved under per-primary keys only after the in-memory index has changed.
            PrefStore.put(savedIndexKey(group.primary), next)
            PrefStore.put(changeIndexTimeKey(group.primary), currentTime)
        }
    }

    private fun savedIndexKey(primary: String): String {
        val redirectTarget = PatchProxy.proxy(
            arrayOf<Any>(primary),
            this,
            changeQuickRedirect,
            false,
            34799,
            arrayOf<Class<*>>(String::class.java),
            String::class.java
        )
        return if (redirectTarget.isSupported) {
            redirectTarget.result as String
        } else {
            // With primary "a.example" this yields "key_cdn_domain_a.example_saved_index".
            val format = String.format("key_cdn_domain_%s_saved_index", primary)
            format
        }
    }

    private fun changeIndexTimeKey(primary: String): String {
        val redirectTarget = PatchProxy.proxy(
            arrayOf<Any>(primary),
            this,
            changeQuickRedirect,
            false,
            34800,
            arrayOf<Class<*>>(String::class.java),
            String::class.java
        )
        return if (redirectTarget.isSupported) {
            redirectTarget.result as String
        } else {
            String.format("key_cdn_domain_%s_change_index_time_stamp", primary)
        }
    }

    /** Attempts for a host with [backupCount] backup domains: one per backup, at least one. */
    private fun pickIndex(backupCount: Int): Int = backupCount.coerceAtLeast(1)

    fun isEnabled(): Boolean {
        return enabled
    }

    /**
     * Despite its name, this returns pickIndex of the group's backup count, not
     * group.currentIndex: 3 backups give 3 and none give 1. A host without a group gives null.
     */
    fun getCurrentIndex(host: String): Int? {
        val redirectTarget = PatchProxy.proxy(
            arrayOf<Any>(host),
            this,
            changeQuickRedirect,
            false,
            34793,
            arrayOf<Class<*>>(String::class.java),
            Int::class.javaObjectType
        )
        return if (redirectTarget.isSupported) {
            redirectTarget.result as Int?
        } else {
            val group = findGroup(host)
            group?.let {
                pickIndex(group.backups.size)
            }
        }
    }

    /**
     * Returns null when the host has no group or fewer than two backups are available, so a single
     * remaining backup is never returned from here.
     */
    fun resolveDomain(host: String): String? {
        val redirectTarget = PatchProxy.proxy(
            arrayOf<Any>(host),
            this,
            changeQuickRedirect,
            false,
            34794,
            arrayOf<Class<*>>(String::class.java),
            String::class.java
        )
        if (redirectTarget.isSupported) {
            return redirectTarget.result as String?
        }
        val group = findGroup(host) ?: return null
        val availableBackups = group.getAvailableBackups()
        if (availableBackups.size > 1) {
            val pickAvailable = pickAvailable(host, group, availableBackups)
            logInfoTagged(
                "DomainManager-switch-dns",
                "resolveDomain:$pickAvailable,currentIndex:${group.currentIndex.get()}"
            )
            return pickAvailable
        }
        return null
    }

    /**
     * The failure is counted before the switch, and the switch only takes effect when this host is
     * the current backup.
     */
    fun markFailure(host: String) {
        if (PatchProxy.proxy(
            arrayOf<Any>(host),
            this,
            changeQuickRedirect,
            false,
            34795,
            arrayOf<Class<*>>(String::class.java),
            Void.TYPE
        ).isSupported) {
            return
        }
        val findGroup = findGroup(host)
        if (findGroup != null) {
            logInfoTagged("DomainManager-switch-dns", "markFailure:$host")
            recordFailure(findGroup, host)
            switchToNextBackup(findGroup, host)
        }
    }

    /**
     * Clears the host's backup status only; currentIndex stays where failures put it, so a success
     * does not switch back.
     */
    fun markSuccess(host: String) {
        if (PatchProxy.proxy(
            arrayOf<Any>(host),
            this,
            changeQuickRedirect,
            false,
            34796,
            arrayOf<Class<*>>(String::class.java),
            Void.TYPE
        ).isSupported) {
            return
        }
        val findGroup = findGroup(host)
        if (findGroup == null) {
            return
        } else {
            val status = findGroup.backupStatus[host]
            if (status == null) {
            } else {
                logInfoTagged("DomainManager-switch-dns", "markSuccess:$host")
                status.reset()
            }
        }
    }
}
