/*
 * Keeps a size-bounded on-disk cache of serialized CacheEntry values, one JSON file per key named
 * from hashKey, plus an append-only journal of CLEAN, DIRTY, REMOVE and READ lines from which the
 * in-memory LRU map is rebuilt on open. create builds the instance and calls open, which either
 * writes a header-only journal or replays the existing one through readJournal and
 * computeSizeAndPrune. put runs edit (DIRTY line), writeEntry (into the .tmp file) and
 * Editor.commit (rename to the clean file, CLEAN line, size update), then trimToSize evicts the
 * least recently accessed keys. get parses the clean file back and logs READ, rewriting the
 * journal every 2000 reads. lruEntries, size and journalWriter are shared under one ReentrantLock,
 * journal lines are written later on a single-thread executor, and each method returns the
 * PatchProxy result instead of running its body when that result reports isSupported.
 */
package com.baidu.hbx

import com.baidu.media.CacheClientHolder
import com.baidu.media.DebugLog
import com.baidu.media.Logger4
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.hybrid.util.HybridMd5Utils
import com.syronix.iot.zphybrid.cache.CacheEntry
import com.syronix.iot.zphybrid.utils.isIntegerString
import com.syronix.iot.zphybrid.utils.parseLongOrDefault
import java.io.Closeable
import java.io.EOFException
import java.io.File
import java.io.IOException
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import okio.BufferedSink
import okio.appendingSink
import okio.buffer
import okio.sink
import okio.source

/**
 * Instances come only from create, which opens them; maxSize is in bytes and is compared against
 * the summed clean-file lengths held in size.
 */
class DiskCache private constructor(
    private val directory: File,
    private val appVersion: Int,
    private val maxSize: Long,
    private val executor: ExecutorService,
) : Closeable {
    companion object {
        /**
         * Passed into each PatchProxy.proxy call below together with that method's numeric id.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private const val JOURNAL_FILE = "journal" // 日志文件名称
        private const val JOURNAL_FILE_TMP = "journal.tmp" // 临时日志文件名称
        private const val JOURNAL_FILE_BACKUP = "journal.bkp" // 备份日志文件名称
        /**
         * The first five journal lines must be MAGIC, VERSION, appVersion, "1" and a blank line;
         * readJournal and validateJournal reject any other header.
         */
        private const val MAGIC = "libcore.io.DiskLruCache"
        private const val VERSION = "1"
        /**
         * Journal line kinds: "CLEAN key length", "DIRTY key", "REMOVE key" and "READ key", each
         * ending in a newline.
         */
        private const val CLEAN = "CLEAN"
        private const val DIRTY = "DIRTY"
        private const val REMOVE = "REMOVE"
        private const val READ = "READ"
        /**
         * Bounds how long get waits in tryLock before going on.
         */
        private const val LOCK_TIMEOUT_MS = 5000L // 锁超时时间（5秒）
        private const val AWAIT_TIMEOUT_MS = 10000L // 条件等待超时时间（10秒）

        /**
         * Returns an already opened cache; after a corrupt journal, open leaves repair to the
         * given executor, so the directory may still be wiped after this returns.
         */
        fun create(directory: File, appVersion: Int, maxSize: Long, executor: ExecutorService): DiskCache {
            val result = PatchProxy.proxy(arrayOf<Any>(directory, java.lang.Integer.valueOf(appVersion), java.lang.Long.valueOf(maxSize), executor), this, changeQuickRedirect, false, 40833, arrayOf<Class<*>>(File::class.java, java.lang.Integer.TYPE, java.lang.Long.TYPE, ExecutorService::class.java), DiskCache::class.java)
            return if (result.isSupported) {
                result.result as DiskCache
            } else {
                DiskCache(directory, appVersion, maxSize, executor).apply { open() }
            }
        }
    }

    /**
     * journal.tmp is only written by rebuildJournal and then renamed over journal; journal.bkp is
     * only read, by open when journal is missing.
     */
    private val journalFile = File(directory, JOURNAL_FILE)
    private val journalTmpFile = File(directory, JOURNAL_FILE_TMP)
    private val journalBackupFile = File(directory, JOURNAL_FILE_BACKUP)

    /**
     * Access order is on, so each lookup or put moves the key to the tail and iteration starts at
     * the least recently accessed key, which trimToSize evicts first.
     */
    private val lruEntries = LinkedHashMap<String, Entry>(0, 0.75f, true)

    /**
     * Null until readJournal or rebuildJournal opens it in append mode, and null again after
     * close, in which case queued journal lines are dropped by the safe calls.
     */
    private var journalWriter: BufferedSink? = null
    /**
     * A single thread, so journal lines reach the file in the order they were submitted.
     */
    private val fileExecutor = Executors.newSingleThreadExecutor() // 文件操作线程池

    /**
     * Sum in bytes of lengths of the entries in lruEntries; changed by commit, removeEntry and
     * computeSizeAndPrune.
     */
    private var size: Long = 0
    /**
     * Counts READ lines since the last compaction in get; nothing else increments it.
     */
    private val operationCount = AtomicInteger()

    private val lock = ReentrantLock()
    private val condition = lock.newCondition()

    /**
     * Set by a successful replay in open or by rebuildJournal; once set, open returns at once.
     */
    private var initialized = false
    /**
     * Set once by close; checkNotClosed turns it into an IllegalStateException for get, remove and
     * edit.
     */
    private var closed = false
    private val sequenceNumber = AtomicInteger(0)

    // 缓存条目元数据
    inner class Entry(val key: String) {
        // 记录文件是否可读
        var readable: Boolean = false

        // 记录当前条目的编辑器
        var currentEditor: Editor? = null

        // 用于存储干净数据的文件数组
        val cleanFiles = arrayOf(File(directory, hashKey(key) + ".0"))

        // 用于存储脏数据的文件数组
        val dirtyFiles = arrayOf(File(directory, hashKey(key) + ".0.tmp"))

        // 记录文件长度的数组
        val lengths = LongArray(1)

        /**
         * 将列表第一个元素解析为长整型并存入 lengths，
         * 不是数字时记为 0。
         */
        fun setLengths(parts: List<String>) {
            if (PatchProxy.proxy(arrayOf<Any>(parts), this, changeQuickRedirect, false, 40837, arrayOf<Class<*>>(List::class.java), Void.TYPE).isSupported) {
                return
            }
            if (parts.size != 1) {
                lengths[0] = 0
            }
            // For a journal line "CLEAN k 512" the list is ["512"] and lengths[0] becomes 512; for
            // "abc" it becomes 0.
            if (isIntegerString(parts[0])) {
                lengths[0] = parts[0].parseLongOrDefault()
            } else {
                lengths[0] = 0
            }
        }
    }

    // 操作编辑器（事务管理）
    inner class Editor(val entry: Entry) {
        /**
         * Guards commit so that only the first call on an editor does any work; later calls return
         * at once.
         */
        private val done = AtomicBoolean(false)
        private val committed = AtomicBoolean(false)

        /*
        * commit() 是将文件重命名为干净路径（cleanFile），并更新状态为可读。
        * */
        fun commit() {
            // compareAndSet flips done from false to true for exactly one caller, so two
            // concurrent commits cannot both rename and log.
            if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 40835, arrayOf<Class<*>>(), Void.TYPE).isSupported
                || !done.compareAndSet(false, true)) return

            lock.withLock {
                if (committed.get()) return

                // Captured before the rename so size moves by the difference: an old clean file of
                // 300 bytes replaced by 500 bytes adds 200.
                val oldLength = entry.lengths.sum()
                val dirtyFile = entry.dirtyFiles[0]
                // Without a dirty file the old lengths stay and a CLEAN line is still logged with
                // them.
                if (dirtyFile.exists()) {
                    val cleanFile = entry.cleanFiles[0]
                    // The rename puts the new content under the clean name that readEntry and
                    // get's existence check use.
                    dirtyFile.renameTo(cleanFile)
                    entry.lengths[0] = cleanFile.length()
                }


                // Logged after lengths is updated, so the line carries the new size, for example
                // "CLEAN k 500".
                appendJournal("$CLEAN ${entry.key} ${entry.lengths.joinToString(",")}\n")
                Logger4.debug("DiskLruCache", "do->journalWriter:${CLEAN} ${entry.key}")
                size += entry.lengths.sum() - oldLength

                // readable lets get serve the key; clearing currentEditor lets edit hand out a new
                // editor for it.
                entry.readable = true
                entry.currentEditor = null
                committed.set(true)
            }
        }
    }

    fun open() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 40802, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        lock.withLock {
            // A second call after a successful open does nothing.
            if (initialized) return
            directory.mkdirs()
            require(directory.exists() && directory.isDirectory) {
                "Cache directory unavailable: $directory"
            }

            // With neither journal nor backup this is a fresh cache: a header-only journal is
            // written and the map stays empty.
            if (!journalFile.exists() && !journalBackupFile.exists()) {
                rebuildJournal()
            } else {
                // Only the backup exists, so it is promoted to the journal name before replay.
                if (!journalFile.exists()) {
                    journalBackupFile.renameTo(journalFile)
                }

                // Replay must finish before computeSizeAndPrune, which sums lengths and drops keys
                // still left DIRTY; a header mismatch raises IllegalArgumentException from
                // require, which is not caught here and leaves open.
                try {
                    readJournal()
                    computeSizeAndPrune()
                    initialized = true
                } catch (e: IOException) {
                    // 日志损坏时自动修复
                    DebugLog.w("DiskLruCache", "日志文件损坏，重建缓存", e)
                    // Repair runs later on the caller's executor, so open returns with initialized
                    // still false and clearAndRebuild then empties the directory.
                    executor.submit { clearAndRebuild() }
                }
            }
        }
    }

    private fun readJournal() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 40803, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // 确保journalWriter已经初始化为一个用于追加写的文件缓冲区
        journalWriter = journalFile.appendingSink().buffer()

        // 尝试读取日志文件，直到EOF异常发生
        val reader = journalFile.source().buffer()
        try {
            val magic = reader.readUtf8LineStrict()
            val version = reader.readUtf8LineStrict()
            val appVer = reader.readUtf8LineStrict()
            val valCount = reader.readUtf8LineStrict()
            val blank = reader.readUtf8LineStrict()

            require(magic == MAGIC) { "Invalid cache magic: $magic" }
            require(version == VERSION) { "Unsupported version: $version" }
            // A non-numeric version line makes toInt throw NumberFormatException.
            require(appVer.toInt() == appVersion) { "App version mismatch: ${appVer.toInt()} vs $appVersion" }
            require(valCount.toInt() == 1) { "Value count mismatch" }
            require(blank.isEmpty()) { "Malformed journal" }

            // Each body line is split on single spaces: "CLEAN abc 512" gives ["CLEAN", "abc",
            // "512"].
            while (true) {
                try {
                    val line = reader.readUtf8LineStrict()
                    val parts = line.split(' ')
                    when (parts[0]) {
                        // A fresh readable Entry replaces any earlier one for the key, so the last
                        // CLEAN line wins and clears a preceding DIRTY.
                        CLEAN -> {
                            val key = parts[1]
                            val sizes = parts[2].split(',')
                            val entry = Entry(key).apply {
                                readable = true
                                currentEditor = null
                            }
                            entry.setLengths(sizes)
                            lruEntries.put(key, entry)
                        }
                        // Marks the key as being edited; unless a later CLEAN replaces the entry,
                        // computeSizeAndPrune deletes it and its files.
                        DIRTY -> {
                            val key = parts[1]
                            val entry = lruEntries[key] ?: Entry(key).also { lruEntries[key] = it }
                            entry.currentEditor = Editor(entry)
                        }
                        // A key that was never added is a no-op.
                        REMOVE -> lruEntries.remove(parts[1])
                        // READ lines are skipped, so after replay the map order follows the last
                        // CLEAN or DIRTY line per key rather than the last read.
                        READ -> {} // 读操作记录
                        else -> throw IOException("Unexpected journal line: $line")
                    }
                } catch (e: EOFException) {
                    // readUtf8LineStrict throws EOFException when no full newline-terminated line
                    // is left, which also ends replay at a trailing partial line.
                    break
                }
            }
        } finally {
            reader.close()
        }
    }

    fun get(key: String): CacheEntry? {
        val result = PatchProxy.proxy(arrayOf<Any>(key), this, changeQuickRedirect, false, 40809, arrayOf<Class<*>>(String::class.java), CacheEntry::class.java)
        return if (result.isSupported) {
            result.result as CacheEntry?
        } else {
            // The lookup runs under the lock and also moves the key to the tail of the access
            // order.
            val entry= lock.withLock { lruEntries[key] }?: return null
            // A key that only has a DIRTY record, such as a first put still in progress, reads as
            // a miss.
            if (!entry.readable) return null
            // Waits up to LOCK_TIMEOUT_MS; the finally block below unlocks only when this thread
            // actually holds the lock.
            lock.tryLock(LOCK_TIMEOUT_MS, TimeUnit.MILLISECONDS)

            try {
                // 检查文件是否存在
                entry.cleanFiles.forEach {
                    if (!it.exists()) {
                        removeEntry(key)
                        return null
                    }
                }

                // Throws IllegalStateException after close, out of get.
                checkNotClosed()
                operationCount.incrementAndGet()
                appendJournal("$READ $key\n")
                Logger4.debug("DiskLruCache", "do->journalWriter:${READ} ${key}")
                // Every 2000th read evicts down to maxSize and then rewrites the journal from the
                // map, dropping the READ and superseded lines built up since the last rewrite.
                if (operationCount.get() >= 2000) {
                    trimToSize() // 先清理数据
                    rebuildJournal() // 再重建日志
                    operationCount.set(0) // 重置计数器
                }
            } finally {
                // 确保锁被释放（无论是否执行业务逻辑）
                if (lock.isHeldByCurrentThread) {
                    lock.unlock()
                }
            }

            // Parsing happens after the lock is released, so a concurrent put for the same key can
            // replace the file during the read.
            readEntry(entry)
        }
    }

    fun put(key: String, entry: CacheEntry): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any>(key, entry), this, changeQuickRedirect, false, 40810,
            arrayOf<Class<*>>(
                String::class.java, CacheEntry::class.java), java.lang.Boolean.TYPE)
        return if (result.isSupported) {
            result.result as Boolean
        } else {
            try {
                Logger4.debug("DiskLruCache", "do->writeEntry put--1--key:${key}")
                // null means another editor is open for this key, so the put is refused.
                val editor = edit(key) ?: return false

                val start = System.currentTimeMillis()
                try {
                    writeEntry(editor, entry)
                } catch (e: Exception) {
                    lock.withLock {
                        editor.entry.currentEditor = null
                        if (!editor.entry.readable) removeEntry(key)
                    }
                    throw e
                }
                var end = System.currentTimeMillis()
                Logger4.debug("DiskLruCache", "do->writeEntry put--3-cost:${end-start}--key:${key}")

                // Commit renames and logs before trimming, so the new entry counts toward size
                // and, being the most recently accessed, is evicted last.
                editor.commit()
                lock.withLock { trimToSize() }
                end = System.currentTimeMillis()
                Logger4.debug("DiskLruCache", "do->writeEntry put--4-cost:${end-start}--key:${key}")
                true
            } catch (e: Exception) {
                false
            }
        }
    }

    fun remove(key: String): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any>(key), this, changeQuickRedirect, false, 40812, arrayOf<Class<*>>(String::class.java), java.lang.Boolean.TYPE)
        return if (result.isSupported) {
            result.result as Boolean
        } else {
            lock.withLock {
                checkNotClosed()
                // An unknown key returns false without writing to the journal.
                val entry = lruEntries[key] ?: return false
                return removeEntry(key)
            }
        }
    }

    fun trimToSize() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 40813, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Callers hold the lock. Example: maxSize 1000, size 1200, head entry A of 300 bytes:
        // removing A leaves 900 and the loop stops.
        while (size > maxSize) {
            val (key, _) = lruEntries.entries.iterator().next()
            removeEntry(key)
        }
    }

    override fun close() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 40814, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        lock.withLock {
            // Repeated calls return at once.
            if (closed) return
            closed = true
            // Lines still queued on fileExecutor after this find journalWriter null and are not
            // written.
            journalWriter?.close()
            journalWriter = null
            // This shuts down the executor passed to create as well as fileExecutor. That executor
            // must not be shared with work that should outlive this cache.
            executor.shutdown()
            fileExecutor.shutdown()
        }
    }

    /**
     * Guards get, remove and edit against use after close.
     */
    private fun checkNotClosed() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 40815, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        if (closed) {
            throw IllegalStateException("Cache is closed")
        }
    }

    private fun readEntry(entry: Entry): CacheEntry? {
        val result = PatchProxy.proxy(arrayOf<Any>(entry), this, changeQuickRedirect, false, 40816, arrayOf<Class<*>>(Entry::class.java), CacheEntry::class.java)
        return if (result.isSupported) {
            result.result as CacheEntry?
        } else {
            val file = entry.cleanFiles[0]
            try {
                // Reads the whole clean file as UTF-8 and parses it with the adapter from
                // CacheClientHolder.client; only IOException is turned into a logged null.
                file.source().buffer().use { source ->
                    val jsonAdapter = CacheClientHolder.client.adapter(CacheEntry::class.java)
                    jsonAdapter.fromJson(source.readUtf8())
                }
            } catch (e: IOException) {
                DebugLog.e("DiskLruCache", "JsonDataException:${entry.key}\n${e}")
                null
            }
        }
    }

    private fun edit(key: String): Editor? {
        val result = PatchProxy.proxy(arrayOf<Any>(key), this, changeQuickRedirect, false, 40811, arrayOf<Class<*>>(String::class.java), Editor::class.java)
        return if (result.isSupported) {
            result.result as Editor?
        } else {
            lock.withLock {
                checkNotClosed()
                // A new key gets an Entry that is not readable, so get misses it until commit.
                val entry = lruEntries[key] ?: Entry(key).also {
                    lruEntries[key] = it
                }

                // At most one editor per key at a time.
                if (entry.currentEditor != null) return null

                entry.currentEditor = Editor(entry)
                // DIRTY is logged before any content is written, so an interrupted write leaves
                // DIRTY with no CLEAN and the key is pruned on the next open.
                appendJournal("$DIRTY ${entry.key}\n")
                Logger4.debug("DiskLruCache", "do->journalWriter:${DIRTY} ${entry.key}")
                entry.currentEditor
            }
        }
    }

    private fun writeEntry(editor: Editor, entry: CacheEntry) {
        if (PatchProxy.proxy(arrayOf<Any>(editor, entry), this, changeQuickRedirect, false, 40817, arrayOf<Class<*>>(Editor::class.java, CacheEntry::class.java), Void.TYPE).isSupported) {
            return
        }
        // Content goes to the .tmp file so the clean file stays intact until commit renames over
        // it.
        val cacheFile = editor.entry.dirtyFiles[0]
        try {
            cacheFile.sink().buffer().use { sink ->
                val jsonAdapter = CacheClientHolder.client.adapter(CacheEntry::class.java)
                val jsonString = jsonAdapter.toJson(entry)
                // 将JSON字符串写入sink
                sink.writeUtf8(jsonString)
            }
        } catch (e: IOException) {
            // The partial temp file is deleted before the wrapped error propagates to put.
            cacheFile.delete()
            throw IOException("Failed to serialize CacheEntry", e)
        }
    }

    private fun removeEntry(key: String): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any>(key), this, changeQuickRedirect, false, 40818, arrayOf<Class<*>>(String::class.java), java.lang.Boolean.TYPE)
        return if (result.isSupported) {
            result.result as Boolean
        } else {
            // Callers are expected to hold the lock; a key not in the map returns false and
            // changes nothing.
            val entry = lruEntries.remove(key) ?: return false
            size -= entry.lengths.sum()
            appendJournal("$REMOVE $key\n")
            Logger4.debug("DiskLruCache", "removeEntry->journalWriter:${REMOVE} ${entry.key}")
            // Files are deleted after the map entry is gone and REMOVE is queued, so a delete
            // failure throws while the key is already forgotten.
            deleteFile(entry.cleanFiles[0])
            deleteFile(entry.dirtyFiles[0])
            true
        }
    }

    private fun deleteFile(file: File) {
        if (PatchProxy.proxy(arrayOf<Any>(file), this, changeQuickRedirect, false, 40819, arrayOf<Class<*>>(File::class.java), Void.TYPE).isSupported) {
            return
        }
        // A file that does not exist counts as deleted; only one that exists but cannot be removed
        // throws.
        if (file.exists() && !file.delete()) {
            throw IOException("Failed to delete ${file.absolutePath}")
        }
    }

    // 递归删除目录下的所有内容（保留目录本身）
    private fun deleteContents(dir: File) {
        if (PatchProxy.proxy(arrayOf<Any>(dir), this, changeQuickRedirect, false, 40820, arrayOf<Class<*>>(File::class.java), Void.TYPE).isSupported) {
            return
        }
        // listFiles returns null when the directory cannot be listed, and then nothing is deleted.
        val files = dir.listFiles() ?: return
        for (file in files) {
            if (file.isDirectory) {
                // A subdirectory is emptied first because File.delete removes only empty
                // directories.
                deleteContents(file)
            }
            if (!file.delete()) {
                throw IOException("Failed to delete ${file.absolutePath}")
            }
        }
    }

    private fun appendJournal(line: String) {
        if (PatchProxy.proxy(arrayOf<Any>(line), this, changeQuickRedirect, false, 40821, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        // Only queues the write; the caller does not wait for it, so a line may reach disk after
        // the caller returns.
        fileExecutor.submit { appendToJournal(line) }
    }

    private fun appendToJournal(line: String) {
        if (PatchProxy.proxy(arrayOf<Any>(line), this, changeQuickRedirect, false, 40827, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        // Taking the lock means a queued line is written only once the thread that queued it has
        // released the lock.
        lock.withLock {
            // Flushed after every line so each record reaches the file without waiting for close.
            journalWriter?.writeUtf8(line)
            journalWriter?.flush()
        }
    }

    fun hashKey(key: String): String {
        val result = PatchProxy.proxy(arrayOf<Any>(key), this, changeQuickRedirect, false, 40823, arrayOf<Class<*>>(String::class.java), String::class.java)
        return if (result.isSupported) {
            result.result as String
        } else {
            // The MD5 of the key names both files of an entry, "<md5>.0" and "<md5>.0.tmp"; each
            // call also logs the key.
            HybridMd5Utils.md5(key).apply { Logger4.debug("DiskLruCache", "key:${this}->url:${key}") }
        }
    }

    private fun rebuildJournal() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 40805, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Starts from an empty temp file so no old content carries over.
        if (journalTmpFile.exists()) {
            journalTmpFile.delete()
        }
        // Throws before anything is written if the directory is not writable or has less than 1 MB
        // free.
        checkStorage()
        val writer = journalTmpFile.sink().buffer()
        try {
            writer.writeUtf8(MAGIC).writeUtf8("\n")
                .writeUtf8(VERSION).writeUtf8("\n")
                .writeUtf8(appVersion.toString()).writeUtf8("\n")
                .writeUtf8("1").writeUtf8("\n")
                .writeUtf8("\n")

            // Entries being edited are written as DIRTY, others as CLEAN with their length, in
            // current access order so replay restores that order.
            lruEntries.values.forEach { entry ->
                if (entry.currentEditor != null) {
                    writer.writeUtf8("$DIRTY ${entry.key}\n")
                } else {
                    writer.writeUtf8("$CLEAN ${entry.key} ${entry.lengths.joinToString(",")}\n")
                }
            }
            writer.flush()
        } catch (e: IOException) {
            journalTmpFile.delete()
            throw IOException("Failed to rebuild journal", e)
        } finally {
            writer.close()
        }

        // The old journal is deleted first so the rename has no existing target.
        if (journalFile.exists()) {
            journalFile.delete()
        }

        // Writing to the temp name and renaming means the journal name only ever holds a
        // completely written file.
        if (!journalTmpFile.renameTo(journalFile)) {
            throw IOException("Failed to rename journal file")
        }

        // Re-reads the header just written; a mismatch throws IllegalStateException.
        validateJournal(journalFile)
        journalWriter?.close()
        // The old writer still points at the replaced file, so it is closed and a new append sink
        // opened on the new journal.
        journalWriter = journalFile.appendingSink().buffer()
        initialized = true
    }

    private fun validateJournal(file: File) {
        if (PatchProxy.proxy(arrayOf<Any>(file), this, changeQuickRedirect, false, 40807, arrayOf<Class<*>>(File::class.java), Void.TYPE).isSupported) {
            return
        }
        // 验证日志文件的合法性
        file.source().buffer().use { reader ->
            val magic = reader.readUtf8LineStrict()
            // Uses check, which throws IllegalStateException, unlike the require calls in
            // readJournal.
            check(magic == MAGIC) { "Invalid MAGIC: $magic" }

            val version = reader.readUtf8LineStrict()
            check(version == VERSION) { "Invalid VERSION: $version" }

            val appVer = reader.readUtf8LineStrict()
            check(appVer.toInt() == appVersion) { "AppVersion mismatch: $appVer" }

            val valCount = reader.readUtf8LineStrict()
            check(valCount.toInt() == 1) { "ValueCount mismatch: $valCount" }

            val emptyLine = reader.readUtf8LineStrict()
            check(emptyLine.isEmpty()) { "Expected blank line, got: $emptyLine" }

            // 验证完成，确保流被正确关闭
        }
    }

    private fun checkStorage() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 40806, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // 检查目录是否可写
        if (!directory.canWrite()) {
            throw IOException("Cache directory not writable: ${directory.absolutePath}")
        }

        // 检查可用空间
        val availableSpace = directory.freeSpace
        // The threshold is 1,048,576 bytes; with 512,000 bytes free the message reads "500KB
        // available".
        if (availableSpace < 1_048_576) { // 1MB
            throw IOException("Insufficient disk space: ${availableSpace/1024}KB available")
        }
    }

    private fun computeSizeAndPrune() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 40804, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Runs after replay: clean entries add their length to size, and entries still marked
        // DIRTY are deleted with their files.
        val iterator = lruEntries.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next().value
            if (entry.currentEditor == null) {
                // Example: "CLEAN a 100", "CLEAN b 200", "DIRTY c" give size 300 and drop c.
                size += entry.lengths[0]
            } else {
                entry.currentEditor = null
                deleteFile(entry.cleanFiles[0])
                deleteFile(entry.dirtyFiles[0])
                // Removal goes through the iterator so the loop can continue; no REMOVE line is
                // logged for these keys.
                iterator.remove()
            }
        }
    }

    private fun clearAndRebuild() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 40825, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Holds the lock for the whole wipe so no get or put sees a half-cleared state.
        lock.withLock {
            lruEntries.clear()
            size = 0
            // 清空目录缓存文件
            deleteContents(directory)
            // 重建日志文件
            rebuildJournal()
        }
    }

    // 异步get方法
    fun getAsync(key: String): CompletableFuture<CacheEntry?> {
        val result = PatchProxy.proxy(arrayOf<Any>(key), this, changeQuickRedirect, false, 40808, arrayOf<Class<*>>(String::class.java), CompletableFuture::class.java)
        return if (result.isSupported) {
            result.result as CompletableFuture<CacheEntry?>
        } else {
            // Completed by the task below: with get's result on success, or exceptionally with
            // whatever get threw, such as IllegalStateException after close.
            val future: CompletableFuture<CacheEntry?> = CompletableFuture()
            // Runs on the executor given to create, which close shuts down.
            executor.submit {
                try {
                    val entry = get(key)
                    future.complete(entry)
                } catch (e: Exception) {
                    future.completeExceptionally(e)
                }
            }
            future
        }
    }

}
