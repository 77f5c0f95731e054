/*
 * Fans recorder events out to a list of IRecordCallback observers. attach adds a non-null
 * observer, setCallback clears the list before adding one, and detach removes one. Each notify
 * method forwards its event to observers in insertion order. Stop and error are terminal: they
 * iterate a snapshot, then clear the list, so listeners must attach again before the next
 * recording.
 */
package com.baidu.homework.activity.web.actions.audio2.impl.record

class RecordCallbackSubject {

    /**
     * Duplicates are allowed, so an observer attached twice receives each event twice.
     */
    private val observers = ArrayList<IRecordCallback>()

    fun attach(observer: IRecordCallback?) {
        if (observer != null) {
            observers.add(observer)
        }
    }

    /**
     * Removes only the first matching entry, and a null argument matches nothing because null is
     * never added.
     */
    fun detach(observer: IRecordCallback?) {
        // observer 可能为 null，按可空元素集合移除
        (observers as MutableCollection<IRecordCallback?>).remove(observer)
    }

    fun setCallback(observer: IRecordCallback?) {
        observers.clear()
        if (observer != null) {
            observers.add(observer)
        }
    }

    fun notifyOnRecordInnerStart(localRecordId: String?, path: String?) {
        if (observers.isEmpty()) {
            return
        }

        // Iterates the live list, so observers must not attach or detach from inside these
        // non-terminal callbacks.
        val iterator = observers.iterator()
        while (iterator.hasNext()) {
            iterator.next().onRecordInnerStart(localRecordId, path)
        }
    }

    fun notifyOnRecordStart(localRecordId: String?, path: String?) {
        if (observers.isEmpty()) {
            return
        }

        val iterator = observers.iterator()
        while (iterator.hasNext()) {
            iterator.next().onRecordStart(localRecordId, path)
        }
    }

    fun notifyOnRecordTime(time: Int) {
        if (observers.isEmpty()) {
            return
        }

        val iterator = observers.iterator()
        while (iterator.hasNext()) {
            iterator.next().onRecordTime(time)
        }
    }

    fun notifyOnRecordVolume(volume: Int) {
        if (observers.isEmpty()) {
            return
        }

        val iterator = observers.iterator()
        while (iterator.hasNext()) {
            iterator.next().onRecordVolume(volume)
        }
    }

    fun notifyOnRecordPause(localRecordId: String?, path: String?) {
        if (observers.isEmpty()) {
            return
        }

        val iterator = observers.iterator()
        while (iterator.hasNext()) {
            iterator.next().onRecordPause(localRecordId, path)
        }
    }

    fun notifyOnRecordResume(localRecordId: String?, path: String?) {
        if (observers.isEmpty()) {
            return
        }

        val iterator = observers.iterator()
        while (iterator.hasNext()) {
            iterator.next().onRecordResume(localRecordId, path)
        }
    }

    fun notifyOnRecordStop(
        localRecordId: String?,
        path: String?,
        duration: Int,
        size: Long,
        isActive: Boolean,
        event: String
    ) {
        if (observers.isEmpty()) {
            return
        }

        // 遍历副本：回调中可能 detach，直接遍历 ArrayList 会抛 ConcurrentModificationException
        val iterator = ArrayList(observers).iterator()
        while (iterator.hasNext()) {
            iterator.next().onRecordStop(localRecordId, path, duration, size, isActive, event)
        }

        // 停止后释放回调引用
        release()

    }

    fun notifyOnRecordError(error: RecordError?) {
        if (observers.isEmpty()) {
            return
        }

        // 遍历防止并发修改异常
        val iterator = ArrayList(observers).iterator()
        while (iterator.hasNext()) {
            iterator.next().onRecordError(error)
        }

        // As with stop, every observer is told first and then all of them are dropped.
        release()
    }

    /**
     * After this, every notify call returns early until an observer is attached again.
     */
    fun release() {
        observers.clear()
    }
}
