/*
 * Gathers the string identifiers of service asset types in one place, so callers can refer to them
 * by constant instead of literal text. The values fall into hour-based types, concurrency types
 * and image or timbre asset types, with variants for 2D, 3D, cartoon, small-sample and other
 * kinds.
 */
package com.dalvenor.vh.android.service

/**
 * Every member is a const val, so its value is inlined into each use at compile time; changing a
 * value means recompiling every caller.
 */
object GuardVHServiceAssetType {
    /**
     * Entries from here to TIMBRE_HOUR are hour-based and interact concurrency types, each spelled
     * in upper camel case to match its constant name.
     */
    const val BROADCAST_HOUR = "BroadcastHour"
    const val INTERACT_CONCURRENCY = "InteractConcurrency"
    const val UNIVERSAL_INTERACT_HOUR = "UniversalInteractHour"
    const val REAL_MAN_2D_BROADCAST_HOUR = "RealMan2DBroadcastHour"
    const val CARTOON_3D_BROADCAST_HOUR = "Cartoon3DBroadcastHour"
    const val REAL_MAN_2D_INTERACT_CONCURRENCY = "RealMan2DInteractConcurrency"
    const val CARTOON_3D_INTERACT_CONCURRENCY = "Cartoon3DInteractConcurrency"
    const val NO_TRAIN_VIDEO_BROADCAST_HOUR = "NoTrainVideoBroadcastHour"
    const val REAL_MAN_3D_BROADCAST_HOUR = "RealMan3DBroadcastHour"
    const val SMALL_SAMPLE_GENERAL_2D_BROADCAST_HOUR = "SmallSampleGeneral2DBroadcastHour"
    const val SMALL_SAMPLE_PHOTO_2D_BROADCAST_HOUR = "SmallSamplePhoto2DBroadcastHour"
    const val SMALL_SAMPLE_4K_2D_BROADCAST_HOUR = "SmallSample4K2DBroadcastHour"
    const val SMALL_SAMPLE_GENERAL_2D_INTERACT_CONCURRENCY = "SmallSampleGeneral2DInteractConcurrency"
    const val SMALL_SAMPLE_PHOTO_2D_INTERACT_CONCURRENCY = "SmallSamplePhoto2DInteractConcurrency"
    const val SMALL_SAMPLE_4K_2D_INTERACT_CONCURRENCY = "SmallSample4K2DInteractConcurrency"
    const val HALF_REALISTIC_3D_BROADCAST_HOUR = "HalfRealistic3DBroadcastHour"
    const val REAL_MAN_3D_INTERACT_CONCURRENCY = "RealMan3DInteractConcurrency"
    const val HALF_REALISTIC_3D_INTERACT_CONCURRENCY = "HalfRealistic3DInteractConcurrency"
    const val TIMBRE_HOUR = "TimbreHour"

    // Concurrency
    const val BROADCAST_CONCURRENCY = "BroadcastConcurrency"
    const val REAL_MAN_2D_BROADCAST_CONCURRENCY = "RealMan2DBroadcastConcurrency"
    const val CARTOON_3D_BROADCAST_CONCURRENCY = "Cartoon3DBroadcastConcurrency"

    const val NO_TRAIN_VIDEO_BROADCAST_CONCURRENCY = "NoTrainVideoBroadcastConcurrency"
    const val REAL_MAN_3D_BROADCAST_CONCURRENCY = "RealMan3DBroadcastConcurrency"
    const val SMALL_SAMPLE_GENERAL_2D_BROADCAST_CONCURRENCY = "SmallSampleGeneral2DBroadcastConcurrency"
    const val SMALL_SAMPLE_PHOTO_2D_BROADCAST_CONCURRENCY = "SmallSamplePhoto2DBroadcastConcurrency"
    const val SMALL_SAMPLE_4K_2D_BROADCAST_CONCURRENCY = "SmallSample4K2DBroadcastConcurrency"
    const val HALF_REALISTIC_3D_BROADCAST_CONCURRENCY = "HalfRealistic3DBroadcastConcurrency"
    /**
     * This renewal asset type sits among the concurrency values but names an image renewal asset.
     */
    const val REAL_MAN_3D_IMAGE_RENEWAL_ASSET = "RealMan3DImageRenewalAsset"

    // Image / Timbre assets
    const val IMAGE_ASSET = "ImageAsset"
    const val SMALL_SAMPLE_GENERAL_2D_IMAGE_ASSET = "SmallSampleGeneral2DImageAsset"
    const val SMALL_SAMPLE_PHOTO_2D_IMAGE_ASSET = "SmallSamplePhoto2DImageAsset"
    const val SMALL_SAMPLE_4K_2D_IMAGE_ASSET = "SmallSample4K2DImageAsset"
    const val SMALL_SAMPLE_IMAGE_RENEWAL_ASSET = "SmallSampleImageRenewalAsset"
    const val SMALL_SAMPLE_GENERAL_IMAGE_RENEWAL_ASSET = "SmallSampleGeneralImageRenewalAsset"
    const val TIMBRE_ASSET = "TimbreAsset"
    const val TIMBRE_RENEWAL_ASSET = "TimbreRenewalAsset"
    /**
     * Last entry; the object holds no lookup or validation, so any string not listed here simply
     * has no constant.
     */
    const val ZERO_SHOT_TIMBRE_ASSET = "ZeroShotTimbreAsset"
}
