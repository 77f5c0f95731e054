/*
 * Keeps per-task video job state as JSON files under a canonical root directory, one subdirectory
 * per task id. Each subdirectory holds a handoff record, a job record, source media, a final video
 * and a runner lock file. prepareHandoff copies the audio and writes the handoff. claim then turns
 * a valid handoff into a PENDING job; if a job record already exists, it returns that record
 * instead. Every path is resolved through taskDirectory and fixedTaskFile, which reject ids and
 * names that escape the root or the task directory or go through a symbolic link. Reads validate
 * schema, ids, timing and sizes, and report missing or malformed files as
 * AiOralVideoJobValidationException. Cleanup lists root entries and deletes media first, then
 * handoff files, then the job backup and job file, and finally the directory.
 */
package com.dradenor.yike.mvp.aioral.video.job

import android.content.Context
import android.os.Build
import android.util.AtomicFile
import com.google.gson.Gson
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.OverlappingFileLockException
import java.nio.file.Files

/**
 * 视频 job 文件仓库；按任务目录管理领取、恢复和清理。
 */
class AiOralVideoJobStore(
    rootDirectory: File,
    private val atomicWriter: AiOralAtomicJsonWriter = AndroidAiOralAtomicJsonWriter(),
    private val gson: Gson = Gson()
) : AiOralVideoJobRepository {
    /**
     * Canonicalized once so that later checks can compare a task path's parentFile with root by
     * plain equality.
     */
    private val root = rootDirectory.canonicalFile

    init {
        // An existing root is reused; a root that cannot be created, or that exists as a plain
        // file, makes construction fail.
        if (!root.exists() && !root.mkdirs()) {
            throw IllegalStateException("cannot create video job root")
        }
        if (!root.isDirectory) {
            throw IllegalStateException("video job root is not a directory")
        }
    }

    /**
     * If job.json exists and validates, it is returned unchanged with created = false. Otherwise
     * the handoff must pass both metadata and source-size checks before a fresh PENDING record
     * (stateVersion 1, no retry data) is written. CLAIM_LOCK is shared by every store in the
     * process, so two claims for one task cannot both see no job and both write one. A corrupt
     * job.json makes readJob throw, so claim fails rather than overwriting it.
     */
    fun claim(taskId: String, nowMillis: Long = System.currentTimeMillis()): AiOralVideoJobClaim {
        synchronized(CLAIM_LOCK) {
            val existing = readJob(taskId)
            if (existing != null) return AiOralVideoJobClaim(existing, created = false)

            val handoff = readHandoff(taskId)
            // Throws when a source file is missing or differs in size from the recorded size, so
            // no job is created for incomplete sources.
            validateHandoff(handoff)
            val job = AiOralVideoJobRecord(
                schemaVersion = 1,
                taskId = taskId,
                state = AiOralVideoJobState.PENDING,
                stateVersion = 1L,
                retryStage = null,
                retryCount = 0,
                nextRetryAt = 0L,
                finalPath = null,
                remoteUrl = null,
                lastErrorCode = null,
                updatedAt = nowMillis
            )
            writeJob(job)
            return AiOralVideoJobClaim(job, created = true)
        }
    }

    /**
     * Same as claim but drops the created flag.
     */
    override fun claimJob(taskId: String, nowMillis: Long): AiOralVideoJobRecord {
        return claim(taskId, nowMillis).job
    }

    /**
     * A missing handoff.json is an exception ("handoff missing"), not null. The stored taskId must
     * equal the directory name, so a handoff copied into another task directory is rejected.
     */
    override fun readHandoff(taskId: String): AiOralVideoHandoff {
        val value = readJson<AiOralVideoHandoff>(
            fixedTaskFile(taskDirectory(taskId), HANDOFF_FILE),
            "handoff missing",
            "invalid handoff"
        )
        if (value.taskId != taskId) throw AiOralVideoJobValidationException("handoff task id mismatch")
        return value
    }

    /**
     * Returns null only when job.json does not exist. An unreadable, unparsable, mismatched or
     * rule-breaking record throws instead.
     */
    override fun readJob(taskId: String): AiOralVideoJobRecord? {
        val value = readJsonOrNull<AiOralVideoJobRecord>(
            fixedTaskFile(taskDirectory(taskId), JOB_FILE),
            "invalid job"
        ) ?: return null
        if (value.taskId != taskId) throw AiOralVideoJobValidationException("job task id mismatch")
        validateJob(value)
        return value
    }

    /**
     * Delegates to recoverableTaskIds, so terminal and broken tasks are not reported.
     */
    override fun taskIds(): List<String> = recoverableTaskIds()

    /** 启动期需要调度或清理的根目录条目数。 */
    internal fun startupWorkEntryCount(): Int = cleanupCandidateIds().size

    /**
     * 列出可恢复的任务 id；handoff 无效、已终结或所需源媒体缺失的目录会被跳过。
     */
    fun recoverableTaskIds(): List<String> {
        // A failed listing (null) becomes an empty list here, whereas cleanupCandidateIds throws
        // in that case. Only directory entries with a safe id are considered.
        val directories = root.listFiles()?.asList().orEmpty()
            .filter { it.isDirectory }
            .map { it.name }
            .filter(::isSafeTaskId)
        // Any exception for a task drops that task silently. A task without a job needs its
        // sources to match. A non-terminal job needs them only while merging is still ahead: a
        // RETRY_WAIT job whose retryStage is not MERGE is kept even if source_video.mp4 is gone.
        // The result is sorted ascending.
        return directories.mapNotNull { taskId ->
            runCatching {
                val handoff = readHandoff(taskId)
                validateHandoffMetadata(handoff)
                val job = readJob(taskId)
                if (job != null) {
                    if (job.state.isTerminal) {
                        null
                    } else {
                        if (requiresSourceFiles(job)) validateHandoffSources(handoff)
                        taskId
                    }
                } else {
                    validateHandoffSources(handoff)
                    taskId
                }
            }.getOrNull()
        }.sorted()
    }

    /** 解析任务下可属于本 store 的文件句柄，拒绝任何逃逸固定子目录的路径。 */
    override fun files(taskId: String): AiOralVideoTaskFiles {
        // Resolves all three file paths through fixedTaskFile without checking whether the files
        // exist; it throws if any name resolves through a link.
        val directory = taskDirectory(taskId)
        return AiOralVideoTaskFiles(
            taskDirectory = directory,
            sourceVideo = fixedTaskFile(directory, SOURCE_VIDEO_FILE),
            sourceAudio = fixedTaskFile(directory, SOURCE_AUDIO_FILE),
            finalVideo = fixedTaskFile(directory, FINAL_VIDEO_FILE)
        )
    }

    /** 以非阻塞方式获取任务运行锁；已被占用时返回 null。 */
    override fun tryAcquire(taskId: String): Closeable? {
        // Returns null when the task directory does not exist.
        val directory = taskDirectory(taskId)
        if (!directory.isDirectory) return null
        val lockFile = fixedTaskFile(directory, RUNNER_LOCK_FILE)
        // Mode "rw" creates the lock file if it is absent.
        val randomAccess = RandomAccessFile(lockFile, "rw")
        val channel = randomAccess.channel
        // tryLock returns null when another process holds the lock. OverlappingFileLockException
        // means this process already holds it, for example through a second tryAcquire before the
        // first handle is closed, and is treated as busy too.
        val lock = try {
            channel.tryLock()
        } catch (error: OverlappingFileLockException) {
            null
        } catch (error: Exception) {
            runCatching { channel.close() }
            runCatching { randomAccess.close() }
            throw error
        }
        if (lock == null) {
            runCatching { channel.close() }
            runCatching { randomAccess.close() }
            return null
        }
        // The lock stays held for as long as this handle is open; closing it releases the lock and
        // both file handles, with each step's failure ignored.
        return Closeable {
            runCatching { lock.release() }
            runCatching { channel.close() }
            runCatching { randomAccess.close() }
        }
    }

    /**
     * The video must already sit at source_video.mp4 inside the task directory; only the audio is
     * copied in. The handoff is written last. If the process stops before that write, the sources
     * exist without a handoff, and a later call validates and copies again.
     */
    fun prepareHandoff(draft: AiOralVideoHandoffDraft): AiOralVideoHandoff {
        val directory = taskDirectory(draft.taskId)
        // taskDirectory validates the id and path before any directory is created.
        if (!directory.exists() && !directory.mkdirs()) {
            throw IllegalStateException("cannot create video task directory")
        }
        // 已有 handoff 时直接复用，不再重新写入。
        if (fixedTaskFile(directory, HANDOFF_FILE).isFile) {
            val existing = readHandoff(draft.taskId)
            validateHandoff(existing)
            return existing
        }
        validateDraft(draft, directory)
        val stableVideo = fixedTaskFile(directory, SOURCE_VIDEO_FILE)
        val stableAudio = fixedTaskFile(directory, SOURCE_AUDIO_FILE)
        // The copy is skipped when the draft's audio already is the stable file, because both
        // paths are canonical.
        copyAudioAtomically(draft.audioFile.canonicalFile, stableAudio)
        // Sizes are taken from the files now in the task directory, so validateSource can later
        // detect truncation or replacement. schemaVersion 1 is the only value
        // validateHandoffMetadata accepts.
        val handoff = AiOralVideoHandoff(
            1,
            draft.taskId,
            draft.sessionId,
            draft.flowId,
            draft.attemptId,
            draft.stage,
            draft.lessonId,
            draft.courseId,
            draft.tid,
            stableVideo.absolutePath,
            stableAudio.absolutePath,
            draft.videoStartElapsedUs,
            draft.audioStartElapsedUs,
            draft.audioOffsetUs,
            draft.audioStopElapsedUs,
            draft.videoFinalizeElapsedUs,
            stableVideo.length(),
            stableAudio.length(),
            draft.createdAt
        )
        // Checks the new record against the files just measured before it is persisted.
        validateHandoff(handoff)
        writeHandoff(handoff)
        return handoff
    }

    /**
     * Serializes and writes through atomicWriter without running validateHandoff.
     */
    fun writeHandoff(handoff: AiOralVideoHandoff) {
        val file = fixedTaskFile(taskDirectory(handoff.taskId), HANDOFF_FILE)
        atomicWriter.write(file, gson.toJson(handoff))
    }

    /**
     * Validation runs first, so a record that breaks the job rules never replaces job.json.
     */
    override fun writeJob(job: AiOralVideoJobRecord) {
        validateJob(job)
        val file = fixedTaskFile(taskDirectory(job.taskId), JOB_FILE)
        atomicWriter.write(file, gson.toJson(job))
    }

    /**
     * Uses a plain File rather than fixedTaskFile, so a job.json that is a symbolic link still
     * counts.
     */
    internal fun hasJobFile(taskId: String): Boolean {
        val directory = taskDirectory(taskId)
        return File(directory, JOB_FILE).isFile
    }

    internal fun hasClaimableHandoff(taskId: String): Boolean {
        // Any failure, whether missing, unparsable, mismatched or size-changed, yields false.
        return runCatching {
            validateHandoff(readHandoff(taskId))
        }.isSuccess
    }

    internal fun rawTaskLastModified(taskId: String): Long {
        // Goes through rawRootEntry, so it also works for a root entry that is a symbolic link. As
        // with File.lastModified, the result is 0 when the entry is missing.
        return rawRootEntry(taskId).lastModified()
    }

    internal fun taskLastModified(taskId: String): Long {
        // Throws for a link or non-canonical path, unlike rawTaskLastModified.
        return taskDirectory(taskId).lastModified()
    }

    internal fun cleanupCandidateIds(): List<String> {
        // Unlike recoverableTaskIds, this keeps plain files and links with a safe name and throws
        // when the root cannot be listed.
        val directories = root.listFiles()?.asList()
            ?: throw IOException("cannot list video job root")
        return directories
            .map { it.name }
            .filter(::isSafeTaskId)
            .distinct()
            .sorted()
            .toList()
    }

    internal fun deleteMediaFiles(taskId: String) {
        // Keeps handoff.json and job.json but removes both sources, the final video and every .tmp
        // file; a directory that cannot be listed yields nothing to delete.
        val directory = taskDirectory(taskId)
        val mediaFiles = directory.listFiles().orEmpty().filter {
            it.name == SOURCE_VIDEO_FILE ||
                it.name == SOURCE_AUDIO_FILE ||
                it.name == FINAL_VIDEO_FILE ||
                it.name.endsWith(TEMPORARY_FILE_SUFFIX)
        }
        mediaFiles.forEach { deleteOwnedEntry(directory, it) }
    }

    internal fun deleteTemporaryFiles(taskId: String) {
        val directory = taskDirectory(taskId)
        directory.listFiles().orEmpty()
            .filter { it.name.endsWith(TEMPORARY_FILE_SUFFIX) }
            .forEach { deleteOwnedEntry(directory, it) }
    }

    internal fun deleteOrphanEntry(taskId: String) {
        // When the root entry itself is a symbolic link, only the link is removed, never its
        // target. Otherwise the full ordered delete runs, and that path rejects non-canonical
        // directories.
        val entry = rawRootEntry(taskId)
        if (isLeafSymbolicLink(entry)) {
            // 符号链接只删除根目录下的链接本身，不跟随到外部目标。
            if (!entry.delete() && entry.exists()) throw IOException("cannot delete task root symbolic link")
            return
        }
        deleteTask(taskId)
    }

    internal fun deleteTask(taskId: String) {
        deleteTask(taskId, ::deleteOwnedEntry)
    }

    /** 按清理优先级删除任务文件，job 备份与 job 文件最后删除，最后删除目录本身。 */
    internal fun deleteTask(taskId: String, deleteEntry: (File, File) -> Unit) {
        // A missing directory is a no-op.
        val directory = taskDirectory(taskId)
        if (!directory.exists()) return
        val entries = directory.listFiles().orEmpty()
        // Both are picked out by identity so the sorted pass below skips exactly these two File
        // objects.
        val jobFile = entries.firstOrNull { it.name == JOB_FILE }
        val jobBackup = entries.firstOrNull { it.name == JOB_BACKUP_FILE }
        // Sorted by priority, then name. For example: final.mp4, source_audio.mp3,
        // source_audio.mp3.tmp and source_video.mp4, then handoff.json and handoff.json.bak, then
        // .runner.lock and anything else. If deletion stops partway, the job record survives
        // longest and the directory still shows up in cleanupCandidateIds.
        entries.asSequence()
            .filterNot { it === jobFile || it === jobBackup }
            .sortedWith(compareBy<File>({ cleanupPriority(it.name) }, { it.name }))
            .forEach { deleteEntry(directory, it) }
        if (jobBackup != null) deleteEntry(directory, jobBackup)
        if (jobFile != null) deleteEntry(directory, jobFile)
        // A failed delete counts as success only if the directory is already gone; a leftover
        // entry makes the call throw.
        if (!directory.delete() && directory.exists()) {
            throw IOException("cannot delete owned task directory")
        }
    }

    private fun rawRootEntry(taskId: String): File {
        // Checks only the id pattern and that the absolute path's parent is root. Unlike
        // taskDirectory, it does not resolve links, so it can return a link or a missing entry.
        if (!isSafeTaskId(taskId)) throw AiOralVideoJobValidationException("invalid task id")
        val file = File(root, taskId).absoluteFile
        if (file.parentFile != root) throw AiOralVideoJobValidationException("task path outside root")
        return file
    }

    private fun taskDirectory(taskId: String): File {
        if (!isSafeTaskId(taskId)) throw AiOralVideoJobValidationException("invalid task id")
        // Requiring the canonical form to equal the absolute form rejects links and special names.
        // For example, ".." matches TASK_ID_PATTERN, but its canonical form is root's parent, so
        // it fails here. Each call performs filesystem I/O.
        val directory = File(root, taskId).absoluteFile
        if (directory.parentFile != root || directory.canonicalFile != directory) {
            throw AiOralVideoJobValidationException("task path outside root")
        }
        return directory
    }

    private fun fixedTaskFile(directory: File, fileName: String): File {
        // The first check makes sure the leaf's parent resolves to the task directory and the leaf
        // is not a link. The second makes sure the fully resolved file keeps the same parent and
        // name. The canonical File is returned, so callers can compare it with other canonical
        // paths using equals.
        val file = File(directory, fileName).absoluteFile
        val canonicalDirectory = directory.canonicalFile
        val parent = file.parentFile?.canonicalFile
        if (parent != canonicalDirectory || isLeafSymbolicLink(file)) {
            throw AiOralVideoJobValidationException("task file path outside task directory")
        }
        val canonicalFile = file.canonicalFile
        if (canonicalFile.parentFile != canonicalDirectory || canonicalFile.name != fileName) {
            throw AiOralVideoJobValidationException("task file path outside task directory")
        }
        return canonicalFile
    }

    /** 删除顺序：媒体与临时文件优先，其次 handoff，其余最后。 */
    private fun cleanupPriority(fileName: String): Int = when {
        fileName == SOURCE_VIDEO_FILE ||
            fileName == SOURCE_AUDIO_FILE ||
            fileName == FINAL_VIDEO_FILE ||
            fileName.endsWith(TEMPORARY_FILE_SUFFIX) -> 0
        fileName == HANDOFF_FILE || fileName == HANDOFF_BACKUP_FILE -> 1
        else -> 2
    }

    private fun isSafeTaskId(taskId: String): Boolean {
        // Accepts 1 to 200 characters drawn from letters, digits, dot, underscore and hyphen; for
        // example "task-01" passes, while "a/b" and "" fail.
        return taskId.length in 1..MAX_TASK_ID_LENGTH && taskId.matches(TASK_ID_PATTERN)
    }

    private fun isLeafSymbolicLink(file: File): Boolean {
        // Files.isSymbolicLink inspects the last path component without following it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return Files.isSymbolicLink(file.toPath())
        }
        // Before API 26, a leaf whose canonical path differs from its resolved parent plus its own
        // name is treated as a link. A file without a parent is always treated as a link, so it is
        // rejected.
        val parent = file.parentFile?.canonicalFile ?: return true
        return file.canonicalFile != File(parent, file.name)
    }

    /**
     * 只删除任务目录的直接子项；符号链接只删除链接本身，不跟随。
     */
    private fun deleteOwnedEntry(taskDirectory: File, entry: File) {
        // Recurses depth-first. At each level the entry must be a direct child by absolute path,
        // links are unlinked without being followed, and the canonical parent is checked again
        // before a real file or directory is removed. A failed delete is ignored only when the
        // entry no longer exists.
        val file = entry.absoluteFile
        if (file.parentFile != taskDirectory.absoluteFile) {
            throw AiOralVideoJobValidationException("cleanup path outside task directory")
        }
        if (isLeafSymbolicLink(file)) {
            if (!file.delete() && file.exists()) throw IOException("cannot delete task symbolic link")
            return
        }
        val canonicalParent = taskDirectory.canonicalFile
        if (file.canonicalFile.parentFile != canonicalParent) {
            throw AiOralVideoJobValidationException("cleanup canonical path outside task directory")
        }
        if (file.isDirectory) {
            file.listFiles().orEmpty().forEach { deleteOwnedEntry(file, it) }
        }
        if (!file.delete() && file.exists()) throw IOException("cannot delete owned task entry")
    }

    /** 先复制到任务内临时文件并校验大小，再重命名为目标文件。 */
    private fun copyAudioAtomically(source: File, target: File) {
        // source is canonicalized by the caller and target comes from fixedTaskFile, so equal
        // paths mean the same file.
        if (source == target) return
        val directory = target.parentFile
            ?: throw AiOralVideoJobValidationException("source audio task directory missing")
        // The temporary file is source_audio.mp3.tmp; any stale copy from an earlier attempt is
        // removed first.
        val temporary = fixedTaskFile(directory, SOURCE_AUDIO_FILE + TEMPORARY_FILE_SUFFIX)
        runCatching { temporary.delete() }
        try {
            FileInputStream(source).use { input ->
                FileOutputStream(temporary).use { output ->
                    input.copyTo(output)
                    // Syncs to disk before the size check and the rename.
                    output.fd.sync()
                }
            }
            // Both a size mismatch and an empty source are rejected. For example, a 0-byte source
            // fails even though the sizes match.
            if (temporary.length() != source.length() || temporary.length() <= 0L) {
                throw IOException("source audio copy size mismatch")
            }
            // If the first rename fails, the existing target is deleted and the rename is tried
            // once more.
            if (!temporary.renameTo(target)) {
                if (target.exists() && !target.delete()) {
                    throw IOException("cannot replace source audio")
                }
                if (!temporary.renameTo(target)) {
                    throw IOException("cannot commit source audio")
                }
            }
        } finally {
            // After a successful rename the temporary file no longer exists, so this only removes
            // leftovers from failed attempts.
            runCatching { temporary.delete() }
        }
    }

    /**
     * All eight id fields must be non-blank.
     */
    private fun validateDraft(draft: AiOralVideoHandoffDraft, taskDirectory: File) {
        requireNonBlank(
            draft.taskId,
            draft.sessionId,
            draft.flowId,
            draft.attemptId,
            draft.stage,
            draft.lessonId,
            draft.courseId,
            draft.tid
        )
        val video = fixedTaskFile(taskDirectory, SOURCE_VIDEO_FILE)
        // The draft's video must canonicalize to the task's own source_video.mp4 and be non-empty;
        // the audio may live anywhere but must also be non-empty.
        if (draft.videoFile.canonicalFile != video) {
            throw AiOralVideoJobValidationException("video path outside task directory")
        }
        if (!video.isFile || video.length() <= 0L) {
            throw AiOralVideoJobValidationException("source video missing")
        }
        val audio = draft.audioFile.canonicalFile
        if (!audio.isFile || audio.length() <= 0L) {
            throw AiOralVideoJobValidationException("source audio missing")
        }
        validateTiming(
            draft.videoStartElapsedUs,
            draft.audioStartElapsedUs,
            draft.audioOffsetUs,
            draft.audioStopElapsedUs,
            draft.videoFinalizeElapsedUs
        )
    }

    private fun validateHandoffSources(handoff: AiOralVideoHandoff) {
        val directory = taskDirectory(handoff.taskId)
        // Each source must exist and match the size recorded in the handoff exactly.
        validateSource(fixedTaskFile(directory, SOURCE_VIDEO_FILE), handoff.sourceVideoSize, "video")
        validateSource(fixedTaskFile(directory, SOURCE_AUDIO_FILE), handoff.sourceAudioSize, "audio")
    }

    private fun requiresSourceFiles(job: AiOralVideoJobRecord): Boolean {
        // && binds tighter than ||, so RETRY_WAIT counts only when retryStage is MERGE.
        return job.state == AiOralVideoJobState.PENDING ||
            job.state == AiOralVideoJobState.MERGING ||
            job.state == AiOralVideoJobState.RETRY_WAIT && job.retryStage == AiOralVideoRetryStage.MERGE
    }

    private fun validateHandoff(handoff: AiOralVideoHandoff) {
        validateHandoffMetadata(handoff)
        validateHandoffSources(handoff)
    }

    private fun validateHandoffMetadata(handoff: AiOralVideoHandoff) {
        // Checks fields only, without touching the source files, so recoverableTaskIds can decide
        // separately whether the sources matter.
        if (handoff.schemaVersion != 1) throw AiOralVideoJobValidationException("unsupported handoff schema")
        requireNonBlank(
            handoff.taskId,
            handoff.sessionId,
            handoff.flowId,
            handoff.attemptId,
            handoff.stage,
            handoff.lessonId,
            handoff.courseId,
            handoff.tid
        )
        if (handoff.stage !in VALID_VIDEO_STAGES) {
            throw AiOralVideoJobValidationException("unsupported video stage")
        }
        val directory = taskDirectory(handoff.taskId)
        val video = fixedTaskFile(directory, SOURCE_VIDEO_FILE)
        val audio = fixedTaskFile(directory, SOURCE_AUDIO_FILE)
        // The stored path is compared in absolute form with the canonical file, so it must already
        // be written canonically; prepareHandoff stores absolutePath of canonical files.
        if (File(handoff.videoPath).absoluteFile != video) {
            throw AiOralVideoJobValidationException("invalid canonical video path")
        }
        if (File(handoff.audioPath).absoluteFile != audio) {
            throw AiOralVideoJobValidationException("invalid canonical audio path")
        }
        if (handoff.sourceVideoSize <= 0L || handoff.sourceAudioSize <= 0L) {
            throw AiOralVideoJobValidationException("invalid source size")
        }
        validateTiming(
            handoff.videoStartElapsedUs,
            handoff.audioStartElapsedUs,
            handoff.audioOffsetUs,
            handoff.audioStopElapsedUs,
            handoff.videoFinalizeElapsedUs
        )
    }

    private fun validateJob(job: AiOralVideoJobRecord) {
        // Rules: stateVersion is at least 1, and the counters and timestamps are non-negative.
        // retryStage is set exactly when the state is RETRY_WAIT, and nextRetryAt is 0 otherwise.
        // Optional strings are null or non-blank.
        if (job.schemaVersion != 1) throw AiOralVideoJobValidationException("unsupported job schema")
        // Called only for its exceptions on an invalid id or an escaping path.
        taskDirectory(job.taskId)
        if (job.stateVersion <= 0L || job.retryCount < 0 || job.nextRetryAt < 0L || job.updatedAt < 0L) {
            throw AiOralVideoJobValidationException("invalid job counters")
        }
        if (job.state == AiOralVideoJobState.RETRY_WAIT && job.retryStage == null) {
            throw AiOralVideoJobValidationException("retry stage missing")
        }
        if (job.state != AiOralVideoJobState.RETRY_WAIT && job.retryStage != null) {
            throw AiOralVideoJobValidationException("unexpected retry stage")
        }
        if (job.state != AiOralVideoJobState.RETRY_WAIT && job.nextRetryAt != 0L) {
            throw AiOralVideoJobValidationException("unexpected retry time")
        }
        if (job.finalPath?.isBlank() == true || job.remoteUrl?.isBlank() == true || job.lastErrorCode?.isBlank() == true) {
            throw AiOralVideoJobValidationException("blank optional job field")
        }
        job.mergeMetadata?.let(::validateMergeMetadata)
        if (job.mergeMetadata != null && job.finalPath == null) {
            throw AiOralVideoJobValidationException("merge metadata requires final video")
        }
        // mergeMetadata is refused in the same states for which requiresSourceFiles returns true,
        // and it also needs a finalPath.
        if (
            job.mergeMetadata != null &&
                (job.state == AiOralVideoJobState.PENDING ||
                    job.state == AiOralVideoJobState.MERGING ||
                    job.state == AiOralVideoJobState.RETRY_WAIT &&
                    job.retryStage == AiOralVideoRetryStage.MERGE)
        ) {
            throw AiOralVideoJobValidationException("merge metadata is inconsistent with job state")
        }
        val finalPath = job.finalPath
        if (finalPath != null) {
            val canonicalFinal = fixedTaskFile(taskDirectory(job.taskId), FINAL_VIDEO_FILE)
            // Canonicalized before comparison, so any spelling that resolves to the task's
            // final.mp4 is accepted.
            if (File(finalPath).canonicalFile != canonicalFinal) {
                throw AiOralVideoJobValidationException("invalid final video path")
            }
        }
    }

    private fun validateMergeMetadata(metadata: AiOralVideoMergeMetadata) {
        if (metadata.validPcmDurationUs <= 0L) {
            throw AiOralVideoJobValidationException("invalid merge metadata")
        }
    }

    private fun validateSource(file: File, expectedSize: Long, label: String) {
        if (!file.isFile || expectedSize <= 0L || file.length() != expectedSize) {
            throw AiOralVideoJobValidationException("source $label size mismatch")
        }
    }

    private fun validateTiming(
        videoStartElapsedUs: Long,
        audioStartElapsedUs: Long,
        audioOffsetUs: Long,
        audioStopElapsedUs: Long,
        videoFinalizeElapsedUs: Long
    ) {
        // The offset must equal max(0, audioStart - videoStart). For example, videoStart 1,000,000
        // and audioStart 1,250,000 require offset 250,000, while audioStart 900,000 requires 0.
        // Stop must not precede audio start, and finalize must not precede video start.
        if (
            videoStartElapsedUs < 0L ||
            audioStartElapsedUs < 0L ||
            audioStopElapsedUs < audioStartElapsedUs ||
            videoFinalizeElapsedUs < videoStartElapsedUs ||
            audioOffsetUs != maxOf(0L, audioStartElapsedUs - videoStartElapsedUs)
        ) {
            throw AiOralVideoJobValidationException("invalid handoff timeline")
        }
    }

    private fun requireNonBlank(vararg values: String) {
        // Empty strings and whitespace-only strings both count as missing.
        if (values.any(String::isBlank)) {
            throw AiOralVideoJobValidationException("required handoff field missing")
        }
    }

    private fun readAtomicText(file: File): String {
        // Reads through Android AtomicFile, whose backup name is the base name plus .bak, matching
        // HANDOFF_BACKUP_FILE and JOB_BACKUP_FILE. A missing file surfaces as
        // FileNotFoundException.
        return AtomicFile(file).openRead().bufferedReader(Charsets.UTF_8).use { it.readText() }
    }

    private inline fun <reified T : Any> readJson(
        file: File,
        missingReason: String,
        invalidReason: String
    ): T {
        // A missing file maps to missingReason, validation exceptions pass through unchanged, and
        // any other failure is wrapped with invalidReason.
        return try {
            val text = readAtomicText(file)
            parseJson(text, T::class.java, invalidReason)
        } catch (error: FileNotFoundException) {
            throw AiOralVideoJobValidationException(missingReason, error)
        } catch (error: AiOralVideoJobValidationException) {
            throw error
        } catch (error: Exception) {
            throw AiOralVideoJobValidationException(invalidReason, error)
        }
    }

    private inline fun <reified T : Any> readJsonOrNull(file: File, invalidReason: String): T? {
        // Same mapping as readJson, except that a missing file yields null.
        return try {
            val text = readAtomicText(file)
            parseJson(text, T::class.java, invalidReason)
        } catch (error: FileNotFoundException) {
            null
        } catch (error: AiOralVideoJobValidationException) {
            throw error
        } catch (error: Exception) {
            throw AiOralVideoJobValidationException(invalidReason, error)
        }
    }

    private fun <T : Any> parseJson(text: String, type: Class<T>, reason: String): T {
        return try {
            // Gson returns null for empty input, which is reported as a validation failure with
            // the given reason.
            gson.fromJson(text, type) ?: throw AiOralVideoJobValidationException(reason)
        } catch (error: AiOralVideoJobValidationException) {
            throw error
        } catch (error: Exception) {
            throw AiOralVideoJobValidationException(reason, error)
        }
    }

    companion object {
        const val ROOT_DIRECTORY = "ai_oral_video"
        const val HANDOFF_FILE = "handoff.json"
        const val JOB_FILE = "job.json"
        const val SOURCE_VIDEO_FILE = "source_video.mp4"
        const val SOURCE_AUDIO_FILE = "source_audio.mp3"
        const val FINAL_VIDEO_FILE = "final.mp4"

        fun from(context: Context): AiOralVideoJobStore {
            val applicationContext = context.applicationContext
            // getExternalFilesDir returns null when external storage is unavailable, and internal
            // storage is used instead.
            val base = applicationContext.getExternalFilesDir(null)
                ?: applicationContext.filesDir
            return AiOralVideoJobStore(File(base, ROOT_DIRECTORY))
        }

        private const val HANDOFF_BACKUP_FILE = "handoff.json.bak"

        private const val JOB_BACKUP_FILE = "job.json.bak"
        /**
         * Used only by tryAcquire; cleanup gives it priority 2, so it is deleted after the handoff
         * files.
         */
        private const val RUNNER_LOCK_FILE = ".runner.lock"
        /**
         * Files with this suffix count as media in cleanup and are deleted first.
         */
        private const val TEMPORARY_FILE_SUFFIX = ".tmp"
        private const val MAX_TASK_ID_LENGTH = 200

        /**
         * handoff.stage must be exactly one of these strings.
         */
        private val VALID_VIDEO_STAGES = setOf("first_answer", "final_retell")
        private val TASK_ID_PATTERN = Regex("[A-Za-z0-9._-]+")
        /**
         * Held in the companion object, so it serializes claims across every store instance in the
         * process, whatever their roots.
         */
        private val CLAIM_LOCK = Any()
    }
}
