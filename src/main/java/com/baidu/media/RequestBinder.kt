package com.baidu.media

/**
 * Binds a permission request to the screen (an Activity or FragmentActivity) that runs it: requests the
 * permissions there and shows the rationale and denied dialogs on it. Unbinding drops the screen.
 */
interface RequestBinder<T> {

    fun bind(activity: T)

    fun getActivity(): T?

    /**
     * Requests the permissions, showing a rationale first when the callback says so; true means all
     * are granted already and no request was made.
     */
    fun requestPermissionsWithRationale(permissions: Array<String>, rationalCallback: (() -> Boolean)?): Boolean

    fun requestPermissions(permissions: Array<String>)

    fun showRationaleDialog(name: CharSequence, desc: CharSequence)

    fun showDeniedDialog(name: CharSequence, desc: CharSequence)

    fun unbind()
}
