/*
 * Decides how an oral answer can proceed by checking the microphone, then the device class, then
 * the camera, and returns the result as an AiOralAnswerReadiness. Each permission is requested
 * only when the check shows it is not already granted. The microphone decides whether any answer
 * is possible, and the camera decides only whether a preview starts. All three collaborators are
 * passed in as nullable and rejected when the service is constructed.
 */
package com.dradenor.yike.mvp.aioral.media

class AiOralPermissionService(
    permissionChecker: PermissionChecker?,
    permissionRequester: PermissionRequester?,
    deviceCapability: DeviceCapability?
) {
    /**
     * Each requireNotNull throws IllegalArgumentException in the constructor, so a missing
     * collaborator fails before prepareAnswer can run.
     */
    private val checker = requireNotNull(permissionChecker) { "permissionChecker required" }
    private val requester = requireNotNull(permissionRequester) { "permissionRequester required" }
    private val capability = requireNotNull(deviceCapability) { "deviceCapability required" }

    fun prepareAnswer(): AiOralAnswerReadiness {
        val microphoneGranted = checker.isMicrophoneGranted()
        // Short-circuit evaluation means requestMicrophone is called only when isMicrophoneGranted
        // returned false.
        val microphoneReady = microphoneGranted || requester.requestMicrophone()
        if (!microphoneReady) {
            return AiOralAnswerReadiness.blockedByMicrophone()
        }

        // A permission counts as required when it had to be requested.
        val requiresMicrophonePermission = !microphoneGranted
        // On low-end devices the camera is neither checked nor requested, so it is reported as not
        // required and no preview starts.
        if (capability.isLowEndDevice()) {
            return AiOralAnswerReadiness.answerOnly(
                requiresMicrophonePermission = requiresMicrophonePermission,
                requiresCameraPermission = false
            )
        }

        val cameraGranted = checker.isCameraGranted()
        val cameraReady = cameraGranted || requester.requestCamera()
        // This is true whenever the camera was not granted at first, even if the request that
        // followed was refused.
        val requiresCameraPermission = !cameraGranted
        return if (cameraReady) {
            AiOralAnswerReadiness.answerWithPreview(
                requiresMicrophonePermission = requiresMicrophonePermission,
                requiresCameraPermission = requiresCameraPermission
            )
        } else {
            // When the camera is refused, the answer still goes ahead without a preview.
            AiOralAnswerReadiness.answerOnly(
                requiresMicrophonePermission = requiresMicrophonePermission,
                requiresCameraPermission = requiresCameraPermission
            )
        }
    }

    interface PermissionChecker {
        fun isMicrophoneGranted(): Boolean
        fun isCameraGranted(): Boolean
    }

    interface PermissionRequester {
        fun requestMicrophone(): Boolean
        fun requestCamera(): Boolean
    }

    fun interface DeviceCapability {
        fun isLowEndDevice(): Boolean
    }
}
