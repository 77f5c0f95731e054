package androidx.camera.video

/**
 * Builds a [VideoCapture] for the given [Recorder], applying the target aspect ratio when one is given.
 */
object ZybVideoCaptureCompat {

    @JvmStatic
    fun createVideoCapture(recorder: Recorder, aspectRatio: Int?): VideoCapture<Recorder> {
        val builder = VideoCapture.Builder(recorder)
        // A null aspect ratio leaves the builder's default target aspect ratio untouched.
        if (aspectRatio != null) {
            builder.setTargetAspectRatio(aspectRatio)
        }
        return builder.build()
    }
}
