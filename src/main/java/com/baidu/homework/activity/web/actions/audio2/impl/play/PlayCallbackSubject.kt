/*
 * Passes playback events on to a list of IPlayCallback observers. Completion and error notify a
 * copy of the list and then clear it, so observers must attach again for the next playback.
 * setCallback swaps all observers for one after telling the old ones they are released.
 */
package com.baidu.homework.activity.web.actions.audio2.impl.play

import com.baidu.homework.activity.web.actions.audio2.impl.record.PlayError

class PlayCallbackSubject {

    private val observers: ArrayList<IPlayCallback> = ArrayList()

    fun attach(observer: IPlayCallback) {
        // Duplicates are kept, so an observer attached twice is called twice for each event.
        observers.add(observer)
    }

    fun detach(observer: IPlayCallback) {
        observers.remove(observer)
    }

    fun notifyOnPrepared(duration: Int) {
        if (observers.isEmpty()) return
        observers.forEach {
            it.onPrepared(duration)
        }
    }

    fun notifyOnPlaying(time: Long, progress: Int) {
        if (observers.isEmpty()) return
        observers.forEach {
            it.onPlaying(time, progress)
        }
    }

    fun notifyOnPlayCompleted() {
        if (observers.isEmpty()) return
        // Looping over a copy lets an observer detach or attach from inside its own callback
        // without disturbing the loop.
        ArrayList(observers)
            .forEach {
                it.onPlayCompleted()
            }
        release()
    }

    fun notifyOnPlayStart(path: String) {
        if (observers.isEmpty()) return
        observers.forEach {
            it.onPlayStart(path)
        }
    }

    fun notifyOnPlayStop(path: String) {
        if (observers.isEmpty()) return
        observers.forEach {
            it.onPlayStop(path)
        }
    }

    fun notifyOnRelease() {
        if (observers.isEmpty()) return
        observers.forEach {
            it.onRelease()
        }
    }

    fun notifyOnPlayError(error: PlayError) {
        if (observers.isEmpty()) return
        ArrayList(observers)
            .forEach {
                it.onPlayError(error)
            }
        release()
    }

    fun release() {
        observers.clear()
    }

    fun setCallback(observer : IPlayCallback) {
        // Old observers receive onRelease before the list is replaced.
        notifyOnRelease()
        observers.clear()
        observers.add(observer)
    }
}
