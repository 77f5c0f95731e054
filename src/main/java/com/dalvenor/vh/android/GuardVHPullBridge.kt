/*
 * Exposes the guard_vh_core native library as a singleton of external functions. nativeCreate
 * returns a Long handle for a stream URL, and most other calls take that handle up to
 * nativeDestroy. Frames come back through a FrameSink registered with nativeSetFrameSink.
 */
package com.dalvenor.vh.android

/** JNI bridge to the guard_vh_core native library. */
internal object GuardVHPullBridge {
    /**
     * Runs on first access to the object, so the library is loaded before any external function is
     * called; a missing library throws UnsatisfiedLinkError here.
     */
    init {
        System.loadLibrary("guard_vh_core")
    }

    @JvmStatic external fun nativeCreate(streamUrl: String): Long
    @JvmStatic external fun nativeSetFrameSink(handle: Long, sink: FrameSink?): Int
    @JvmStatic external fun nativeSetLocalInterfaces(interfaces: Array<String?>)
    @JvmStatic external fun nativeRequestKeyframe(handle: Long): Int
    @JvmStatic external fun nativeStart(handle: Long): Int
    @JvmStatic external fun nativeStop(handle: Long): Int
    @JvmStatic private external fun nativeSetVideoRtpFaultImpl(spec: String?): Int
    @JvmStatic private external fun nativeSetTencentVideoRtpReorderPacketsImpl(packets: Int): Int
    @JvmStatic private external fun nativeApplyPlaybackExperimentImpl(handle: Long, spec: String): Boolean
    @JvmStatic external fun nativePhase(handle: Long): Int
    @JvmStatic external fun nativeTestHarnessEnabled(): Int
    @JvmStatic external fun nativeApplyObservabilityConfig(handle: Long, configJson: String): Int
    @JvmStatic external fun nativeObservabilitySnapshotJson(handle: Long): String
    @JvmStatic external fun nativeDestroy(handle: Long)

    /** Resets the Tencent video RTP reorder packet count to zero. */
    @JvmStatic
    fun clearTencentVideoRtpReorderPackets() {
        // Passes 0 and drops the native status code.
        nativeSetTencentVideoRtpReorderPacketsImpl(0)
    }

    /** Clears any installed video RTP fault. */
    @JvmStatic
    fun clearVideoRtpFault() {
        // Passes null as the spec and drops the returned status.
        nativeSetVideoRtpFaultImpl(null)
    }

    /**
     * Implemented by the caller and handed to nativeSetFrameSink; native code calls it with
     * per-frame RTP fields and a payload that may be null.
     */
    interface FrameSink {
        fun onFrame(
            kind: Int,
            seq: Int,
            rtpTimestamp: Long,
            marker: Int,
            payloadType: Int,
            payload: ByteArray?,
            playoutUs: Long,
        )

        /**
         * Reports a frame's sequence and extended RTP timestamp for observability, apart from
         * onFrame.
         */
        fun onFrameObservabilityCoordinate(
            kind: Int,
            videoFrameSeq: Long,
            rtpTimestampExt: Long,
        )
    }
}
