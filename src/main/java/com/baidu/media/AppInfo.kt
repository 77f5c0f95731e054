package com.baidu.media

/**
 * Whether an app (or one of its activities) may be opened, as answered by the supervise provider,
 * with the provider's message (or the package name when the provider has no answer).
 */
data class AppInfo(val message: String, val isEnabled: Boolean)
