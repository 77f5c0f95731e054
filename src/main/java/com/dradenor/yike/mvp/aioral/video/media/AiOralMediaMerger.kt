/*
 * Decodes an MP3 into a raw 16-bit PCM file, keeps only the valid frame window, and resamples that
 * window when the AAC encoder accepts only a different sample rate. It then encodes the PCM to an
 * AAC track inside an MP4 and remuxes that track with the source H.264 track into one MP4. Each
 * stage reads the temporary file the previous stage wrote. The four temporaries sit beside the
 * output file, are deleted before the run and again in a finally block, and the output is touched
 * only by a final rename. The decode and encode loops alternate between feeding one input buffer
 * and draining one output buffer, and tell a watchdog on every pass whether anything moved.
 */
package com.dradenor.yike.mvp.aioral.video.media

import android.media.AudioFormat
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.media.MediaMuxer
import android.system.Os
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.abs

/**
 * Merges an H.264 video with an MP3 audio track that is re-encoded to AAC.
 * The output file is only replaced once the merged MP4 has been written completely.
 */
class AiOralMediaMerger {

    /**
     * MP3 的 `encoder-delay` / `encoder-padding` 取自源音轨格式。
     *
     * `null` 代表容器未提供该元数据，不会被补成 0。
     */
    data class DecodedPcm(
        val sampleRate: Int,
        val channelCount: Int,
        val frameCount: Long,
        val encoderDelayFrames: Int?,
        val encoderPaddingFrames: Int?
    )

    /**
     * Holds little-endian signed 16-bit samples; sampleCount counts single samples across all
     * channels, not frames, so bytes.size is always twice sampleCount.
     */
    data class Pcm16Chunk(
        val bytes: ByteArray,
        val sampleCount: Int
    )

    /**
     * Holds an encoder that is already configured and started; sampleRate is the rate it accepted,
     * which may differ from the decoded rate and decides whether merge resamples. The caller owns
     * the codec and must release it with stopAndRelease.
     */
    data class StartedAacEncoder(
        val codec: MediaCodec,
        val sampleRate: Int
    )

    /**
     * Runs decode, window selection, optional resample, AAC encode and remux strictly in that
     * order, because each stage reads the previous stage's temporary file. Bad requests fail with
     * IllegalArgumentException from validateRequest; media and file failures surface as
     * AiOralMediaException or IOException.
     */
    @Throws(IOException::class)
    fun merge(request: AiOralMediaMergeRequest): AiOralMediaMergeResult {
        /**
         * Validation runs before any directory is created, so a rejected request leaves nothing on
         * disk.
         */
        validateRequest(request)
        /**
         * absoluteFile gives even a bare relative name a parent, so only a filesystem root would
         * fail this check.
         */
        val outputDir = checkNotNull(request.outputFile.absoluteFile.parentFile)
        if (!outputDir.exists() && !outputDir.mkdirs()) {
            throw AiOralMediaException("cannot create media output directory")
        }
        /**
         * Temporaries are built from the output name in the output directory, so the final rename
         * stays on one filesystem. For "a.mp4" they are "a.mp4.decoded.pcm.tmp",
         * "a.mp4.resampled.pcm.tmp", "a.mp4.aac.mp4.tmp" and "a.mp4.tmp".
         */
        val decodedPcm = File(outputDir, request.outputFile.name + DECODED_PCM_SUFFIX)
        val resampledPcm = File(outputDir, request.outputFile.name + RESAMPLED_PCM_SUFFIX)
        val aacMp4 = File(outputDir, request.outputFile.name + ENCODED_AUDIO_SUFFIX)
        val mergedTmp = File(outputDir, request.outputFile.name + MERGED_TMP_SUFFIX)
        val temporaries = listOf(decodedPcm, resampledPcm, aacMp4, mergedTmp)
        /**
         * The guard gets both sources plus every path this method writes or deletes; the very next
         * step deletes the temporaries, which must not be a source.
         */
        AiOralMediaOutputPathGuard.requireDistinctFromSources(
            request.sourceVideoFile,
            request.sourceMp3File,
            temporaries + request.outputFile
        )
        /**
         * Leftovers from an earlier failed run are removed first, outside the try, so failing to
         * delete one aborts the run before any decoding.
         */
        temporaries.forEach(::deleteTemporary)

        try {
            val decoded = decodeMp3(request.sourceMp3File, decodedPcm)
            // The window's startFrame and frameCount choose which decoded frames get encoded;
            // gapless values may be null and are passed on as null.
            val window = AiOralAudioTimeline.validWindow(
                decodedFrameCount = decoded.frameCount,
                sampleRate = decoded.sampleRate,
                encoderDelayFrames = decoded.encoderDelayFrames,
                encoderPaddingFrames = decoded.encoderPaddingFrames,
                recordedDurationUs = request.recordedAudioDurationUs
            )
            // An empty window is rejected before an encoder is created, so no codec has to be
            // released on this path.
            if (window.frameCount <= 0L) {
                throw AiOralMediaException("MP3 contains no valid PCM frames")
            }
            // The encoder is created before the resampling choice because the rate it actually
            // accepted decides that choice.
            val encoder = createAacEncoder(decoded.sampleRate, decoded.channelCount)
            try {
                val encodeInput: File
                val encodeStartFrame: Long
                val encodeFrameCount: Long
                // When the rates match, encoding reads the decoded file directly and seeks to the
                // window start. Otherwise only the window is resampled into a new file that begins
                // at frame 0, and its length comes from targetFrameCount, which resampleWindow has
                // already checked against the frames it produced.
                if (encoder.sampleRate == decoded.sampleRate) {
                    encodeInput = decodedPcm
                    encodeStartFrame = window.startFrame
                    encodeFrameCount = window.frameCount
                } else {
                    resampleWindow(
                        sourcePcm = decodedPcm,
                        destinationPcm = resampledPcm,
                        startFrame = window.startFrame,
                        frameCount = window.frameCount,
                        sourceSampleRate = decoded.sampleRate,
                        targetSampleRate = encoder.sampleRate,
                        channelCount = decoded.channelCount
                    )
                    encodeInput = resampledPcm
                    encodeStartFrame = 0L
                    encodeFrameCount = AiOralPcm16Resampler.targetFrameCount(
                        window.frameCount,
                        decoded.sampleRate,
                        encoder.sampleRate
                    )
                }
                encodeAac(
                    encoder = encoder,
                    pcmFile = encodeInput,
                    startFrame = encodeStartFrame,
                    frameCount = encodeFrameCount,
                    channelCount = decoded.channelCount,
                    destination = aacMp4
                )
            } finally {
                // The encoder is released here whether or not encoding succeeded, so no codec is
                // still held while the muxing step runs.
                stopAndRelease(encoder.codec)
            }
            // Muxing reads the AAC MP4 that encodeAac has just finished and stopped.
            muxVideoAndAudio(
                sourceVideoFile = request.sourceVideoFile,
                encodedAudioFile = aacMp4,
                destination = mergedTmp,
                audioOffsetUs = request.audioOffsetUs
            )
            // The merged temporary is checked before publishing, so an empty result never replaces
            // an existing output.
            if (!mergedTmp.isFile || mergedTmp.length() <= 0L) {
                throw AiOralMediaException("merged video is empty")
            }
            // This is the only step that touches outputFile, so after any earlier failure the
            // previous output file, if there is one, stays in place.
            atomicReplace(mergedTmp, request.outputFile)
            return AiOralMediaMergeResult(
                outputFile = request.outputFile,
                decodedSampleRate = decoded.sampleRate,
                encodedSampleRate = encoder.sampleRate,
                channelCount = decoded.channelCount,
                validPcmFrameCount = window.frameCount,
                validPcmDurationUs = window.durationUs,
                hasGaplessMetadata = window.hasGaplessMetadata
            )
        } finally {
            // Runs on success as well; after the rename mergedTmp no longer exists, so its delete
            // does nothing. Deletion is quiet so that a cleanup error cannot hide the exception
            // that ended the try.
            temporaries.forEach(::deleteTemporaryQuietly)
        }
    }

    /**
     * require throws IllegalArgumentException, not AiOralMediaException. An audio offset of zero
     * is allowed, but a recorded duration of zero is not.
     */
    private fun validateRequest(request: AiOralMediaMergeRequest) {
        require(request.sourceVideoFile.isFile && request.sourceVideoFile.length() > 0L) {
            "sourceVideoFile must be a non-empty file"
        }
        require(request.sourceMp3File.isFile && request.sourceMp3File.length() > 0L) {
            "sourceMp3File must be a non-empty file"
        }
        require(request.audioOffsetUs >= 0L) { "audioOffsetUs must not be negative" }
        require(request.recordedAudioDurationUs > 0L) {
            "recordedAudioDurationUs must be positive"
        }
    }

    /**
     * Streams every decoded buffer into destinationPcm as interleaved little-endian 16-bit samples
     * and counts them. It returns the rate and channel count from the last reported output format,
     * and the frame count as totalSamples divided by channelCount. codec stays null until it is
     * created, so the finally block can release a partly set-up decoder.
     */
    private fun decodeMp3(
        sourceMp3File: File,
        destinationPcm: File
    ): DecodedPcm {
        val extractor = MediaExtractor()
        var codec: MediaCodec? = null
        try {
            extractor.setDataSource(sourceMp3File.absolutePath)
            // Takes the first track whose MIME starts with "audio/".
            val audioTrack = findTrack(extractor, MIME_AUDIO_PREFIX)
            if (audioTrack < 0) {
                throw AiOralMediaException("MP3 audio track is missing")
            }
            val sourceFormat = extractor.getTrackFormat(audioTrack)
            val mime = sourceFormat.stringValue(MediaFormat.KEY_MIME)
                ?: throw AiOralMediaException("MP3 MIME is missing")
            if (!mime.startsWith(MIME_AUDIO_PREFIX)) {
                throw AiOralMediaException("source is not an audio track")
            }
            // The gapless keys are read from the untouched source format; an absent key yields
            // null, which DecodedPcm keeps rather than treating as zero.
            val encoderDelay = sourceFormat.intValue("encoder-delay")
            val encoderPadding = sourceFormat.intValue("encoder-padding")
            // This asks the decoder for 16-bit output, but the decoder may still report another
            // encoding, which convertToPcm16 handles.
            sourceFormat.setInteger(MediaFormat.KEY_PCM_ENCODING, AudioFormat.ENCODING_PCM_16BIT)
            extractor.selectTrack(audioTrack)
            codec = MediaCodec.createDecoderByType(mime)
            codec.configure(sourceFormat, null, null, 0)
            codec.start()

            // The source track's rate and channel count are the starting values, and a format
            // change overrides them; 0 means unknown and is rejected before the first write.
            var sampleRate = sourceFormat.intValue(MediaFormat.KEY_SAMPLE_RATE) ?: 0
            var channelCount = sourceFormat.intValue(MediaFormat.KEY_CHANNEL_COUNT) ?: 0
            var pcmEncoding = AudioFormat.ENCODING_PCM_16BIT
            var totalSamples = 0L
            // use closes the PCM file on both success and failure, before the finally releases the
            // codec.
            BufferedOutputStream(FileOutputStream(destinationPcm)).use { output ->
                val bufferInfo = MediaCodec.BufferInfo()
                var inputDone = false
                var outputDone = false
                var outputFormatChanged = false
                // A new watchdog is used for each codec loop and is given, once per pass, whether
                // that pass made progress.
                val watchdog = AiOralCodecProgressWatchdog()
                while (!outputDone) {
                    var progressed = false
                    if (!inputDone) {
                        // Each dequeue waits at most CODEC_TIMEOUT_US; with no free buffer the
                        // pass falls through to draining output, so input and output take turns.
                        val inputIndex = codec.dequeueInputBuffer(CODEC_TIMEOUT_US)
                        if (inputIndex >= 0) {
                            val inputBuffer = checkNotNull(codec.getInputBuffer(inputIndex))
                            inputBuffer.clear()
                            val sampleSize = extractor.readSampleData(inputBuffer, 0)
                            // A negative size means the extractor has no more samples; an empty
                            // buffer flagged END_OF_STREAM tells the decoder to flush what it
                            // holds.
                            if (sampleSize < 0) {
                                codec.queueInputBuffer(
                                    inputIndex,
                                    0,
                                    0,
                                    0L,
                                    MediaCodec.BUFFER_FLAG_END_OF_STREAM
                                )
                                inputDone = true
                            } else {
                                // The extractor returns -1 from sampleTime when no sample is
                                // available; clamping keeps the queued timestamp non-negative.
                                codec.queueInputBuffer(
                                    inputIndex,
                                    0,
                                    sampleSize,
                                    extractor.sampleTime.coerceAtLeast(0L),
                                    extractor.sampleFlags
                                )
                                // The extractor moves forward only after the sample was queued, so
                                // a sample is never skipped.
                                extractor.advance()
                            }
                            progressed = true
                        }
                    }

                    val outputIndex = codec.dequeueOutputBuffer(bufferInfo, CODEC_TIMEOUT_US)
                    when {
                        outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                            // isFirstFormatChange is true only for the first format change; later
                            // changes are reported with that flag set to false.
                            val changedFormat = !outputFormatChanged
                            outputFormatChanged = true
                            progressed = progressed || AiOralCodecProgress.isOutputProgress(
                                hasPayload = false,
                                isEndOfStream = false,
                                isFirstFormatChange = changedFormat
                            )
                            val format = codec.outputFormat
                            // Missing rate or channel keys keep the previous values, but a missing
                            // encoding key falls back to 16-bit rather than to the previous
                            // encoding.
                            sampleRate = format.intValue(MediaFormat.KEY_SAMPLE_RATE) ?: sampleRate
                            channelCount = format.intValue(MediaFormat.KEY_CHANNEL_COUNT)
                                ?: channelCount
                            pcmEncoding = format.intValue(MediaFormat.KEY_PCM_ENCODING)
                                ?: AudioFormat.ENCODING_PCM_16BIT
                        }
                        outputIndex >= 0 -> {
                            // Codec-config buffers and empty buffers carry no PCM and are never
                            // written.
                            val config = (bufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0
                            val producedData = bufferInfo.size > 0 && !config
                            val endOfStream = (bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0
                            try {
                                if (producedData) {
                                    // The rate and channel count must be known before the first
                                    // payload, because frame alignment below divides by
                                    // channelCount.
                                    if (sampleRate <= 0 || channelCount <= 0) {
                                        throw AiOralMediaException("decoder PCM format is incomplete")
                                    }
                                    val outputBuffer = checkNotNull(codec.getOutputBuffer(outputIndex))
                                    val converted = convertToPcm16(
                                        outputBuffer = outputBuffer,
                                        bufferInfo = bufferInfo,
                                        pcmEncoding = pcmEncoding
                                    )
                                    // Each chunk must hold whole frames; for stereo, a chunk of
                                    // 1153 samples would split a frame and is rejected.
                                    if (converted.sampleCount % channelCount != 0) {
                                        throw AiOralMediaException("decoder split a PCM channel frame")
                                    }
                                    output.write(converted.bytes)
                                    totalSamples += converted.sampleCount.toLong()
                                }
                                // The buffer flagged END_OF_STREAM may still carry data, which is
                                // written above before the loop ends.
                                outputDone = endOfStream
                            } catch (error: Throwable) {
                                // Hand the buffer back to the codec before failing.
                                codec.releaseOutputBuffer(outputIndex, false)
                                throw error
                            }
                            // On the success path the buffer is released here; the catch releases
                            // it on failure, so each index is released exactly once.
                            codec.releaseOutputBuffer(outputIndex, false)
                            progressed = progressed || AiOralCodecProgress.isOutputProgress(
                                hasPayload = producedData,
                                isEndOfStream = endOfStream,
                                isFirstFormatChange = false
                            )
                        }
                    }
                    watchdog.check(progressed)
                }
                output.flush()
            }
            // A decoder that reached end of stream without any payload, or without a usable
            // format, fails here instead of returning zero frames.
            if (sampleRate <= 0 || channelCount <= 0 || totalSamples <= 0L) {
                throw AiOralMediaException("MP3 decoder produced no PCM")
            }
            if (totalSamples % channelCount != 0L) {
                throw AiOralMediaException("decoded PCM is not frame aligned")
            }
            // For example, 2,000,000 stereo samples give a frameCount of 1,000,000.
            return DecodedPcm(
                sampleRate = sampleRate,
                channelCount = channelCount,
                frameCount = totalSamples / channelCount,
                encoderDelayFrames = encoderDelay,
                encoderPaddingFrames = encoderPadding
            )
        } finally {
            // Release happens even after a failure, and each release is wrapped so that its own
            // error cannot replace the original exception.
            stopAndRelease(codec)
            runCatching { extractor.release() }
        }
    }

    /**
     * Converts one decoder output buffer to signed little-endian 16-bit samples, reading only the
     * region between offset and offset+size.
     */
    private fun convertToPcm16(
        outputBuffer: ByteBuffer,
        bufferInfo: MediaCodec.BufferInfo,
        pcmEncoding: Int
    ): Pcm16Chunk {
        // duplicate() shares the content, so changing position, limit and byte order here leaves
        // the codec's own buffer untouched.
        val source = outputBuffer.duplicate()
        source.position(bufferInfo.offset)
        source.limit(bufferInfo.offset + bufferInfo.size)
        source.order(ByteOrder.LITTLE_ENDIAN)
        val bytesPerSample = when (pcmEncoding) {
            AudioFormat.ENCODING_PCM_16BIT -> PCM16_BYTES_PER_SAMPLE
            AudioFormat.ENCODING_PCM_8BIT -> 1
            AudioFormat.ENCODING_PCM_FLOAT -> 4
            else -> throw AiOralMediaException("unsupported decoder PCM encoding: $pcmEncoding")
        }
        // A byte count that is not a whole number of samples is rejected instead of dropping the
        // trailing bytes.
        if (source.remaining() % bytesPerSample != 0) {
            throw AiOralMediaException("decoder PCM buffer is sample truncated")
        }
        val sampleCount = source.remaining() / bytesPerSample
        // The output is always 2 bytes per sample, whatever the input width.
        val result = ByteArray(sampleCount * PCM16_BYTES_PER_SAMPLE)
        repeat(sampleCount) { index ->
            val sample = when (pcmEncoding) {
                // This is read as little-endian because the order was set on the duplicate above.
                AudioFormat.ENCODING_PCM_16BIT -> source.short.toInt()
                // Unsigned 8-bit samples are centred and scaled: 0x80 becomes 0, 0xFF becomes
                // 32512 and 0x00 becomes -32768. Float samples are clamped to [-1, 1] and scaled
                // by 32767, so 1.0 gives 32767 and -1.0 gives -32767.
                AudioFormat.ENCODING_PCM_8BIT -> ((source.get().toInt() and 0xff) - 128) shl 8
                else -> (source.float.coerceIn(-1f, 1f) * Short.MAX_VALUE).toInt()
            }.coerceIn(Short.MIN_VALUE.toInt(), Short.MAX_VALUE.toInt())
            // The low byte is written first, so the sample -2 (0xFFFE) is stored as the bytes 0xFE
            // 0xFF.
            val outputOffset = index * PCM16_BYTES_PER_SAMPLE
            result[outputOffset] = (sample and 0xff).toByte()
            result[outputOffset + 1] = ((sample ushr 8) and 0xff).toByte()
        }
        return Pcm16Chunk(result, sampleCount)
    }

    /**
     * Converts only the frame window of the decoded file into destinationPcm at the target rate,
     * then checks that the resampler produced exactly targetFrameCount frames. The byte offset
     * assumes 2 bytes per sample: startFrame 1105 in stereo means seeking to byte 4420.
     */
    private fun resampleWindow(
        sourcePcm: File,
        destinationPcm: File,
        startFrame: Long,
        frameCount: Long,
        sourceSampleRate: Int,
        targetSampleRate: Int,
        channelCount: Int
    ) {
        val startBytes = startFrame.checkedMultiply(channelCount * 2L)
        FileInputStream(sourcePcm).use { input ->
            input.channel.position(startBytes)
            BufferedInputStream(input).use { buffered ->
                BufferedOutputStream(FileOutputStream(destinationPcm)).use { output ->
                    val produced = AiOralPcm16Resampler.resample(
                        input = buffered,
                        output = output,
                        sourceFrameCount = frameCount,
                        sourceSampleRate = sourceSampleRate,
                        targetSampleRate = targetSampleRate,
                        channelCount = channelCount
                    )
                    val expected = AiOralPcm16Resampler.targetFrameCount(
                        frameCount,
                        sourceSampleRate,
                        targetSampleRate
                    )
                    // A frame count other than the expected one fails the merge, because encodeAac
                    // later reads exactly the expected number of frames from this file.
                    if (produced != expected) {
                        throw AiOralMediaException("resampled PCM frame count mismatch")
                    }
                    output.flush()
                }
            }
        }
    }

    /**
     * Tries the decoded rate first and then the standard AAC rates from nearest to farthest, and
     * returns the first encoder that configures and starts. For 44100 Hz the order is 44100,
     * 48000, 32000, 24000, 22050, 16000, 12000, 11025, 8000; distinct() removes the duplicate
     * 44100.
     */
    private fun createAacEncoder(sampleRate: Int, channelCount: Int): StartedAacEncoder {
        // Only mono and stereo are accepted, before any codec is created.
        if (channelCount !in 1..2) {
            throw AiOralMediaException("AAC channel count is unsupported: $channelCount")
        }
        val candidates = (listOf(sampleRate) + AAC_STANDARD_SAMPLE_RATES)
            .distinct()
            .sortedWith(
                compareBy<Int>(
                    { if (it == sampleRate) 0 else 1 },
                    { abs(it - sampleRate) }
                )
            )
        // The last failure becomes the cause of the final exception when no candidate works.
        var lastError: Throwable? = null
        for (candidate in candidates) {
            var codec: MediaCodec? = null
            try {
                // Each attempt creates a new codec; a failed attempt's codec is released in the
                // catch before the next candidate is tried.
                codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC)
                val format = MediaFormat.createAudioFormat(
                    MediaFormat.MIMETYPE_AUDIO_AAC,
                    candidate,
                    channelCount
                )
                format.setInteger(
                    MediaFormat.KEY_AAC_PROFILE,
                    MediaCodecInfo.CodecProfileLevel.AACObjectLC
                )
                // The bitrate scales with the channel count: 48,000 bps for mono and 96,000 bps
                // for stereo.
                format.setInteger(
                    MediaFormat.KEY_BIT_RATE,
                    AAC_BIT_RATE_PER_CHANNEL * channelCount
                )
                // The actual chunk size in encodeAac comes from each input buffer's capacity, not
                // from this value.
                format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, AAC_INPUT_BUFFER_BYTES)
                codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
                codec.start()
                return StartedAacEncoder(codec, candidate)
            } catch (error: Throwable) {
                lastError = error
                stopAndRelease(codec)
            }
        }
        throw AiOralMediaException(
            "no supported AAC-LC sample rate",
            lastError
        )
    }

    /**
     * Feeds frameCount frames, starting at startFrame, into the encoder in frame-aligned chunks
     * whose timestamps come from the frames already submitted. The encoded output goes into an MP4
     * whose single track is added when the encoder reports its format. The muxer flags let the
     * finally block stop only a muxer that started and was not yet stopped.
     */
    private fun encodeAac(
        encoder: StartedAacEncoder,
        pcmFile: File,
        startFrame: Long,
        frameCount: Long,
        channelCount: Int,
        destination: File
    ) {
        val codec = encoder.codec
        // One frame is 2 bytes per channel, so 4 bytes for stereo.
        val bytesPerFrame = channelCount * PCM16_BYTES_PER_SAMPLE
        var muxer: MediaMuxer? = null
        var muxerStarted = false
        var muxerStopped = false
        var muxerTrackIndex = -1
        try {
            muxer = MediaMuxer(
                destination.absolutePath,
                MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4
            )
            // For example, startFrame 1105 and frameCount 441,000 in stereo give a seek to byte
            // 4420 and 1,764,000 bytes to read; checkedMultiply fails instead of overflowing.
            val startBytes = startFrame.checkedMultiply(bytesPerFrame.toLong())
            var remainingBytes = frameCount.checkedMultiply(bytesPerFrame.toLong())
            FileInputStream(pcmFile).use { fileInput ->
                fileInput.channel.position(startBytes)
                val input = BufferedInputStream(fileInput)
                var submittedFrames = 0L
                var inputDone = false
                var outputDone = false
                val bufferInfo = MediaCodec.BufferInfo()
                val watchdog = AiOralCodecProgressWatchdog()
                while (!outputDone) {
                    var progressed = false
                    if (!inputDone) {
                        val inputIndex = codec.dequeueInputBuffer(CODEC_TIMEOUT_US)
                        if (inputIndex >= 0) {
                            val inputBuffer = checkNotNull(codec.getInputBuffer(inputIndex))
                            inputBuffer.clear()
                            // Capacity is rounded down to whole frames: a stereo buffer with 16385
                            // free bytes takes 16384 bytes.
                            val frameAlignedCapacity = inputBuffer.remaining() / bytesPerFrame * bytesPerFrame
                            // End of stream is queued only once every window byte was submitted; a
                            // buffer too small for one frame while bytes remain is an error.
                            if (remainingBytes <= 0L || frameAlignedCapacity == 0) {
                                if (remainingBytes > 0L) {
                                    throw AiOralMediaException("AAC input buffer cannot hold one PCM frame")
                                }
                                // The end-of-stream timestamp is computed from the total frames
                                // submitted, so it lies right after the last queued frame.
                                codec.queueInputBuffer(
                                    inputIndex,
                                    0,
                                    0,
                                    AiOralAudioTimeline.presentationTimeUs(
                                        submittedFrames,
                                        encoder.sampleRate
                                    ),
                                    MediaCodec.BUFFER_FLAG_END_OF_STREAM
                                )
                                inputDone = true
                                progressed = true
                            } else {
                                val chunkBytes = minOf(
                                    remainingBytes,
                                    frameAlignedCapacity.toLong()
                                ).toInt()
                                val chunk = ByteArray(chunkBytes)
                                // readFully fails if the PCM file ends before the window does,
                                // instead of encoding a short chunk.
                                readFully(input, chunk)
                                inputBuffer.put(chunk)
                                codec.queueInputBuffer(
                                    inputIndex,
                                    0,
                                    chunkBytes,
                                    AiOralAudioTimeline.presentationTimeUs(
                                        submittedFrames,
                                        encoder.sampleRate
                                    ),
                                    0
                                )
                                // The counters are updated only after the chunk was queued;
                                // chunkBytes is always a multiple of bytesPerFrame, so the
                                // division is exact.
                                submittedFrames += chunkBytes / bytesPerFrame
                                remainingBytes -= chunkBytes
                                progressed = true
                            }
                        }
                    }
                    val outputIndex = codec.dequeueOutputBuffer(bufferInfo, CODEC_TIMEOUT_US)
                    when {
                        outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                            // A muxer cannot add a track after it has started, so a second format
                            // change is treated as an error.
                            if (muxerStarted) {
                                throw AiOralMediaException("AAC encoder format changed twice")
                            }
                            muxerTrackIndex = muxer.addTrack(codec.outputFormat)
                            muxer.start()
                            muxerStarted = true
                            progressed = progressed || AiOralCodecProgress.isOutputProgress(
                                hasPayload = false,
                                isEndOfStream = false,
                                isFirstFormatChange = true
                            )
                        }
                        outputIndex >= 0 -> {
                            val config = (bufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0
                            val producedData = bufferInfo.size > 0 && !config
                            val endOfStream = (bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0
                            try {
                                if (config) {
                                    bufferInfo.size = 0
                                }
                                if (producedData) {
                                    // Payload before the format change would have no track to go
                                    // to, so it fails the encode.
                                    if (!muxerStarted || muxerTrackIndex < 0) {
                                        throw AiOralMediaException("AAC data arrived before output format")
                                    }
                                    val outputBuffer = checkNotNull(codec.getOutputBuffer(outputIndex))
                                    // Position and limit restrict the write to the region the
                                    // codec reported for this buffer.
                                    outputBuffer.position(bufferInfo.offset)
                                    outputBuffer.limit(bufferInfo.offset + bufferInfo.size)
                                    muxer.writeSampleData(muxerTrackIndex, outputBuffer, bufferInfo)
                                }
                            } catch (error: Throwable) {
                                // Hand the buffer back to the codec before failing.
                                codec.releaseOutputBuffer(outputIndex, false)
                                throw error
                            }
                            codec.releaseOutputBuffer(outputIndex, false)
                            outputDone = endOfStream
                            progressed = progressed || AiOralCodecProgress.isOutputProgress(
                                hasPayload = producedData,
                                isEndOfStream = endOfStream,
                                isFirstFormatChange = false
                            )
                        }
                    }
                    watchdog.check(progressed)
                }
            }
            // If the encoder never reported a format, no track or container exists and the encode
            // fails.
            if (!muxerStarted) {
                throw AiOralMediaException("AAC encoder produced no container")
            }
            // The length check follows stop() because the MP4 is finalized when the muxer stops.
            muxer.stop()
            muxerStopped = true
            if (!destination.isFile || destination.length() <= 0L) {
                throw AiOralMediaException("AAC encoder produced no container")
            }
        } finally {
            // After a failure a started muxer is stopped before release, and each call is wrapped
            // so the original exception survives.
            muxer?.let {
                if (muxerStarted && !muxerStopped) runCatching { it.stop() }
                runCatching { it.release() }
            }
        }
    }

    /**
     * Copies the source's first video track with its own timestamps and the encoded file's first
     * audio track shifted by audioOffsetUs into one new MP4, and keeps the source rotation. All
     * video samples are written before any audio sample, because copyTrack runs one track to the
     * end before the next starts.
     */
    private fun muxVideoAndAudio(
        sourceVideoFile: File,
        encodedAudioFile: File,
        destination: File,
        audioOffsetUs: Long
    ) {
        val videoExtractor = MediaExtractor()
        val audioExtractor = MediaExtractor()
        var muxer: MediaMuxer? = null
        try {
            videoExtractor.setDataSource(sourceVideoFile.absolutePath)
            audioExtractor.setDataSource(encodedAudioFile.absolutePath)
            val videoTrack = findTrack(videoExtractor, MIME_VIDEO_PREFIX)
            val audioTrack = findTrack(audioExtractor, MIME_AUDIO_PREFIX)
            // Only the first video track is checked, and it must be exactly H.264; any other codec
            // fails here even if a later track is H.264.
            if (videoTrack < 0 ||
                videoExtractor.getTrackFormat(videoTrack)
                    .stringValue(MediaFormat.KEY_MIME) != MediaFormat.MIMETYPE_VIDEO_AVC
            ) {
                throw AiOralMediaException("source H.264 track is missing")
            }
            // The audio track must be AAC, which is what encodeAac produced.
            if (audioTrack < 0 ||
                audioExtractor.getTrackFormat(audioTrack)
                    .stringValue(MediaFormat.KEY_MIME) != MediaFormat.MIMETYPE_AUDIO_AAC
            ) {
                throw AiOralMediaException("encoded AAC track is missing")
            }
            videoExtractor.selectTrack(videoTrack)
            audioExtractor.selectTrack(audioTrack)
            val videoFormat = videoExtractor.getTrackFormat(videoTrack)
            val audioFormat = audioExtractor.getTrackFormat(audioTrack)
            muxer = MediaMuxer(
                destination.absolutePath,
                MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4
            )
            // The rotation hint has to be set before start(); a missing or non-numeric rotation
            // reads as 0 and no hint is set.
            val sourceRotation = readRotation(sourceVideoFile)
            if (sourceRotation != 0) muxer.setOrientationHint(sourceRotation)
            val videoOutputTrack = muxer.addTrack(videoFormat)
            val audioOutputTrack = muxer.addTrack(audioFormat)
            muxer.start()
            try {
                copyTrack(
                    extractor = videoExtractor,
                    muxer = muxer,
                    outputTrackIndex = videoOutputTrack,
                    format = videoFormat,
                    ptsOffsetUs = 0L
                )
                copyTrack(
                    extractor = audioExtractor,
                    muxer = muxer,
                    outputTrackIndex = audioOutputTrack,
                    format = audioFormat,
                    ptsOffsetUs = audioOffsetUs
                )
                muxer.stop()
            } catch (error: Throwable) {
                // After a copy failure, stop() is still attempted and its own error is ignored, so
                // the copy error is the one thrown.
                runCatching { muxer.stop() }
                throw error
            }
            // On success the muxer is released and nulled here, so the finally block does not
            // release it a second time.
            runCatching { muxer.release() }
            muxer = null
        } finally {
            muxer?.let { runCatching { it.release() } }
            runCatching { videoExtractor.release() }
            runCatching { audioExtractor.release() }
        }
    }

    /**
     * Copies every sample of the selected track into the muxer without re-encoding, using one
     * direct buffer sized at least 4 MiB or the track's max-input-size if that is larger. The
     * offset is added to each timestamp, so a sample at 20,000 µs with a 150,000 µs offset is
     * written at 170,000 µs; checkedAdd fails instead of overflowing.
     */
    private fun copyTrack(
        extractor: MediaExtractor,
        muxer: MediaMuxer,
        outputTrackIndex: Int,
        format: MediaFormat,
        ptsOffsetUs: Long
    ) {
        val maxInputSize = format.intValue(MediaFormat.KEY_MAX_INPUT_SIZE)
        val buffer = ByteBuffer.allocateDirect(
            maxOf(DEFAULT_SAMPLE_BUFFER_BYTES, maxInputSize ?: 0)
        )
        val info = MediaCodec.BufferInfo()
        var samples = 0
        while (true) {
            buffer.clear()
            val size = extractor.readSampleData(buffer, 0)
            if (size < 0) break
            // The BufferInfo is reused, so every field is set again for each sample.
            info.offset = 0
            info.size = size
            info.presentationTimeUs = extractor.sampleTime.coerceAtLeast(0L).checkedAdd(ptsOffsetUs)
            info.flags = extractor.sampleFlags
            // readSampleData fills from index 0, so position and limit are reset to cover exactly
            // the sample bytes.
            buffer.position(0)
            buffer.limit(size)
            muxer.writeSampleData(outputTrackIndex, buffer, info)
            samples += 1
            extractor.advance()
        }
        // A track with no samples fails here, after the muxer has already started.
        if (samples == 0) {
            throw AiOralMediaException("media track contains no samples")
        }
    }

    /**
     * Returns the index of the first track whose MIME starts with the prefix, or -1 when none
     * matches; tracks without a MIME key are skipped.
     */
    private fun findTrack(extractor: MediaExtractor, mimePrefix: String): Int {
        for (index in 0 until extractor.trackCount) {
            val mime = extractor.getTrackFormat(index).stringValue(MediaFormat.KEY_MIME)
            if (mime?.startsWith(mimePrefix) == true) return index
        }
        return -1
    }

    /**
     * Loops because a single read may return fewer bytes than asked; end of stream before the
     * array is full is an error. An empty array returns at once.
     */
    private fun readFully(input: InputStream, bytes: ByteArray) {
        var offset = 0
        while (offset < bytes.size) {
            val read = input.read(bytes, offset, bytes.size - offset)
            if (read < 0) {
                throw AiOralMediaException("PCM ended before the valid frame window")
            }
            offset += read
        }
    }

    /**
     * A missing or non-numeric rotation tag yields 0; the retriever is always released, and its
     * release error is ignored.
     */
    private fun readRotation(file: File): Int {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(file.absolutePath)
            retriever.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION
            )?.toIntOrNull() ?: 0
        } finally {
            runCatching { retriever.release() }
        }
    }

    /**
     * Os.rename replaces an existing destination in one step when both paths are on the same
     * filesystem; the ErrnoException it raises is wrapped with the original as cause.
     */
    private fun atomicReplace(source: File, destination: File) {
        try {
            Os.rename(source.absolutePath, destination.absolutePath)
        } catch (error: Throwable) {
            throw AiOralMediaException("cannot atomically publish merged video", error)
        }
    }

    /**
     * A missing file is fine; only a file that exists and cannot be deleted raises an exception.
     */
    private fun deleteTemporary(file: File) {
        if (file.exists() && !file.delete()) {
            throw AiOralMediaException("cannot delete stale media temporary file")
        }
    }

    /**
     * Never throws, so it can run in a finally block without replacing the exception in flight.
     */
    private fun deleteTemporaryQuietly(file: File) {
        runCatching {
            if (file.exists()) file.delete()
        }
    }

    /**
     * stop and release are wrapped separately, so a codec whose stop fails, for example one that
     * never started, is still released; null does nothing.
     */
    private fun stopAndRelease(codec: MediaCodec?) {
        if (codec == null) return
        runCatching { codec.stop() }
        runCatching { codec.release() }
    }

    /**
     * Checking containsKey first turns an absent key into null; the plain getters throw for a
     * missing key.
     */
    private fun MediaFormat.stringValue(key: String): String? {
        return if (containsKey(key)) getString(key) else null
    }

    private fun MediaFormat.intValue(key: String): Int? {
        return if (containsKey(key)) getInteger(key) else null
    }

    companion object {
        private const val MIME_VIDEO_PREFIX = "video/"
        private const val MIME_AUDIO_PREFIX = "audio/"
        private const val PCM16_BYTES_PER_SAMPLE = 2
        private const val DECODED_PCM_SUFFIX = ".decoded.pcm.tmp"
        private const val RESAMPLED_PCM_SUFFIX = ".resampled.pcm.tmp"
        private const val ENCODED_AUDIO_SUFFIX = ".aac.mp4.tmp"
        private const val MERGED_TMP_SUFFIX = ".tmp"
        /**
         * This is 10 ms, the longest each dequeue call waits for a buffer.
         */
        private const val CODEC_TIMEOUT_US = 10_000L
        private const val AAC_INPUT_BUFFER_BYTES = 16 * 1024
        private const val AAC_BIT_RATE_PER_CHANNEL = 48_000
        private const val DEFAULT_SAMPLE_BUFFER_BYTES = 4 * 1024 * 1024
        /**
         * These are the fallback rates createAacEncoder tries, nearest first, after the decoded
         * rate.
         */
        private val AAC_STANDARD_SAMPLE_RATES = listOf(
            8_000,
            11_025,
            12_000,
            16_000,
            22_050,
            24_000,
            32_000,
            44_100,
            48_000
        )

        /**
         * Rejects a negative receiver, a non-positive factor, and any product above
         * Long.MAX_VALUE; a receiver of 0 gives 0.
         */
        private fun Long.checkedMultiply(other: Long): Long {
            if (this < 0L || other <= 0L || this > Long.MAX_VALUE / other) {
                throw AiOralMediaException("media size overflow")
            }
            return this * other
        }

        /**
         * Both operands must be non-negative, and the sum must fit in a Long; otherwise this
         * throws instead of wrapping around.
         */
        private fun Long.checkedAdd(other: Long): Long {
            if (this < 0L || other < 0L || this > Long.MAX_VALUE - other) {
                throw AiOralMediaException("media timestamp overflow")
            }
            return this + other
        }
    }
}
