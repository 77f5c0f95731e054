/*
 * Wraps the "rmonitor_db" SQLite helper with a DAO and gives out one shared instance per process,
 * created lazily on first request.
 */
package com.tencent.bugly.proguard

import android.content.Context

class MonitorDatabase(context: Context): SqlHelper(context, "rmonitor_db") {
    val dao = MonitorDao.create(this)

    companion object Holder {
        @Volatile
        private var instance: MonitorDatabase? = null

        fun getInstance(context: Context): MonitorDatabase {
            // Double-checked locking: the volatile read skips the lock once an instance exists,
            // and the recheck inside the lock stops two threads from each creating one. Later
            // context arguments are ignored.
            val current = instance
            if (current == null) {
                synchronized(this) {
                    var created = instance
                    if (created == null) {
                        created = MonitorDatabase(context)
                        instance = created
                    }
                    return created
                }
            }
            return current
        }
    }
}
