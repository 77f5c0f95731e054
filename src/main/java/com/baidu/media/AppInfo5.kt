package com.baidu.media

/**
 * Service (looked up through ServiceHelper) that names the app package whose BuildConfig is read;
 * a null answer, or no implementation, means the application context's own package.
 */
interface AppInfo5 {
    fun getPackageName(): String?
}
