/*
 * Declares a typed event channel: several ways to subscribe an Observer tied to a LifecycleOwner,
 * immediate or delayed posting, and queries for whether any observers are registered or active.
 */
package com.dradenor.parent.liveeventbus.core

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

interface Observable<T> {
    fun observe(owner: LifecycleOwner, observer: Observer<T>)

    fun observeSticky(owner: LifecycleOwner, observer: Observer<T>)

    fun observeOwnerLast(owner: LifecycleOwner, observer: Observer<T>)

    fun observeStickyOwnerLast(owner: LifecycleOwner, observer: Observer<T>)

    fun observeSingle(owner: LifecycleOwner, observer: Observer<T>)

    /**
     * Only this delayed post takes a sender owner; isChangedNotify defaults to false in every post
     * method.
     */
    fun postDelay(sender: LifecycleOwner, value: T, delay: Long, isChangedNotify: Boolean = false)

    fun postDelayValue(value: T, delay: Long, isChangedNotify: Boolean = false)

    fun postValue(value: T, isChangedNotify: Boolean = false)

    /**
     * If this Observable has active observers.
     */
    fun hasActiveObservers(): Boolean

    /**
     * If this Observable has observers.
     */
    fun hasObservers(): Boolean
}
