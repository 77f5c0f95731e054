package com.baidu.media

/**
 * Host resolution for URLs built from a bare host name ("https://" + host + path): hands the
 * host to HostConfig.rewriteHost, which applies the app's host rules (test environment, host
 * replacements), so the same call gives the host of the current environment.
 * Java reaches it as ArgHelper.INSTANCE or ArgHelper.instance, Kotlin as ArgHelper.
 */
object ArgHelper {

    @JvmField
    val instance: ArgHelper = this

    fun resolveHost(host: String): String = HostConfig.rewriteHost(host) ?: host

    /** Same as [resolveHost]; kept for the callers that name it so. */
    fun replaceHost(host: String): String = resolveHost(host)
}
