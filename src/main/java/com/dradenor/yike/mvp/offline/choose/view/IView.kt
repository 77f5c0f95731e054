/*
 * View contract built on IBaseView: it supplies a nullable Context, takes a whole lesson list to
 * show, and takes single-lesson state updates keyed by lesson id.
 */
package com.dradenor.yike.mvp.offline.choose.view

import android.content.Context

import com.dradenor.yike.mvp.offline.base.IBaseView
import com.dradenor.yike.mvp.offline.repository.Coursecachelist

interface IView : IBaseView {

    fun getContext(): Context?

    fun showList(list: MutableList<Coursecachelist.LessonItem>?)

    fun notifyItemChange(lessonId: String, state: Int)

}
