/*
 * Presenter contract for the lesson picker: it triggers list loading and exposes a nullable toast
 * string.
 */
package com.dradenor.yike.mvp.offline.choose.presenter

interface IPresenter {

    fun loadList()

    val courseToast: String?
}
